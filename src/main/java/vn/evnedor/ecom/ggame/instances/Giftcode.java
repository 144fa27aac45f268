/*
 * Holds one gift code article and moves it between four forms: a database cursor row, a Bundle, a
 * string array and the object itself. columnNames, fromCursor and toStringArray share one column
 * order, so an array from toStringArray fits a cursor built on columnNames, which fromCursor can
 * read back. For example, articleId 7 becomes "7" in the array and is parsed back to 7. The Bundle
 * form uses the key "id" instead of "_id", so Bundle and cursor keys are not interchangeable, and
 * the extra field is lost in every one of these round trips.
 */
package vn.evnedor.ecom.ggame.instances;

import android.database.Cursor;
import android.os.Bundle;

/**
 * Counts are kept as strings. extra is set only by the nine-argument constructor and travels
 * through no Bundle, array or cursor.
 */
public class Giftcode {
	
	private int articleId;
	private String title;
	private String alias;
	private String bannerUrl;
	private String videoUrl;
	private String publishDate;
	private String viewCount;
	private String useCount;
	private String extra;
	
		
	
	/**
	 * Leaves the id at 0 and every string null until the setters are called.
	 */
	public Giftcode() {
	}
	
	public Giftcode(int articleId, String title, String alias, String bannerUrl, String videoUrl, String publishDate, String viewCount, String useCount) {
		setArticleId(articleId);
		setTitle(title);
		setAlias(alias);
		setBannerUrl(bannerUrl);
		setVideoUrl(videoUrl);
		setPublishDate(publishDate);
		setViewCount(viewCount);
		setUseCount(useCount);
	}
	
	/**
	 * Identical to the eight-argument constructor apart from extra, which has no setter and can be
	 * set only here.
	 */
	public Giftcode(int articleId, String title, String alias, String bannerUrl, String videoUrl, String publishDate, String viewCount, String useCount, String extra) {
		setArticleId(articleId);
		setTitle(title);
		setAlias(alias);
		setBannerUrl(bannerUrl);
		setVideoUrl(videoUrl);
		setPublishDate(publishDate);
		setViewCount(viewCount);
		setUseCount(useCount);
		this.extra = extra;
	}
	
	/**
	 * Columns are looked up by name. "_id" is read as text and parsed, so a non-numeric value
	 * throws NumberFormatException.
	 */
	public static Giftcode fromCursor (Cursor c) {
		// Each value is placed by position into the eight-argument constructor, so the column
		// names must stay in step with its parameter order.
		return new Giftcode(
				Integer.parseInt(c.getString(c.getColumnIndex("_id"))),
				c.getString(c.getColumnIndex("title")),
				c.getString(c.getColumnIndex("alias")),
				c.getString(c.getColumnIndex("banner")),
				c.getString(c.getColumnIndex("video")),
				c.getString(c.getColumnIndex("date")),
				c.getString(c.getColumnIndex("view")),
				c.getString(c.getColumnIndex("used"))
				);
	}
	
	/**
	 * Missing keys give id 0 and null strings. extra stays null.
	 */
	public static Giftcode fromBundle (Bundle data) {
		// Accepts any Bundle; the result has extra set to null, whatever the source object held.
		return new Giftcode(data.getInt("id"), data.getString("title"), data.getString("alias"), data.getString("banner"), data.getString("video"), data.getString("date"), data.getString("view"), data.getString("used"));
	}
	
	public static String[] columnNames() {
		// Index 0 is "_id", the id column name a cursor adapter needs, and it matches the first
		// element of toStringArray.
		return new String[]{ "_id", "title", "alias", "banner", "video", "date", "view", "used"};
	}
	
	/**
	 * Writes the same keys that fromBundle reads, with the id as an int under "id", not "_id".
	 */
	public Bundle toBundle() {
		Bundle data = new Bundle();
		// Stored as an int, whereas toStringArray and the cursor carry the id as text.
		data.putInt("id", getArticleId());
		data.putString("title", getTitle());
		data.putString("alias", getAlias());
		data.putString("banner", getBannerUrl());
		data.putString("video", getVideoUrl());
		data.putString("date", getPublishDate());
		data.putString("view", getViewCount());
		data.putString("used", getUseCount());
		
		return data;
	}
	
	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}
	
	public void setAlias(String alias) {
		this.alias = alias;
	}
	
	public String getAlias() {
		return this.alias;
	}
	
	public void setUseCount(String useCount) {
		this.useCount = useCount;
	}
	
	public String getUseCount() {
		return this.useCount;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
	
	/**
	 * Elements follow the eight-argument constructor order, with the id turned into a string.
	 * extra is left out.
	 */
	public String[] toStringArray() {
		return new String[]{ String.valueOf(getArticleId()), getTitle(), getAlias(), getBannerUrl(), getVideoUrl(), getPublishDate(), getViewCount(), getUseCount() };
	}
	
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	public int getArticleId() {
		return articleId;
	}
	
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public String getTitle() {
		return title;
	}
	
	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}
	
	public String getBannerUrl() {
		return bannerUrl;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public String getPublishDate() {
		return publishDate;
	}
	public String getViewCount() {
		return viewCount;
	}
	
	public String getExtra () {
		return extra;
	}
}
