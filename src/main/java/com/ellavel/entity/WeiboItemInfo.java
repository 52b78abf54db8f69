/*
 * Holds one weibo post: author name and id, text, source, three sizes of picture URL, comment and
 * repost counts kept as strings, and a creation Date. A reposted post is held as another
 * WeiboItemInfo in retweeted, so one object can carry a chain of posts. Being an Entity it is
 * Serializable, and writing it writes the nested post as well.
 */
package com.ellavel.entity;

import java.util.Date;

//一条微博
public class WeiboItemInfo extends Entity {
	private static final long serialVersionUID = 1L;
	public String original_pic;
	/**
	 * Public and also reachable through getRetweeted and setRetweeted; both paths change the same
	 * reference.
	 */
	public WeiboItemInfo retweeted;
	private String id;
	private String name;
	private String userID;
	private String text;
	private String source;
	private String thumbnail_pic;
	private String bmiddle_pic;
	private String profile_image_url;
	private String cCount;
	private String rCount;
	private String retweetedID;
	private Date created_at;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	public void setThumbnail_pic(String thumbnail_pic) {
		this.thumbnail_pic = thumbnail_pic;
	}

	public String getBmiddle_pic() {
		return bmiddle_pic;
	}

	public void setBmiddle_pic(String bmiddle_pic) {
		this.bmiddle_pic = bmiddle_pic;
	}

	public void setOriginal_pic(String original_pic) {
		this.original_pic = original_pic;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

	public String getcCount() {
		return cCount;
	}

	public void setcCount(String cCount) {
		this.cCount = cCount;
	}

	public String getrCount() {
		return rCount;
	}

	public void setrCount(String rCount) {
		this.rCount = rCount;
	}

	public WeiboItemInfo getRetweeted() {
		return retweeted;
	}

	public void setRetweeted(WeiboItemInfo retweeted) {
		this.retweeted = retweeted;
	}

	public void setRetweetedID(String retweetedID) {
		this.retweetedID = retweetedID;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public void setCreated_at(Date created_at) {
		// The caller's Date object itself is stored and handed back by getCreated_at, so changing
		// that Date later changes this post.
		this.created_at = created_at;
	}
}
