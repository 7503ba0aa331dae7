/*
 * Drives a question-and-answer home screen hosted by ArtHomeActivity. It shows a rotating banner
 * strip, a list of recent questions, and a search box that suggests earlier keywords from a local
 * search database. Each request builds a RequestCallback, stores it in the host's shared callback
 * field, and passes it to RemoteService with the host's params. Responses are parsed with the
 * host's Gson. findViewsById reads viewRoot, so it relies on loadViewLayout having already
 * inflated the layout.
 */
package com.dalrizo.art.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.infrastructure.net.RequestCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrizo.art.activity.ArtHomeActivity;
import com.dalrizo.art.activity.ArtHotDoorActivity;
import com.dalrizo.art.activity.ArtLandingActivity;
import com.dalrizo.art.activity.ArtMineActivity;
import com.dalrizo.art.activity.ArtQuizActivity;
import com.dalrizo.art.activity.ArtResolveActivity;
import com.dalrizo.art.activity.ArtSousuoActivity;
import com.dalrizo.art.activity.ArtTalentActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.base.BaseFragment;
import com.dalrizo.art.db.ArtSearchDatabaseAdapter;
import com.dalrizo.art.entity.Banners;
import com.dalrizo.art.entity.Questions;
import com.dalrizo.art.entity.SearchItem;
import com.dalrizo.art.huodong.A;
import com.dalrizo.art.huodong.B;
import com.dalrizo.art.huodong.C;
import com.dalrizo.art.tool.ArtSearchPinYin;
import com.dalrizo.art.util.RemoteService;
import com.dalrizo.art.view.ImageCycleView;

