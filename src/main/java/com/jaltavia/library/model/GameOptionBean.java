package com.jaltavia.library.model;

/**
 * One game option; id has the form "providerId|mappingId|gameTypeId|gameId", the int flags use 1
 * for yes.
 */
public class GameOptionBean {
	private String id;
	/**
	 * Ints, not booleans, because the server sends 0/1 numbers; a missing field stays 0.
	 */
	private int demo;
	private int portrait;
	private int limited_bonus;
	private NameBean name;

	public String getId() {
		return id;
	}

	public int getDemo() {
		return demo;
	}

	public int getPortrait() {
		return portrait;
	}

	public int getLimited_bonus() {
		return limited_bonus;
	}

	public NameBean getName() {
		return name;
	}
}
