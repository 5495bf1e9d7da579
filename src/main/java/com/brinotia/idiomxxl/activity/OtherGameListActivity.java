/*
 * Shows a fixed, hard-coded list of other games and opens the chosen one through the base class's
 * showGame. initView binds the adapter to the shared gameList before initData fills it. The click
 * handler reads that same list by position, so list order and adapter rows must match.
 */
package com.brinotia.idiomxxl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinotia.game.common.activity.GameListActivity;
import com.brinotia.game.common.data.Constant;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.adapter.GameListItemAdapter;
import com.brinotia.idiomxxl.model.GameListItem;

import java.util.ArrayList;
import java.util.List;

public class OtherGameListActivity extends GameListActivity {

    private static final String tag = "OtherGameListActivity";

    private ListView listView;
    private GameListItemAdapter adapter;
    /**
     * Shared by the adapter and the click handler; an entry's index in this list is its row
     * position.
     */
    List<GameListItem> gameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData calls adapter.update, so initView must create the adapter first.
        initView();
        initData();
    }

    private void initView() {
        setHeaderText("更多好玩");
        listView = findViewById(R.id.lv_game_list);
        adapter = new GameListItemAdapter(getApplicationContext(), gameList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes gameList directly, so the list must not be replaced without
                // also updating the adapter.
                GameListItem bean = gameList.get(position);
                showGame(bean.getGameType());
            }
        });
    }

    private void initData() {
        // The null check and clear let initData run again without duplicating entries; the order
        // added here is the order shown.
        if (gameList == null) {
            gameList = new ArrayList<>();
        }
        gameList.clear();
        gameList.add(new GameListItem(Constant.GameType.IDIOMPPP, "成语拼字接龙，智力大考验", ""));
        gameList.add(new GameListItem(Constant.GameType.GAME2048, "经典数字游戏，挑战你的脑力", ""));
        gameList.add(new GameListItem(Constant.GameType.SUDOKU, "超强脑力逻辑思考训练", ""));
        gameList.add(new GameListItem(Constant.GameType.POEMXXX, "腹有诗书气自华", ""));
        gameList.add(new GameListItem(Constant.GameType.RIDDLE, "趣味谜语猜不停", ""));
        gameList.add(new GameListItem(Constant.GameType.TWISTER, "城市套路深，我要回农村", ""));
        gameList.add(new GameListItem(Constant.GameType.NIDDLE, "眼力与反应大挑战", ""));
        gameList.add(new GameListItem(Constant.GameType.BAIKE, "百科知识大挑战", ""));
        gameList.add(new GameListItem(Constant.GameType.MOVIE, "经典电影猜不停", ""));
        gameList.add(new GameListItem(Constant.GameType.SHICI, "领略诗词之美", ""));
        gameList.add(new GameListItem(Constant.GameType.LOGO, "经典品牌认知", ""));
        gameList.add(new GameListItem(Constant.GameType.SAYING, "传统文化大考验", ""));
        gameList.add(new GameListItem(Constant.GameType.FOOD, "吃货的天堂", ""));
        gameList.add(new GameListItem(Constant.GameType.EXPLAIN, "根据意思猜成语", ""));

        // Hands the filled list to the adapter for display.
        adapter.update(gameList);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_other_game_list;
    }
}
