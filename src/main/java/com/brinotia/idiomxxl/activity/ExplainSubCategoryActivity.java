/*
 * Shows the subcategories of one category group, chosen by the int extra "param_1", under the
 * header text from "param_2". Tapping a row opens ExplainCategoryResultActivity with that
 * subcategory's number and a combined title.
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

/**
 * 成语解释的二级目录。显示属于某个大类的所有小类目录
 */
public class ExplainSubCategoryActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {

    private ListView subCategoryListView;
    /**
     * Kept after onCreate because onItemClick prefixes it to the subcategory name.
     */
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0, so any non-positive group closes the screen; the return
        // keeps initView and initData from running on a finishing activity.
        int group = getIntent().getIntExtra("param_1",0);
        if(group <= 0) {
            finish();
            return;
        }
        title = getIntent().getStringExtra("param_2");
        setHeaderText(title);
        initView();
        initData(group);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_common_listview;
    }

    private void initView() {
        subCategoryListView = findViewById(R.id.lv_common_list);
    }

    private void initData(int group) {
        ExplainCategoryAdapter categoryAdapter = new ExplainCategoryAdapter(this, IdiomExplainDao.getInstance().findTypeByGroup(group));
        subCategoryListView.setAdapter(categoryAdapter);
        subCategoryListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The number and name are read from the row's view holder text, not from adapter data;
        // parseInt throws NumberFormatException if the index text is not an integer. For example,
        // title "动物" and row name "鸟" give the title "动物-鸟".
        ExplainCategoryAdapter.ViewHolder holder = (ExplainCategoryAdapter.ViewHolder) view.getTag();
        Intent intent = new Intent(activity, ExplainCategoryResultActivity.class);
        intent.putExtra("param_1",
                Integer.parseInt(holder.getIndex().getText().toString()));
        intent.putExtra("param_2",title+"-"+holder.getName().getText().toString());
        startActivity(intent);
    }
}
