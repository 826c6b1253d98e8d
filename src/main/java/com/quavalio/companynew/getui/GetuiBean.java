/*
 * Holds a push message's payload, its type, title, content, and the targetUrl, param and dataId it
 * carries, plus the shareWeb flag, all plain values set with no checks.
 */
package com.quavalio.companynew.getui;

/**
 * The payload of a push message.
 */
public class GetuiBean {
	private String type;
	private String title;
	private String content;
	private String targetUrl;
	private String param;
	/**
	 * An int that stays 0 when not set.
	 */
	private int dataId;
	/**
	 * Starts false, so a payload that never sets it reads false.
	 */
	private boolean shareWeb;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public boolean isShareWeb() {
		return shareWeb;
	}

	public void setShareWeb(boolean shareWeb) {
		this.shareWeb = shareWeb;
	}

}
