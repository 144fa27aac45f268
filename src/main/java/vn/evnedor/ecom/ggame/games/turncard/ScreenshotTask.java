/*
 * Captures the window's decor view as a bitmap and shares it through TurnCardGame.shareHelper. The
 * capture runs in onPreExecute on the UI thread, and doInBackground only returns the stored
 * bitmap. onPostExecute then builds content from the bitmap and the app name with n's chained a
 * calls. A null capture skips sharing; otherwise a ShareListener bound to this task takes the
 * share callback.
 */
package vn.evnedor.ecom.ggame.games.turncard;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.c.a.a.b.k;
import com.c.a.a.b.n;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;

class ScreenshotTask extends AsyncTask<Void, Void, Bitmap> {
	
	final TurnCardGame activity;
	
	/** Captured on the UI thread before the background step, which only hands it on. */
	private Bitmap screen;
	
	ScreenshotTask(TurnCardGame activity) {
		this.activity = activity;
	}
	
	protected Bitmap captureScreen(Void... params) {
		return GameApi.captureView(activity.getWindow().getDecorView());
	}
	
	protected void shareBitmap(Bitmap bmp) {
		super.onPostExecute(bmp);
		if (bmp != null) {
			k content = new n().a(bmp)
					.a(activity.getString(R.string.app_name))
					.a();
			activity.shareHelper.a(content , new ShareListener(this));
		}
	}
	
	@Override
	protected void onPreExecute() {
		screen = captureScreen();
	}
	
	@Override
	protected Bitmap doInBackground(Void... params) {
		return screen;
	}
	
	@Override
	protected void onPostExecute(Bitmap bmp) {
		shareBitmap(bmp);
	}
	
}
