/*
 * Shows one question with its answers and lets a logged-in user post a new answer, with an emoji
 * panel under the input box. The "index" extra picks the source: 1 or any unlisted value reads a
 * HotQuestions from "hotquestion", 2 reads a Questions from "question", and 3 shows nothing.
 * onCreate finds the header views before showIndex fills them. init must run before initViewPager,
 * which needs the face list, dots layout, inflater and input box that init sets. Sending posts to
 * /v1/answers and closes the screen on success.
 */
package com.dalrizo.art.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.adapter.FaceVPAdapter;
import com.infrastructure.net.RequestParameter;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.Answers;
import com.dalrizo.art.entity.HotQuestions;
import com.dalrizo.art.entity.Questions;
import com.dalrizo.art.util.ExpressionUtil;
import com.dalrizo.art.util.RemoteService;

import welvolio.art.adapter.ArtResolveAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArtResolveActivity extends AppBaseActivity implements View.OnClickListener{
	private ScrollView resolve_lay_main1;//上布局的滑动
	private ImageView art_back_img,image_face;//左边返回键,表情键
	private TextView art_back_title,resolve_time,resolve_content,resolve_discuss_num,send;//标题,时间,内容,评论数
	/**
	 * Shows the answers array passed to HotDoorData.
	 */
	private ListView resolve_main_listview;
	private ArtResolveAdapter mArtResolveAdapter;
	private LinearLayout chat_face_container,mDotsLayout;// 表情的根布局
    private ViewPager mViewPager; // 每个表情里面显示的小表情.
    private EditText input;//评论
	private int index;  // 获取传过来的解答界面 问题类型
	private HotQuestions hotQuestions;
	private Questions questions;
	private Answers answers;
	
	boolean isShow=false;
    /**
     * Grid size of each emoji page, handed to ExpressionUtil for both the page count and each
     * page's layout.
     */
    private int columns=6;
	private int rows=4;
	private List<View> views = new ArrayList<View>();
	private List<String> staticFacesList;
	 private LayoutInflater inflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiku_art_resolve);
		//获取传过来的解答界面 问题类型
		index=getIntent().getIntExtra("index", 0);
		
		resolve_main_listview = (ListView) findViewById(R.id.resolve_main_listview);
		resolve_lay_main1 = (ScrollView) findViewById(R.id.resolve_lay_main1);
		// Starts the outer scroll view at its top.
		resolve_lay_main1.smoothScrollTo(0, 0);
		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		art_back_img.setOnClickListener(this);
		art_back_title = (TextView) findViewById(R.id.art_back_title);
		art_back_title.setText("解答");
		resolve_time = (TextView) findViewById(R.id.resolve_time);
		resolve_content = (TextView) findViewById(R.id.resolve_content);
		resolve_discuss_num = (TextView) findViewById(R.id.resolve_discuss_num);
		showIndex();
		init();
		initViewPager();
		
	}

	/**
	 * 根据问题类型显示问题内容
	 */
	private void showIndex() {
		
		// index is 0 when the extra is missing, which falls to the default branch and shows a hot
		// question just like index 1.
		switch (index) {
		case 1:
			hotQuestions=(HotQuestions) getIntent().getSerializableExtra("hotquestion");
			if (hotQuestions!=null) {
				resolve_content.setText(hotQuestions.getQuestion().getContent());
				resolve_time.setText(hotQuestions.getQuestion().getCreated_at());//解答时间
				// The comment count shown is the length of the answers array.
				resolve_discuss_num.setText(hotQuestions.getQuestion().getAnswers().length+"");//评论数
			}
			if (hotQuestions!=null&&hotQuestions.getQuestion().getAnswers()!=null) {
				HotDoorData(hotQuestions.getQuestion().getAnswers());//评论
			}
			
			break;
		case 2:
			questions=(Questions) getIntent().getSerializableExtra("question");
			if (questions!=null) {
				// Only this branch prefixes the content with "问:".
				resolve_content.setText("问:"+questions.getContent());
				resolve_time.setText(questions.getCreated_at());//解答时间
				resolve_discuss_num.setText(questions.getAnswers().length+"");//评论数
			}
			if (questions!=null&&questions.getAnswers()!=null) {
				HotDoorData(questions.getAnswers());//评论
			}
			
			break;
		// Index 3 fills nothing here and, in onClick, sends nothing.
		case 3:
			break;

		default:
			hotQuestions=(HotQuestions) getIntent().getSerializableExtra("hotquestion");
			if (hotQuestions!=null) {
				resolve_content.setText(hotQuestions.getQuestion().getContent());
				resolve_time.setText(hotQuestions.getQuestion().getCreated_at());//解答时间
				resolve_discuss_num.setText(hotQuestions.getQuestion().getAnswers().length+"");//评论数
			}
			if (hotQuestions!=null&&hotQuestions.getQuestion().getAnswers()!=null) {
				HotDoorData(hotQuestions.getQuestion().getAnswers());//评论
			}
			
			break;
		}
	}
	
	/**
	 * 回答问题
	 */
	private void answerQuestion(String accessToken,String author,String content,String question){
		
		// Posts author, content and the question id with the access token. On success the screen
		// just closes, so the shown answer list is not refreshed here.
		callback = new AbstractRequestCallback() {
			@Override
			public void onSuccess(final String content) {
				
				finish();
			}
		};
		params.add(new RequestParameter("author", author));
		params.add(new RequestParameter("content", content));
		params.add(new RequestParameter("question", question));
		RemoteService.getInstance().invoke("post", accessToken + "", this, "/v1/answers", params, callback);
	}
	
	
	
	@Override
	protected void addListener() {
		super.addListener();
	}
	
	/**
	 * 显示评论列表
	 */
	private void HotDoorData(Answers[] answers) {
		// Each call builds a new adapter over the given array and replaces the list's adapter.
		mArtResolveAdapter= new ArtResolveAdapter(this, answers);
		resolve_main_listview.setAdapter(mArtResolveAdapter);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * 初始化view控件
	 */
	private void init() {
		inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		image_face = (ImageView)findViewById(R.id.image_face);
		send = (TextView) findViewById(R.id.send_sms);
		input = (EditText) findViewById(R.id.input_sms);
		staticFacesList = ExpressionUtil.initStaticFaces(ArtResolveActivity.this);
		// 表情布局
		chat_face_container = (LinearLayout)findViewById(R.id.chat_face_container);
		// 表情下小圆点
		mDotsLayout = (LinearLayout)findViewById(R.id.face_dots_container);
		mViewPager = (ViewPager)findViewById(R.id.face_viewpager);
		// PageChange keeps the dot row in step with the page shown.
		mViewPager.setOnPageChangeListener(new PageChange());
				
		image_face.setOnClickListener(this);
		send.setOnClickListener(this);
		input.setOnClickListener(this);
	}
	
	/**
	 * 初始化表情加载
	 */
	private void initViewPager() {
		// One page view and one dot are built per page in the same order, so a page's position
		// equals its dot's index.
		int pagesize = ExpressionUtil.getPagerCount(staticFacesList.size(), columns, rows);

		// 遍历，得到每个页面对应的View集合
		for (int i = 0; i < pagesize; i++) {
            views.add(ExpressionUtil.viewPagerItem(this, i, staticFacesList, columns, rows, input));
            // 小圆点
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16,16);
            mDotsLayout.addView(dotsItem(i),params); // 添加小圆点到布局中
		}

		FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
		// After the adapter is set, the first dot is marked selected, which expects at least one
		// page to exist.
		mViewPager.setAdapter(mVpAdapter);
		// 默认第一个小圆点显示为选中状态
		mDotsLayout.getChildAt(0).setSelected(true);
	}

	class PageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Clears every dot, then selects the one whose index matches the new page.
			for(int i = 0; i < mDotsLayout.getChildCount(); i++){
           	 	mDotsLayout.getChildAt(i).setSelected(false);
            }
            mDotsLayout.getChildAt(position).setSelected(true);
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_face:
			// Hides the keyboard, then each tap flips the panel between shown and gone.
			hideSoftInputView(); // 隐藏输入键盘
            if(chat_face_container.getVisibility() == View.GONE) {
            	chat_face_container.setVisibility(View.VISIBLE);
            } else {
            	chat_face_container.setVisibility(View.GONE);
            }
			break;

		case R.id.input_sms:// 输入框
			// Tapping the input box closes an open emoji panel.
			if(chat_face_container.getVisibility() == View.VISIBLE) {
            	chat_face_container.setVisibility(View.GONE);
            }
			break;
		case R.id.send_sms://发送按钮
			
			String conString = input.getText().toString();
			if (TextUtils.isEmpty(conString)) {
				showToast("请输入内容");
				return;
			}
			
			
			//登陆状态下，评论 
			if (getLoginStatus()) {
				// Only indexes 1 and 2 post. For 1, the id comes from the HotQuestions object
				// itself, not its inner question. Any other index, including 0, sends nothing even
				// though a hot question is shown.
				switch (index) {
				case 1:
					
					answerQuestion(getAccessToken(), getSavedUserId(), conString,hotQuestions.getId());
					break;
				case 2:
					answerQuestion(getAccessToken(), getSavedUserId(), conString,questions.getId());
					break;
				case 3:
					break;

				default:
					break;
				}
				
			}else{
				
				showToast("请先登录");
				Intent intent = new Intent(this,ArtLandingActivity.class);
				startActivity(intent);
			}
			
			break;
		case R.id.art_back_img:
			finish();
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
			break;

		default:
			break;
		}
	}


	// 给表情下面的小圆点命名
	private ImageView dotsItem(int position) {
		// Inflates one dot from dot_image and gives the dot ImageView the page position as its id.
		View layout = inflater.inflate(R.layout.dot_image, null);
		ImageView iv = (ImageView)layout.findViewById(R.id.face_dot);
		iv.setId(position);
		return iv;
	}

	// 隐藏软键盘
	 public void hideSoftInputView() {
	    	// Hides the keyboard only when the window's soft input mode isn't set to stay hidden
	    	// and a view has focus, using that view's window token.
	    	InputMethodManager manager = ((InputMethodManager)this.getSystemService(Activity.INPUT_METHOD_SERVICE));
	   	if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
	   		if (getCurrentFocus() != null)
	   			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	   	}
	 }
	 
	 // 点击返回键时的操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
     	// Back first closes an open emoji panel and otherwise finishes without the slide animation
     	// the back arrow uses. Either way, returning true consumes the key.
     	if(keyCode == KeyEvent.KEYCODE_BACK) {
     		hideSoftInputView(); // 隐藏键盘
     		if(chat_face_container.getVisibility() == View.VISIBLE) {
				chat_face_container.setVisibility(View.GONE);
			} else {
               finish();
			}
     		return true;
     	} else {
     		return super.onKeyDown(keyCode, event);
     	}
    }
}
