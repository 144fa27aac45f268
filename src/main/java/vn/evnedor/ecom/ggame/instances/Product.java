/*
 * Holds one product's id, title, price, thumbnail and url as mutable fields, set through the
 * constructor or the setters.
 */
package vn.evnedor.ecom.ggame.instances;

public class Product {
    private int id;
    private String title;
    /**
     * The price is a float, so fractional amounts are kept approximately; for example, 0.1f is
     * stored as the nearest binary float, not exactly 0.1.
     */
    private float price;
    private String thumbnail;
    private String url;

    public Product(int id, String title, float price, String thumbnail, String url) {
        setId(id);
        setTitle(title);
        setPrice(price);
        setThumbnail(thumbnail);
        setUrl(url);
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

}
