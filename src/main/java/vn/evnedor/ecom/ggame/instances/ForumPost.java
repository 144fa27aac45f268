/*
 * Holds one forum post's fields and converts them to and from an Android Bundle under fixed string
 * keys. Passing a post through toBundle and then fromBundle restores every scalar field but not
 * the comment list, because neither method carries it. After construction, only the like count and
 * the liked value can change, through their setters. Every other field is read through its getter.
 */
package vn.evnedor.ecom.ggame.instances;

import android.os.Bundle;

import java.util.List;

public class ForumPost {
	
	private int postId;
	private int userId;
	private String iconUrl;
	private int gameId;
	private String title;
	private String body;
	private String postDate;
	private int likeCount;
	private int adminFlag;
	private int liked;
	/**
	 * Stays null when a post is built with the eleven-argument constructor, which includes every
	 * post built by fromBundle.
	 */
	private List<Comment> comments;
	/**
	 * Holds the comment count the caller supplies, kept separately from the size of comments.
	 */
	private int commentCount;
	
	/**
	 * Note the parameter order: title comes before iconUrl, and the last argument, noComment, is
	 * stored as commentCount.
	 */
	public ForumPost (int postId,
		int userId, int gameId,
		String title, 
		String iconUrl, 
		String body,
	        String postDate,
		int likeCount,
		int adminFlag, int liked,
		int noComment) {
		this.postId = postId;
		this.iconUrl = iconUrl;
		this.userId = userId;
		this.gameId = gameId;
		this.title = title;
		this.body = body;
		this.postDate = postDate;
		this.likeCount = likeCount;
		this.adminFlag = adminFlag;
		this.liked = liked;
		this.commentCount = noComment;
	}
	
	/**
	 * Works like the shorter constructor but also keeps the given list reference as comments.
	 */
	public ForumPost(int postId, int userId, int gameId, String title,
			String iconUrl, String body, String postDate, int likeCount,
			int adminFlag, int liked, int noComment, List<Comment> comments) {
		this.postId = postId;
		this.iconUrl = iconUrl;
		this.userId = userId;
		this.gameId = gameId;
		this.title = title;
		this.body = body;
		this.postDate = postDate;
		this.likeCount = likeCount;
		this.adminFlag = adminFlag;
		this.liked = liked;
		this.commentCount = noComment;
		this.comments = comments;
	}

	/**
	 * Bundle returns 0 for missing int keys and null for missing string keys, so a partial bundle
	 * still yields a post. The title is read from "name" and the body from "content".
	 */
	public static ForumPost fromBundle (Bundle data) {
		
		ForumPost p = new ForumPost (data.getInt("id"), 
					data.getInt("uid"),
					data.getInt("game_id"),
					data.getString("name"), 
					data.getString("icon"), 
					data.getString("content"),
					data.getString("date"),
					data.getInt("number_like"),
					data.getInt("admin"),
					data.getInt("liked"),
					data.getInt("number_comment"));
		return p;
	}
	
	/**
	 * Writes the same keys that fromBundle reads, so the two methods must be changed together.
	 */
	public Bundle toBundle() {
		Bundle data = new Bundle();
		data.putInt("id", getPostId());
		data.putInt("uid", getUserId());
		data.putInt("game_id", getGameId());
		data.putString("name", getTitle());
		data.putString("icon", getIconUrl());
		data.putString("content", getBody());
		data.putString("date", getPostDate());
		data.putInt("number_like", getLikeCount());
		data.putInt("admin", getAdminFlag());
		data.putInt("liked", getLiked());
		data.putInt("number_comment", getCommentCount());
		return data;
	}
	
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}
	
	public int getCommentCount() {
		return commentCount;
	}
	
	/**
	 * Stores whatever int is passed; nothing here limits it to 0 or 1.
	 */
	public void setLiked(int liked) {
		this.liked = liked;
	}
	
	public int getPostId() {
		return postId;
	}
	

	public int getUserId() {
		return userId;
	}


	public String getIconUrl() {
		return iconUrl;
	}

	public int getGameId() {
		return gameId;
	}


	public String getTitle() {
		return title;
	}


	public String getBody() {
		return body;
	}




	public String getPostDate() {
		return postDate;
	}



	public int getLikeCount() {
		return likeCount;
	}

	


	public int getAdminFlag() {
		return adminFlag;
	}



	public int getLiked() {
		return liked;
	}

	
}
