/*
 * Holds one inbox message with sender, recipient, content, amount and local read, delete and
 * selection flags, plus getDate for a short display date. The flag getters and setters carry a
 * doubled "is" prefix, so bean-style tools see the properties as isDelete, isRead and isSelected.
 */
package com.jaltavia.library.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MailBean {
	private String mid;
	private int receiveStatus;
	private String from;
	private String to;
	private long receiveNo;
	/**
	 * Milliseconds since the epoch, as read by getDate.
	 */
	private long sendTime;
	private String site;
	private int seq;
	private String title;
	private String subId;
	private String category;
	private String type;
	private String image;
	private String content;
	private String groupId;
	private double amount;
	private String activityNo;
	private boolean isDelete;
	private boolean isRead;
	private boolean isSelected;

	/**
	 * Treats sendTime as milliseconds since the epoch and formats it as two-digit month and day in
	 * the device's default time zone, so the same mail can show different days in different zones.
	 * A new SimpleDateFormat is built on every call, so no formatter is shared between calls or
	 * threads. An unset sendTime of 0 still formats, as the epoch itself, and any exception is
	 * printed and turned into an empty string.
	 */
	public String getDate() {
		try {
			long sendTime = getSendTime();
			Date date = new Date(sendTime);
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");

			return sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getActivityNo() {
		return activityNo;
	}

	public double getAmount() {
		return amount;
	}

	public String getCategory() {
		return category;
	}

	public String getContent() {
		return content;
	}

	public String getFrom() {
		return from;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getImage() {
		return image;
	}

	public String getMid() {
		return mid;
	}

	public long getReceiveNo() {
		return receiveNo;
	}

	public int getReceiveStatus() {
		return receiveStatus;
	}

	public long getSendTime() {
		return sendTime;
	}

	public int getSeq() {
		return seq;
	}

	public String getSite() {
		return site;
	}

	public String getSubId() {
		return subId;
	}

	public String getTitle() {
		return title;
	}

	public String getTo() {
		return to;
	}

	public String getType() {
		return type;
	}

	public boolean isIsDelete() {
		return isDelete;
	}

	public boolean isIsRead() {
		return isRead;
	}

	public boolean isIsSelected() {
		return isSelected;
	}

	public void setActivityNo(String activityNo) {
		this.activityNo = activityNo;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIsDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setReceiveNo(long receiveNo) {
		this.receiveNo = receiveNo;
	}

	public void setReceiveStatus(int receiveStatus) {
		this.receiveStatus = receiveStatus;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setType(String type) {
		this.type = type;
	}

}
