/*
 * Initializes the shared image loader with its default configuration when the process starts.
 */
package com.dalrizo.art.base;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app: sets up the image loader once, before any screen shows an image.
 */
public class ArtApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity is created, so every screen's displayImage
		// call finds the loader ready.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
