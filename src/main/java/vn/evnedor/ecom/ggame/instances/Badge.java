/*
 * Holds a badge's id, title, count and icon as plain mutable values, each with a getter and a
 * setter.
 */
package vn.evnedor.ecom.ggame.instances;

public class Badge {
    private int id;
    private String title;
    private int count;
    private String icon;

    public Badge(int id, String title, int count, String icon) {
        setId(id);
        setTitle(title);
        setCount(count);
        setIcon(icon);
    }

    /**
     * Leaves id and count at 0 and title and icon null until the setters fill them.
     */
    public Badge() {

    }

    public int getCount() {
        return count;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIcon() {
        return icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }


}
