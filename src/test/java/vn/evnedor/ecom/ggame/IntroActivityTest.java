/*
 * Checks IntroActivity in Robolectric. It covers the three-page ViewPager, the click on a page
 * layout that starts MainActivity and finishes the intro, the CirclePageIndicator following the
 * pager, restoring from saved state, and the AppPreferences flag that makes a later start go
 * straight to MainActivity. Tests idle the main looper after each page change so the pager and
 * indicator settle before they are read.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.AppPreferences;

/**
 * Runs on RobolectricTestRunner directly, with no base class or test server, as only the activity
 * and its preferences are involved.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	@Test
	public void theLastIntroPageLeadsOnToTheMainScreenAndMarksTheIntroSeen() {
		ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
		IntroActivity intro = controller.get();
		ViewPager pager = (ViewPager) intro.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());

		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		// pages[2] is the third page fragment; the click goes to its layout_main view.
		intro.pages[2].getView().findViewById(R.id.layout_main).performClick();

		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(intro.isFinishing());
		// The seen flag is read after destroy, so the test allows it to be saved at any point up
		// to then.
		controller.destroy();
		assertTrue(new AppPreferences(intro).isIntroApp());
	}

	/** The page the indicator's dots mark. */
	static int markedPage(IntroActivity intro) throws Exception {
		// mCurrentPage is the indicator's private field, read by reflection to learn which dot is
		// marked.
		Field current = CirclePageIndicator.class.getDeclaredField("mCurrentPage");
		current.setAccessible(true);
		return current.getInt(intro.pageIndicator);
	}

	@Test
	public void pagingBackFromTheLastPageShowsTheFirstAgainAndTheDotsFollow() throws Exception {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		ViewPager pager = (ViewPager) intro.findViewById(R.id.viewPager);
		// false jumps straight to the page without the smooth scroll.
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, markedPage(intro));

		pager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, markedPage(intro));
		// Back on page 0, the first page fragment's view is attached to the pager again.
		assertSame(pager, intro.pages[0].getView().getParent());
	}

	@Test
	public void theIntroComesBackWithItsPagesAfterTheSystemEndedTheApp() {
		ActivityController<IntroActivity> first = Robolectric.buildActivity(IntroActivity.class).setup();
		((ViewPager) first.get().findViewById(R.id.viewPager)).setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		Bundle saved = new Bundle();
		// The bundle is filled as it would be before the system ends the process, and a fresh
		// activity is then built from it.
		first.saveInstanceState(saved);
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup(saved).get();
		ViewPager pager = (ViewPager) intro.findViewById(R.id.viewPager);
		assertEquals(2, pager.getCurrentItem());
		// Pages are told apart by their background color rather than by child index; the
		// color_intro_2 page is clicked and is expected to start MainActivity.
		int[] colors = new int[pager.getChildCount()];
		for (int i = 0; i < colors.length; i++) {
			View page = pager.getChildAt(i).findViewById(R.id.layout_main);
			colors[i] = ((ColorDrawable) page.getBackground()).getColor();
			if (colors[i] == intro.getResources().getColor(R.color.color_intro_2)) page.performClick();
		}
		assertEquals(intro.getResources().getColor(R.color.color_intro_1), colors[0]);
		assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSecondStartSkipsTheIntro() {
		ActivityController<IntroActivity> first = Robolectric.buildActivity(IntroActivity.class).setup();
		// The first start is destroyed without being clicked through, and the second start still
		// skips the intro, so opening it once marks it seen.
		first.destroy();

		IntroActivity second = Robolectric.buildActivity(IntroActivity.class).setup().get();
		Intent next = shadowOf(second).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(second.isFinishing());
	}
}
