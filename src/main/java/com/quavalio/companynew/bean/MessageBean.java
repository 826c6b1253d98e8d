/*
 * Holds one message-center notice, set field by field with no checks; it carries the same type,
 * targetUrl, param and dataId fields as the push payload GetuiBean.
 */
package com.quavalio.companynew.bean;

/**
 * A system notice of the message center.
 */
public class MessageBean {
	private int pushMessageId;
	private String title;
	private String content;
	/**
	 * A String, so the kind of notice is told by comparing text.
	 */
	private String type;
	private String createTime;
	/**
	 * An int that stays 0 when unset.
	 */
	private int dataId;
	private String targetUrl;
	/**
	 * Kept as a raw string; nothing here parses it.
	 */
	private String param;

	public int getPushMessageId() {
		return pushMessageId;
	}

	public void setPushMessageId(int pushMessageId) {
		this.pushMessageId = pushMessageId;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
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

}
