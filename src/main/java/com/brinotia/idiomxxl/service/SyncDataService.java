/*
 * Keeps one cached InfoBean user record, loaded from UserInfoDAO or built with defaults, and
 * pushes its changes to local storage and the rank server. Profile edits go through
 * updateUserInfo, which saves locally and then sends the full profile via syncMain; gold changes
 * save locally and send only the balance as a GOLD event. preProcessing and findNewUser fetch a
 * record from the server, fall back to the local one on failure, and hand it to verifyUser, which
 * fills gaps, restores game progress and saves. destroy clears the cache so the next read reloads
 * from the DAO.
 */
package com.brinotia.idiomxxl.service;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.api.EmptyCallback;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.model.UserMetaData;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.TextUtils;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.UUIDUtils;
import com.brinotia.game.common.api.SyncDataInterface;
import com.brinotia.game.common.data.Constant;
import com.brinotia.game.common.data.NameDao;
import com.brinotia.game.common.model.SingleGameDataRequest;
import com.brinotia.game.common.model.UserMainDataRequest;
import com.brinotia.game.common.util.GameRestoreUtil;
import com.brinotia.game.ogidiomxxx.data.XxxInfoDAO;
import com.brinotia.game.ogidiomxxx.model.IdiomXxxLevel;
import com.brinotia.idiomxxl.MyApplication;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.api.RankInterface;
import com.brinotia.idiomxxl.config.Constants;
import com.brinotia.idiomxxl.config.HttpUrlConfig;
import com.brinotia.idiomxxl.database.UserInfoDAO;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.user.listener.SyncUserService;

public class SyncDataService implements SyncUserService {

    /**
     * Cached user record shared by every method; null until first loaded and again after destroy.
     */
    private InfoBean infoBean;

    private static SyncDataService instance;

