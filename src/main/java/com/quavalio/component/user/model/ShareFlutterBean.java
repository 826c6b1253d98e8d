/*
 * Four public share fields with no accessors, read and written directly.
 */
package com.quavalio.component.user.model;

public class ShareFlutterBean {
	public String shareUrl;
	public String logoUrl;
	public String desc;
	public String title;
}
