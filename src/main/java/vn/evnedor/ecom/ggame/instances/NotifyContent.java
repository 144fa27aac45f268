/*
 * Carries one notification item (ids, title, media links, date, view, tag and share link) and
 * moves it between components in two ways. One is a Bundle, through toBundle and fromBundle. The
 * other is a Parcel, through writeToParcel and the Parcel constructor, which the CREATOR uses.
 * Both constructors set fields only through the setters. The Bundle keys and the Parcel field
 * order are each fixed contracts, and changing one side without the other corrupts the decoded
 * object.
 */
package vn.evnedor.ecom.ggame.instances;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class NotifyContent implements Parcelable {

	private int id;
	private int gameId; 
	private String title;
	private String banner;
	private String video;
	private String date;
	private String view;
	private String tag;
	private String alias;
	private String linkShare;

	public NotifyContent(int id, int gameId, String title, String alias, String banner, String video, String date, String view, String tag, String linkShare) {
		setId(id);
		setGameId(gameId);
		setTitle(title);
		setAlias(alias);
		setBanner(banner);
		setVideo(video);
		setDate(date);
		setView(view);
		setTag(tag);
		setLinkShare(linkShare);
	}

	/**
	 * The reads must follow writeToParcel exactly: two ints, then eight strings in the same order.
	 * Swapping two reads would, for example, put the alias into the title.
	 */
	public NotifyContent(Parcel in) {
		setId(in.readInt());
		setGameId(in.readInt());
		setTitle(in.readString());
		setAlias(in.readString());
		setBanner(in.readString());
		setVideo(in.readString());
		setDate(in.readString());
		setView(in.readString());
		setTag(in.readString());
		setLinkShare(in.readString());
	}

	public static NotifyContent fromBundle(Bundle bundle) {
		// Absent keys give 0 or null, so a bundle without "link_share" builds an item with a null
		// share link.
		return new NotifyContent(bundle.getInt("id"), bundle.getInt("game_id"), bundle.getString("title"), bundle.getString("alias"), bundle.getString("banner"), bundle.getString("video"), bundle.getString("date"), bundle.getString("view"), bundle.getString("tag"), bundle.getString("link_share"));
	}

	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("id", getId());
		bundle.putInt("game_id", getGameId());
		bundle.putString("title", getTitle());
		bundle.putString("alias", getAlias());
		bundle.putString("banner", getBanner());
		bundle.putString("video", getVideo());
		bundle.putString("date", getDate());
		bundle.putString("view", getView());
		bundle.putString("tag", getTag());
		bundle.putString("link_share", getLinkShare());
		return bundle;
	}    

	/**
	 * Android looks up this public static field by the name CREATOR to rebuild instances from a
	 * Parcel.
	 */
	public static final Creator<NotifyContent> CREATOR = new NotifyContentCreator();


	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setLinkShare(String linkShare) {
		this.linkShare = linkShare;
	}

	public String getLinkShare() {
		return linkShare;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getGameId() {
		return gameId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTag() {
		return tag;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public int getId() {
		return id;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getTitle() {
		return title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBanner() {
		return banner;
	}

	public void setView(String view) {
		this.view = view;
	}

	public String getVideo() {
		return video;
	}

	public String getDate() {
		return date;
	}

	public String getView() {
		return view;
	}

	@Override
	public int describeContents() {
		// Returns 0 because nothing special, such as a file descriptor, is written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The Parcel constructor mirrors this order, so a new field must be added at the same
		// position in both.
		out.writeInt(getId());
		out.writeInt(getGameId());
		out.writeString(getTitle());
		out.writeString(getAlias());
		out.writeString(getBanner());
		out.writeString(getVideo());
		out.writeString(getDate());
		out.writeString(getView());
		out.writeString(getTag());
		out.writeString(getLinkShare());
	}
}
