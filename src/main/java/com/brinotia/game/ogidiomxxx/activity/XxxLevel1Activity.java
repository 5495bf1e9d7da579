package com.brinotia.game.ogidiomxxx.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.game.R;
import com.brinotia.game.ogidiomxxx.data.XxxInfoDAO;
import com.brinotia.idiomxxl.adapter.XxxLevel1Adapter;

/**
 * The grades of the elimination game; a grade up to the user's current one opens its levels.
 */
public abstract class XxxLevel1Activity extends BaseActivity {
    private XxxLevel1Adapter adapter;

    protected abstract int getUserLevel();

    protected abstract int getUserSubLevel();

    protected abstract void showSubLevel(int index);

    @Override
    protected int getContentView() {
        return R.layout.activity_idiomxxx_level1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText(getString(R.string.xxx_title));
        ListView listView = findView(R.id.lv_grades);
        adapter = new XxxLevel1Adapter(this, XxxInfoDAO.getInstance().getGradeCount());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Row n is grade n+1.
            if (position + 1 <= getUserLevel()) {
                showSubLevel(position + 1);
            }
        });
    }

    /**
     * Redraws the locks and stars, which may have changed in a game played meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }
}
