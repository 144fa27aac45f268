/*
 * Holds one news article and packs it into an Android Bundle and back; there are no setters, so
 * only the constructor sets fields. Its keys differ from the other Bundle-backed types: the
 * description is stored as "des" and the game id as "gameId" rather than "game_id". Bundles of
 * this type and of GamePost or GameArticle therefore do not carry those two fields across.
 */
package vn.evnedor.ecom.ggame.instances;

import android.os.Bundle;

public class NewsArticle {
    private int id;
    private String title;
    private String banner;
    private String video;
    private String date;
    private String view;
    private int gameId;
    private String icon;
    private String alias;
    private String description;

    /**
     * Takes id, title, alias, description, banner, icon, video, date, view, then gameId last, and
     * keeps the strings as given, including null.
     */
    public NewsArticle(int id, String title, String alias, String description, String banner, String icon, String video, String date, String view, int gameId) {
        this.id = id;
        this.title = title;
        this.alias = alias;
        this.description = description;
        this.banner = banner;
        this.icon = icon;
        this.video = video;
        this.date = date;
        this.view = view;
        this.gameId = gameId;
    }

    /**
     * Absent keys come back as 0 for id and gameId and as null for the strings.
     */
    public static NewsArticle fromBundle(Bundle bundle) {
        return new NewsArticle(
            bundle.getInt("id"),
            bundle.getString("title"),
            bundle.getString("alias"),
            bundle.getString("des"),
            bundle.getString("banner"),
            bundle.getString("icon"),
            bundle.getString("video"),
            bundle.getString("date"),
            bundle.getString("view"),
            bundle.getInt("gameId")
        );
    }

    /**
     * Builds a new Bundle per call; an article with gameId 4 stores gameId=4, and fromBundle
     * restores all ten fields from it.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", getId());
        bundle.putString("title", getTitle());
        bundle.putString("alias", getAlias());
        bundle.putString("des", getDescription());
        bundle.putString("banner", getBanner());
        bundle.putString("icon", getIcon());
        bundle.putString("video", getVideo());
        bundle.putString("date", getDate());
        bundle.putString("view", getView());
        bundle.putInt("gameId", getGameId());

        return bundle;
    }

    public String getAlias() {
        return alias;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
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

    public int getGameId() {
        return gameId;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }
}
