package com.easemob.applib.vo;

/**
 * The signed-in user as the chat shows them: nickname and avatar.
 */
public class QtsUserInfoVO {
	private String qtsNickname;
	private String qtsAvatar;

	public String getQtsNickname() {
		return qtsNickname;
	}

	public void setQtsNickname(String qtsNickname) {
		this.qtsNickname = qtsNickname;
	}

	public String getQtsAvatar() {
		return qtsAvatar;
	}

	public void setQtsAvatar(String qtsAvatar) {
		this.qtsAvatar = qtsAvatar;
	}

}
