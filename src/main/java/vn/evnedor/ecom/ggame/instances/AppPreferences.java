/*
 * Stores app-level settings and screen state in the private "vn.ggame" preferences file:
 * remembered tab positions for three screens, notification settings, reminder and comment
 * timestamps, and a few flags. The constructor creates one Editor, and every setter reuses it and
 * commits straight away, so a value is on disk when the call returns. Getters read directly from
 * the SharedPreferences and fall back to a default when a key is absent.
 */
package vn.evnedor.ecom.ggame.instances;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AppPreferences {

    private SharedPreferences prefs;
    private Editor editor;

    public AppPreferences(Context context) {
	this.prefs = context.getSharedPreferences("vn.ggame", Context.MODE_PRIVATE);
	// All setters share this single Editor. Each one commits right after its put or remove, so no
	// change is left pending between calls.
	this.editor = prefs.edit();
    }   

    public void clearHomeTab() {
	editor.remove("current_tab_home_fragment");
	editor.commit();
    }

    public void setHomeTab(int currentFragment) {
	editor.putInt("current_tab_home_fragment", currentFragment);
	editor.commit();
    }

    public void setLastReminder(long time) {
	editor.putLong("last_reminder", time);
	editor.commit();
    }

    public void setFacebookGroup(String groupId) {
	editor.putString("facebook_group", groupId);
	editor.commit();
    }

    public void setNotifyEnabled(boolean active) {
	editor.putBoolean("setting_notify", active);
	editor.commit();
    }

    public void clearListGameTab() {
	editor.remove("current_tab_listgame_fragment");
	editor.commit();
    }

    public void setListGameTab(int currentFragment) {
	editor.putInt("current_tab_listgame_fragment", currentFragment);
	editor.commit();
    }

    public void setTimeSendComment(long time) {
	editor.putLong("time_send_comment", time);
	editor.commit();
    }

    public void setNewVersion(boolean newVersion) {
	editor.putBoolean("new_version", newVersion);
	editor.commit();
    }

    public void clearGiftTab() {
	editor.remove("current_tab_gift_fragment");
	editor.commit();
    }

    public void setGiftTab(int currentFragment) {
	editor.putInt("current_tab_gift_fragment", currentFragment);
	editor.commit();
    }  

    public void setIntroApp(boolean introApp) {
	editor.putBoolean("intro_app", introApp);
	editor.commit();
    }  

    public void setNotifyContentLastId(int id) {
	editor.putInt("notify_content_last_id", id);
	editor.commit();
    }  

    public boolean isNotifyEnabled() {
	// Defaults to true, so notifications count as enabled until setNotifyEnabled(false) has been
	// stored.
	return prefs.getBoolean("setting_notify", true);
    }

    public int getNotifyContentLastId() {
	return prefs.getInt("notify_content_last_id", 0);
    }

    public void setCommented(int commented) {
	editor.putInt("commented", commented);
	editor.commit();
    }

    public boolean isNewVersion() {
	return prefs.getBoolean("new_version", false);
    }

    public boolean shouldRemind() {
	// When no reminder time is stored (the -1 sentinel), the current time is saved first. A fresh
	// install therefore gets false below, and a reminder only becomes due 72 hours later.
	if (prefs.getLong("last_reminder", -1) == -1) {
	    setLastReminder(System.currentTimeMillis());
	}
	// 60 * 60 * 1000 * 72 = 259,200,000 ms, which is 72 hours and fits in an int. The method
	// returns true once at least that much time has passed since the stored time.
	return System.currentTimeMillis() - prefs.getLong("last_reminder", System.currentTimeMillis()) >= 60 * 60 * 1000 * 72;
    }

    public boolean isIntroApp() {
	return prefs.getBoolean("intro_app", false);
    }

    public long getTimeSendComment() {
	// -1 means no comment time has been stored yet.
	return prefs.getLong("time_send_comment", -1);

    }

    public int getCommented() {
	return prefs.getInt("commented", 0);
    }
}
