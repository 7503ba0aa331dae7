/*
 * Shows a person's page built only from the "hotquestion" extra; nothing is fetched here.
 * initViews writes the name of the question's author. The two list rows open the question and
 * answer screens and pass the same extra on.
 */
package com.dalrizo.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.HotQuestions;

/**
 * 个人主页: a person's page, with his or her questions (TA的提问) and answers (TA的回答). Opened
 * from a hot question it shows that question's author; the lists get the same "hotquestion".
 */
public class ArtTalentPageActivity extends AppBaseActivity implements View.OnClickListener {

	private ImageView art_back_img;//返回
	private TextView art_back_title;//标题
	private TextView talent_page_name;
	private RelativeLayout talent_page_his_question_layout;
	private RelativeLayout talent_page_his_answer_layout;
	/**
	 * Null when the intent carried no "hotquestion" extra; the name view then keeps the text the
	 * layout gives it.
	 */
	private HotQuestions hotQuestions;

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_yiku_art_talent_page);
	}

	@Override
	protected void initViews() {
		super.initViews();
		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		art_back_title = (TextView) findViewById(R.id.art_back_title);
		talent_page_name = (TextView) findViewById(R.id.talent_page_name);
		talent_page_his_question_layout = (RelativeLayout) findViewById(R.id.talent_page_his_question_layout);
		talent_page_his_answer_layout = (RelativeLayout) findViewById(R.id.talent_page_his_answer_layout);
		// getSerializableExtra returns null when the key is absent, which the check below handles.
		hotQuestions = (HotQuestions) getIntent().getSerializableExtra("hotquestion");
		art_back_title.setText("个人主页");
		if (hotQuestions != null) {
			// The chain needs both the question and its author to be present in the extra.
			talent_page_name.setText(hotQuestions.getQuestion().getAuthor().getUsername());
		}
	}

	@Override
	protected void addListener() {
		super.addListener();
		// All three views share this activity as their listener, and onClick tells them apart by
		// view id.
		art_back_img.setOnClickListener(this);
		talent_page_his_question_layout.setOnClickListener(this);
		talent_page_his_answer_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.art_back_img:
			// Unlike the profile screen, back here only finishes, which returns to the screen
			// beneath it on the back stack.
			finish();
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
			break;
		case R.id.talent_page_his_question_layout:
			openList(ArtHisWen.class);
			break;
		case R.id.talent_page_his_answer_layout:
			openList(ArtHisDa.class);
			break;
		default:
			break;
		}
	}

	/** The list screens read "hotquestion" from the extras, null when none came here. */
	private void openList(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("hotquestion", hotQuestions);
		startActivity(intent);
	}
}
