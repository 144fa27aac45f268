/*
 * Holds a user's account fields. A constructor sets them once and the getters read them, and
 * nothing changes them afterwards. The shorter constructor is for accounts without linked social
 * ids and leaves facebookId and googleId null.
 */
package vn.evnedor.ecom.ggame.instances;

/**
 * The signed-in user as UserStore keeps it. pass is the password hash the app sends to the server.
 */
public class UserInfo {
	/**
	 * The field is a boxed Integer, but both constructors take an int, so getId never returns null
	 * for objects built here.
	 */
	private Integer id;
	private String username;
	private String password;
	private String facebookId;
	private String googleId;
	private String fullName;
	private String avatarUrl;
	private String email;
	private String phone;
	private int score;

	/**
	 * Stores every argument as given, with no copying or validation.
	 */
	public UserInfo(int id, String username, String password,
			String facebookId, String googleId, String fullName,
			String avatarUrl, String email, String phone, int score) {
		this.id = id;
		this.username = username;
		this.password = password;
		this.facebookId = facebookId;
		this.googleId = googleId;
		this.fullName = fullName;
		this.avatarUrl = avatarUrl;
		this.email = email;
		this.phone = phone;
		this.score = score;
	}

	/**
	 * Delegates to the full constructor and passes null for both social login ids.
	 */
	public UserInfo(int id, String username, String password, String fullName,
			String avatarUrl, String email, String phone, int score) {
		this(id, username, password, null, null, fullName, avatarUrl, email,
				phone, score);
	}

	public Integer getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public String getGoogleId() {
		return googleId;
	}

	public String getFullName() {
		return fullName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public int getScore() {
		return score;
	}
}
