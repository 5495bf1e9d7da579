package com.brinotia.game.common.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.game.R;

/**
 * A grid of the levels 1..getLevelCount() of a play mode; the levels past getCurrentLevel() are
 * locked: they show a lock and can't be opened. The grid is redrawn on every resume, so a level
 * unlocked meanwhile shows open.
 */
public abstract class LevelGridActivity extends BaseActivity {
    protected GridView gridView;

    protected abstract int getLevelCount();

    protected abstract int getCurrentLevel();

    protected abstract int getLevelImage();

    protected abstract void processLevelClicked(int level);

    @Override
    protected int getContentView() {
        return R.layout.activity_level_grid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ImageView) findViewById(R.id.iv_level_title)).setImageResource(getLevelImage());
        gridView = findViewById(R.id.gv_levels);
        gridView.setAdapter(new LevelAdapter());
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (position + 1 <= getCurrentLevel()) {
                processLevelClicked(position + 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    private class LevelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return getLevelCount();
        }

        @Override
        public Object getItem(int position) {
            return position + 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(LevelGridActivity.this).inflate(R.layout.item_level_grid, parent, false);
            }
            boolean open = position + 1 <= getCurrentLevel();
            TextView number = convertView.findViewById(R.id.tv_level_number);
            number.setText(String.valueOf(position + 1));
            number.setBackgroundResource(open ? R.drawable.bg_level_open : R.drawable.bg_level_locked);
            ((ImageView) convertView.findViewById(R.id.iv_level_lock)).setImageResource(open ? 0 : R.drawable.icon_lock);
            return convertView;
        }
    }
}
