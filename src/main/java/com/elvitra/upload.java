/*
 * Declares an Activity subclass with no members, so it adds no behaviour of its own.
 */
package com.elvitra;

import android.app.Activity;

public class upload extends Activity {

}
