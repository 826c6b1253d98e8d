/*
 * Holds the splash ad's seven text properties, the picture and the fields a tap is resolved from,
 * with plain accessors that store and return values unchanged.
 */
package com.quavalio.companynew.mode2;

/**
 * The splash ad: its picture and where a click on it goes.
 */
public class PromotionAdMode {
	private String ad;
	private String targetUrl;
	/**
	 * jumpType, targetUrl and param are stored independently; nothing here checks that they fit
	 * together.
	 */
	private String jumpType;
	private String title;
	private String param;
	private String content;
	private String shareLogo;

	public String getAd() {
		return ad;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getJumpType() {
		return jumpType;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getShareLogo() {
		return shareLogo;
	}

	public void setShareLogo(String shareLogo) {
		this.shareLogo = shareLogo;
	}

}
