/*
 * Lists the answers given by the saved user, following the same pattern as the questions tab. The
 * host ArtMyQueAndAnsViewPagerActivity supplies the user id, Gson, params and shared callback
 * field. The answer JSON is parsed into an Answers array, and AskData hands it to
 * ArtParticipateAdapter on the list view. Unlike the questions tab, the item click listener is
 * attached before the request is sent.
 */
package com.dalrizo.art.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.infrastructure.net.RequestCallback;
import com.dalrizo.art.activity.ArtMyQueAndAnsViewPagerActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.base.BaseFragment;
import com.dalrizo.art.entity.Answers;
import com.dalrizo.art.util.RemoteService;

import welvolio.art.adapter.ArtParticipateAdapter;

/**
 * 我的答主
 */
public class ArtParticipateFragment extends BaseFragment implements View.OnClickListener {
	private ListView participate_main_listview;
	private ArtParticipateAdapter mArtParticipateAdapter;
	private ArtMyQueAndAnsViewPagerActivity activity;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View viewRoot = inflater.inflate(
				R.layout.activity_yiku_art_participate, container, false);
		// The host is cast before anything else because getAnswerByID, called below, dereferences
		// it.
		activity = (ArtMyQueAndAnsViewPagerActivity) getActivity();
		participate_main_listview = (ListView) viewRoot
				.findViewById(R.id.participate_main_listview);
		participate_main_listview.setDividerHeight(0);
		initTextview();
		getAnswerByID(activity.getSavedUserId());
		return viewRoot;
	}

	/**
	 * 获取Answer
	 */
	private void getAnswerByID(String userId) {
		// The questions tab writes this same activity field, so whichever fragment sets it last is
		// the one whose callback activity.callback holds.
		activity.callback = new RequestCallback() {
			@Override
			public void onSuccess(String content) {
				Answers[] answers = activity
						.getGson().fromJson(content, Answers[].class);
				AskData(answers);
			}
			@Override
			public void onFail(String errorMsg) {

			}
		};

		RemoteService.getInstance().invoke(
				"get",
				"",
				activity,
				"/v1/users/" + userId + "/answer",
				activity.params,
				activity.callback);
	}

	private void AskData(Answers[] answers) {
		mArtParticipateAdapter = new ArtParticipateAdapter(getActivity(),
				answers);
		participate_main_listview.setAdapter(mArtParticipateAdapter);
	}

	private void initTextview() {
		participate_main_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

	public void onClick(View v) {

	}
}
