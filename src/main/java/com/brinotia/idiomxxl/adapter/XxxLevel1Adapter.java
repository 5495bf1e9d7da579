/*
 * A grade-selection list for the idiom game: one row per grade, numbered from 1, each with a lock
 * state and a three-star rating taken from the player's stored grade and level. Rows at or below
 * the current grade are unlocked. Rows below it show full stars, rows above it show empty stars,
 * and the current grade's row shows curGradeStar stars, computed from progress through that
 * grade's levels. curGradeStar is recomputed in the constructor and on every notifyDataSetChanged,
 * so callers refresh the adapter after progress changes.
 */
package com.brinotia.idiomxxl.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.L;
import com.brinotia.game.ogidiomxxx.data.XxxInfoDAO;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.config.Constants;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.service.SyncDataService;

public class XxxLevel1Adapter extends BaseAdapter {

    /**
     * The number of rows, fixed at construction.
     */
    private int totalLevel = 0;
    private Context context;
    private int screenHeight;

    private Typeface myFontType;
    /**
     * The number of active stars (0 to 3) for the row that matches the current grade; other rows
     * do not use it.
     */
    private float curGradeStar = 0f;

    public XxxLevel1Adapter(Context context, int totalLevel) {
        this.context = context;
        this.totalLevel = totalLevel;
        this.screenHeight = AppUtils.getScreenHeight(context);

        myFontType = Typeface.createFromAsset(context.getAssets(), Constants.FONTPATH);

        updateCurGradeStar();
    }

    /**
     * 获取item的总数
     */
    @Override
    public int getCount() {
        return totalLevel;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // Recomputes the current grade's stars before the list redraws, so new progress shows
        // without recreating the adapter.
        updateCurGradeStar();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_idiomxxx_level1, null);

            holder.tvNumber = convertView.findViewById(R.id.tv_number);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.ivLock = convertView.findViewById(R.id.iv_lock);
            holder.ivStars = new ImageView[3];
            holder.ivStars[0] = convertView.findViewById(R.id.iv_star1);
            holder.ivStars[1] = convertView.findViewById(R.id.iv_star2);
            holder.ivStars[2] = convertView.findViewById(R.id.iv_star3);

            // The row height is a fourteenth of the screen height, for example 137 px on a 1920 px
            // screen, falling back to 100 px when the height is not positive.
            int itemHeight = screenHeight > 0 ? screenHeight / 14 : 100;
            AbsListView.LayoutParams params
                    = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            convertView.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        initData(position, convertView, holder);
        return convertView;
    }

    private void initData(int position, View convertView, ViewHolder holder) {

        // The player info is fetched again for each row that is bound.
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(context);
        boolean nextEnable = false;
        // A row is unlocked when its 1-based number is at most the grade. With grade 3, positions
        // 0 to 2 are unlocked and position 3 onward is locked.
        if (position + 1 <= infoBean.getGrade()) {
            nextEnable = true;
        }
        if (!nextEnable) {//此关卡还没解锁，展示锁
            convertView.setBackgroundResource(R.drawable.bg_item_select);
            holder.ivLock.setImageResource(R.drawable.icon_lock);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_item_normal);
            // Resource 0 clears any lock icon left over from a recycled locked row.
            holder.ivLock.setImageResource(0);
        }
        setStars(infoBean, position, holder);

        setNumbers(nextEnable, position, holder.tvNumber);
        // LEVEL1_NAMES must have at least totalLevel entries, since it is indexed by row position.
        holder.tvName.setText(Constants.LEVEL1_NAMES[position]);
    }

    private void setStars(InfoBean infoBean, int position, ViewHolder holder) {
        int grade = infoBean.getGrade();
        if (position + 1 < grade) {//已通关
            for (int i = 0; i < holder.ivStars.length; i++) {
                holder.ivStars[i].setImageResource(R.drawable.icon_singlestar_active);
            }
        } else if (position + 1 > grade) {
            for (int i = 0; i < holder.ivStars.length; i++) {
                holder.ivStars[i].setImageResource(R.drawable.icon_singlestar_inactive);
            }
        } else {// == grade
            for (int i = 0; i < holder.ivStars.length; i++) {
                // With curGradeStar at 2, stars 0 and 1 are active and star 2 uses the fail image.
                if (i < curGradeStar) {
                    holder.ivStars[i].setImageResource(R.drawable.icon_singlestar_active);
                } else {
                    holder.ivStars[i].setImageResource(R.drawable.icon_singlestar_fail);
                }
            }
        }
    }

    private void updateCurGradeStar() {
        if (context == null) return;
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(context);
        int grade = infoBean.getGrade();
        int level = infoBean.getLevel();
        float gradeLevelSize = XxxInfoDAO.getInstance().getGradeLevelSize(grade);
        // Guards the division below when the grade reports no levels.
        if (gradeLevelSize <= 0) {
            gradeLevelSize = 1;
        }
        // level - 1 counts the levels already passed. For example, level 6 of 10 gives 0.5 and 1
        // star, level 9 gives 0.8 and 2 stars, level 11 gives 1.0 and 3 stars, and level 1 gives 0
        // stars.
        float passedLevels = level - 1;
        float degrees = passedLevels / gradeLevelSize;
        L.d("updateCurGradeStar degree=" + degrees);
        if (degrees < 0.3) {
            curGradeStar = 0;
        } else if (degrees < 0.6) {
            curGradeStar = 1;
        } else if (degrees < 1) {
            curGradeStar = 2;
        } else {
            curGradeStar = 3;
        }
    }

    private void setNumbers(boolean isNextEnable, int position, TextView tvNumber) {
        tvNumber.setText("" + (position + 1));
        // Unlocked rows use the normal circle background and locked rows use the pressed one.
        tvNumber.setBackgroundResource(isNextEnable ? R.drawable.btn_circle_normal : R.drawable.btn_circle_press);
    }

    private class ViewHolder {
        TextView tvNumber;
        TextView tvName;
        ImageView ivLock;
        ImageView[] ivStars;
    }

}
