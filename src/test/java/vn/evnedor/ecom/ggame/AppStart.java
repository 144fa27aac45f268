/*
 * Runs the app's launch path under Robolectric with native graphics, so views draw into real
 * bitmaps. start points the app at the server through PortalTestBase.host and builds
 * IntroActivity. It jumps to the intro's third page and taps it to get the intent for the main
 * screen. It then advances the main looper and wall time together before capturing. show prints
 * every text under an activity's window and writes a PNG of it to target/screens.
 */
package vn.evnedor.ecom.ggame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import vn.ggame.R;

/**
 * The app's start (run by .ci/start, not by the test suite): launches the launcher activity, shows
 * the intro, leads on from its last page to the main screen, and prints and draws each screen.
 * The server address comes from the ggame.api property.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		PortalTestBase.host(RuntimeEnvironment.getApplication());
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		show("intro", intro);

		((android.support.v4.view.ViewPager) intro.findViewById(R.id.viewPager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		intro.pages[2].getView().findViewById(R.id.layout_main).performClick();
		Intent next = shadowOf(intro).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// The clock moves while the lists load, so Picasso delivers and fades in the images.
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		show("main", main);
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
		for (String text : PortalTestBase.texts(root))
			System.out.println("   " + text);
		// The decor view must already be laid out, because createBitmap throws for a zero width or
		// height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// mkdirs is a no-op when the folder exists, and an existing PNG of the same name is
		// overwritten.
		new File("target/screens").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   picture: target/screens/" + name + ".png");
	}
}
