/*
 * Shows the answers written by the author of the question passed in the "hotquestion" extra.
 * onCreate reads that extra, sets up the list and back button, then getAnswerById fetches that
 * author's answers through RemoteService. The callback parses the JSON reply into an Answers array
 * and HotDoorData binds it to the list through ArtHisDaAdapter.
 */
package com.dalrizo.art.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.Answers;
import com.dalrizo.art.entity.HotQuestions;
import com.dalrizo.art.util.RemoteService;

import welvolio.art.adapter.ArtHisDaAdapter;

/**
 * 他人的答
 *
 */
public class ArtHisDa extends AppBaseActivity implements OnClickListener {
	private ListView his_da_main_listview;
	private ImageView art_back_img;
	private ArtHisDaAdapter artHisDaAdapter;
	private HotQuestions hotQuestions;
	private TextView art_back_title;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_yiku_art_his_da);
		// The launching intent must carry extras, since getExtras returns null when there are none
		// and this call would then throw.
		hotQuestions = (HotQuestions) this.getIntent().getExtras().getSerializable("hotquestion");
		his_da_main_listview = (ListView) this.findViewById(R.id.his_da_main_listview);
		his_da_main_listview.setDividerHeight(0);
		art_back_img = (ImageView) this.findViewById(R.id.art_back_img);
		art_back_img.setOnClickListener(this);
		art_back_title = (TextView) this.findViewById(R.id.art_back_title);
		art_back_title.setText("TA的回答");
		if (hotQuestions != null) {
			// The author id is reached through the question, so both getQuestion and getAuthor
			// must be non-null for a present extra.
			getAnswerById(hotQuestions.getQuestion().getAuthor().getId());
		} else {
			showToast("他暂时还没有回答过哦~~！");
		}
	}

	private void getAnswerById(String id) {
		// callback and params are fields shared through the base class; this callback is assigned
		// just before the request that uses it.
		callback = new AbstractRequestCallback() {
			public void onSuccess(String content) {
				Answers[] answers = getGson().fromJson(content, Answers[].class);
				HotDoorData(answers);
			}
		};
		// Builds a GET path such as /v1/users/42/answer from the author id.
		RemoteService.getInstance().invoke("get", "", this, "/v1/users/" + id + "/answer", params, callback);
	}

	@Override
	protected void addListener() {
		super.addListener();
	}

	/**
	 * A new adapter is made for each reply, replacing whatever the list showed before.
	 */
	private void HotDoorData(Answers[] answers) {
		artHisDaAdapter = new ArtHisDaAdapter(this, answers);
		his_da_main_listview.setAdapter(artHisDaAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.art_back_img:
			finish();
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
			break;

		default:
			break;
		}

	}
}
