/*
 * Shows one idiom's pronunciation, text, explanation and source, looked up by an id passed in the
 * launching intent, and lets the user add it to or remove it from the favorites store. onCreate
 * binds the views before initData fills them, so initView has to run first. The favorite icon is
 * set once in initData and then flipped by showFav, which reads the same intent extra on every
 * click.
 */
package com.brinotia.idiomxxl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinotia.base.util.L;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.game.common.data.IdiomInfoDAO;
import com.brinotia.game.common.model.IdiomInfo;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.database.FavDao;

public class ExplainDetailActivity extends MyBaseActivity {
    private static final String tag = ExplainDetailActivity.class.getSimpleName();

    /**
     * Intent extra key for the idiom id string; ExplainMainActivity puts a favorite's string under
     * this key.
     */
    public static final String KEY_IDIOM_ID = "idiom_id";

    private TextView tv_pronounce;
    private TextView tv_idiom;
    private TextView tv_explain;
    private TextView tv_provenance;
    private ImageButton ibFav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setHeaderText("成语详解");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_idiom_detail;
    }

    private void initView() {
        L.d(tag, tag + " initView***********");
        ibFav = findView(R.id.ib_idiom_fav);
        tv_pronounce = findView(R.id.tv_pronounce);
        tv_idiom = findView(R.id.tv_idiom);
        tv_explain = findView(R.id.tv_explain);
        tv_provenance = findView(R.id.tv_provenance);

    }

    private void initData() {
        String idiomId = getIntent().getStringExtra(KEY_IDIOM_ID);

        IdiomInfo idiomInfo = IdiomInfoDAO.getInstance().getIdiomInfoById(idiomId);

        // When no idiom matches the id, the text views keep whatever the layout holds, and only
        // the favorite icon below is still set.
        if (idiomInfo != null) {

            tv_pronounce.setText(idiomInfo.getPronounce());
            tv_idiom.setText(idiomInfo.getIdiom());
            String explain = idiomInfo.getExplain();
            // A null or empty explanation is shown as "无", so the view reads "解释：无" and not a bare
            // label; the source below is handled the same way.
            if (TextUtils.isEmpty(explain)) {
                explain = "无";
            }
            tv_explain.setText("解释：" + explain);

            String provenance = idiomInfo.getProvenance();
            if (TextUtils.isEmpty(provenance))
                provenance = "无";
            tv_provenance.setText("出处：" + provenance);
        }

        FavDao favDao = FavDao.getInstance(getApplicationContext());
        // The filled icon needs both a loaded idiom and a positive answer from the store, which is
        // asked here with the idiom's text; every other case gets the empty icon.
        if (idiomInfo != null && favDao.isFaved(idiomInfo.getIdiom())) {
            ibFav.setImageResource(R.drawable.icon_favd);
        } else {
            ibFav.setImageResource(R.drawable.icon_disfav);
        }
    }

    /**
     * Click handler that toggles the favorite keyed by the intent's id string: a saved id is
     * deleted and an unsaved one is saved, each with a toast and the matching icon.
     */
    public void showFav(View view) {
        String idiomId = getIntent().getStringExtra(KEY_IDIOM_ID);
        FavDao favDao = FavDao.getInstance(getApplicationContext());
        if (favDao.isFaved(idiomId)) {
            favDao.deleteFav(idiomId);
            ToastUtil.showSystemLongToast(getApplicationContext(), "已取消收藏");
            ibFav.setImageResource(R.drawable.icon_disfav);
        } else {
            favDao.saveFavIdiom(idiomId);
            ToastUtil.showSystemLongToast(getApplicationContext(), "已加入收藏");
            ibFav.setImageResource(R.drawable.icon_favd);
        }
    }
}
