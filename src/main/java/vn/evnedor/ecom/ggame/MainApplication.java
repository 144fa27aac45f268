/*
 * Runs once per process, before any activity, and passes to f.a a configuration built through i
 * from the facebook_app_id string, the package name and the empty permissions array.
 */
package vn.evnedor.ecom.ggame;

import android.app.Application;

import com.c.a.a.a_2;
import com.c.a.a.f;
import com.c.a.a.i;

import vn.ggame.R;

public class MainApplication extends Application {

	private a_2[] permissions = new a_2[] {};

	@Override
	public void onCreate() {
		super.onCreate();
		f.a(new i().a(
				getString(R.string.facebook_app_id)).b(getPackageName())
				.a(permissions).a());
	}

}
