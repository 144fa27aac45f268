/*
 * Carries a game's id, name and icon URL, and maps them to and from a Bundle under the keys id,
 * name and icon.
 */
package vn.evnedor.ecom.ggame.instances;

import android.os.Bundle;

public class GameBrief {
	private int gameId;
	private String gameName;
	private String iconUrl;
	
	public GameBrief (int gameId, String gameName, String iconUrl) {
		this.gameId = gameId;
		this.gameName = gameName;
		this.iconUrl = iconUrl;
	}
	
	/**
	 * A missing key yields 0 for the id and null for the name or icon.
	 */
	public static GameBrief fromBundle (Bundle data) {
		return new GameBrief (data.getInt("id"), data.getString("name"), data.getString("icon"));
	}
	
	public Bundle toBundle () {
		Bundle data = new Bundle ();
		data.putInt("id", getGameId());
		data.putString("name", getGameName());
		data.putString("icon", getIconUrl());
		return data;
	}
	
	public int getGameId() {
		return gameId;
	}
	public String getGameName() {
		return gameName;
	}
	public String getIconUrl() {
		return iconUrl;
	}
}
