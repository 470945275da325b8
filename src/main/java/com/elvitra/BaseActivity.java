/*
 * Abstract activity base exposing the shared ImageLoader singleton to subclasses through a
 * protected field.
 */
package com.elvitra;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

abstract public class BaseActivity extends Activity {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
}
