/*
 * Holds a signed-in user's profile, login type and access token as public fields with accessors;
 * setting the user ID through its setter also derives the profile picture URL.
 */
package com.jaltavia.library.model;

public class UserInfo {

	public String name;
	public String email;
	public String userID;
	public String accessToken;
	public Integer loginType;
	public String profilePicUrl;
	public boolean verified;
	public String getAccessToken() {
		return accessToken;
	}
	public String getEmail() {
		return email;
	}
	public Integer getLoginType() {
		return loginType;
	}
	public String getName() {
		return name;
	}
	public String getProfilePicUrl() {
		return profilePicUrl;
	}

	public String getuserID() {
		return userID;
	}
	public boolean isVerified() {
		return verified;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setLoginType(Integer loginType) {
		this.loginType = loginType;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProfilePicUrl(String profilePicUrl) {
		this.profilePicUrl = profilePicUrl;
	}
	/**
	 * Also overwrites profilePicUrl with a Facebook Graph picture URL built from the new ID, so
	 * setProfilePicUrl must come after this call to keep a different picture. Assigning the public
	 * userID field directly skips that step and leaves profilePicUrl unchanged.
	 */
	public void setuserID(String userID) {
		this.userID = userID;
		this.profilePicUrl = "https://graph.facebook.com/" + this.userID + "/picture?type=normal";
	}
	public void setVerified(boolean verified) {
		this.verified = verified;
	}


}
