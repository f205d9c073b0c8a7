package com.jaltavia.library.model;

/**
 * One image entry of a game.
 */
public class ImageBean {
	/**
	 * Gson sets this field by name; it stays null when the JSON has no url.
	 */
	private String url;

	public String getUrl() {
		return url;
	}
}
