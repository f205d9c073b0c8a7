/*
 * Models a named game category whose image may arrive either as plain text or as a structured
 * list, and whose list may hold game ids or GameBean objects. getImage reduces the image to one
 * URL string, while getGameList and getList expose the same untyped list under two element types.
 */
package com.jaltavia.library.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltavia.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GameList {
	private String category;
	private String id;
	private Object image;
	private List<?> list;
	private NameBean name;
	private String recommId;
	private String site;
	private boolean virtual_category;

	/**
	 * A String image is returned unchanged. Anything else is re-serialized with Gson and parsed as
	 * a list of ImageBean, and the first bean's URL is returned. A value that is not a JSON array,
	 * such as a single object, makes Gson throw; that is caught, printed and turned into an empty
	 * string.
	 */
	public String getImage() {
		if (image instanceof String) {
			return String.valueOf(image);
		} else {
			try {
				Gson g = new Gson();
				String imageString = g.toJson(image);
				List<ImageBean> listImage = g.fromJson(imageString, new TypeToken<ArrayList<ImageBean>>() {
				}.getType());
				ImageBean imageBean = ListUtils.getFirst(listImage);
				return imageBean != null ? imageBean.getUrl() : "";
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}

		}
	}

	public String getCategory() {
		return category;
	}

	/**
	 * Same list as getList, cast to String elements. The cast is unchecked, so a wrong element
	 * type fails with ClassCastException only when an element is read as a String.
	 */
	public List<String> getGameList() {
		return (List<String>) list;
	}

	public String getId() {
		return id;
	}

	@SuppressWarnings("unchecked")
	public List<GameBean> getList() {
		return (List<GameBean>) list;
	}

	public NameBean getName() {
		return name;
	}

	public String getRecommId() {
		return recommId;
	}

	public String getSite() {
		return site;
	}

	public boolean isVirtual_category() {
		return virtual_category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setList(List<GameBean> list) {
		this.list = list;
	}

	public void setName(NameBean name) {
		this.name = name;
	}

	public void setRecommId(String recommId) {
		this.recommId = recommId;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setVirtual_category(boolean virtual_category) {
		this.virtual_category = virtual_category;
	}

}
