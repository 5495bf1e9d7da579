/*
 * Connects the shared match game to this app's user record: the top level is stored as the
 * InfoBean's grade and the sub level as its level, both read and written through SyncDataService.
 * After each save, the pair is turned into an idiom index and passed to syncGameData under the
 * IDIOMXXX game type name.
 */
package com.brinotia.idiomxxl.activity;

import com.brinotia.game.common.data.Constant;
import com.brinotia.game.ogidiomxxx.activity.XxxGameActivity;
import com.brinotia.game.ogidiomxxx.data.XxxInfoDAO;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.service.SyncDataService;

public class IdiomxxlGameActivity extends XxxGameActivity {


    @Override
    protected void saveUserLevel(int topLevel, int subLevel) {
        // Reads the current bean, sets both levels, stores it with updateUserInfo, then looks up
        // the idiom index for (topLevel, subLevel) and passes it as both index arguments.
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(getApplicationContext());
        infoBean.setGrade(topLevel);
        infoBean.setLevel(subLevel);
        SyncDataService.getInstance().updateUserInfo(getApplicationContext(), infoBean);
        int index = XxxInfoDAO.getInstance().getIdiomIndex(topLevel, subLevel);
        syncGameData(Constant.GameType.IDIOMXXX.name(), index,index);
    }

    @Override
    protected int getUserLevel() {
        return SyncDataService.getInstance().getInfoBean(getApplicationContext()).getGrade();
    }

    @Override
    protected int getUserSubLevel() {
        return SyncDataService.getInstance().getInfoBean(getApplicationContext()).getLevel();
    }

    protected void savePassTime(int grade, int level, int time) {
    }
}
