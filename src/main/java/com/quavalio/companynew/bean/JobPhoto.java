/*
 * Holds two image URLs for a job photo, a large one and a thumbnail, both starting empty rather
 * than null. serialVersionUID 4 must stay fixed for stored instances to deserialize.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;

public class JobPhoto implements Serializable {

	private static final long serialVersionUID = 4L;

	/** 最大图片的url访问路径 */
	private String jobPhotoMax = "";

	/** 缩略图 */
	private String jobPhotoMin = "";

	public String getJobPhotoMax() {
		return jobPhotoMax;
	}

	public void setJobPhotoMax(String jobPhotoMax) {
		this.jobPhotoMax = jobPhotoMax;
	}

	public String getJobPhotoMin() {
		return jobPhotoMin;
	}

	public void setJobPhotoMin(String jobPhotoMin) {
		this.jobPhotoMin = jobPhotoMin;
	}

}
