/*
 * Shows the current user's fans as a message list. onCreate sets up the views directly, then
 * requests /v1/users/{id}/funs for the saved user id. The JSON response is parsed with gson into
 * an Author array. That array is kept in authors and handed to a new ArtSmsAdapter, so the list
 * stays empty until the request succeeds.
 */
package com.dalrizo.art.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.Author;
import com.dalrizo.art.util.RemoteService;

import welvolio.art.adapter.ArtSmsAdapter;

/**
 * 消息
 */
public class ArtSmsActivity  extends AppBaseActivity implements View.OnClickListener{
    private ArtSmsAdapter mArtSmsAdapter;
    private ListView smsListView;
    private ImageView art_back_img;
    private TextView art_back_title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiku_art_sms);
        smsListView = (ListView) findViewById(R.id.sms_main_listview);
        smsListView.setDividerHeight(0);
        art_back_img = (ImageView) findViewById(R.id.art_back_img);
        art_back_img.setOnClickListener(this);
        art_back_title = (TextView) findViewById(R.id.art_back_title);
        art_back_title.setText("我的消息");
        // The request is sent before the item listener is attached; the list gets an adapter only
        // in the success callback.
        getFunsById(getSavedUserId());
        initTextview();

    }
    Author[] authors;
    /**
     * Builds a new adapter on every call and replaces the list's adapter instead of updating the
     * old one.
     */
    private void SmsData(Author[] authors){
        mArtSmsAdapter = new ArtSmsAdapter(this, authors);

        smsListView.setAdapter(mArtSmsAdapter);

    }

    private void initTextview() {
        // Item taps are caught but do nothing.
        smsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.art_back_img:
                finish();
                overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
                break;
        }
    }

    //获得粉丝信息
    private void getFunsById(String id){
        callback = new AbstractRequestCallback() {
            @Override
            public void onSuccess(String content) {
                // The body is parsed as a JSON array of Author objects, and the array is stored in
                // authors before it is displayed.
                authors = gson.fromJson(content, Author[].class);
                SmsData(authors);
            }
        };
        // A GET carrying the base-class params; the user id is placed in the path.
        RemoteService.getInstance().invoke("get", "", this, "/v1/users/"+id+"/funs",params, callback);
    }
}
