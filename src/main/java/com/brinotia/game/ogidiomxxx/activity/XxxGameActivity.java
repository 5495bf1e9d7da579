/*
 * Plays one elimination board and, when the board reports onAllRight, works out the following
 * level, saves progress and the pass time, and offers to go on. loadLevel fills the board and
 * restarts the clock; onPassed reads the clock and may call loadLevel again in the same activity.
 * Subclasses supply the stored progress as a grade (getUserLevel) and a level within it
 * (getUserSubLevel) and do the saving.
 */
package com.brinotia.game.ogidiomxxx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.game.R;
import com.brinotia.game.common.model.IdiomInfo;
import com.brinotia.game.ogidiomxxx.data.XxxInfoDAO;
import com.brinotia.game.ogidiomxxx.model.IdiomXxxLevel;
import com.brinotia.idiomxxl.view.IdiomXxxPassedViewDialog;
import com.brinotia.idiomxxl.view.XxlGameView;

import java.util.List;

/**
 * One elimination board: level param_2 of grade param_1. Clearing the user's current level moves
 * the user on to the next one, if there is one; an older level saves nothing.
 */
public abstract class XxxGameActivity extends BaseActivity {
    protected int grade;
    protected int level;
    /**
     * Set in loadLevel, so each board, including one reached with the next button, is timed from
     * its own start.
     */
    private long startTime;
    private XxlGameView xxlGameView;
    private IdiomXxxPassedViewDialog passedDialog;

    protected abstract int getUserLevel();

    protected abstract int getUserSubLevel();

    protected abstract void saveUserLevel(int topLevel, int subLevel);

    protected abstract void savePassTime(int grade, int level, int time);

    @Override
    protected int getContentView() {
        return R.layout.activity_idiomxxx_game;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passedDialog = findView(R.id.view_passed);
        xxlGameView = findView(R.id.xxl_game_view);
        xxlGameView.setActivity(this);
        xxlGameView.initView();
        xxlGameView.setXxlGameListener(new XxlGameView.XxlGameListener() {
            @Override
            public void onAnswerRight(List<TextView> textViews, IdiomInfo curItem) {
            }

            @Override
            public void onAllRight() {
                onPassed();
            }

            @Override
            public void onItemClick(View view, int row, int num) {
            }
        });
        loadLevel(getIntent().getIntExtra("param_1", 1), getIntent().getIntExtra("param_2", 1));
    }

    private void loadLevel(int grade, int level) {
        this.grade = grade;
        this.level = level;
        // Unlike onPassed, this line reads the result without a null check, so grade and level
        // have to name an existing board.
        IdiomXxxLevel xxxLevel = XxxInfoDAO.getInstance().getIdiomLevel(grade, level);
        setHeaderText(getString(R.string.xxx_level_title, xxxLevel.getIndex()));
        xxlGameView.setData(xxxLevel.getIdiomXxls(), xxxLevel.getRepeatIdiomXxls());
        startTime = System.currentTimeMillis();
    }

    private void onPassed() {
        // The level after the grade's last is the next grade's first.
        final int nextGrade = level < XxxInfoDAO.getInstance().getGradeLevelSize(grade) ? grade : grade + 1;
        final int nextLevel = nextGrade == grade ? level + 1 : 1;
        // After the data's last level the user's level stays on it.
        boolean hasNext = XxxInfoDAO.getInstance().getIdiomLevel(nextGrade, nextLevel) != null;
        // Both saved numbers must match the board just cleared before progress is written.
        if (hasNext && grade == getUserLevel() && level == getUserSubLevel()) {
            saveUserLevel(nextGrade, nextLevel);
        }
        // Whole seconds since loadLevel, truncated: 65,400 ms gives 65.
        int time = (int) ((System.currentTimeMillis() - startTime) / 1000);
        savePassTime(grade, level, time);

        passedDialog.btShare.setVisibility(View.GONE);
        // Without a next board the next button is hidden, so onSubmit cannot load a missing level.
        passedDialog.btSubmit.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        passedDialog.showDialogView(getString(R.string.xxx_passed_title), getString(R.string.xxx_passed_content, time),
                0, getString(R.string.xxx_next), getString(R.string.btn_back), "",
                new IdiomXxxPassedViewDialog.PassedDialogBtnOnClickListener() {
                    @Override
                    public void onSubmit() {
                        passedDialog.dismiss();
                        // Reuses this activity: the board is refilled and the timer restarts.
                        loadLevel(nextGrade, nextLevel);
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onShare() {
                    }
                });
    }
}
