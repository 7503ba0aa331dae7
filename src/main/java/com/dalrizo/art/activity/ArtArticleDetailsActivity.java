/*
 * Displays one art news article and lets the user comment on it, like it, favorite it and share
 * it. It reads a banner and a news item from the launching intent and shows their cover and title.
 * If a news item is present, it chains GET requests for the article body, then its comments, then
 * its likes, each success callback starting the next. A bottom action bar and a comment input
 * panel swap visibility, driven by taps, by reply messages from the comment adapter, and by the
 * back key. Every request goes through RemoteService using the inherited callback and params
 * fields.
 */
package com.dalrizo.art.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.infrastructure.net.RequestParameter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.bean.ArtCommentBean;
import com.dalrizo.art.entity.Banners;
import com.dalrizo.art.entity.CategoryNews;
import com.dalrizo.art.entity.NFavorites;
import com.dalrizo.art.entity.NLikes;
import com.dalrizo.art.entity.Ncomments;
import com.dalrizo.art.entity.NewReturn;
import com.dalrizo.art.entity.NewUserReturn;
import com.dalrizo.art.entity.NewsComment;
import com.dalrizo.art.util.RemoteService;
import com.dalrizo.art.view.ArtCommentListView;

import welvolio.art.adapter.ArtCommentAdapter;

import java.util.List;

