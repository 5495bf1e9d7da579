/*
 * Shows today's challenge ranking in a list. onCreate attaches an adapter over an empty list and
 * starts one request to the rank server, keyed by this installation's id. On success the
 * response's rows replace the list contents, the empty-text view is attached and the adapter is
 * told to redraw. The adapter reads the same rankList field, so its row count always follows what
 * the callback last stored.
 */
package com.brinotia.idiomxxl.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.util.UUIDUtils;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.api.RankInterface;
import com.brinotia.idiomxxl.config.HttpUrlConfig;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeRank;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeRankItem;
import com.brinotia.idiomxxl.view.ChallengeRankItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日挑战今日排行：rows of ChallengeRankItemView, the current device's row marked by the view.
 */
public class ChallengeTodayRankActivity extends MyBaseActivity {

    private ListView listView;
    private RankAdapter adapter;
    /**
     * This is the adapter's only data source; it is final and is refilled in place, so the adapter
     * never needs to be given a new list.
     */
    private final List<ModelChallengeRankItem> rankList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_challengetodayrank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("今日排行");
        listView = findView(R.id.lv_challengerank);
        adapter = new RankAdapter();
        listView.setAdapter(adapter);
        initData();
    }

    private void initData() {
        // Only onSuccess is overridden here, so any other outcome leaves the list as it was and
        // attaches no empty view.
        HttpUrlConfig.buildRankServer().create(RankInterface.class).getCurChallengeRank(UUIDUtils.getInstallationId(context))
                .enqueue(new AiwordCallback<BaseResponse<ModelChallengeRank>>() {
                    @Override
                    public void onSuccess(BaseResponse<ModelChallengeRank> baseResponse) {
                        // Clearing first keeps a repeated success from appending a second copy of
                        // the rows.
                        rankList.clear();
                        ModelChallengeRank rank = baseResponse.getResult();
                        // A null result or a null rank list leaves the list empty, so the empty
                        // text becomes visible.
                        if (rank != null && rank.getRankList() != null) {
                            rankList.addAll(rank.getRankList());
                        }
                        // The empty text is attached only now, so it does not show while loading.
                        listView.setEmptyView(findView(R.id.tv_challengerank_empty));
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private class RankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rankList.size();
        }

        @Override
        public Object getItem(int position) {
            return rankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; the cast holds because this adapter only ever creates
            // ChallengeRankItemView rows.
            ChallengeRankItemView itemView = (ChallengeRankItemView) convertView;
            if (itemView == null) {
                itemView = new ChallengeRankItemView(context);
                // Row height is 56 dp turned into pixels, e.g. a density of 3 gives 168 px; the
                // int cast drops any fraction.
                itemView.initView(AbsListView.LayoutParams.MATCH_PARENT,
                        (int) (56 * context.getResources().getDisplayMetrics().density));
            }
            ModelChallengeRankItem item = rankList.get(position);
            // The rank number is passed on its own next to the full row item.
            itemView.refresh(item.getRank(), item);
            return itemView;
        }
    }
}
