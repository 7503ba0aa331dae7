/*
 * Hosts two child tabs inside meiquan_frame: ArtBeaAllFragment, which lists all moments, and
 * ArtBeaFousFragment, which lists the user's own moments. loadViewLayout stores the
 * FragmentManager and the host activity. findViewsById then binds the views and opens tab 0, which
 * needs fragmentManager to be set already. The two tab buttons swap their backgrounds and call
 * setTabSelection, which creates each child on first use and afterwards only hides or shows it, so
 * each child keeps its list. The release icon and the avatar text open other activities.
 */
package com.dalrizo.art.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrizo.art.activity.ArtHomeActivity;
import com.dalrizo.art.activity.ArtLandingActivity;
import com.dalrizo.art.activity.ArtMineActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.base.BaseFragment;
import com.dalrizo.art.bea.photos.ArtReleaseDynamicActivity;

/**
 * 美圈碎片
 */
public class ArtBeautifulRingPeFragment extends BaseFragment{

	/** 全部按钮 */
	private Button yiku_art_beautiful_all_btn;

	/** 关注按钮 */
	private Button yiku_art_beautifulbeautiful_focus_btn;
	
	/** 标题 */
	private TextView art_textview;

	/** 头像 */
	private TextView art_textview_img;

	/** button点击显示不同的fragment */
	private FrameLayout meiquan_frame;

	/** 发布 */
	private ImageView yiku_art_beautiful_release_tv;

	/** Fragment管理类 */
	private FragmentManager fragmentManager;
	
	/** 全部 */
	private ArtBeaAllFragment mMallFragment;
	/** 关注 */
	private ArtBeaFousFragment mFousFragment;
	
	/**
	 * The host, cast to ArtHomeActivity; it is used for the login status, toasts and finish.
	 */
	private ArtHomeActivity activity;

	/** 布局文件 */
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

		View viewRoot = inflater.inflate(R.layout.activity_yiku_art_beautiful_ring, container,false);
		// Child tabs are added through the manager that holds this fragment, not through a child
		// manager.
		fragmentManager=getFragmentManager();
		activity = (ArtHomeActivity) getActivity();
		return viewRoot;
	}

	/** 找控件 */
	@Override
	protected void findViewsById(View view) {
		super.findViewsById(view);
		art_textview =(TextView) view.findViewById(R.id.art_textview);
		art_textview.setText("美圈");
		art_textview_img = (TextView) view.findViewById(R.id.art_textview_img);
		yiku_art_beautiful_release_tv = (ImageView) view.findViewById(R.id.yiku_art_beautiful_release_tv);
		meiquan_frame = (FrameLayout) view.findViewById(R.id.meiquan_frame);
		yiku_art_beautiful_all_btn = (Button) view.findViewById(R.id.yiku_art_beautiful_all_btn);
		yiku_art_beautifulbeautiful_focus_btn = (Button) view.findViewById(R.id.yiku_art_beautifulbeautiful_focus_btn);
		// Tab 0 opens at startup. The buttons' starting backgrounds come from the layout and are
		// not set here.
		setTabSelection(0);
	}
	
	/** 设置监听 */
	@Override
	protected void setListener() {
		super.setListener();
		art_textview_img.setOnClickListener(this);
		yiku_art_beautiful_all_btn.setOnClickListener(this);
		yiku_art_beautifulbeautiful_focus_btn.setOnClickListener(this);
		yiku_art_beautiful_release_tv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();

	}
	
	/** 监听 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.yiku_art_beautiful_release_tv:
			// Whether logged in or not, the home activity is finished after the next screen
			// starts, so Back does not return to it.
			if (activity.getLoginStatus()) {
				Intent intent_release = new Intent(getActivity(),ArtReleaseDynamicActivity.class);
				startActivity(intent_release);
				activity.finish();
				// Sets the slide animation for the switch to the release screen. Only the
				// logged-in branch sets it.
				getActivity().overridePendingTransition(R.anim.activity_yiku_art_ce_in_left,
						R.anim.activity_yiku_art_ce_out_left);		
			}else{
				activity.showToast("请先登录");
				Intent intent = new Intent(activity, ArtLandingActivity.class);
				startActivity(intent);
				activity.finish();
			}
			break;
		case R.id.yiku_art_beautiful_all_btn:
			// The selected tab's button gets bea_btn_yes and the other gets bea_btn_no, before the
			// fragments are swapped.
			yiku_art_beautiful_all_btn.setBackgroundResource(R.drawable.bea_btn_yes);
			yiku_art_beautifulbeautiful_focus_btn.setBackgroundResource(R.drawable.bea_btn_no);
			setTabSelection(0);
			break;
		case R.id.yiku_art_beautifulbeautiful_focus_btn:
			yiku_art_beautifulbeautiful_focus_btn.setBackgroundResource(R.drawable.bea_btn_yes);
			yiku_art_beautiful_all_btn.setBackgroundResource(R.drawable.bea_btn_no);
			setTabSelection(1);
			break;
			
		case R.id.art_textview_img:
			// Opens ArtMineActivity without a login check and without finishing, so Back returns
			// here.
			Intent intent = new Intent(getActivity(),ArtMineActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_yiku_art_ce_in_left,
					R.anim.activity_yiku_art_ce_out_left);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Hides every child that exists, then adds or shows the chosen one in one transaction.
	 * Example: the first tap on the follow tab hides "all" and adds a new ArtBeaFousFragment.
	 * Tapping "all" again hides both and shows the existing "all" fragment, without creating it
	 * again. Any index other than 0 or 1 leaves both hidden.
	 */
	private void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (mMallFragment == null) {
				mMallFragment = new ArtBeaAllFragment();
				// Adding the child runs its own view setup, which starts that child's first fetch.
				transaction.add(R.id.meiquan_frame, mMallFragment);
			} else {
				transaction.show(mMallFragment);
			}
			break;
		case 1:
			if (mFousFragment == null) {
				mFousFragment = new ArtBeaFousFragment();
				transaction.add(R.id.meiquan_frame, mFousFragment);
			} else {
				transaction.show(mFousFragment);
			}
			break;

		default:
			break;
		}
		// commit schedules the transaction; the fragment manager applies it afterwards, not during
		// this call.
		transaction.commit();
	}
	/** 隐藏Fragment */
	private void hideFragments(FragmentTransaction transaction) {
		if (mMallFragment != null) {
			transaction.hide(mMallFragment);
		}
		if (mFousFragment != null) {
			transaction.hide(mFousFragment);
		}
	}
}
