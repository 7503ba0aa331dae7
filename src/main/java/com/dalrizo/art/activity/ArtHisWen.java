/*
 * Shows the questions asked by the author of the question passed in the "hotquestion" extra.
 * onCreate reads that extra, sets up the list, back button and title, then getQuestionByID fetches
 * the author's questions through RemoteService. The callback parses the JSON reply into a
 * Questions array, and HotDoorData binds it to the list through ArtHisWenDaAdapter.
 */
package com.dalrizo.art.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.HotQuestions;
import com.dalrizo.art.entity.Questions;
import com.dalrizo.art.util.RemoteService;

import welvolio.art.adapter.ArtHisWenDaAdapter;

/**
 * 他人的问
 *
 */
public class ArtHisWen extends AppBaseActivity implements OnClickListener {
	private ListView his_wen_main_listview;
	private ImageView art_back_img;
	private ArtHisWenDaAdapter mArtHisWenDaAdapter;
	private HotQuestions hotQuestions;
	private TextView art_back_title;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_yiku_art_his_wen);
		// getExtras returns null if the launching intent carried no extras, so the extra bundle is
		// a precondition of this screen.
		hotQuestions = (HotQuestions) this.getIntent().getExtras()
				.getSerializable("hotquestion");
		his_wen_main_listview = (ListView) this
				.findViewById(R.id.his_wen_main_listview);
		his_wen_main_listview.setDividerHeight(0);
		art_back_img = (ImageView) this.findViewById(R.id.art_back_img);
		art_back_img.setOnClickListener(this);
		art_back_title = (TextView) this.findViewById(R.id.art_back_title);
		art_back_title.setText("TA的提问");
		// If no question was passed, no request is made and the list stays empty apart from the
		// toast.
		if (hotQuestions != null) {
			getQuestionByID(hotQuestions.getQuestion().getAuthor().getId());
		} else {
			showToast("她暂时还没有提问过哦~~!");
		}

	}

	private void getQuestionByID(String id) {
		// Reassigns the callback field inherited from the base class; the request below takes this
		// instance, and parsing uses the shared gson field.
		callback = new AbstractRequestCallback() {
			
			public void onSuccess(String content) {
				Questions[] questions = gson.fromJson(content, Questions[].class);
				HotDoorData(questions);
			}
		};
		// Requests /v1/users/{id}/question, for example /v1/users/7/question for author id 7.
		RemoteService.getInstance().invoke("get", "", ArtHisWen.this,
				"/v1/users/" + id + "/question", params, callback);
	}

	@Override
	protected void addListener() {
		super.addListener();
	}

	/**
	 * Each reply builds a fresh adapter, so the list always reflects the latest reply only.
	 */
	private void HotDoorData(Questions[] questions) {
		mArtHisWenDaAdapter = new ArtHisWenDaAdapter(this, questions);
		his_wen_main_listview.setAdapter(mArtHisWenDaAdapter);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.art_back_img:
			finish();
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_right,
					R.anim.activity_yiku_art_ce_out_right);

			break;
		default:
			break;
		}

	}
}
