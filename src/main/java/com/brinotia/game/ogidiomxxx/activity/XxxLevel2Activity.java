package com.brinotia.game.ogidiomxxx.activity;

import android.os.Bundle;

import com.brinotia.game.R;
import com.brinotia.game.common.activity.LevelGridActivity;
import com.brinotia.game.ogidiomxxx.data.XxxInfoDAO;

/**
 * The levels of one grade (param_1): all open in a grade the user has passed, up to the user's
 * level in the user's grade, none in a later grade.
 */
public abstract class XxxLevel2Activity extends LevelGridActivity {
    protected int grade;

    protected abstract int getUserLevel();

    protected abstract int getUserSubLevel();

    protected abstract void showGame(int mainLevel, int subLevel);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        grade = getIntent().getIntExtra("param_1", 1);
        super.onCreate(savedInstanceState);
        setHeaderText(getString(R.string.xxx_grade_title, grade));
    }

    @Override
    protected int getLevelCount() {
        return XxxInfoDAO.getInstance().getGradeLevelSize(grade);
    }

    @Override
    protected int getCurrentLevel() {
        int userGrade = getUserLevel();
        return grade < userGrade ? getLevelCount() : grade == userGrade ? getUserSubLevel() : 0;
    }

    @Override
    protected void processLevelClicked(int level) {
        showGame(grade, level);
    }
}
