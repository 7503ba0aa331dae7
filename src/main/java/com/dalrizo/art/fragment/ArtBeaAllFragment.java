package com.dalrizo.art.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.infrastructure.net.RequestCallback;
import com.infrastructure.net.RequestParameter;
import com.dalrizo.art.activity.ArtBeaDetailsActivity;
import com.dalrizo.art.activity.ArtHomeActivity;
import com.dalrizo.art.activity.ArtLandingActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.base.BaseFragment;
import com.dalrizo.art.entity.Follows;
import com.dalrizo.art.entity.ListMoments;
import com.dalrizo.art.entity.Meta;
import com.dalrizo.art.entity.Mlikes;
import com.dalrizo.art.entity.Moments;
import com.dalrizo.art.util.RemoteService;
import com.dalrizo.art.view.XListView;

import welvolio.art.Public.adapter.ArtBeaPublicAdapter;

import java.util.ArrayList;

/**
 * List of all moments. Pulling up loads the next page of /v1/moments, and tapping an item opens
 * that moment's details.
 */
public class ArtBeaAllFragment extends BaseFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{

	private XListView mall_main_listview;
	private ArtHomeActivity activity;
	private ArtBeaPublicAdapter mBeautifulRingPublicAdapter;
	/**
	 * 1-based page number appended as ?page= to /v1/moments. onLoadMore raises it, only while it
	 * is below the page count in meta, and a pull-down sets it back to 1.
	 */
	private int currentPage=1;
	Meta meta;
	Moments[]moments;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

		View viewRoot = inflater.inflate(R.layout.activity_yiku_art_bea_all_fragment, container,false);
		mall_main_listview = (XListView) viewRoot.findViewById(R.id.mall_main_listview);
		
