/*
 * Searches idioms as the user types or taps the search button and lists the matches. Each search
 * asks IdiomExplainDao for the matches and a section map, hands both to the adapter and toggles a
 * "no result" text. Tapping a row opens ExplainDetailActivity for the idiom at that position in
 * the last result list.
 */
package com.brinotia.idiomxxl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.base.util.StringUtil;
import com.brinotia.game.common.model.IdiomInfo;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.adapter.IdiomExplainAdapter;
import com.brinotia.idiomxxl.database.IdiomExplainDao;
import com.brinotia.idiomxxl.view.ExplainSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成语查询：按成语或拼音查找，结果按首字母分段显示，点击查看成语详解
 */
public class ExplainActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {

    private ExplainSearchView searchView;
    private TextView tvNoResult;
    private IdiomExplainAdapter adapter;
    /**
     * Replaced by every search; onItemClick reads whichever list the last search stored, which is
     * also the list last given to the adapter.
     */
    private List<IdiomInfo> idiomInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("成语查询");
        searchView = findView(R.id.view_explain_search);
        tvNoResult = findView(R.id.tv_no_result);
        ListView listView = findView(R.id.lv_explain_result);
        // The adapter starts with the empty list and an empty section map until the first search.
        adapter = new IdiomExplainAdapter(this, idiomInfoList, new HashMap<String, Integer>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The button and every text change both run the same search, so each edit queries the
        // database again.
        searchView.setBtnSearchOnClickListener(v -> search());
        searchView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_explain;
    }

    /**
     * Searches the typed text; an empty text clears the list without the "no result" hint.
     */
    private void search() {
        String key = searchView.getEdtSearch().getText().toString();
        // A fresh map per search is passed to searchIdioms and then to the adapter; for an empty
        // key it is passed on unused.
        Map<String, Integer> alphaIndexer = new HashMap<>();
        if (StringUtil.isEmpty(key)) {
            idiomInfoList = new ArrayList<>();
        } else {
            idiomInfoList = IdiomExplainDao.getInstance().searchIdioms(key, alphaIndexer);
        }
        adapter.update(idiomInfoList, alphaIndexer);
        // The hint shows only for a non-empty key with no matches, so clearing the box hides it
        // again.
        tvNoResult.setVisibility(!StringUtil.isEmpty(key) && idiomInfoList.isEmpty()
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ExplainDetailActivity.class);
        // The row position indexes idiomInfoList directly, so this relies on the adapter's rows
        // lining up one to one with that list.
        intent.putExtra(ExplainDetailActivity.KEY_IDIOM_ID, idiomInfoList.get(position).getIdiom());
        startActivity(intent);
    }
}
