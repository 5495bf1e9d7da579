/*
 * Lists the saved favorite idioms from FavDao and shows a "no favorites" text instead when there
 * are none; tapping a row opens ExplainDetailActivity for that entry. onResume reloads the list so
 * that favorites toggled on the detail screen show up on return. Two buttons lead to the search
 * and category screens.
 */
package com.brinotia.idiomxxl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.adapter.IdiomFavAdapter;
import com.brinotia.idiomxxl.database.FavDao;

import java.util.List;

/**
 * 成语收藏夹的主界面
 */

public class ExplainMainActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {

    private ListView lv_idiom;
    private TextView tvNoIdioms;
    private IdiomFavAdapter idiomAdapter;
    /**
     * Same list the adapter shows, so a ListView position indexes straight into it; each string is
     * passed on as an idiom id.
     */
    private List<String> idiomInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setHeaderText("收藏夹");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_explain_main;
    }

    private void initView() {
        lv_idiom = findView(R.id.lv_idiom);
        tvNoIdioms = findView(R.id.tv_no_fav_idioms);
    }

    private void initData() {
        idiomInfoList = FavDao.getInstance(getApplicationContext()).getFavIdioms();
        idiomAdapter = new IdiomFavAdapter(activity,idiomInfoList);
        lv_idiom.setAdapter(idiomAdapter);
        lv_idiom.setOnItemClickListener(this);

        refreshVisibility();
    }

    private void refreshVisibility() {
        // A null or empty list hides the ListView and shows the placeholder text; any entry does
        // the reverse.
        if(idiomInfoList != null && idiomInfoList.size()>0) {
            lv_idiom.setVisibility(View.VISIBLE);
            tvNoIdioms.setVisibility(View.GONE);
        }
        else {
            lv_idiom.setVisibility(View.GONE);
            tvNoIdioms.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, ExplainDetailActivity.class);
        // The string at the tapped position becomes the idiom id the detail screen looks up.
        intent.putExtra(ExplainDetailActivity.KEY_IDIOM_ID,idiomInfoList.get(position));
        activity.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while initData has not yet built the adapter.
        if(idiomAdapter == null) return;
        // The field is replaced along with the adapter data so that onItemClick indexes the same
        // list that is on screen.
        idiomInfoList = FavDao.getInstance(getApplicationContext()).getFavIdioms();
        idiomAdapter.update(idiomInfoList);
        refreshVisibility();
    }

    public void searchIdioms(View v) {
        startToActivity(ExplainActivity.class);
    }

    public void showCategory(View view) {
        startToActivity(ExplainCategoryActivity.class);
    }
}
