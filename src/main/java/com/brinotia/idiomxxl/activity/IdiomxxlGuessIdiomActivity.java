/*
 * Keeps guess-idiom progress in the InfoBean's separate guess level fields, so it never touches
 * the grade and level used by the match game.
 */
package com.brinotia.idiomxxl.activity;

import com.brinotia.game.ogidiomguess.activity.GuessIdiomActivity;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.service.SyncDataService;

public class IdiomxxlGuessIdiomActivity extends GuessIdiomActivity {
    @Override
    protected void saveUserLevel(int mainLevel, int subLevel) {
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(getApplicationContext());
        infoBean.setGuessIdiomLevel(mainLevel);
        infoBean.setGuessIdiomSubLevel(subLevel);
        // Saves with updateUserInfoWithoutSync, unlike the match and chain games, and only after
        // the bean is updated does the base class's saveUserLevel run.
        SyncDataService.getInstance().updateUserInfoWithoutSync(getApplicationContext(), infoBean);
        super.saveUserLevel(mainLevel, subLevel);
    }

    @Override
    protected int getUserLevel() {
        return SyncDataService.getInstance().getInfoBean(getApplicationContext()).getGuessIdiomLevel();
    }

    @Override
    protected int getUserSubLevel() {
        return SyncDataService.getInstance().getInfoBean(getApplicationContext()).getGuessIdiomSubLevel();
    }
}
