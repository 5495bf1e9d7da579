/*
 * Carries one player's saved state: progress counters, login streak, rename status, profile and
 * device details, and an optional OtherGameModel with levels for other games. The KEY_ constants
 * name the columns of the info table built by UserInfoDBHelper, so code moving data between this
 * object and that table can share them. deviceId and unionId are fields inherited from
 * UserMetaData, which this class reads directly. OtherGameModel is also Serializable, so gameInfo
 * does not block serializing an InfoBean.
 */
package com.brinotia.idiomxxl.model;

import com.brinotia.base.model.UserMetaData;
import com.brinotia.base.util.StringUtil;
import com.brinotia.game.common.model.OtherGameModel;

import java.io.Serializable;

public class InfoBean extends UserMetaData implements Serializable {


	public static final String TABLE = "info";
	public static final String KEY_ID = "id";
	public static final String KEY_DEVICE_ID = "deviceId";
	public static final String KEY_GRADE = "grade";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_NORMAL_CHAIN_LEVEL = "normalChainLevel";
	public static final String KEY_GUESS_IDIOM_LEVEL = "guessIdiomLevel";
	public static final String KEY_GUESS_IDIOM_SUBLEVEL = "guessIdiomSubLevel";
	public static final String KEY_GOLD = "gold";
	/**
	 * Matches the column that onCreate declares as [rename]; the brackets only quote the name
	 * there.
	 */
	public static final String KEY_RENAME = "rename";
	/**
	 * The column names lastDay and continueDay differ from the field names lastLoginDay and
	 * continueLoginDay.
	 */
	public static final String KEY_LAST_DAY = "lastDay";
	public static final String KEY_CONTINUE_DAY = "continueDay";
	public static final String KEY_NAME = "name";
	public static final String KEY_COMMENT = "user_comment";
	public static final String KEY_DEVICE = "device";
	public static final String KEY_AVATAR = "user_avatar";
	public static final String KEY_UNIONID = "unionid";
	public static final String KEY_VERSION = "version";

	/**
	 * 等级
	 */
	private int grade = 1;

	private int level = 1;

	/**
	 * The defaults for guessIdiomLevel and guessIdiomSubLevel match the upgrade defaults of 1 and
	 * 0, so a new object and an upgraded row start at the same progress.
	 */
	private int normalChainLevel = 1;
	private int guessIdiomLevel = 1;
	private int guessIdiomSubLevel = 0;

	/**
	 * 评论财富
	 */
	private int commentCoin;

	/**
	 * 评论排行
	 */
	private int rank;

	/**
	 * 用户名修改状态
	 */
	private int rename;

	/**
	 * 最近一次登陆时间
	 */
	private String lastLoginDay;

	/**
	 * 连续登陆天数
	 */
	private int continueLoginDay;

	/**
	 * 版本
	 */
	private String version;




	private String device;

	private String phoneNumber;

	private String systemVersion;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	private String uuid;

	/**
	 * 其他系统游戏信息
	 */
	private OtherGameModel gameInfo;







	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getNormalChainLevel() {
		return normalChainLevel;
	}

	public void setNormalChainLevel(int normalChainLevel) {
		this.normalChainLevel = normalChainLevel;
	}

	public int getGuessIdiomLevel() {
		return guessIdiomLevel;
	}

	public void setGuessIdiomLevel(int guessIdiomLevel) {
		this.guessIdiomLevel = guessIdiomLevel;
	}

	public int getGuessIdiomSubLevel() {
		return guessIdiomSubLevel;
	}

	public void setGuessIdiomSubLevel(int guessIdiomSubLevel) {
		this.guessIdiomSubLevel = guessIdiomSubLevel;
	}

	public String getLastLoginDay() {
		return lastLoginDay;
	}

	public void setLastLoginDay(String lastLoginDay) {
		this.lastLoginDay = lastLoginDay;
	}

	public int getContinueLoginDay() {
		return continueLoginDay;
	}

	public void setContinueLoginDay(int continueLoginDay) {
		this.continueLoginDay = continueLoginDay;
	}

	public int getRename() {
		return rename;
	}

	public void setRename(int rename) {
		this.rename = rename;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * These read and write the inherited deviceId field, which is stored under KEY_DEVICE_ID.
	 */
	@Override
	public String getDeviceId() {
		return deviceId;
	}

	@Override
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}


	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}


	/**
	 * May be null when never set, since the field has no initializer; callers read the other
	 * games' levels through the returned object.
	 */
	public OtherGameModel getGameInfo() {
		return gameInfo;
	}

	public void setGameInfo(OtherGameModel gameInfo) {
		this.gameInfo = gameInfo;
	}

	/**
	 * True only for a non-empty unionId that begins with the exact, case-sensitive prefix oYs:
	 * oYs12 gives true, oys12 or abc give false. The emptiness check runs first, so startsWith is
	 * reached only after it passes.
	 */
	public boolean isReloginNeeded(){
		return !StringUtil.isEmpty(unionId) && unionId.startsWith("oYs");
	}
}
