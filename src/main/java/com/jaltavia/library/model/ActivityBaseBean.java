/*
 * Holds one activity's data as plain fields with getters and setters, plus three derived reads:
 * the first advertisement URL, whether both activity times are present, and the activity type
 * mapped to the ActivitiesType enum. The derived methods read only the stored fields, so they
 * reflect whatever the setters last stored. None of them parses or validates the time strings.
 */
package com.jaltavia.library.model;

import com.jaltavia.library.constants.ActivitiesType;
import com.jaltavia.library.utils.EmptyUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ActivityBaseBean {
	private String activityName;
	private String activityNo;
	private String activityTypeName;
	/**
	 * Raw integer type code, kept as stored; getActivityTypeE maps it to the enum on each call.
	 */
	private int activityType;
	private String name;
	private String template;
	private int dayDivideHour;
	private String descrip;
	private String displayBeginTime;
	private String displayEndTime;
	private String activityBeginTime;
	private String activityEndTime;
	private List<?> subActivity;
	/**
	 * Only the first entry is read by getAdFirstUrl; the setter stores the given list reference
	 * and the getter returns that same reference.
	 */
	private List<AdUrlBean> ad_url;
	
	/**
	 * Returns the first AdUrlBean's URL, or an empty string when EmptyUtils.isNotEmpty rejects the
	 * list; the first bean's own URL is returned as is, even if it is null.
	 */
	public String getAdFirstUrl(){
		return EmptyUtils.isNotEmpty(ad_url) ? ad_url.get(0).getUrl() : "";
	}

	/**
	 * True only when both activityBeginTime and activityEndTime are non-blank. StringUtils treats
	 * null, empty and whitespace-only strings as blank, so one missing bound makes the whole event
	 * time unavailable. A non-blank but malformed time still counts, because nothing is parsed
	 * here.
	 */
	public boolean eventTimeAvailable() {
		return StringUtils.isNotBlank(activityBeginTime) && StringUtils.isNotBlank(activityEndTime);
	}

	public String getActivityBeginTime() {
		return activityBeginTime;
	}

	public String getActivityEndTime() {
		return activityEndTime;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActivityNo() {
		return activityNo;
	}

	public int getActivityType() {
		return activityType;
	}

	/**
	 * Converts the stored int through ActivitiesType.getActivitiesType each time, so a later
	 * setActivityType changes what this returns.
	 */
	public ActivitiesType getActivityTypeE() {
		return ActivitiesType.getActivitiesType(activityType);
	}

	public String getActivityTypeName() {
		return activityTypeName;
	}

	public List<AdUrlBean> getAd_url() {
		return ad_url;
	}

	public int getDayDivideHour() {
		return dayDivideHour;
	}

	public String getDescrip() {
		return descrip;
	}

	public String getDisplayBeginTime() {
		return displayBeginTime;
	}

	public String getDisplayEndTime() {
		return displayEndTime;
	}

	public String getName() {
		return name;
	}

	public List<?> getSubActivity() {
		return subActivity;
	}

	public String getTemplate() {
		return template;
	}

	public void setActivityBeginTime(String activityBeginTime) {
		this.activityBeginTime = activityBeginTime;
	}

	public void setActivityEndTime(String activityEndTime) {
		this.activityEndTime = activityEndTime;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setActivityNo(String activityNo) {
		this.activityNo = activityNo;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public void setActivityTypeName(String activityTypeName) {
		this.activityTypeName = activityTypeName;
	}

	public void setAd_url(List<AdUrlBean> ad_url) {
		this.ad_url = ad_url;
	}

	public void setDayDivideHour(int dayDivideHour) {
		this.dayDivideHour = dayDivideHour;
	}

	public void setDescrip(String descrip) {
		this.descrip = descrip;
	}

	public void setDisplayBeginTime(String displayBeginTime) {
		this.displayBeginTime = displayBeginTime;
	}

	public void setDisplayEndTime(String displayEndTime) {
		this.displayEndTime = displayEndTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubActivity(List<?> subActivity) {
		this.subActivity = subActivity;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

}
