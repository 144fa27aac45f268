/*
 * Holds the list-level data for one game and converts it to and from a Bundle so it can be passed
 * between Android components. fromBundle and toBundle use the same keys, so a round trip restores
 * every field.
 */
package vn.evnedor.ecom.ggame.instances;

import android.os.Bundle;

public class GameSummary {
    private int id;
    private String name;
    
    private String view;
    private String date;
    private String description;
    private String thumb;
    private String alias;
    private int count;

    /**
     * The argument order differs from the field order: alias comes before thumb, and count comes
     * last.
     */
    public GameSummary(int id, String name, String alias, String thumb, String view, String date, String description,int count) {
	this.id = id;
	this.name = name;
	this.alias = alias;
	this.thumb = thumb;
	this.view = view;
	this.date = date;
	this.description = description;
	this.count = count;
    }

    public static GameSummary fromBundle(Bundle bundle) {
	// Missing int keys come back as 0 and missing string keys as null. The description travels
	// under the key "des", not "description".
	return new GameSummary(bundle.getInt("id"), bundle.getString("name"), bundle.getString("alias"), bundle.getString("thumb"), bundle.getString("view"), bundle.getString("date"), bundle.getString("des"), bundle.getInt("count"));
    }

    public Bundle toBundle() {
	Bundle bundle = new Bundle();
	bundle.putInt("id", getId());
	bundle.putString("name", getName());
	bundle.putString("alias", getAlias());
	bundle.putString("thumb", getThumb());
	bundle.putString("date", getDate());
	bundle.putString("view", getView());
	bundle.putString("des", getDescription());
	bundle.putInt("count", getCount());
	return bundle;
    }    

    public String getAlias() {
        return alias;
    }
   
    public int getId() {
	return id;
    }
    
    public String getName() {
        return name;
    }
    
    public String getThumb() {
        return thumb;
    }

    public String getDescription() {
	return description;
    }

    public int getCount() {
	return count;
    }

    public String getView() {
        return view;
    }

    public String getDate() {
        return date;
    }
}
