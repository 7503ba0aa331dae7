/*
 * Lists the questions asked by the saved user. Inflating the layout casts the host to
 * ArtMyQueAndAnsViewPagerActivity, reads its saved user id and requests that user's questions. The
 * success callback parses the JSON into a Questions array, and AskData binds it to the list view
 * through ArtMyAskAdapter. The request uses the host activity's shared callback field, Gson and
 * params.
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
import com.dalrizo.art.entity.Questions;
import com.dalrizo.art.util.RemoteService;

import welvolio.art.adapter.ArtMyAskAdapter;

/**
 * 我的提问
 */
public class ArtMyAskFragment extends BaseFragment implements View.OnClickListener {
	private ListView my_ask_main_listview;
	private ArtMyAskAdapter mArtMyAskAdapter;

	private ArtMyQueAndAnsViewPagerActivity activity;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View viewRoot = inflater.inflate(R.layout.activity_yiku_art_my_ask,
				container, false);
		my_ask_main_listview = (ListView) viewRoot
				.findViewById(R.id.my_ask_main_listview);
		// A divider height of zero removes the gap between rows.
		my_ask_main_listview.setDividerHeight(0);
		activity = (ArtMyQueAndAnsViewPagerActivity) getActivity();
		// The id goes straight into the path, so id 42 gives /v1/users/42/question; the list has
		// no adapter until the answer arrives and AskData sets one.
		getQuestionByID(activity.getSavedUserId());
		initTextview();

		return viewRoot;
	}

	/**
	 * Get这个人的提问
	 */
	private void getQuestionByID(String userId) {
		activity.callback = new RequestCallback() {
			@Override
			public void onSuccess(String content) {
				Questions[] questions = activity
						.getGson().fromJson(content, Questions[].class);
				AskData(questions);
			}

			@Override
			public void onFail(String errorMsg) {

			}
		};

		RemoteService.getInstance().invoke(
				"get",
				"",
				activity,
				"/v1/users/" + userId + "/question",
				activity.params, activity.callback);
	}

	private void AskData(Questions[] mQuestions) {
		mArtMyAskAdapter = new ArtMyAskAdapter(getActivity(), mQuestions);
		my_ask_main_listview.setAdapter(mArtMyAskAdapter);
	}

	private void initTextview() {
		my_ask_main_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	public void onClick(View v) {

	}

}
