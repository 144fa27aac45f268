// Stand-in for the social sign-in wrapper's singleton (com.c.a.a.f; the app names only this short
// name), which is not served here: a plain sign-in service written from this app's callers. It signs
// in the profile written in a small settings file, stubs/social-profile.properties (path from the
// system property ggame.social), reports "not signed in" (c() false) until a login is asked, forgets
// the profile on logout, and records what is published in the list published (a post id answers).
package com.c.a.a;

import android.app.Activity;
import android.content.Intent;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class f {

	private static final f INSTANCE = new f();
	static i configuration;

	private com.c.a.a.b.s profile;
	public final List<Object> published = new ArrayList<Object>();

	/** Keeps the configuration (app id, namespace, permissions). */
	public static void a(i config) {
		configuration = config;
	}

	public static f a() {
		return INSTANCE;
	}

	public static f a(Activity activity) {
		return INSTANCE;
	}

	/** Signed in? */
	public boolean c() {
		return profile != null;
	}

	/** Login: signs in the profile from the settings file, then calls b() (or a(error)). */
	public void a(com.c.a.a.c.c_2 listener) {
		Properties settings = new Properties();
		try {
			InputStream in = new FileInputStream(System.getProperty("ggame.social",
					"stubs/social-profile.properties"));
			try {
				settings.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			listener.a(e);
			return;
		}
		profile = new com.c.a.a.b.s(settings.getProperty("id"), settings.getProperty("name"),
				settings.getProperty("location"), settings.getProperty("email"));
		listener.b();
	}

	/** Profile of the signed-in user, to a(profile); a(message) when nobody is signed in. */
	public void a(com.c.a.a.c.e listener) {
		if (profile != null) {
			listener.a(profile);
		} else {
			listener.a("not signed in");
		}
	}

	/** Logout: forgets the profile, then calls b(). */
	public void a(com.c.a.a.c.d listener) {
		profile = null;
		listener.b();
	}

	/** Publishes a feed entry: records it and answers a(post id). */
	public void a(com.c.a.a.b.f feed, boolean withDialog, com.c.a.a.c.f listener) {
		published.add(feed);
		listener.a((Object) String.valueOf(published.size()));
	}

	/** Publishes a photo: records it and answers a(post id). */
	public void a(com.c.a.a.b.k photo, com.c.a.a.c.f listener) {
		published.add(photo);
		listener.a((Object) String.valueOf(published.size()));
	}

	/** Results of a sign-in screen: this stand-in opens none, so there is nothing to do. */
	public void a(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
