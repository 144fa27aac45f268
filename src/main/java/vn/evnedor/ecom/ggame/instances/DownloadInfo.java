/*
 * Holds a game's detail page as read from the server. Nearly everything is fixed at construction;
 * only the user's own rating and the time it was given have setters, so a new rating can be
 * recorded without rebuilding the object.
 */
package vn.evnedor.ecom.ggame.instances;

import java.util.List;

/**
 * A game's detail page (GAME_INFO). storeUrl is the store page ("link"), apkUrl the direct APK
 * ("direct_link"), fileName the data archive ("data_link"). rating is the user's own star rating
 * (0 = not rated) and date when it was given, in Unix seconds.
 */
public class DownloadInfo {
	private int gameId;
	private String bannerUrl;
	private String packageName;
	/**
	 * Filled from the directPackage argument, which is separate from packageName.
	 */
	private String altPackageName;
	private String storeUrl;
	private String apkUrl;
	private String fileName;
	private String version;
	private int versionCode;
	/**
	 * Kept as the server's text, unlike fileSize, which is a number.
	 */
	private String size;
	private List<CaptureItem> captures;
	private RatingStats ratingStats;
	/**
	 * Filled from the download argument; the name does not match what it stores.
	 */
	private int fileSize;
	private String homeUrl;
	private String fanpageUrl;
	private String description;
	/**
	 * Filled from userStar; 0 means the user has not rated the game.
	 */
	private int rating;
	/**
	 * Filled from userDuration, kept as text rather than parsed as a number.
	 */
	private String date;
	private String videoUrl;

	/**
	 * Arguments are renamed on the way in, for example link becomes storeUrl, directLink becomes
	 * apkUrl and dataLink becomes fileName, so match them by position, not by name.
	 */
	public DownloadInfo(int id, String banner, String pkg, String directPackage,
			String link, String directLink, String dataLink, String version,
			int versionCode, String size, List<CaptureItem> captures,
			RatingStats ratings, int download, String home, String fanpage,
			String des, int userStar, String userDuration, String video) {
		this.gameId = id;
		this.bannerUrl = banner;
		this.packageName = pkg;
		this.altPackageName = directPackage;
		this.storeUrl = link;
		this.apkUrl = directLink;
		this.fileName = dataLink;
		this.version = version;
		this.versionCode = versionCode;
		this.size = size;
		// The list is stored as given, so later changes to the caller's list also show here.
		this.captures = captures;
		this.ratingStats = ratings;
		this.fileSize = download;
		this.homeUrl = home;
		this.fanpageUrl = fanpage;
		this.description = des;
		this.rating = userStar;
		this.date = userDuration;
		this.videoUrl = video;
	}

	public int getGameId() {
		return gameId;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAltPackageName() {
		return altPackageName;
	}

	public String getStoreUrl() {
		return storeUrl;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public String getVersion() {
		return version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getSize() {
		return size;
	}

	public List<CaptureItem> getCaptures() {
		return captures;
	}

	public RatingStats getRatingStats() {
		return ratingStats;
	}

	public int getFileSize() {
		return fileSize;
	}

	public String getHomeUrl() {
		return homeUrl;
	}

	public String getFanpageUrl() {
		return fanpageUrl;
	}

	public String getDescription() {
		return description;
	}

	public int getRating() {
		return rating;
	}

	/**
	 * Only this and setDate change state, and they are not linked, so a new rating should set
	 * both.
	 */
	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
}
