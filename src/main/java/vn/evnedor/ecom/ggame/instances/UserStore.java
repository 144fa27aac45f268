/*
 * Persists the logged-in user's profile in the "ggame_user" preferences file and rebuilds a
 * UserInfo from it. A stored id is what marks a user as present, and getUser returns null without
 * one. The no-argument constructor leaves prefs and editor null, so open must be called before any
 * other method. One Editor is reused throughout, and every writer commits immediately.
 */
package vn.evnedor.ecom.ggame.instances;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class UserStore {

    private Editor editor;
    private SharedPreferences prefs;

    public UserStore() {

    }

    public UserStore(Context context) {
	open(context);
    }

    @SuppressLint("CommitPrefEdits")
    public void open(Context context) {
	prefs = context.getSharedPreferences("ggame_user", 1988);
	editor = prefs.edit();
    }

    public void saveUser(UserInfo userInfo) {
	writeUser(userInfo);
    }

    public UserInfo getUser() {
	// -1 is the sentinel for an absent user, so a user stored with id -1 would read back as null.
	int id = prefs.getInt("id",-1);
	if (id != -1) {
	    return new UserInfo(id,  prefs.getString("username", null), prefs.getString("pass", null), prefs.getString("facebook_id", null),prefs.getString("google_id", null), prefs.getString("fullname", null), prefs.getString("avatar", null), prefs.getString("email", null), prefs.getString("phone", null), prefs.getInt("score", 0)
		    );
	}  else {
	    return null;
	}
    }

    public void clearUser() {
	try {
	    editor.remove("id");
	    editor.remove("username");
	    editor.remove("pass");
	    editor.remove("facebook_id");
	    editor.remove("google_id");
	    editor.remove("fullname");
	    editor.remove("avatar");
	    editor.remove("email");
	    editor.remove("phone");
	    editor.remove("score");
	    editor.remove("directDownload");
	} catch (Exception ignored) {

	}
	// clear() empties the whole file on commit, including keys not removed above. Afterwards
	// getUser returns null and isDirectDownload returns false.
	editor.clear();
	editor.commit();
    }

    private void writeUser(UserInfo userInfo) {
	editor.putInt("id", userInfo.getId());
	editor.putString("username", userInfo.getUsername());
	editor.putString("pass", userInfo.getPassword());
	editor.putString("facebook_id", userInfo.getFacebookId());
	editor.putString("google_id", userInfo.getGoogleId());
	editor.putString("fullname", userInfo.getFullName());
	editor.putString("avatar", userInfo.getAvatarUrl());
	editor.putString("phone", userInfo.getPhone());
	editor.putString("email", userInfo.getEmail());
	editor.putInt("score", userInfo.getScore());
	// All profile fields are written in a single commit.
	editor.commit();
    }

    public void setDirectDownload(Boolean activate) {
	editor.putBoolean("directDownload", activate);
	editor.commit();
    }

    public Boolean isDirectDownload() {
	return prefs.getBoolean("directDownload",false);
    }

    public void setScore(int score) {
	editor.putInt("score", score);
	editor.commit();
    }
}