import welvolio.art.adapter.ArtBestNewQuestionAdapter;
import welvolio.art.adapter.ArtSearchAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArtQuestionAndAnswerFragment extends BaseFragment {
    /**
     * Set once in loadViewLayout. Every request, toast and Gson parse in this fragment goes
     * through it.
     */
    private ArtHomeActivity activity;
    private TextView art_textview;
    private TextView art_textview_img;
    private ImageView answer_textview;
    private Button yiku_art_question_hot_btn;
    private Button yiku_art_question_expert_btn;
    private ListView yiku_art_question_listview;
    private ImageCycleView mAdView;
    private ArtBestNewQuestionAdapter mArtBestNewQuestionAdapter;
    private EditText editText;
    private ListView mListView;
    private ArtSearchAdapter adapter;
    ArtSearchDatabaseAdapter artSearchDatabaseAdapter;
    View viewRoot;
    private ArrayList<Map<String, Object>> mArrayList;
    /**
     * Holds the last parsed banner array, in the order the server returned it.
     */
    Banners[] banners;
    /**
     * Current suggestion list. The text watcher replaces it with a new list on each edit instead
     * of changing the old one.
     */
    private List<String> testArray = new ArrayList<String>();
    private String[] items = {"爱情", "阿", "我们", "怎么了", "哈哈哈", "吃", "睡觉","嗯嗯", "发财了", "给你的礼物",
            "好开心", "阴天-莫文蔚", "加", "基本", "看一看", "KFC", "你在哪", "好把", "我也不知道", "去哪里",
            "太阳的后羿", "死亡", "我们", "血液", "衣服", "自豪", "你好", "自由", "干嘛呢", "东北一家人",
            "哥哥", "学习", "不知道"};
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // ADJUST_PAN pans the window so the focused input stays visible, instead of resizing the
        // layout when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        viewRoot = inflater.inflate(R.layout.activity_yiku_art_question_answer, container, false);
        // The cast throws ClassCastException if this fragment is placed in any other activity, and
        // every later call depends on the host's fields.
        activity = (ArtHomeActivity) getActivity();
        /**
         * 获取轮播ICON
         */
        getBanners();
        // The same singleton is used to save searched keywords and, through the text watcher, to
        // query suggestions.
        artSearchDatabaseAdapter = ArtSearchDatabaseAdapter.getInstance(getActivity());
        Log.i("TAG", "type--->" + activity.getTypeLogin());
        return viewRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the recent-question list each time the fragment comes back to the foreground,
        // then restarts the banner rotation.
        getRecentQuestion();
        mAdView.startImageCycle();
    }
    @Override
    public void onPause() {
        super.onPause();
        getRecentQuestion();
        mAdView.pushImageCycle();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdView.pushImageCycle();
    }
    @Override
    protected void findViewsById(View view) {
        super.findViewsById(view);
        art_textview = (TextView) view.findViewById(R.id.art_textview);
        art_textview.setText("美考帮");
        mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
        // Looked up on viewRoot rather than the view argument, so viewRoot must already be set by
        // loadViewLayout.
        yiku_art_question_listview = (ListView) viewRoot.findViewById(R.id.yiku_art_question_listview);
        yiku_art_question_listview.setDividerHeight(0);
        art_textview_img = (TextView) view.findViewById(R.id.art_textview_img);
        answer_textview = (ImageView) view.findViewById(R.id.art_answer_textview);
        yiku_art_question_hot_btn = (Button) view.findViewById(R.id.yiku_art_question_hot_btn);
        yiku_art_question_expert_btn = (Button) view.findViewById(R.id.yiku_art_question_expert_btn);
        editText = (EditText) view.findViewById(R.id.input_edit);
        mListView = (ListView) view.findViewById(R.id.auto_list);
        // Puts the cursor after any existing text.
        editText.setSelection(editText.length());
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed here. Any other action returns
                // false, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) editText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyword = editText.getText().toString();
                    // An empty box shows a toast and sends no request. Any non-empty text, even
                    // whitespace only, is searched.
                    if (TextUtils.isEmpty(keyword)){
                        activity.showToast("请输入搜索内容");
                    }else {
                        getSearchQuestion(keyword);
                    }
                    return true;
                }
                return false;
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Loads the recent questions once the views exist. onResume and onPause fetch them again.
        getRecentQuestion();
    }
    /**
     * Searches the server for the keyword. On success it saves the keyword to the local history
     * and opens ArtSousuoActivity with the parsed results. A failure is ignored, so nothing
     * changes on screen.
     */
    private void getSearchQuestion(final String keyword){
        activity.callback = new RequestCallback() {

            @Override
            public void onSuccess(String content) {
                SearchItem searchItems = activity.getGson().fromJson(
                        content, SearchItem.class);
                ArrayList<String> arrays = new ArrayList<String>();
                // insertInfo takes a list, so the single keyword is wrapped in a one-element list.
                arrays.add(keyword);
                artSearchDatabaseAdapter.insertInfo(arrays);

                Intent i = new Intent(activity, ArtSousuoActivity.class);
                // This putExtra overload only compiles if SearchItem is Serializable or
                // Parcelable, so the result object travels inside the Intent.
                i.putExtra("searchItems", searchItems);
                i.putExtra("keyword", keyword);
                startActivity(i);

            }

            @Override
            public void onFail(String errorMessage) {
            }
        };
        // The keyword is appended to the path encoded, so "/", "?" and spaces stay part of it.
        RemoteService.getInstance().invoke("get", "", activity,
                "/v1/questions/search/"+Uri.encode(keyword), activity.params,
                activity.callback);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The fragment itself is the click listener for these four views, and onClick tells them
        // apart by view id.
        art_textview_img.setOnClickListener(this);
        yiku_art_question_hot_btn.setOnClickListener(this);
        yiku_art_question_expert_btn.setOnClickListener(this);
        answer_textview.setOnClickListener(this);

        // The adapter starts on testArray. The watcher below later replaces both through
        // refreshData.
        adapter = new ArtSearchAdapter(getActivity(), testArray);
        // The same ListView doubles as the suggestion dropdown. The text watcher and item taps
        // toggle its visibility.
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // setText runs the text watcher synchronously. The watcher re-queries testArray
                // and shows the list again, so hiding the list and searching the box's text, the
                // tapped word, have to come after this line.
                editText.setText(adapter.getItem(position));
                // Hides the dropdown once a suggestion is chosen. This runs after setText has
                // already shown it again.
                mListView.setVisibility(View.GONE);
                //搜索
                getSearchQuestion(editText.getText().toString());
            }

        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Starts from an empty list, so clearing the box leaves the adapter with no
                // suggestions.
                testArray = new ArrayList<String>();
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    // The typed text is first converted with ArtSearchPinYin.getPinYin, and that
                    // result is the query key for stored keywords.
                    testArray = ArtSearchDatabaseAdapter.getInstance(getActivity()).queryInfo(ArtSearchPinYin.getPinYin(editText.getText().toString()));
                }
                adapter.refreshData(testArray);
                // Shown after every change, including when the text is cleared and the list is
                // empty.
                mListView.setVisibility(View.VISIBLE);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Fetches the recent-question list from /v1/questions and passes the parsed items to
     * BestNewQuestionData. Failures leave the current list as it is.
     */
    private void getRecentQuestion() {
        activity.callback = new RequestCallback() {

            @Override
            public void onSuccess(String content) {
                SearchItem searchItems = activity.getGson().fromJson(
                        content, SearchItem.class);
                BestNewQuestionData(searchItems.getItems());
            }

            @Override
            public void onFail(String errorMessage) {
            }
        };
        RemoteService.getInstance().invoke("get", "", activity,
                "/v1/questions", activity.params,
                activity.callback);
    }

    /**
     * Builds a new adapter for each response and binds a new click listener. The listener captures
     * the same items list, so a tapped position maps to the question shown in that row.
     */
    private void BestNewQuestionData(final List<Questions> items) {
        mArtBestNewQuestionAdapter=new ArtBestNewQuestionAdapter(getActivity(),items);
        yiku_art_question_listview.setAdapter(mArtBestNewQuestionAdapter);
        yiku_art_question_listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Log.i("TAG","position---"+position);
                Intent intent = new Intent(activity, ArtResolveActivity.class);
                // The detail screen receives index 2 and the tapped question.
                intent.putExtra("index", 2);
                // Like the search results, the Questions object must be Serializable or Parcelable
                // to be put in the Intent.
                intent.putExtra("question", items.get(position));
                activity.startActivity(intent);
            }
        });


    }

    private void initView() {

    }

    /**
     * Copies the array into a new list in the same order, for example {"a","b"} becomes ["a","b"].
     * An empty array gives an empty list, and a null array throws NullPointerException in the
     * for-each loop.
     */
    private List<String> getListArray(String[] array) {
        List<String> titleArray = new ArrayList<String>();
        for (String title : array) {
            titleArray.add(title);
        }
        return titleArray;
    }
    @Override
    protected void initData() {
        super.initData();
    }
    /**
     * 获取IconImage
     */
    private void getBanners() {
        // Fetches the banner array and collects each banner's image URL in server order. The URL
        // list and the click listener are then handed to the cycle view. A failure leaves the
        // banner strip without images.
        activity.callback = new RequestCallback() {

            @Override
            public void onSuccess(String content) {
                banners = activity.getGson().fromJson(
                        content, Banners[].class);
                ArrayList<String> imageUrls = new ArrayList<String>();
                for (Banners banner : banners) {
                    imageUrls.add(banner.getImage_url());
                }
                // Because the URLs keep the server order, banner index n matches position n in
                // onImageClick.
                mAdView.setImageResources(imageUrls, mAdCycleViewListener);
            }

            @Override
            public void onFail(String errorMessage) {
            }
        };
        RemoteService.getInstance().invoke("get", "", activity,
                "/v1/banners", activity.params,
                activity.callback);
    }
    /**
     * Handles banner taps and image loading for the cycle view.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int page, int position, View imageView) {
            // Positions 0, 1 and 2 each open a fixed screen. Any later banner, such as position 3,
            // matches no case and does nothing.
            switch (position){
                case 0:
                    startActivity(new Intent(getActivity(),A.class));
                    break;
                case 1:
                    startActivity(new Intent(getActivity(),B.class));
                    break;
                case 2:
                    startActivity(new Intent(getActivity(),C.class));
                    break;
            }
        }
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Loading is delegated to the ImageLoader singleton, which fills the given ImageView
            // from the URL.
            ImageLoader.getInstance().displayImage(imageURL, imageView);// 使用ImageLoader加载图片
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.art_answer_textview:
                // The quiz screen opens only for a logged-in user. Otherwise a toast is shown and
                // the landing screen opens on top, leaving the host activity alive.
                if (activity.getLoginStatus()) {
                    Intent intent_answer_textview = new Intent(getActivity(),ArtQuizActivity.class);
                    startActivity(intent_answer_textview);
                    getActivity().overridePendingTransition(R.anim.activity_yiku_art_ce_in_left, R.anim.activity_yiku_art_ce_out_left);
                } else {
                    activity.showToast("请先登录");
                    Intent intent = new Intent(activity, ArtLandingActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.yiku_art_question_hot_btn:
                Intent intent_hot_btn = new Intent(getActivity(),
                        ArtHotDoorActivity.class);
                startActivity(intent_hot_btn);
                // The hot and expert buttons open their screens with the same slide-in animation
                // pair as the logged-in branches.
                getActivity().overridePendingTransition(
                        R.anim.activity_yiku_art_ce_in_left,
                        R.anim.activity_yiku_art_ce_out_left);
                break;
            case R.id.yiku_art_question_expert_btn:
                Intent intent_talent_btn = new Intent(getActivity(),
                        ArtTalentActivity.class);
                startActivity(intent_talent_btn);
                getActivity().overridePendingTransition(
                        R.anim.activity_yiku_art_ce_in_left,
                        R.anim.activity_yiku_art_ce_out_left);
                break;
            case R.id.art_textview_img:
                // A logged-in user goes to ArtMineActivity. Otherwise the landing screen opens
                // with extras int=1 and index=2.
                if (activity.getLoginStatus()) {
                    Intent intent = new Intent(getActivity(), ArtMineActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_yiku_art_ce_in_left, R.anim.activity_yiku_art_ce_out_left);
                } else {
                    activity.showToast("请先登录");
                    Intent intent = new Intent(activity, ArtLandingActivity.class);
                    intent.putExtra("int", 1);
                    intent.putExtra("index", 2);
                    startActivity(intent);
                    // Unlike the answer button, this branch finishes the host activity, so back
                    // from the landing screen does not return here.
                    activity.finish();
                }
                break;
        }
    }
}
