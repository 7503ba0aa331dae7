/*
 * Shows a news screen inside the home activity: a rotating banner strip on top and a grid of
 * categories below, both filled from JSON fetched through RemoteService. Inflating the layout
 * starts a chain in which the banner request's callback, on success or failure, starts the
 * category request, so the two calls run one after the other and each in turn sets the host
 * activity's shared callback field. Tapping a banner opens a screen chosen by its position, and
 * tapping a grid cell opens ArtEntranceActivity with the chosen Category. The header image button
 * sends a logged-in user to ArtMineActivity and anyone else to the login screen.
 */
package com.dalrizo.art.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.infrastructure.net.RequestCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrizo.art.activity.ArtEntranceActivity;
import com.dalrizo.art.activity.ArtHomeActivity;
import com.dalrizo.art.activity.ArtLandingActivity;
import com.dalrizo.art.activity.ArtMineActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.base.BaseFragment;
import com.dalrizo.art.entity.Banners;
import com.dalrizo.art.entity.Category;
import com.dalrizo.art.huodong.A;
import com.dalrizo.art.huodong.B;
import com.dalrizo.art.huodong.C;
import com.dalrizo.art.util.RemoteService;
import com.dalrizo.art.view.ArtInformationGridView;
import com.dalrizo.art.view.ImageCycleView;

import welvolio.art.adapter.ArtInformationGridAdapter;

import java.util.ArrayList;

public class ArtInformationFragment extends BaseFragment {
	private ArtInformationGridView art_information_gridview;
	ArtInformationGridAdapter artInformationGridAdapter;

	private ImageCycleView mAdView;

	Category[] category;

	Banners[] banners;
	public static String IMAGE_CACHE_PATH = "imageloader/Cache"; // 图片缓存路径
	private ArtHomeActivity activity;

	private TextView art_textview;
	private TextView art_textview_img;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View viewRoot = inflater.inflate(
				R.layout.activity_yiku_art_information, container, false);
		art_information_gridview = (ArtInformationGridView) viewRoot
				.findViewById(R.id.art_information_gridview);
		mAdView = (ImageCycleView) viewRoot.findViewById(R.id.ad_view);
		// The cast requires the host to be ArtHomeActivity; the fragment borrows its Gson, params
		// and callback field for every request it makes.
		activity = (ArtHomeActivity) getActivity();

		// This starts the request chain. Categories are fetched once the banners have answered,
		// whether they succeeded or failed.
		getBanners();

		art_textview = (TextView) viewRoot.findViewById(R.id.art_textview);
		art_textview.setText("资讯");

		art_textview_img = (TextView) viewRoot
				.findViewById(R.id.art_textview_img);
		return viewRoot;
	}

	/**
	 * Builds a fresh adapter from the parsed array on each call, replacing any adapter already on
	 * the grid.
	 */
	private void initAdapter(Category[] category) {
		artInformationGridAdapter = new ArtInformationGridAdapter(getActivity(),
				category);
		art_information_gridview.setAdapter(artInformationGridAdapter);
	}

	/**
	 * 获取banner s
	 */
	private void getBanners() {
		// The callback is stored on the activity rather than in a local, and that same field is
		// what invoke receives below; getCategory later overwrites it.
		activity.callback = new RequestCallback() {
			@Override
			public void onSuccess(String content) {
				banners = activity.getGson().fromJson(
						content, Banners[].class);
				ArrayList<String> imageUrls = new ArrayList<String>();
				// The URL list gets one entry per banner, in the order the server sent them, so a
				// three-element JSON array yields three cycle pages.
				for (Banners banner : banners) {
					imageUrls.add(banner.getImage_url());
				}
				mAdView.setImageResources(imageUrls, mAdCycleViewListener);

				getCategory();
			}

			@Override
			public void onFail(String errorMsg) {
				getCategory();
			}
		};

		RemoteService.getInstance().invoke("get", "", activity,
				"/v1/banners", activity.params,
				activity.callback);
	}

	/**
	 * 获取categories
	 */
	private void getCategory() {
		// This only runs from inside the banner callback, so the banner request has already
		// answered by the time the shared field is replaced.
		activity.callback = new RequestCallback() {
			@Override
			public void onSuccess(String content) {
				// Kept in a field because the grid click handler indexes into this same array by
				// position.
				category = activity.getGson().fromJson(
						content, Category[].class);
				initAdapter(category);
			}

			@Override
			public void onFail(String errorMsg) {

			}
		};

		RemoteService.getInstance().invoke("get", "", activity,
				"/v1/categories", activity.params,
				activity.callback);
	}

	/**
	 * 轮播图
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			// Fetching and showing the image is handed to the Universal Image Loader singleton.
			ImageLoader.getInstance().displayImage(imageURL, imageView);
		}

		@Override
		public void onImageClick(int page, int position, View imageView) {
			// Only positions 0, 1 and 2 open a screen; any other value ignores the click.
			switch (position) {
			case 0:
				startActivity(new Intent(getActivity(),A.class));
				break;

			case 1:
				startActivity(new Intent(getActivity(),B.class));
				break;

			case 2:
				startActivity(new Intent(getActivity(),C.class));
				break;
			}
		}
	};

	@Override
	protected void setListener() { // 事件监听
		super.setListener();
		// The fragment itself is the click listener; onClick below handles the header image id.
		art_textview_img.setOnClickListener(this);
		art_information_gridview.setOnItemClickListener(new GridViewItemOnClick());
	}

	/**** 点击条目 ************/
	public class GridViewItemOnClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Intent intent = new Intent(getActivity(),
					ArtEntranceActivity.class);
			// The grid position is used directly as an index into the array the adapter was built
			// from.
			intent.putExtra("category", category[position]);
			startActivity(intent);
			// Called right after startActivity so the slide animation applies to that transition.
			getActivity().overridePendingTransition(
					R.anim.activity_yiku_art_ce_in_left,
					R.anim.activity_yiku_art_ce_out_left);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.art_textview_img:
			if (activity.getLoginStatus()) {
				Intent intent = new Intent(getActivity(),
						ArtMineActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.activity_yiku_art_ce_in_left,
						R.anim.activity_yiku_art_ce_out_left);
			} else {
				activity.showToast("请先登录");
				Intent intent = new Intent(activity,
						ArtLandingActivity.class);
				intent.putExtra("int", 1);
				intent.putExtra("index", 2);
				startActivity(intent);
				// The home activity finishes after launching login, so pressing back on the login
				// screen does not return to it.
				activity.finish();
			}
			break;
		default:
			break;
		}
	}

}
