package com.jaltavia.library.model;

/**
 * One ad link of an activity's ad_url list.
 */
public class AdUrlBean {
	/**
	 * Gson fills this field by its name, so renaming it breaks parsing.
	 */
	private String url;

	public String getUrl() {
		return url;
	}
}
