/*
 * Describes one banner slide as plain properties: an int id, the picture, and the fields that
 * decide what a tap opens. Accessors store and return values unchanged.
 */
package com.quavalio.companynew.model;

/**
 * A banner of the release tab and where a click on it goes.
 */
public class HomeSliderImage {
	/**
	 * 0 until set.
	 */
	private int sliderId;
	private String slider;
	private String title;
	/**
	 * A string code; targetUrl and param are kept beside it, and nothing here checks that they fit
	 * the type.
	 */
	private String type;
	private String targetUrl;
	private String param;
	private String shareContent;
	private String logoUrl;

	public int getSliderId() {
		return sliderId;
	}

	public void setSliderId(int sliderId) {
		this.sliderId = sliderId;
	}

	public String getSlider() {
		return slider;
	}

	public void setSlider(String slider) {
		this.slider = slider;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

}
