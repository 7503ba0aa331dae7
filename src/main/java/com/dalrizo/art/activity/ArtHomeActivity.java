/*
 * Hosts four bottom tabs (question and answer, information, beautiful ring and mall) in one frame.
 * The RadioGroup listener swaps in a new fragment for whichever tab is checked, and onCreate
 * chooses the starting tab from the "index" extra. Touch dispatch hides the soft keyboard when a
 * press lands outside the focused EditText. Back presses are caught so that two presses within two
 * seconds are needed to finish.
 */
package com.dalrizo.art.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.fragment.ArtBeautifulRingPeFragment;
import com.dalrizo.art.fragment.ArtInformationFragment;
import com.dalrizo.art.fragment.ArtMallFragment;
import com.dalrizo.art.fragment.ArtQuestionAndAnswerFragment;

/**
 * 首页
 *
 */
public class ArtHomeActivity extends AppBaseActivity {
	private RadioGroup radioGroup;
	private RadioButton rbQuestionAndAnswer;
	private RadioButton rbInformation;
	private RadioButton rbBeautifulRing;
	private RadioButton rbMall;
	private long exitTime = 0;

	protected void onCreate(Bundle savedInstanceState) {
		// The push SDK is started with the application context before the base onCreate runs.
		PushManager.getInstance().initialize(this.getApplicationContext());
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yiku_art_home);
		radioGroup = (RadioGroup) findViewById(R.id.yiku_art_bottom_include);
		rbQuestionAndAnswer = (RadioButton) findViewById(R.id.art_question_and_answer);
		rbInformation = (RadioButton) findViewById(R.id.art_information);
		rbBeautifulRing = (RadioButton) findViewById(R.id.art_beautiful_ring);
		rbMall = (RadioButton) findViewById(R.id.art_mall);
		// Every tab switch builds a new fragment and replaces the old one, so a tab's fragment
		// state is not kept across switches.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.art_question_and_answer:
					changFrag(new ArtQuestionAndAnswerFragment());
					break;
				case R.id.art_information:
					changFrag(new ArtInformationFragment());
					break;
				case R.id.art_beautiful_ring:
					changFrag(new ArtBeautifulRingPeFragment());
					break;
				case R.id.art_mall:
					changFrag(new ArtMallFragment());
					break;
				}
			}
		});
		// A fragment is committed at once so the frame is filled even before the index switch
		// below commits another.
		changFrag(new ArtQuestionAndAnswerFragment());
		// 1 to 4 choose a tab; 0, the default for a missing extra, or any other value falls to
		// question and answer. setChecked fires the listener above whenever the checked button
		// changes, which commits another changFrag.
		int index = getIntent().getIntExtra("index", 0);
		Log.i("TAG", "index--->" + index);
		switch (index) {
		case 1:
			changFragFromRight(new ArtQuestionAndAnswerFragment());
			rbQuestionAndAnswer.setChecked(true);
			break;
		case 2:
			changFragFromRight(new ArtInformationFragment());
			rbInformation.setChecked(true);
			break;
		case 3:
			changFragFromRight(new ArtBeautifulRingPeFragment());
			rbBeautifulRing.setChecked(true);
			break;
		case 4:
			changFragFromRight(new ArtMallFragment());
			rbMall.setChecked(true);
			break;
		default:
			changFrag(new ArtQuestionAndAnswerFragment());
			rbQuestionAndAnswer.setChecked(true);
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Down事件下获取当前焦点视图
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus(); // 获取当前的视图
			if (isShouldHideInput(v, ev)) { // 判断是否需要隐藏键盘
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE); // 获取输入法管理器
				if (imm != null) {
					// 隐藏软键盘
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			// Down events still go through the normal dispatch after the keyboard check, so the
			// touched view gets its press.
			return super.dispatchTouchEvent(ev);

		}

		// 其他事件先交给窗口处理，未消费时交给onTouchEvent
		if (this.getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * 判断是否需要隐藏键盘
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		// Only a focused EditText can cause hiding. Example: a field at (40,300) sized 600x100
		// keeps the keyboard for a touch at (100,350), but a touch at (100,450) returns true;
		// edges count as outside because the checks are strict.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取当前焦点视图位置
			v.getLocationInWindow(leftTop);
			// 获取坐标
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// 获取触摸位置
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 触摸位置在当前焦点视图内，不隐藏键盘
				return false;
			} else {
				return true;
			}

		}
		return false;
	}

	/**
	 * 捕获返回键按下的事件
	 */

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both down and up of back are consumed, so the default back handling never runs; only the
		// first down, with repeat count 0, counts, so holding the key does not exit.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				exitApp();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}

	}

	/**
	 * 退出程序
	 */
	private void exitApp() {

		// exitTime starts at 0, so the first press always shows the prompt. Example: a press at
		// 10000 ms sets exitTime; a second press at 11500 ms (1500 apart) finishes, while one at
		// 12500 ms prompts again and resets the time.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			// 弹出提示
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}

	}

	/**
	 * replace removes whatever fragment the frame held before adding the new one, with no
	 * animation.
	 */
	public void changFrag(Fragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// 把fragment放置到framelayout
		ft.replace(R.id.yiku_art_home_frame, fragment);
		// 提交任务
		ft.commit();
	}

	/**
	 * Same as changFrag but plays the right-side enter and exit animations.
	 */
	public void changFragFromRight(Fragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.setCustomAnimations(R.anim.activity_yiku_art_ce_in_right,
				R.anim.activity_yiku_art_ce_out_right);
		// 把fragment放置到framelayout
		ft.replace(R.id.yiku_art_home_frame, fragment);
		// 提交任务
		ft.commit();
	}

	public void changFragFromLeft(Fragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.setCustomAnimations(R.anim.activity_yiku_art_ce_in_left,
				R.anim.activity_yiku_art_ce_out_left);
		// 把fragment放置到framelayout
		ft.replace(R.id.yiku_art_home_frame, fragment);
		// 提交任务
		ft.commit();
	}

}
