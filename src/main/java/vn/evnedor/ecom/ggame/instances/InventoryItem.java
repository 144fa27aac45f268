/*
 * Holds an inventory entry's id, name, icon and count, and converts it to and from an Android
 * Bundle under the keys id, name, icon and count.
 */
package vn.evnedor.ecom.ggame.instances;

import android.os.Bundle;

public class InventoryItem {
    private int id;
    private String name;
    private String icon;
    private int count;

    /**
     * Sets the fields in a different order from the parameters; since each setter stores only its
     * own value, the order has no effect.
     */
    public InventoryItem(int id, String name, String icon, int count) {
        setIcon(icon);
        setId(id);
        setName(name);
        setCount(count);
    }

    /**
     * A bundle without these keys gives id and count 0 and a null name and icon; output from
     * toBundle always reads back to equal values.
     */
    public static InventoryItem fromBundle(Bundle bundle) {
        return new InventoryItem(bundle.getInt("id"), bundle.getString("name"), bundle.getString("icon"),
            bundle.getInt("count"));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", getId());
        bundle.putString("name", getName());
        bundle.putString("icon", getIcon());
        bundle.putInt("count", getCount());

        return bundle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }
}
