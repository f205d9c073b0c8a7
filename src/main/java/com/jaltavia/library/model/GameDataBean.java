/*
 * Represents one entry of a game listing that is either a game, marked by a non-empty g, or a
 * non-game item. Several getters branch on that distinction: the display name, the virtual value
 * and the big flag all change for games. Localized text is chosen between English and Thai through
 * LocaleUtil.isAppEnglish at call time.
 */
package com.jaltavia.library.model;

import com.jaltavia.library.data.GameModel;
import com.jaltavia.library.tool.AppTool;
import com.jaltavia.library.utils.EmptyUtils;
import com.jaltavia.library.common.utils.LocaleUtil;

public class GameDataBean {
	private String category;
	private String id;
	private String image;
	private GameModel gameModel;
	private boolean isHotTag;
	private boolean isFavorite;
	private boolean isNewTag;
	private boolean isBig;
	private NameBean name;
	private int virtual;
	// field name matches the JSON key "g"
	private String g;
	/**
	 * Defaults to "1", so an entry whose status is never set counts as enabled in isEnable.
	 */
	private String status = "1";

	/**
	 * For games, prefers the attached GameModel's English or Thai name and falls back to g itself.
	 * For other entries, returns the localized NameBean text, a newline and the category, or an
	 * empty string when name is empty. Example: a non-game with English name "Slots" and category
	 * "hot" gives "Slots\nhot"; with no category it gives "Slots\n".
	 */
	public String getDefaultName() {
		if (EmptyUtils.isNotEmpty(g)) {
			if(EmptyUtils.isNotEmpty(gameModel)){
				return LocaleUtil.isAppEnglish() ? gameModel.getGameNameEn() : gameModel.getGameNameTH();
			}
			return g;
		} else {
			if(EmptyUtils.isEmpty(name)){
				return "";
			}
			return AppTool.getStringValue(LocaleUtil.isAppEnglish() ? getName().getEnUS() : getName().getThTH()) + "\n" + getCategory();
		}
	}

	/**
	 * Localized name without the category suffix that getDefaultName appends; an empty string when
	 * name is empty.
	 */
	public String getNameLang(){
		if(EmptyUtils.isEmpty(name)){
			return "";
		}
		return AppTool.getStringValue(LocaleUtil.isAppEnglish() ? getName().getEnUS() : getName().getThTH());
	}

	/**
	 * Games report 99 whatever virtual holds; only non-game entries return the stored value.
	 */
	public int getVirtual() {
		if (EmptyUtils.isNotEmpty(g)) {
			return 99;
		} else {
			return virtual;
		}
	}

	/**
	 * Non-game entries are always big; the stored isBig flag matters only for games.
	 */
	public boolean isBig() {
		if(!isGame()){
			return true;
		}else{
			return isBig;
		}
	}

	public String getCategory() {
		return EmptyUtils.isEmpty(category) ? "" : category;
	}

	public String getG() {
		return g;
	}

	public GameModel getGameModel() {
		return gameModel;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public NameBean getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Enabled when status is empty or exactly "1"; any other text, including "0", disables the
	 * entry.
	 */
	public boolean isEnable() {
		return EmptyUtils.isEmpty(status) || status.equals("1");
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public boolean isGame() {
		return EmptyUtils.isNotEmpty(g);
	}

	public boolean isHotTag() {
		return isHotTag;
	}

	public boolean isNewTag() {
		return isNewTag;
	}

	public void setBig(boolean isBig) {
		this.isBig = isBig;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public void setG(String g) {
		this.g = g;
	}

	public void setGameModel(GameModel gameModel) {
		this.gameModel = gameModel;
	}

	public void setHotTag(boolean isHotTag) {
		this.isHotTag = isHotTag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(NameBean name) {
		this.name = name;
	}

	public void setNewTag(boolean isNewTag) {
		this.isNewTag = isNewTag;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setVirtual(int virtual) {
		this.virtual = virtual;
	}

}
