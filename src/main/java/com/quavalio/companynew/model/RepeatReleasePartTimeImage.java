package com.quavalio.companynew.model;

/**
 * A picture cell of the publish screens: type 1 a picture from the server, 2 a local
 * picture, 3 the "add picture" cell; path is its url or file path;
 * hasImage tells a picture from the "add picture" cell.
 */
public class RepeatReleasePartTimeImage {
	private int type;
	private String path;
	private boolean hasImage;

	public RepeatReleasePartTimeImage(int type, String path, boolean hasImage) {
		this.type = type;
		this.path = path;
		this.hasImage = hasImage;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
