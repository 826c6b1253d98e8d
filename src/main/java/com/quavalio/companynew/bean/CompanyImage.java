package com.quavalio.companynew.bean;

import java.io.Serializable;

/**
 * A picture of the company: min and max image urls from the server, or a local file
 * path before upload. type 1 is an uploaded picture, 3 the "add picture" cell.
 */
public class CompanyImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private long companyImageId;
	private String imageMin;
	private String imageMax;
	private String localpath;
	private int type;

	public CompanyImage() {
	}

	public CompanyImage(long companyImageId, String imageMin, String imageMax) {
		this.companyImageId = companyImageId;
		this.imageMin = imageMin;
		this.imageMax = imageMax;
	}

	public long getCompanyImageId() {
		return companyImageId;
	}

	public void setCompanyImageId(long companyImageId) {
		this.companyImageId = companyImageId;
	}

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

	public String getLocalpath() {
		return localpath;
	}

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
