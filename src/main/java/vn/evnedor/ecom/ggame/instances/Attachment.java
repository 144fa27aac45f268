/*
 * Holds one attachment's id, name, url and size as mutable fields, and the constructor routes
 * every value through its setter.
 */
package vn.evnedor.ecom.ggame.instances;

public class Attachment {
    private int id;
    private String name;
    private String url;
    /**
     * The size is a long, so values past the int range fit.
     */
    private long size;

    public Attachment(int id, String name, String url, long size) {
        setId(id);
        setName(name);
        setUrl(url);
        setSize(size);
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }
}
