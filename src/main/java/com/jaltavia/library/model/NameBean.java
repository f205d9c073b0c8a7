package com.jaltavia.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * A name per locale, read from the JSON's hyphenated locale keys.
 */
public class NameBean {
	/**
	 * Java names cannot contain '-', so SerializedName maps each locale key; a missing locale
	 * stays null.
	 */
	@SerializedName("en-US")
	private String enUS;
	@SerializedName("th-TH")
	private String thTH;
	@SerializedName("zh-CN")
	private String zhCN;
	@SerializedName("zh-TW")
	private String zhTW;

	public String getEnUS() {
		return enUS;
	}

	public String getThTH() {
		return thTH;
	}

	public String getZhCN() {
		return zhCN;
	}

	public String getZhTW() {
		return zhTW;
	}
}
