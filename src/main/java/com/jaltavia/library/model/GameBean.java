/*
 * Carries one game's catalogue data: identifiers, provider, type, image and localized name beans,
 * and integer flags read through isEnable and isLimitedBonus. Instances can be copied with clone.
 */
package com.jaltavia.library.model;

public class GameBean implements Cloneable {
	private String game_type;
	private int demo;
	private String id;
	private ImageBean image;
	private int limited_bonus;
	private String provider;
	private String mapping_id;
	private NameBean name;
	private int portrait;
	private int system_enable;
	private String version;
	private String recommId;

	/**
	 * Shallow copy from Object.clone: primitive and String fields are copied, but image and name
	 * still refer to the same ImageBean and NameBean objects, so a change made through either copy
	 * shows in both. Because the class implements Cloneable, Object.clone does not throw
	 * CloneNotSupportedException here.
	 */
	@Override
	public GameBean clone() throws CloneNotSupportedException {
		return (GameBean) super.clone();
	}

	public int getDemo() {
		return demo;
	}

	public String getGame_type() {
		return game_type;
	}

	public String getId() {
		return id;
	}

	public ImageBean getImage() {
		return image;
	}

	public int getLimited_bonus() {
		return limited_bonus;
	}

	public String getMapping_id() {
		return mapping_id;
	}

	public NameBean getName() {
		return name;
	}

	public int getPortrait() {
		return portrait;
	}

	public String getProvider() {
		return provider;
	}

	public String getRecommId() {
		return recommId;
	}

	public int getSystem_enable() {
		return system_enable;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Enabled only when system_enable is exactly 1; 0 or any other value means disabled.
	 */
	public boolean isEnable() {
		return getSystem_enable() == 1;
	}

	/**
	 * Same rule as isEnable: only a limited_bonus of 1 counts as true.
	 */
	public boolean isLimitedBonus() {
		return getLimited_bonus() == 1;
	}

	public void setDemo(int demo) {
		this.demo = demo;
	}

	public void setGame_type(String game_type) {
		this.game_type = game_type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(ImageBean image) {
		this.image = image;
	}

	public void setLimited_bonus(int limited_bonus) {
		this.limited_bonus = limited_bonus;
	}

	public void setMapping_id(String mapping_id) {
		this.mapping_id = mapping_id;
	}

	public void setName(NameBean name) {
		this.name = name;
	}

	public void setPortrait(int portrait) {
		this.portrait = portrait;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setRecommId(String recommId) {
		this.recommId = recommId;
	}

	public void setSystem_enable(int system_enable) {
		this.system_enable = system_enable;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
