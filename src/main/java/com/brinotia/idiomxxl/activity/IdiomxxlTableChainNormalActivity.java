/*
 * Keeps the normal chain game's level in the InfoBean's normal chain field and saves it through
 * SyncDataService before the base class's own save runs.
 */
package com.brinotia.idiomxxl.activity;

import com.brinotia.game.ogidiomchain.activity.TableChainNormalActivity;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.service.SyncDataService;

public class IdiomxxlTableChainNormalActivity extends TableChainNormalActivity {

    @Override
    public int getUserLevel() {
        return SyncDataService.getInstance().getInfoBean(getApplicationContext()).getNormalChainLevel();
    }

    @Override
    public void saveUserLevel(int level) {
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(getApplicationContext());
        infoBean.setNormalChainLevel(level);
        // Uses updateUserInfo, not the WithoutSync variant that the guess game uses.
        SyncDataService.getInstance().updateUserInfo(getApplicationContext(), infoBean);
        super.saveUserLevel(level);
    }

    @Override
    public boolean isDebug() {
        // Fixed to false for this app.
        return false;
    }
}
