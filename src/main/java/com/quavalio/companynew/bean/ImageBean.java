/*
 * Holds a picture's two urls, imageMin and imageMax, as plain strings with no check; Serializable,
 * so it can travel in an extra.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;

/**
 * A picture with its small and large urls.
 */
public class ImageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imageMin;
	private String imageMax;

	public String getImageMin() {
		return imageMin;
	}

	public void setImageMin(String imageMin) {
		this.imageMin = imageMin;
	}

	public String getImageMax() {
		return imageMax;
	}

	public void setImageMax(String imageMax) {
		this.imageMax = imageMax;
	}

}