    public static SyncDataService getInstance() {
        if (instance == null) {
            synchronized (SyncDataService.class) {
                if (instance == null) {
                    instance = new SyncDataService();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached record if present; otherwise loads it from the DAO, replaces a missing
     * record with defaults (grade, level and guess level 1, sub level 0, new-user gold,
     * installation id), and fills an empty nickname with a random name and an empty device id with
     * the installation id. The field is assigned before updateUserInfo runs, so the syncMain that
     * follows finds it cached instead of loading again. Never returns null.
     */
    public InfoBean getInfoBean(Context context) {
        if (infoBean != null) {
            return infoBean;
        }

        infoBean = UserInfoDAO.getInstance(context).getUserInfo();
        boolean updateFlag = false;
        if (infoBean == null) {
            infoBean = new InfoBean();
            infoBean.setGrade(1);
            infoBean.setLevel(1);
            infoBean.setGuessIdiomLevel(1);
            infoBean.setGuessIdiomSubLevel(0);
            infoBean.setGold(Constants.GOLD_NEWUSER);
            infoBean.setDeviceId(UUIDUtils.getInstallationId(context));
            updateFlag = true;
        }

        if (StringUtil.isEmpty(infoBean.getNickName())) {
            infoBean.setNickName(NameDao.getRandomName(context));
            updateFlag = true;
        }

        if (StringUtil.isEmpty(infoBean.getDeviceId())) {
            infoBean.setDeviceId(UUIDUtils.getInstallationId(context));
            updateFlag = true;
        }

        // Writes and syncs only when something was filled in; a complete stored record is returned
        // untouched.
        if (updateFlag) {
            updateUserInfo(context, infoBean);
        }
        return infoBean;
    }

    /**
     * Negative amounts subtract, and the result is clamped at zero, so 30 plus -50 stores 0. It
     * saves straight to the DAO and sends only the gold balance, not the full profile.
     */
    public void addGold(Context context, int gold) {
        if (infoBean == null) {
            infoBean = getInfoBean(context);
        }

        infoBean.setGold(infoBean.getGold() + gold);
        if (infoBean.getGold() < 0) {
            infoBean.setGold(0);
        }
        UserInfoDAO.getInstance(context).updateUserInfo(infoBean);
        syncGold(context);
    }

    /**
     * Replaces the cache and saves locally without contacting the server.
     */
    public void updateUserInfoWithoutSync(Context context, InfoBean infoBean) {
        this.infoBean = infoBean;
        UserInfoDAO.getInstance(context).updateUserInfo(this.infoBean);
    }

    /**
     * Replaces the cache, saves locally, then sends the whole profile through syncMain.
     */
    public void updateUserInfo(Context context, InfoBean infoBean) {
        this.infoBean = infoBean;
        UserInfoDAO.getInstance(context).updateUserInfo(this.infoBean);
        syncMain(context);
    }

    /**
     * Copies the profile fields into a UserMainDataRequest and posts it asynchronously with the
     * app key from resources; a failure shows a long toast, and success is ignored.
     */
    public void syncMain(final Context context) {
        infoBean = getInfoBean(context);

        UserMainDataRequest request = new UserMainDataRequest();
        request.setDeviceId(infoBean.getDeviceId());
        request.setVersion(AppUtils.getVersionCode(context));
        request.setAvatar(infoBean.getAvatar());
        request.setNickName(infoBean.getNickName());
        request.setComment(infoBean.getComment());
        request.setContinueLoginDay(infoBean.getContinueLoginDay());
        request.setLastLoginDay(infoBean.getLastLoginDay());
        request.setUnionId(infoBean.getUnionId());
        request.setRenameCount(infoBean.getRename());
        request.setTelNumber(infoBean.getPhoneNumber());
        request.setDeviceName(Build.DEVICE);
        request.setSystemVersion(AppUtils.getSystemVersionInt());
        request.setSex(infoBean.getSex());
        request.setCityId(infoBean.getCityId());
        // The identifier is read from the installation id each time, while deviceId comes from the
        // stored record.
        request.setIdentifier(UUIDUtils.getInstallationId(context));
        HttpUrlConfig.buildRankServer().create(SyncDataInterface.class).syncUserData(context.getString(R.string.config_app_key), request).enqueue(new AiwordCallback<BaseResponse>() {
            @Override
            public void onFailed(String error) {
                ToastUtil.showSystemLongToast(context, "数据同步失败");
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {

            }
        });
    }

    /**
     * Sends the current balance as event GOLD with order 0.
     */
    public void syncGold(final Context context) {
        infoBean = getInfoBean(context);

        syncGameData("GOLD", 0, infoBean.getGold());
    }


    /**
     * Uses the application context, so callers pass none; the request carries the value and a
     * token derived from it, and an empty callback means errors are not reported.
     */
    @Override
    public void syncGameData(String eventId, int order, int value) {
        infoBean = getInfoBean(MyApplication.getContext());

        SingleGameDataRequest request = new SingleGameDataRequest();
        request.setDeviceId(infoBean.getDeviceId());
        request.setType(eventId);
        request.setLevel(order);
        request.setAmount(value);
        request.setVersion(AppUtils.getVersionCode(MyApplication.getContext()));
        // The token is the value as a string, encrypted through TextUtils.encrypt with a fixed
        // key, so it changes with every amount.
        request.setToken(TextUtils.encrypt("YOUR_ENCRYPT_KEY", String.valueOf(value)));
        HttpUrlConfig.buildRankServer().create(SyncDataInterface.class).syncSingleGameData(MyApplication.getInstance().getKey(), request).enqueue(new EmptyCallback());
    }

    /**
     * Looks a user up by name and device, defaulting the device to the installation id when empty;
     * both outcomes go to verifyUser with saving on, and a failure uses the local record.
     */
    public void findNewUser(final Context context, String name, String device) {
        String deviceId = StringUtil.isEmpty(device) ? UUIDUtils.getInstallationId(context) : device;
        HttpUrlConfig.buildRankServer().create(RankInterface.class).getNewUserInfo(name, deviceId).enqueue(new AiwordCallback<BaseResponse<InfoBean>>() {
            @Override
            public void onFailed(String error) {
                InfoBean infoBean = getInstance().getInfoBean(context);
                verifyUser(context, infoBean, true);
            }

            @Override
            public void onSuccess(BaseResponse<InfoBean> infoBeanBaseResponse) {
                // If the result is null, verifyUser builds a default record.
                InfoBean infoBean = infoBeanBaseResponse.getResult();
                verifyUser(context, infoBean, true);
            }
        });
    }

    /**
     * Same flow as findNewUser, but the query uses the device id only.
     */
    public void preProcessing(final Activity activity, String device) {
        String deviceId = StringUtil.isEmpty(device) ? UUIDUtils.getInstallationId(activity) : device;
        HttpUrlConfig.buildRankServer().create(RankInterface.class).getUserInfo(deviceId).enqueue(new AiwordCallback<BaseResponse<InfoBean>>() {
            @Override
            public void onFailed(String error) {
                InfoBean infoBean = getInstance().getInfoBean(activity);
                verifyUser(activity, infoBean, true);
            }

            @Override
            public void onSuccess(BaseResponse<InfoBean> baseResponse) {
                InfoBean newBean = baseResponse.getResult();
                verifyUser(activity, newBean, true);
            }
        });
    }

    /**
     * Drops the cache only; stored data is untouched and the next getInfoBean reloads it from the
     * DAO.
     */
    public void destroy() {
        infoBean = null;
    }

    /**
     * Normalises a record from the server or the local store and, when needSave is true or a field
     * was filled in, makes it the cache and saves and syncs it through updateUserInfo; every
     * caller shown passes true.
     */
    public void verifyUser(Context context, InfoBean infoBean, boolean needSave) {
        boolean updateUser = false;
        // Same defaults as getInfoBean, used when the server returned no record.
        if (infoBean == null) {
            infoBean = new InfoBean();
            infoBean.setGrade(1);
            infoBean.setLevel(1);
            infoBean.setGuessIdiomLevel(1);
            infoBean.setGuessIdiomSubLevel(0);
            infoBean.setGold(Constants.GOLD_NEWUSER);
            infoBean.setDeviceId(UUIDUtils.getInstallationId(context));
            updateUser = true;
        }

        if (StringUtil.isEmpty(infoBean.getNickName())) {
            infoBean.setNickName(NameDao.getRandomName(context));
            updateUser = true;
        }

        if (StringUtil.isEmpty(infoBean.getDeviceId())) {
            infoBean.setDeviceId(UUIDUtils.getInstallationId(context));
            updateUser = true;
        }

        // When game progress is present, restores it locally and derives the level fields from it;
        // without it the existing levels are kept.
        if (infoBean.getGameInfo() != null) {
            GameRestoreUtil.restoreData(context, infoBean.getGameInfo());
            // A chain level of zero or less becomes 1.
            infoBean.setNormalChainLevel(infoBean.getGameInfo().getIdiomChainLevel() > 0 ? infoBean.getGameInfo().getIdiomChainLevel() : 1);

            // guess level is stored as one index: ten sub levels per level
            int subLevel = 0;
            int level = 1;
            if (infoBean.getGameInfo().getIdiomGuessLevel() > 0) {
                // A stored index of 23 gives level 3 and sub level 3; 10 gives level 2, sub level
                // 0; 0 keeps level 1, sub level 0.
                level = infoBean.getGameInfo().getIdiomGuessLevel() / 10 + 1;
                subLevel = infoBean.getGameInfo().getIdiomGuessLevel() % 10;
            }
            infoBean.setGuessIdiomLevel(level);
            infoBean.setGuessIdiomSubLevel(subLevel);

            int grade = 1;
            int modeLevel = 1;
            // A positive index is resolved through XxxInfoDAO to its grade and level; otherwise
            // both reset to 1.
            if (infoBean.getGameInfo().getIdiomxxxLevel() > 0) {
                IdiomXxxLevel xxxLevel = XxxInfoDAO.getInstance().getIdiomByIndex(infoBean.getGameInfo().getIdiomxxxLevel());
                grade = xxxLevel.getGrade();
                modeLevel = xxxLevel.getLevel();
            }
            infoBean.setGrade(grade);
            infoBean.setLevel(modeLevel);
        }

        if (needSave || updateUser) {
            updateUserInfo(context, infoBean);
        }
    }

    /**
     * Copies profile fields and roles from the metadata into the cached record, then saves and
     * syncs; the change methods below follow the same load, set, updateUserInfo pattern.
     */
    @Override
    public void changeMetadata(UserMetaData metaData) {
        if (infoBean == null) {
            infoBean = getInfoBean(MyApplication.getContext());
        }
        infoBean.setNickName(metaData.getNickName());
        infoBean.setAvatar(metaData.getAvatar());
        infoBean.setComment(metaData.getComment());
        infoBean.setCityId(metaData.getCityId());
        infoBean.setSex(metaData.getSex());
        infoBean.setAdminRoles(metaData.getAdminRoles());
        infoBean.setForbiddenRoles(metaData.getForbiddenRoles());
        updateUserInfo(MyApplication.getContext(), infoBean);
    }

    @Override
    public void changeName(String newName) {
        if (infoBean == null) {
            infoBean = getInfoBean(MyApplication.getContext());
        }
        infoBean.setNickName(newName);
        updateUserInfo(MyApplication.getContext(), infoBean);
    }

    @Override
    public void changeAvatar(String avatarName) {
        if (infoBean == null) {
            infoBean = getInfoBean(MyApplication.getContext());
        }
        infoBean.setAvatar(avatarName);
        updateUserInfo(MyApplication.getContext(), infoBean);
    }

    @Override
    public void changeComment(String newComment) {
        if (infoBean == null) {
            infoBean = getInfoBean(MyApplication.getContext());
        }
        infoBean.setComment(newComment);
        updateUserInfo(MyApplication.getContext(), infoBean);
    }

    @Override
    public void changeUnionId(String unionId) {
        if (infoBean == null) {
            infoBean = getInfoBean(MyApplication.getContext());
        }
        infoBean.setUnionId(unionId);
        updateUserInfo(MyApplication.getContext(), infoBean);
    }

    /**
     * Removes only the stored row; the cached record stays until destroy is called, so getInfoBean
     * keeps returning it.
     */
    @Override
    public void deleteLocalUser() {
        UserInfoDAO.getInstance(MyApplication.getContext()).deleteUser();
    }

    @Override
    public void changeGold(int gold) {
        changeGold(gold, null);
    }

    /**
     * Same clamp-at-zero arithmetic as addGold, using the application context, and it also records
     * lastSource in the shared Constant field before saving; changeGold(int) passes null.
     */
    @Override
    public void changeGold(int gold, String lastSource) {
        if (infoBean == null) {
            infoBean = getInfoBean(MyApplication.getContext());
        }

        infoBean.setGold(infoBean.getGold() + gold);
        if (infoBean.getGold() < 0) {
            infoBean.setGold(0);
        }
        Constant.lastSource = lastSource;
        UserInfoDAO.getInstance(MyApplication.getContext()).updateUserInfo(infoBean);
        syncGold(MyApplication.getContext());
    }
}
