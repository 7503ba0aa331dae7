/*
 * Shows the moments of the logged-in user in a plain ListView, fetched once when the view is
 * built. getMoments sends GET /v1/users/{id}/moments, Gson turns the reply into ListMoments, and
 * BeaFousData builds or extends the adapter and wires its follow and like taps to dofollow and
 * clickMlikes. Every request goes through the host ArtHomeActivity and shares its callback and
 * params fields. Each method assigns activity.callback just before calling RemoteService, so the
 * reply is routed to the callback set most recently.
 */
package com.dalrizo.art.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.infrastructure.net.RequestCallback;
import com.infrastructure.net.RequestParameter;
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

import welvolio.art.Public.adapter.ArtBeaPublicAdapter;

import java.util.ArrayList;

public class ArtBeaFousFragment extends BaseFragment {

	private ListView bea_fous_main_listview;
	private ArtHomeActivity activity;
	private ArtBeaPublicAdapter mBeautifulRingPublicAdapter;
	private int currentPage=1;
	Meta meta;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

		View viewRoot = inflater.inflate(R.layout.activity_yiku_art_bea_fous_fragment, container,false);
		bea_fous_main_listview = (ListView) viewRoot.findViewById(R.id.bea_fous_main_listview);
		bea_fous_main_listview.setDividerHeight(0);

		// The host must be an ArtHomeActivity, or this cast throws. When nobody is logged in, no
		// request is sent and the list stays without an adapter.
		activity = (ArtHomeActivity) getActivity();
		if (activity.getLoginStatus()) {
			getMoments(activity.getSavedUserId());			
		}
		
		return viewRoot;
	}
	
	/**
	 * id becomes a path segment, so id "42" requests /v1/users/42/moments. The token is read from
	 * the activity, not passed in, and is sent as "" + token, so a null token becomes the text
	 * "null".
	 */
	public void getMoments(String id) {
		activity.callback = new RequestCallback() {
	
			@Override
			public void onSuccess(String content) {
				ListMoments listMoments = ArtHomeActivity.getGson().fromJson(content,
						ListMoments.class);
				// meta is kept from every successful reply, replacing the previous one.
				meta=listMoments.get_meta();
				BeaFousData(listMoments.getItems());
				
			}
			
			@Override
			public void onFail(String errorMessage) {
				activity.showToast("请稍后重试");
			}
		};
		RemoteService.getInstance().invoke("get", "" + activity.getAccessToken(),
				activity, "/v1/users/"+id+"/moments", activity.params,
				activity.callback);
	}
	/**
	 * The first list creates the adapter. Each later list is appended as it is, with no check
	 * against items already shown, and the adapter and click handler are set again on every call.
	 */
	private void BeaFousData(ArrayList<Moments> list){
		if (mBeautifulRingPublicAdapter == null) {
			mBeautifulRingPublicAdapter = new ArtBeaPublicAdapter(getActivity(),list);
		} else{
				mBeautifulRingPublicAdapter.addItem(list);
				mBeautifulRingPublicAdapter.notifyDataSetChanged();
		}
		bea_fous_main_listview.setAdapter(mBeautifulRingPublicAdapter);
		// Login status is checked at tap time, not when the handler is installed. When logged out,
		// both taps show a toast and open ArtLandingActivity.
		mBeautifulRingPublicAdapter.setClickInter(new ArtBeaPublicAdapter.MyClickInter() {
			
			
			@Override
			public void doFollowClick(String touser) {
				if (activity.getLoginStatus()) {
					// The saved id of the current user goes as user, and the tapped author as
					// touser.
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
	 * Sends a like as POST /v1/mlikes with author and moment. On success it only shows a toast and
	 * logs the reply; no count in the list changes.
	 */
	public void clickMlikes(String accessToken, String authorId, String momentId,final int posi) {
		activity.callback = new RequestCallback() {

			@Override
			public void onSuccess(String content) {
				Mlikes mlikes = ArtHomeActivity.getGson().fromJson(content, Mlikes.class);
				 activity.showToast("点赞成功");
				 Log.i("TAG", mlikes.toString());
			}
			@Override
			public void onFail(String errorMessage) {
			}
		};
		// Parameters are added to the shared activity.params list, emptied first, before the
		// request is sent.
		activity.params.clear();
		activity.params.add(new RequestParameter("author", authorId));
		activity.params.add(new RequestParameter("moment", momentId));
		// As in dofollow, the request uses the callback assigned just above, because RemoteService
		// receives activity.callback as it stands at this call.
		RemoteService.getInstance().invoke("post", "" + accessToken,
				activity, "/v1/mlikes",
				activity.params, activity.callback);
	}
	
	/**
	 * Posts that user follows touser. Parameters go into the shared activity.params list, emptied
	 * first.
	 */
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
		// On success the reply is parsed into Follows only to be logged after the toast.
		RemoteService.getInstance().invoke("post", "" + accessToken,
				activity, "/v1/follows",
				activity.params, activity.callback);
	}
	
}
