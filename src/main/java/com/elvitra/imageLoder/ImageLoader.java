package com.elvitra.imageLoder;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Hands image loading on to Universal Image Loader's shared instance, set up on first use.
 */
public class ImageLoader {

	private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	public ImageLoader(Context context) {
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	public void DisplayImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView);
	}
}
