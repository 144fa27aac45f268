/*
 * Describes one gift-code post tied to a game, with its ids, text fields and media links, and
 * copies it to and from a Bundle. The Bundle keys are snake_case ("game_id", "game_name",
 * "giftcode_id") and are the same in both directions, so calling toBundle and then fromBundle
 * gives back equal field values.
 */
package vn.evnedor.ecom.ggame.instances;

import android.os.Bundle;

public class GiftCodeGame {

    private int id;
    private int gameId; 
    private int giftCodeId; 
    private String title;
    private String alias;
    private String banner;
    private String video;
    private String date;
    private String view;
    private String tag;
    private String gameName;

    /**
     * Watch the argument order: gameName comes before tag and giftCodeId comes last, unlike the
     * field declarations. Swapping two String arguments still compiles, so a mistake here produces
     * no error.
     */
    public GiftCodeGame(int id, int gameId, String title, String alias, String banner, String video, String date, String view, String gameName, String tag, int giftCodeId) {
	this.id = id;
	this.gameId = gameId;
	this.title = title;
	this.alias = alias;
	this.banner = banner;
	this.video = video;
	this.date = date;
	this.view = view;
	this.gameName = gameName;
	this.tag = tag;
	this.giftCodeId = giftCodeId;
    }

    public static GiftCodeGame fromBundle(Bundle bundle) {
	// Ints absent from the bundle come back as 0 and strings as null, so a partly filled bundle
	// still builds an object.
	return new GiftCodeGame(bundle.getInt("id"), bundle.getInt("game_id"), bundle.getString("title"), bundle.getString("alias"), bundle.getString("banner"), bundle.getString("video"), bundle.getString("date"), bundle.getString("view"), bundle.getString("game_name"), bundle.getString("tag"), bundle.getInt("giftcode_id"));
    }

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
	bundle.putInt("giftcode_id", getGiftCodeId());
	return bundle;
    }    

    public int getGiftCodeId() {
        return giftCodeId;
    }

    public String getAlias() {
	return alias;
    }

    public int getGameId() {
        return gameId;
    }

    public String getTag() {
        return tag;
    }

    public String getGameName() {
	return gameName;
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
}
