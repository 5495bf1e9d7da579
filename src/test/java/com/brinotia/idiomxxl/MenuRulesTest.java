/*
 * Checks rules beneath the screens. Gold is held at zero through both SyncDataService paths. A
 * version-1 user database is upgraded in place, keeping its row and gaining new columns. Daily
 * challenge data resets on a new day and keeps the lowest nonzero score. The rank server callback
 * sends error responses to whichever onFailed overload a subclass overrides.
 */
package com.brinotia.idiomxxl;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.api.AppInterface;
import com.brinotia.base.config.BaseUrlConfig;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.game.common.data.Constant;
import com.brinotia.idiomxxl.database.ChallengeSharedPUtil;
import com.brinotia.idiomxxl.database.UserInfoDAO;
import com.brinotia.idiomxxl.database.helper.UserInfoDBHelper;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.service.SyncDataService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuRulesTest extends AppTestCase {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Reads gold from the database record through UserInfoDAO, so the checks see what was saved.
     */
    private static int gold() {
        return UserInfoDAO.getInstance(app()).getUserInfo().getGold();
    }

    @Test
    public void goldNeverBelowZero() {
        // 500 − 600 would be −100; the saved value is clamped to 0.
        SyncDataService.getInstance().addGold(app(), -600); // a new user has 500
        assertEquals(0, gold());
        // The two-argument form also records its source in Constant.lastSource.
        SyncDataService.getInstance().changeGold(25, "VIDEO");
        assertEquals(25, gold());
        assertEquals("VIDEO", Constant.lastSource);
        // 25 − 30 would be −5; the result is clamped to 0 again.
        SyncDataService.getInstance().changeGold(-30);
        assertEquals(0, gold());
    }

    @Test
    public void upgradeFromVersionOneKeepsRowAndAddsColumns() {
        // The version-1 file is built by hand before the DAO first opens it, so opening it runs
        // the upgrade from version 1.
        File file = app().getDatabasePath(UserInfoDBHelper.DATABASE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table info(id varchar(255), gold integer, grade integer, normalChainLevel integer,"
                + " lastDay varchar(255), continueDay integer, [rename] integer, name varchar(255), level integer)");
        db.execSQL("insert into info(gold, grade, level, name) values(?, ?, ?, ?)", new Object[]{321, 2, 3, "老王"});
        db.setVersion(1);
        db.close();

        UserInfoDAO dao = UserInfoDAO.getInstance(app());
        InfoBean bean = dao.getUserInfo();
        assertEquals(321, bean.getGold());
        assertEquals(3, bean.getLevel());
        assertEquals("老王", bean.getNickName());
        // The columns added by the upgrade read back their defaults: guess level 1, sub-level 0.
        assertEquals(1, bean.getGuessIdiomLevel());
        assertEquals(0, bean.getGuessIdiomSubLevel());
        bean.setDeviceId("dev-1");
        bean.setUnionId("union-1");
        bean.setAdminRoles("admin");
        // Writing values that only the new columns can hold proves the upgrade added them.
        assertTrue(dao.updateUserInfo(bean));
        bean = dao.getUserInfo();
        assertEquals("dev-1", bean.getDeviceId());
        assertEquals("union-1", bean.getUnionId());
        assertEquals("admin", bean.getAdminRoles());
    }

    @Test
    public void challengeDataResetsDailyAndKeepsLowestScore() {
        // A past date makes checkAndClearData treat all stored challenge data as stale.
        ChallengeSharedPUtil.saveValue(app(), ChallengeSharedPUtil.KEY_DATE, "2000-01-01");
        ChallengeSharedPUtil.addPlayedCount(app());
        ChallengeSharedPUtil.saveBestScore(app(), 42);
        ChallengeSharedPUtil.saveChallengeReward(app(), "{\"gold\":300,\"rank\":2}");
        ChallengeSharedPUtil.checkAndClearData(app());
        assertEquals(0, ChallengeSharedPUtil.getPlayedCount(app()));
        assertEquals(0, ChallengeSharedPUtil.getTodayScore(app()));
        assertNull(ChallengeSharedPUtil.getChallengeReward(app()));
        assertTrue(ChallengeSharedPUtil.isDateToday(app()));

        // Of 42, 30, 55 and 0, the kept score is 30: lower than 42 and 55, while 0 does not
        // replace it.
        for (int score : new int[]{42, 30, 55, 0}) {
            ChallengeSharedPUtil.saveBestScore(app(), score);
        }
        ChallengeSharedPUtil.addPlayedCount(app());
        // Same date now, so the played count and score survive the check.
        ChallengeSharedPUtil.checkAndClearData(app()); // same day: kept
        assertEquals(30, ChallengeSharedPUtil.getTodayScore(app()));
        assertEquals(1, ChallengeSharedPUtil.getPlayedCount(app()));
    }

    @Test
    public void aiwordCallbackSendsServerErrorsToOnFailed() {
        List<String> got = new ArrayList<>();
        // Both requests post an empty feedback map, which the server answers with error code
        // 10002.
        AppInterface api = BaseUrlConfig.buildRankServer().create(AppInterface.class);
        // This subclass overrides the two-argument onFailed, so it receives the code and the
        // message.
        api.postFeedback("idiomxxl", new HashMap<>()).enqueue(new AiwordCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                got.add("success");
            }

            @Override
            public void onFailed(int code, String msg) {
                got.add(code + " " + msg);
            }
        });
        // This one overrides only onFailed(String), so it receives the message alone.
        api.postFeedback("idiomxxl", new HashMap<>()).enqueue(new AiwordCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                got.add("success");
            }

            @Override
            public void onFailed(String msg) {
                got.add(msg);
            }
        });
        // enqueue answers asynchronously, so the test waits until both callbacks have run.
        waitFor(() -> got.size() == 2);
        assertTrue(got.toString(), got.contains("10002 反馈内容不能为空"));
        assertTrue(got.toString(), got.contains("反馈内容不能为空"));
    }
}
