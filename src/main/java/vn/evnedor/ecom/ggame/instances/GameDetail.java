/*
 * Holds an entry's id, game id, title, alias, media links, date, view and tag, with constructors
 * that differ in whether banner and icon are given. The eight-argument form fills banner and icon
 * with empty strings, so they are never null there.
 */
package vn.evnedor.ecom.ggame.instances;

public class GameDetail {
    private int id;
    private int gameId;
    private String title;
    private String alias;
    private String banner;
    private String icon;
    private String video;
    private String date;
    private String view;
    private String tag;

    /**
     * Leaves every string null and both ids 0, so callers must use the setters before reading.
     */
    public GameDetail() {

    }

    /**
     * gameId comes last here, unlike the GameArticle and GamePost constructors, which take it
     * second, so check the argument order at each call.
     */
    public GameDetail(int id, String title, String alias, String video, String date, String view, String tag, int gameId) {
        setId(id);
        setTitle(title);
        setAlias(alias);
        setVideo(video);
        setDate(date);
        setView(view);
        setTag(tag);
        setGameId(gameId);
        setBanner("");
        setIcon("");
    }

    /**
     * Takes banner and icon between alias and video. With this form both fields end as the given
     * arguments, so a null argument leaves the field null rather than empty.
     */
    public GameDetail(int id, String title, String alias, String banner, String icon, String video, String date, String view, String tag, int gameId) {
        setId(id);
        setTitle(title);
        setVideo(video);
        setDate(date);
        setAlias(alias);
        setView(view);
        setTag(tag);
        setGameId(gameId);
        setBanner("");
        setIcon("");
        setBanner(banner);
        setIcon(icon);
    }

    public String getBanner() {
        return banner;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getIcon() {
        return icon;
    }

    public void setGameId(int id) {
        gameId = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getView() {
        return view;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getVideo() {
        return video;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getGameId() {
        return gameId;
    }
}
