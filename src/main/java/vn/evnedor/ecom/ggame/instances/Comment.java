/*
 * Holds one forum reply as read from the server. Only the like count and the like status can
 * change after construction, so a like toggle updates both in place.
 */
package vn.evnedor.ecom.ggame.instances;

/**
 * A reply to a ForumPost. icon is the poster's social id (the adapters build a profile-picture URL
 * from it); admin is the role, 0 for a plain user; liked is 1 when the current user liked it.
 */
public class Comment {
	private int id;
	private String name;
	private String facebookId;
	private String content;
	private String date;
	private int likeCount;
	private int role;
	private int likeStatus;

	/**
	 * uid and gameId are accepted but are not stored in any field.
	 */
	public Comment(int id, int uid, int gameId, String name, String icon,
			String content, String date, int numberLike, int admin, int liked) {
		this.id = id;
		this.name = name;
		// The icon argument is kept as facebookId, and getFacebookId returns it.
		this.facebookId = icon;
		this.content = content;
		this.date = date;
		this.likeCount = numberLike;
		this.role = admin;
		this.likeStatus = liked;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public int getLikeCount() {
		return likeCount;
	}

	/**
	 * Nothing here ties the count to the status, so the caller must change both together.
	 */
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getRole() {
		return role;
	}

	public int getLikeStatus() {
		return likeStatus;
	}

	public void setLikeStatus(int likeStatus) {
		this.likeStatus = likeStatus;
	}
}
