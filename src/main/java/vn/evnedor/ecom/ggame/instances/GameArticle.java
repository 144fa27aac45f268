/*
 * Packs one game article, including the game's name, into an Android Bundle and back: toBundle
 * writes each field under a fixed key, and fromBundle reads the same keys into a new object. The
 * two methods must keep identical key names, because a key that differs in one of them comes back
 * as 0 or null instead of the stored value. Only the ids are ints; every other field, including
 * date and view, is kept as text.
 */
package vn.evnedor.ecom.ggame.instances;

import android.os.Bundle;

public class GameArticle {
    private int id;
    private int gameId;
    private String title;
    private String alias;
    private String banner;
    private String video;
    private String date;
    private String view;
    private String gameName;
    private String tag;

    public GameArticle(int id, int gameId, String title, String alias, String banner, String video, String date, String view, String gameName, String tag) {
        setId(id);
        setGameId(gameId);
        setTitle(title);
        setAlias(alias);
        setBanner(banner);
        setVideo(video);
        setDate(date);
        setView(view);
        setGameName(gameName);
        setTag(tag);
    }

    /**
     * Keys missing from the bundle come back as 0 for id and game_id and as null for the strings,
     * so a bundle built elsewhere raises no error and only leaves fields empty.
     */
    public static GameArticle fromBundle(Bundle bundle) {
        return new GameArticle(
                bundle.getInt("id"),
                bundle.getInt("game_id"),
                bundle.getString("title"),
                bundle.getString("alias"),
                bundle.getString("banner"),
                bundle.getString("video"),
                bundle.getString("date"),
                bundle.getString("view"),
                bundle.getString("game_name"),
                bundle.getString("tag"));
    }

    /**
     * Builds a fresh Bundle on each call. For example, an article with id 7 and gameId 3 yields
     * id=7 and game_id=3 plus eight string entries, and fromBundle of that bundle gives the same
     * field values back.
     */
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
        bundle.putString("game_name", getGameName());
        bundle.putString("tag", getTag());

        return bundle;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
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

    public void setId(int id) {
        this.id = id;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getTag() {
        return tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGameName() {
        return gameName;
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
}
