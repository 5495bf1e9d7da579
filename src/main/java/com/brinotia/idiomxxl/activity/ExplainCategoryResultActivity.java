/*
 * Lists every idiom of one category type. The type id and header text arrive as intent extras,
 * IdiomExplainDao returns the idioms together with a section map, and IdiomAdapter shows them.
 * Tapping a row opens ExplainDetailActivity for that idiom.
 */
package com.brinotia.idiomxxl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinotia.game.common.model.IdiomInfo;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.adapter.IdiomAdapter;
import com.brinotia.idiomxxl.database.IdiomExplainDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 某个小类下的所有成语，按首字母分段显示，点击查看成语详解
 */
public class ExplainCategoryResultActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {

    private List<IdiomInfo> idiomInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no param_1 extra the type id is 0 and the query runs for type 0.
        int typeId = getIntent().getIntExtra("param_1", 0);
        // With no param_2 extra the header text is null.
        setHeaderText(getIntent().getStringExtra("param_2"));

        Map<String, Integer> alphaIndexer = new HashMap<>();
        // The same map is passed to the query and then to IdiomAdapter.
        idiomInfoList = IdiomExplainDao.getInstance().getIdiomByType(typeId, alphaIndexer);
        ListView listView = findView(R.id.lv_common_list);
        listView.setAdapter(new IdiomAdapter(this, idiomInfoList, alphaIndexer));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_common_listview;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ExplainDetailActivity.class);
        // The tapped position indexes idiomInfoList directly, so the adapter's rows must line up
        // one to one with it.
        intent.putExtra(ExplainDetailActivity.KEY_IDIOM_ID, idiomInfoList.get(position).getIdiom());
        startActivity(intent);
    }
}
