package com.brinotia.game.common.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.GameApplication;
import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.config.BaseUrlConfig;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.model.UserMetaData;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.game.R;
import com.brinotia.game.common.api.SyncDataInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The gold rank: the users the server knows, most gold first. This device's row is marked.
 */
public class RankActivity extends BaseActivity {

    private final List<UserMetaData> rankList = new ArrayList<>();
    private RankAdapter adapter;
    private String myDeviceId;

    @Override
    protected int getContentView() {
        return R.layout.activity_rank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("金币排行");
        myDeviceId = GameApplication.getInstance().getCurrentUser().getDeviceId();
        adapter = new RankAdapter();
        ((ListView) findViewById(R.id.lv_rank)).setAdapter(adapter);
        loadRank();
    }

    private void loadRank() {
        BaseUrlConfig.buildRankServer().create(SyncDataInterface.class)
                .getGoldRank(GameApplication.getInstance().getKey())
                .enqueue(new AiwordCallback<BaseResponse<List<UserMetaData>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<UserMetaData>> response) {
                        rankList.clear();
                        if (response.getResult() != null) {
                            rankList.addAll(response.getResult());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtil.showSystemToast(RankActivity.this, "排行榜获取失败", Toast.LENGTH_SHORT);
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
            if (convertView == null) {
                convertView = LayoutInflater.from(RankActivity.this).inflate(R.layout.item_rank, parent, false);
            }
            UserMetaData user = rankList.get(position);
            boolean mine = myDeviceId != null && myDeviceId.equals(user.getDeviceId());
            String name = StringUtil.isEmpty(user.getNickName()) ? "游客" : user.getNickName();
            ((TextView) convertView.findViewById(R.id.tv_rank_place)).setText(String.valueOf(position + 1));
            ((TextView) convertView.findViewById(R.id.tv_rank_name)).setText(mine ? name + "（我）" : name);
            ((TextView) convertView.findViewById(R.id.tv_rank_gold)).setText(String.valueOf(user.getGold()));
            convertView.setBackgroundColor(getResources().getColor(mine ? R.color.games_rank_mine : R.color.games_rank_row, null));
            return convertView;
        }
    }
}
