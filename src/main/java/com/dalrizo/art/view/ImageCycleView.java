/*
 * Hosts a ViewPager filled by setImageResources, one ImageView per address, and turns it with a
 * Handler runnable every three seconds. The runnable reposts itself each time, so the cycle runs
 * until pushImageCycle removes it; startImageCycle removes any pending copy first, so calling it
 * twice never doubles the speed.
 */
package com.dalrizo.art.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.adapter.FaceVPAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: pages through the banner images, turning on its own between startImageCycle and
 * pushImageCycle.
 */
public class ImageCycleView extends FrameLayout {

	private static final long TURN_DELAY = 3000;

	private final ViewPager pager;
	private final Handler handler = new Handler();
	private final List<View> images = new ArrayList<View>();

	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			if (images.size() > 1) {
				// Wraps to page 0 after the last: with 3 images, page 2 goes to (2 + 1) % 3 = 0.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
			}
			// Reposting even with one image keeps the loop alive, so images set later start
			// turning without another start call.
			handler.postDelayed(this, TURN_DELAY);
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows one page per address; the listener loads each image and hears the taps.
	 */
	public void setImageResources(ArrayList<String> imageUrls,
			final ImageCycleViewListener listener) {
		images.clear();
		for (int i = 0; i < imageUrls.size(); i++) {
			final int position = i;
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes both the page shown at tap time and the index this image was built
					// for.
					listener.onImageClick(pager.getCurrentItem(), position, v);
				}
			});
			listener.displayImage(imageUrls.get(i), image);
			images.add(image);
		}
		// A new adapter each call, over the same list just cleared and refilled.
		pager.setAdapter(new FaceVPAdapter(images));
	}

	/** 开始轮播 */
	public void startImageCycle() {
		handler.removeCallbacks(turn);
		handler.postDelayed(turn, TURN_DELAY);
	}

	/** 暂停轮播 */
	public void pushImageCycle() {
		handler.removeCallbacks(turn);
	}

	public interface ImageCycleViewListener {

		/** Loads the image at imageURL into imageView. */
		void displayImage(String imageURL, ImageView imageView);

		/** A tap on the image of the given position, shown on page. */
		void onImageClick(int page, int position, View imageView);
	}
}