public class ArtArticleDetailsActivity extends AppBaseActivity {
	private ImageView back;
	private List<ArtCommentBean> list;
	private ImageView shareText,commentText,praiseText,collectionText,coverImage,details_head_main; 
	private TextView title,maioshu,zan;
	private ArtCommentListView commentList;
	private Button commentButton;
	private LinearLayout commentLinear;
	private RelativeLayout bottomLinear;
	private EditText commentEdit;
	private int[] imgs;
	/**
	 * Trimmed text captured by isEditNotEmpty just before the edit box is cleared; publishComment
	 * and replyComment send this value, not the box's contents.
	 */
	private String comment="";
	private Banners banners;
	/**
	 * News item from the "categoryNews" extra; when it is null no requests are made and comment,
	 * like and favorite do nothing.
	 */
	CategoryNews categoryNews;
	private int count;
	private String id;
	/**
	 * Chooses replyComment over publishComment on send; set by a handler message and cleared when
	 * the comment icon is tapped.
	 */
	private boolean isReply;
	private ArtCommentAdapter adapter;
	private ImageView pinglun_back;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==10){
				isReply = true;
				id = (String) msg.obj;
				commentLinear.setVisibility(View.VISIBLE);
				bottomLinear.setVisibility(View.GONE);
				onFocusChange(true); 
			}
		};
	};
	ScrollView scroll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yiku_art_article_details);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
	}
	
	private void initView() {
		// Either extra may be absent; each is checked for null below before use.
		banners=(Banners) getIntent().getSerializableExtra("info");
		categoryNews = (CategoryNews) getIntent().getExtras().getSerializable("categoryNews");
		scroll = (ScrollView) findViewById(R.id.scroll);
		scroll.smoothScrollTo(0, 0);
		commentButton = (Button) findViewById(R.id.commentButton);
		title = (TextView) findViewById(R.id.title);
		maioshu = (TextView) findViewById(R.id.maioshu);
		zan=(TextView) findViewById(R.id.zan);
		coverImage = (ImageView) findViewById(R.id.ba);
		pinglun_back = (ImageView) findViewById(R.id.pinglun_back);
		commentEdit = (EditText) findViewById(R.id.commentEdit);
		shareText = (ImageView) findViewById(R.id.shareText);
		commentText = (ImageView) findViewById(R.id.commentText);
		praiseText = (ImageView) findViewById(R.id.praiseText);
		collectionText = (ImageView) findViewById(R.id.collectionText);
		commentList = (ArtCommentListView) findViewById(R.id.commentList);
		bottomLinear = (RelativeLayout) findViewById(R.id.bottomLinear);
		commentLinear = (LinearLayout) findViewById(R.id.commentLinear);
		details_head_main = (ImageView) findViewById(R.id.details_head_main);
		ClickListener cl = new ClickListener();
		commentButton.setOnClickListener(cl);
		shareText.setOnClickListener(cl);
		commentText.setOnClickListener(cl);
		praiseText.setOnClickListener(cl);
		collectionText.setOnClickListener(cl);
		pinglun_back.setOnClickListener(cl);
	if (banners!=null) {
			title.setText(banners.getTitle());
			ImageLoader.getInstance().displayImage(banners.getImage_url(), coverImage);
		}
	// This runs after the banner block, so when both extras are present the news cover replaces
	// the banner cover, and getNews later overwrites the banner title.
	if (categoryNews!=null) {
		getNews(categoryNews.getId());
		if (categoryNews.getImage_url()!=null) {
			ImageLoader.getInstance().displayImage(categoryNews.getImage_url(), coverImage);
		}
		
	}

	}
	/**
	 * Builds a fresh adapter on each call and passes it the handler so that list items can request
	 * a reply.
	 */
	private void initAdapter(NewsComment[] comments){
		
		adapter = new ArtCommentAdapter(this, comments, R.layout.activity_yiku_art_comment_item, handler);
		commentList.setAdapter(adapter);
	} 
	@Override
	protected void onResume() {
		// A Handler created on the main thread defers the focus request by 100 ms instead of
		// making it during onResume itself.
		new Handler().postDelayed(new Runnable() {
    		
    		@Override
    		public void run() {
    			commentEdit.requestFocus();
    		}
    	}, 100);
		super.onResume();
		
	}
	/**
	 * 控制焦点
	 * @param isFocus
	 */
	private void onFocusChange(final boolean isFocus){
    	// The 100 ms delay lets the panel visibility change made just before take effect first;
    	// true toggles the soft keyboard and false hides it through the edit box's window token.
    	new Handler().postDelayed(new Runnable() {
    		
    		@Override
    		public void run() {
    			InputMethodManager imm = (InputMethodManager)commentEdit.getContext().getSystemService(ArtArticleDetailsActivity.INPUT_METHOD_SERVICE);
    			if (isFocus) {
    				//获取焦点
    				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}else {
					//失去焦点 
					imm.hideSoftInputFromWindow(commentEdit.getWindowToken() ,0);
				}
    		}
    	}, 100);
	}
	
	/**
	 * For input "  hi " it stores "hi", clears the box and returns true; whitespace-only input
	 * shows a toast, keeps the box as is and returns false.
	 */
	private boolean isEditNotEmpty(){
		comment = commentEdit.getText().toString().trim();
		if (comment.equals("")) {
			Toast.makeText(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
		}else {
			commentEdit.setText("");
			return true;
		}
		return false;
	}
	
	/**
	 * Posts the captured text as a new comment for the current news item, or opens the landing
	 * screen when not logged in.
	 */
	private void publishComment(){
		if (categoryNews!=null) {
			if(getLoginStatus()){
				postNcomments(getSavedUserId(), categoryNews.getId(), comment);
			}else{
				showToast("请先登录");
				Intent intent=new Intent(this, ArtLandingActivity.class);
				startActivity(intent);
			}
		}
		
	}
	
	/**
	 * Same request and login check as publishComment: author, news id and the captured comment
	 * text.
	 */
	private void replyComment(){
		if (categoryNews!=null) {
			if(getLoginStatus()){
				postNcomments(getSavedUserId(), categoryNews.getId(), comment);
			}else{
				showToast("请先登录");
				Intent intent=new Intent(this, ArtLandingActivity.class);
				startActivity(intent);
			}
		}
		
	}

	/**
	 * A single instance serves all six clickable views and dispatches on the view id.
	 */
	private final class ClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.commentButton:
				// The panel closes only after a non-empty send; empty input leaves it open with
				// the toast shown.
				if (isEditNotEmpty()) {
					if (isReply) {
						replyComment();
					}else {
						publishComment();
					}
					 
					bottomLinear.setVisibility(View.VISIBLE);
					commentLinear.setVisibility(View.GONE);
					onFocusChange(false);
				}
				break;
			case R.id.shareText:
				showShare();
				break;
			case R.id.commentText:
				// Clearing the flag makes the next send publish a new comment rather than a reply.
				isReply = false;
				commentLinear.setVisibility(View.VISIBLE);
				bottomLinear.setVisibility(View.GONE);
				onFocusChange(true);
				break;
			case R.id.praiseText:
				// Liking and collecting require a login and a news item; a banner alone has none.
				// Without a login the user is sent to ArtLandingActivity.
				if(getLoginStatus()){
					if (categoryNews!=null) {
						postNlikes(getSavedUserId(), categoryNews.getId());
					}
				}else{
					showToast("请先登录");
					Intent intent=new Intent(ArtArticleDetailsActivity.this, ArtLandingActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.collectionText:
				if(getLoginStatus()){
					if (categoryNews!=null) {
						postNfavorites(getSavedUserId(), categoryNews.getId());
					}
				}else{
					showToast("请先登录");
					Intent intent=new Intent(ArtArticleDetailsActivity.this, ArtLandingActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.pinglun_back:
				bottomLinear.setVisibility(View.VISIBLE);
				commentLinear.setVisibility(View.GONE);
				onFocusChange(false);
				break;
			default:
				break;
			}
		}
		
	}
	private void showShare() {
		// The SDK is initialised on every share tap, before the OnekeyShare dialog is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// A page opened from a banner alone shares the banner's title.
		String shareTitle = categoryNews!=null ? categoryNews.getTitle() : banners.getTitle();

		// title标题
		oks.setTitle(shareTitle);
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText(shareTitle);
		// url是分享链接
		oks.setUrl("http://sharesdk.cn");
		// comment是我对这条分享的评论
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(this);
		}
	@Override
    public void onBackPressed() {
        // Back first closes an open comment panel and restores the action bar; only a second press
        // finishes the activity.
        if (commentLinear.getVisibility()==View.VISIBLE) {
        	commentLinear.setVisibility(View.GONE);
			bottomLinear.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
    }
	/**
	 * First link of the load chain; getNewsCommentById is called even when parsing yields null, so
	 * comments and likes still load.
	 */
	private void getNews(final String newsid)
	{
		// The shared callback field is reassigned for each request; the chain stays ordered
		// because each request starts inside the previous one's onSuccess.
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				
				CategoryNews news = getGson().fromJson(content, CategoryNews.class);
				
				if (news != null) {
					// 更新UI
					title.setText(news.getTitle());
				    maioshu.setText(news.getContent());
					
				}
				getNewsCommentById(newsid);
			}
		};
		RemoteService.getInstance().invoke("get",""+getAccessToken(), this, "/v1/news/"+newsid, params, callback);
	
	}
	private void getNewsCommentById(final String newsid)
	{
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				
				// The trimmed response body is parsed as a NewReturn, and its data array of
				// comments feeds the list adapter.
				NewReturn newReturn = getGson().fromJson(content.trim(), NewReturn.class);
				
				initAdapter(newReturn.getData());
				
				getNewsLikesById(newsid);
				
			}
			
		};
		RemoteService.getInstance().invoke("get",""+getAccessToken(), this, "/v1/news/"+newsid+"/comment", params, callback);
	
	}
	/**
	 * Last link of the chain; the like count is the length of the returned data array.
	 */
	private void getNewsLikesById(final String newsid){
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				
				NewUserReturn newReturn = getGson().fromJson(content.trim(), NewUserReturn.class);
				// Three likers give "3个人赞", while an empty array shows the fallback text.
				if (newReturn.getData().length>0) {
					zan.setText(newReturn.getData().length+"个人赞");	
				}else {
					zan.setText("还没人赞过");
				}
				
			}
			
		};
		RemoteService.getInstance().invoke("get",""+getAccessToken(), this, "/v1/news/"+newsid+"/like", params, callback);
		
	}
	
	/**
	 * Appends the user and news parameters to the shared params list, then POSTs to
	 * /v1/nfavorites; on success it shows a toast and logs the parsed response.
	 */
	private void postNfavorites(String userId,String newsid){
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				
				NFavorites nFavorites = getGson().fromJson(content.trim(), NFavorites.class);
				Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
				Log.i("TAG", nFavorites.toString());
					
			}
			
		};
		params.add(new RequestParameter("user", userId));
		params.add(new RequestParameter("news", newsid));
		RemoteService.getInstance().invoke("post",""+getAccessToken(), this, "/v1/nfavorites", params, callback);
		
	}

	/**
	 * Inside onSuccess the name content refers to the response body, which shadows this method's
	 * comment-text parameter.
	 */
	private void postNcomments(String author,String news,String content){
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				
				Ncomments ncomments = getGson().fromJson(content, Ncomments.class);
				Log.i("TAG", ncomments.toString());
				Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
					
			}
			
		};
		// The author, news id and comment text are sent as the POST parameters to /v1/ncomments.
		params.add(new RequestParameter("author", author));
		params.add(new RequestParameter("news", news));
		params.add(new RequestParameter("content", content));
		RemoteService.getInstance().invoke("post",""+getAccessToken(), this, "/v1/ncomments", params, callback);
		
	}
	
	/**
	 * Sends the author and news id to /v1/nlikes; on success it logs the parsed NLikes and shows a
	 * toast, but it does not refresh the like count.
	 */
	private void postNlikes(String author,String news){
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				
				NLikes nlikes = getGson().fromJson(content, NLikes.class);
				Log.i("TAG", nlikes.toString());
				Toast.makeText(getApplicationContext(), "点赞成功", Toast.LENGTH_SHORT).show();
					
			}
			
		};
		params.add(new RequestParameter("author", author));
		params.add(new RequestParameter("news", news));
		RemoteService.getInstance().invoke("post",""+getAccessToken(), this, "/v1/nlikes", params, callback);
		
	}
	
	
	
	
}
