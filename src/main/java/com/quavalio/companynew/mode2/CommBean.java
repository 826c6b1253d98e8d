package com.quavalio.companynew.mode2;

/**
 * A month or a day of a job's dates: its id, its text and the id of its month.
 */
public class CommBean {
	private int id;
	private String key;
	private int parentId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

}
