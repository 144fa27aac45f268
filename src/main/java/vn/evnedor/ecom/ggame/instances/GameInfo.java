/*
 * Describes one game and moves it between three forms: a database Cursor row (fromCursor), an
 * Android Bundle (fromBundle and toBundle) and a string array (toValues) whose order matches
 * getColumns. Only the seven core fields travel through these paths, so extra is lost on any round
 * trip. The id key differs between forms: it is "_id" in the cursor and the column list but "id"
 * in the bundle.
 */
package vn.evnedor.ecom.ggame.instances;

import android.database.Cursor;
import android.os.Bundle;

public class GameInfo {
    private int id;
    private String name;
    private String developer;
    private String icon;
    private String alias;
    private String banner;
    private String category;

    /**
     * Set only by the eight-argument constructor; it stays null for objects built by the
     * seven-argument constructor, fromCursor or fromBundle.
     */
    private String extra;

    public GameInfo(int id, String name, String alias, String developer, String icon, String banner, String category) {
        setId(id);
        setName(name);
        setAlias(alias);
        setDeveloper(developer);
        setIcon(icon);
        setBanner(banner);
        setCategory(category);
    }

    public GameInfo(int id, String name, String alias, String developer, String icon, String banner, String category, String extra) {
        this.id = id;
        this.name = name;
        this.alias = alias;
        this.developer = developer;
        this.icon = icon;
        this.banner = banner;
        this.category = category;
        this.extra = extra;
    }

    /**
     * The cursor must already sit on a row that contains every listed column. _id is read as text
     * and parsed, so "42" gives 42, while a non-numeric value throws NumberFormatException.
     */
    public static GameInfo fromCursor(Cursor cursor) {
        return new GameInfo(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))),
            cursor.getString(cursor.getColumnIndex("name")),
            cursor.getString(cursor.getColumnIndex("alias")),
            cursor.getString(cursor.getColumnIndex("developer")),
            cursor.getString(cursor.getColumnIndex("icon")),
            cursor.getString(cursor.getColumnIndex("banner")),
            cursor.getString(cursor.getColumnIndex("category"))
        );
    }

    public static GameInfo fromBundle(Bundle bundle) {
        return new GameInfo(
            bundle.getInt("id"),
            bundle.getString("name"),
            bundle.getString("alias"),
            bundle.getString("developer"),
            bundle.getString("icon"),
            bundle.getString("banner"),
            bundle.getString("category")
        );
    }

    /**
     * The order matches toValues, so index i of one names index i of the other; for example,
     * position 0 pairs "_id" with the id as text.
     */
    public static String[] getColumns() {
        return new String[]{"_id", "name", "alias", "developer", "icon", "banner", "category"};
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();

        bundle.putInt("id", getId());
        bundle.putString("name", getName());
        bundle.putString("alias", getAlias());
        bundle.putString("developer", getDeveloper());
        bundle.putString("icon", getIcon());
        bundle.putString("banner", getBanner());
        bundle.putString("category", getCategory());

        return bundle;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The id becomes its decimal text, so id 5 becomes "5"; the other entries are passed as stored
     * and may be null.
     */
    public String[] toValues() {
        return new String[]{String.valueOf(this.getId()), this.getName(), this.getAlias(), this.getDeveloper(), this.getIcon(), this.getBanner(), this.getCategory()};
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }


    public String getName() {
        return name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getCategory() {
        return category;
    }

    public String getExtra() {
        return extra;
    }


}