		mall_main_listview.setDividerHeight(0);
		mall_main_listview.setPullLoadEnable(true);
		mall_main_listview.setXListViewListener(this);
		mall_main_listview.setOnItemClickListener(this);
		activity = (ArtHomeActivity) getActivity();
		// The first page is requested as soon as the view exists. activity must already be
		// assigned, because the token is read from it.
		getMoments(activity.getAccessToken());	
		return viewRoot;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The current page is requested again every time the fragment resumes.
		getMoments(activity.getAccessToken());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		getMoments(activity.getAccessToken());
	}
	
	/**
	 * The adapter is built from the first list. Of later lists only the moments that the adapter's
	 * list does not hold yet are added, so a page fetched again is not shown twice.
	 */
	private void BeaMallData(ArrayList<Moments> list){
		if (mBeautifulRingPublicAdapter == null) {
			mBeautifulRingPublicAdapter = new ArtBeaPublicAdapter(getActivity(),list);
		} else{
			list.removeAll(mBeautifulRingPublicAdapter.getList());
			if(!list.isEmpty()){
				mBeautifulRingPublicAdapter.addItem(list);
				mBeautifulRingPublicAdapter.notifyDataSetChanged();
			}
		}
		// The adapter is reattached and its click handler replaced after every load.
		mall_main_listview.setAdapter(mBeautifulRingPublicAdapter);
		
		// Follow and like both require login. Otherwise a toast asks the user to log in and the
		// login screen opens.
		mBeautifulRingPublicAdapter.setClickInter(new ArtBeaPublicAdapter.MyClickInter() {
			
			
			@Override
			public void doFollowClick(String touser) {
				if (activity.getLoginStatus()) {
					dofollow(activity.getAccessToken(),activity.getSavedUserId(),touser);	
				}else{
					activity.showToast("请先登录");
					Intent intent = new Intent(activity, ArtLandingActivity.class);
					startActivity(intent);
				}
			}
			@Override
			public void doMLikes(String momentID,int position) {
				if (activity.getLoginStatus()) {
					clickMlikes(activity.getAccessToken(),activity.getSavedUserId(),momentID,position);	
				}else{
					activity.showToast("请先登录");
					Intent intent = new Intent(activity, ArtLandingActivity.class);
					startActivity(intent);
				}
				
			}
		});
	}
	
	/**
	 * Posts a like for momentId. On success, the like count of the moment at that adapter position
	 * goes up by one and the list is redrawn.
	 */
	public void clickMlikes(String accessToken, String authorId, String momentId,final int position) {
		activity.callback = new RequestCallback() {

			@Override
			public void onSuccess(String content) {
				Mlikes mlikes = ArtHomeActivity.getGson().fromJson(content, Mlikes.class);
				 activity.showToast("点赞成功");
				 mBeautifulRingPublicAdapter.getList().get(position).addLike();
				 mBeautifulRingPublicAdapter.notifyDataSetChanged();
				 Log.i("TAG", mlikes.toString());
			}
			@Override
			public void onFail(String errorMessage) {
				activity.showToast("请稍后重试");
			}
		};
		// Parameters go into activity.params, the same list getMoments and dofollow pass to
		// RemoteService, emptied first so no earlier request's values go along.
		activity.params.clear();
		activity.params.add(new RequestParameter("author", authorId));
		activity.params.add(new RequestParameter("moment", momentId));
		// The token is sent as "" + accessToken, so a null token becomes the text "null".
		RemoteService.getInstance().invoke("post", "" + accessToken,activity, "/v1/mlikes",
				activity.params, activity.callback);
	}
	
	/**
	 * On success, meta is kept for onLoadMore and the items go to BeaMallData. The log line calls
	 * size() on the items, so a response without items throws NullPointerException.
	 */
	public void getMoments(String accessToken) {
		activity.callback = new RequestCallback() {

			@Override
			public void onSuccess(String content) {
				ListMoments listMoments = ArtHomeActivity.getGson().fromJson(content,
						ListMoments.class);
				meta=listMoments.get_meta();
				Log.i("TAG1", "listMoments.getItems()---"+listMoments.getItems().size());
				BeaMallData(listMoments.getItems());
			}
			
			@Override
			public void onFail(String errorMessage) {
				activity.showToast("请稍后重试");
			}
		};
		RemoteService.getInstance().invoke("get", "" + accessToken,
				activity, "/v1/moments?page="+currentPage, activity.params,
				activity.callback);
	}
	
	public void dofollow(String accessToken,String user,String touser) {
		activity.callback = new RequestCallback() {

			@Override
			public void onSuccess(String content) {
				Follows follows = ArtHomeActivity.getGson().fromJson(content, Follows.class);
				 activity.showToast("关注成功");
				 Log.i("TAG", follows.toString());
			}
			@Override
			public void onFail(String errorMessage) {
			}
		};
		activity.params.clear();
		activity.params.add(new RequestParameter("user", user));
		activity.params.add(new RequestParameter("touser", touser));
		RemoteService.getInstance().invoke("post", "" + accessToken,
				activity, "/v1/follows",
				activity.params, activity.callback);
	}

	/**
	 * The position is shifted down by one before indexing the adapter list, so position 1 maps to
	 * item 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The moment must be Serializable to travel in the bundle to the details screen.
		bundle.putSerializable("moments",  
	            mBeautifulRingPublicAdapter.getList().get(position-1)); 
		activity.openActivity(ArtBeaDetailsActivity.class, bundle);

	}

	/**
	 * Ends both the pull-to-refresh and the load-more indicators.
	 */
	private void onLoad() {
		mall_main_listview.stopRefresh();
		mall_main_listview.stopLoadMore();
	}
	@Override
	public void onRefresh() {
	
		// Page 1 is requested again and a new adapter shows it, as on the first load.
		currentPage=1;
		mBeautifulRingPublicAdapter=null;
		getMoments(activity.getAccessToken());
		onLoad();
	}

	@Override
	public void onLoadMore() {
		
		// meta is null until the first page arrives; until then there is nothing more to load. The
		// page count is a string parsed as an int. Example: with page count "3", pages 2 and 3
		// load, then the no-more-data toast shows.
		if (meta == null) {
			onLoad();
			return;
		}
		if (currentPage < Integer.parseInt(meta.getPageCount())) {
			currentPage++;
			getMoments(activity.getAccessToken());	

			// The indicators stop as soon as the request is sent, not when the response arrives.
			onLoad();
		} else {
			activity.showToast("没有更多数据了");
			onLoad();
		}
	}
	
}
