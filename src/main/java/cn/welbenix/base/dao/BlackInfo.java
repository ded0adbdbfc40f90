/*
 * Plain entity for one blocked user, with a nullable database id, the owning user's id and the
 * blocked user's id, nickname, sex, avatar and birthday as strings. BlackInfoDao reads and writes
 * it column by column.
 */
package cn.welbenix.base.dao;

public class BlackInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so null means the row has not been inserted yet; BlackInfoDao.hasKey and
	 * bindValues test exactly that.
	 */
	private Long id;
	
	/**
	 * Primitive long, matching the NOT NULL USER_ID column, and 0 when never set.
	 */
	private long userId;
	
	private String blackId;
	
	private String blackNick;
	
	private String blackSex;
	
	private String blackAvatar;
	
	private String blackBirthday;
	
	/**
	 * Argument order follows the table's column order, which BlackInfoDao.readEntity relies on
	 * when it passes cursor values positionally.
	 */
	public BlackInfo(Long id, long userId, String blackId, String blackNick,
			String blackSex, String blackAvatar, String blackBirthday) {
		this.id = id;
		this.userId = userId;
		this.blackId = blackId;
		this.blackNick = blackNick;
		this.blackSex = blackSex;
		this.blackAvatar = blackAvatar;
		this.blackBirthday = blackBirthday;
	}

	/**
	 * Leaves every field at its default: a null id and strings, and a userId of 0.
	 */
	public BlackInfo() {
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getUserId() {
		return this.userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getBlackId() {
		return this.blackId;
	}

	public void setBlackId(String blackId) {
		this.blackId = blackId;
	}

	public String getBlackNick() {
		return this.blackNick;
	}

	public void setBlackNick(String blackNick) {
		this.blackNick = blackNick;
	}

	public String getBlackSex() {
		return this.blackSex;
	}

	public void setBlackSex(String blackSex) {
		this.blackSex = blackSex;
	}

	public String getBlackAvatar() {
		return this.blackAvatar;
	}

	public void setBlackAvatar(String blackAvatar) {
		this.blackAvatar = blackAvatar;
	}

	public String getBlackBirthday() {
		return this.blackBirthday;
	}

	public void setBlackBirthday(String blackBirthday) {
		this.blackBirthday = blackBirthday;
	}

}
