/*
 * Shows a suggestion list under a text box. On create it rewrites the search table with a fixed
 * set of phrases. Each edit then converts the typed text with ArtSearchPinYin.getPinYin and
 * queries the table with the result. The query result replaces the adapter's data and the list is
 * shown. Picking a row copies it into the box and hides the list. initView must set the view
 * fields before the database work runs.
 */
package com.dalrizo.art.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.db.ArtSearchDatabaseAdapter;
import com.dalrizo.art.tool.ArtSearchPinYin;

import welvolio.art.adapter.ArtSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArtSearchActivity extends AppBaseActivity {
    private EditText editText;
    private ListView mListView;

    private ArtSearchAdapter adapter;
    /**
     * Backing list for the adapter; it is reassigned on every text change, never mutated, so the
     * adapter always gets the current list through refreshData.
     */
    private List<String> testArray = new ArrayList<>();

    /**
     * Seed phrases written to the search table on every create; they are passed on as given,
     * including the repeated entry.
     */
    private String[] items = {"爱情", "阿", "我们", "怎么了", "哈哈哈", "吃", "睡觉", "嗯嗯",
            "发财了", "给你的礼物", "好开心", "阴天-莫文蔚", "加", "基本", "看一看", "KFC", "你在哪",
            "好把", "我也不知道", "去哪里", "太阳的后羿", "死亡", "我们", "血液", "衣服", "自豪", "你好",
            "自由", "干嘛呢", "东北一家人", "哥哥", "学习", "不知道"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiku_art_search);

        initView();
        // Runs before insertInfo on each create, so the table is cleared before the fixed items
        // are written again.
        ArtSearchDatabaseAdapter.getInstance(this).deleteAll();
        ArtSearchDatabaseAdapter.getInstance(this).insertInfo(getListArray(items));
    }

    private void initView() {
        editText = (EditText) findViewById(R.id.input_edit);
        mListView = (ListView) findViewById(R.id.auto_list);
        //自定义适配器
        adapter = new ArtSearchAdapter(this, testArray);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen row's text replaces whatever was typed.
                editText.setText(adapter.getItem(position));
                mListView.setVisibility(View.GONE);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the box is empty the fresh empty list is what gets shown, so clearing the
                // text empties the suggestions; otherwise the query's list replaces it. The list
                // is made visible in both cases.
                testArray = new ArrayList<>();
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    testArray = ArtSearchDatabaseAdapter.getInstance(ArtSearchActivity.this)
                            .queryInfo(ArtSearchPinYin.getPinYin(editText.getText().toString()));
                }
                adapter.refreshData(testArray);
                mListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Copies the array into a new list in the same order; an empty array gives an empty list.
     */
    private List<String> getListArray(String[] array) {
        List<String> titleArray = new ArrayList<String>();
        for (String title : array) {
            titleArray.add(title);
        }
        return titleArray;
    }
}
