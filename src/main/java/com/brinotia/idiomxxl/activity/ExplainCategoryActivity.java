/*
 * Top level of the idiom categories. The groups are read once from IdiomExplainDao and shown in a
 * list. Tapping a group opens ExplainSubCategoryActivity with that group's id and text.
 */
package com.brinotia.idiomxxl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.adapter.ExplainCategoryAdapter;
import com.brinotia.idiomxxl.database.IdiomExplainDao;
import com.brinotia.read.model.BaseFilter;

import java.util.List;

/**
 * 成语分类的一级目录。显示所有大类，点击进入该大类的小类目录
 */
public class ExplainCategoryActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {

    private ListView groupListView;
    private List<BaseFilter> groups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("成语分类");
        groupListView = findView(R.id.lv_common_list);
        // Kept in a field because onItemClick maps the tapped position back to a group.
        groups = IdiomExplainDao.getInstance().findGroups();
        groupListView.setAdapter(new ExplainCategoryAdapter(this, groups));
        groupListView.setOnItemClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_common_listview;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseFilter group = groups.get(position);
        Intent intent = new Intent(activity, ExplainSubCategoryActivity.class);
        // The group id goes under param_1 and its text under param_2;
        // ExplainCategoryResultActivity reads these same keys as its type id and header.
        intent.putExtra("param_1", group.getId());
        intent.putExtra("param_2", group.getText());
        startActivity(intent);
    }
}
