package com.brinotia.user.listener;

import com.brinotia.GameApplication;
import com.brinotia.base.model.UserMetaData;

/**
 * Changes to the user that the shared user screens make; the app saves them and sends them to
 * the server.
 */
public interface SyncUserService {
    void syncGameData(String eventId, int order, int value);

    void changeMetadata(UserMetaData metaData);

    void changeName(String newName);

    void changeAvatar(String avatarName);

    void changeComment(String newComment);

    void changeUnionId(String unionId);

    void deleteLocalUser();

    void changeGold(int gold);

    void changeGold(int gold, String lastSource);

    /**
     * Changes only the given values of the current user; a null leaves that value as it is.
     */
    default void changeMetadata(String avatar, String nickName, String comment, Integer sex, Integer cityId, String unionId) {
        UserMetaData user = GameApplication.getInstance().getCurrentUser();
        if (avatar != null) user.setAvatar(avatar);
        if (nickName != null) user.setNickName(nickName);
        if (comment != null) user.setComment(comment);
        if (sex != null) user.setSex(sex);
        if (cityId != null) user.setCityId(cityId);
        if (unionId != null) user.setUnionId(unionId);
        changeMetadata(user);
    }
}
