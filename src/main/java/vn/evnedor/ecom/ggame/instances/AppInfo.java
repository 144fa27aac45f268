/*
 * Pairs the version data of an installed app with the game it belongs to. Name and icon are read
 * through the wrapped GameInfo, so both always match it.
 */
package vn.evnedor.ecom.ggame.instances;

/**
 * An installed app for which the server offers a newer version, with the game it belongs to.
 */
public class AppInfo {
	private GameInfo gameInfo;
	private String packageName;
	private String versionName;
	private int versionCode;

	public AppInfo(int id, String name, String alias, String developer,
			String icon, String banner, String category, String video,
			String packageName, String versionName, int versionCode) {
		// The first eight arguments go into a new GameInfo; only the last three are stored here
		// directly.
		this.gameInfo = new GameInfo(id, name, alias, developer, icon, banner,
				category, video);
		this.packageName = packageName;
		this.versionName = versionName;
		this.versionCode = versionCode;
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public String getName() {
		return gameInfo.getName();
	}

	public String getIcon() {
		return gameInfo.getIcon();
	}

	public String getPackageName() {
		return packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}
}
