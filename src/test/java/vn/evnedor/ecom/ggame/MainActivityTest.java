/*
 * Tests MainActivity against a server that serves a copy of the data file, so tests can change its
 * CONFIG answer. config writes the newest and the required version codes into that copy, and a
 * Before hook sets both back to 1 so every test starts with no update due. Helpers start the
 * activity with setup, click and then idle the main looper so fragment swaps and dialogs settle,
 * and check which section fragment, tagged section0 to section2, is visible. Tests cover the
 * drawer entries and the toolbar search, the count of installed games with an update, the required
 * and optional version prompts, and the home tabs.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.dialogs.InfoDialog;
import vn.evnedor.ecom.ggame.instances.AppPreferences;

/** The main screen, its drawer, the update count and the version check. */
public class MainActivityTest extends PortalTestBase {
	/** Serves a copy of the data file, so a test can change the CONFIG answer. */
	@BeforeClass
	public static void startServer() throws Exception {
		// The copy starts with both codes at 1, equal to the app's own version code.
		startServerOnCopy(json -> config(json, 1, 1));
	}

	/** The newest version code (CONFIG "version") and the least one required. The app is 1. */
	static void config(int version, int required) throws Exception {
		// The served copy is changed in place through changeData with the same edit the JSONObject
		// overload makes.
		changeData(json -> config(json, version, required));
	}

	static void config(JSONObject json, int version, int required) throws Exception {
		// put returns the JSONObject, so both keys go on the same config object in one chain.
		json.getJSONObject("config").put("version", version).put("required", required);
	}

	@Before
	public void plainConfig() throws Exception {
		// The data copy is shared by the whole class, so each test gets the plain config back
		// whatever the previous one set.
		config(1, 1);
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void click(View view) {
		view.performClick();
		// Idling the main looper runs what the click posted, such as a fragment transaction or a
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(MainActivity main, int id) {
		click(main.findViewById(id));
	}

	static boolean shown(MainActivity main, int section) {
		// Section 0 is home, 1 the store and 2 the giftcodes; a tag never added makes
		// findFragmentByTag return null and this throw.
		return main.getSupportFragmentManager().findFragmentByTag("section" + section).isVisible();
	}

	@Test
	public void opensOnTheHomeSectionWithItsListsLoaded() throws Exception {
		final MainActivity main = start();
		waitUntil(() -> texts(main.getWindow().getDecorView()).containsAll(Arrays.asList(
				"Star Racer: version 1.1 is out", "Rally Storm", "Star Racer weekend sale", "Star Racer starter pack")));
		assertTrue(shown(main, 0));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void eachDrawerEntryOpensWhatItNames() throws Exception {
		MainActivity main = start();
		click(main, R.id.game_store);
		assertTrue(shown(main, 1));
		assertFalse(shown(main, 0));
		assertSearchOpens(main, GameSearchActivity.class);
		click(main, R.id.game_gift);
		assertTrue(shown(main, 2));
		assertFalse(shown(main, 1));
		assertSearchOpens(main, GiftcodeSearchActivity.class);
		click(main, R.id.home_page);
		assertTrue(shown(main, 0));
		assertFalse(shown(main, 2));
		assertSearchOpens(main, HomeSearchActivity.class);

		click(main, R.id.app_manager);
		assertEquals(UpdateAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(main, R.id.share);
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text ends with the app's store details path.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=vn.ggame"));
		click(main, R.id.info_app);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("infoapplication") instanceof InfoDialog);

		CheckBox notify = (CheckBox) main.findViewById(R.id.notify);
		// Notifications start enabled, and one click on the checkbox saves them as off in
		// AppPreferences.
		assertTrue(notify.isChecked());
		notify.performClick();
		assertFalse(new AppPreferences(main).isNotifyEnabled());
	}

	/** The toolbar's search opens the search of the section shown. */
	static void assertSearchOpens(MainActivity main, Class<?> search) {
		// clickMenuItem returns false when the item cannot be clicked, which fails the assert.
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_search));
		assertEquals(search.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theToolbarShowsHowManyInstalledGamesHaveAnUpdate() throws Exception {
		PackageInfo goalRush = new PackageInfo();
		goalRush.packageName = "com.example.goalrush"; // version_code 4 in the data
		goalRush.versionName = "1.2";
		// Installed versionCode 2 is below the 4 in the data, so this is the one game counted as
		// having an update.
		goalRush.versionCode = 2;
		goalRush.applicationInfo = new ApplicationInfo();
		goalRush.applicationInfo.packageName = goalRush.packageName;
		shadowOf(app.getPackageManager()).installPackage(goalRush);

		final MainActivity main = start();
		waitUntil(() -> main.updateCountView.getVisibility() == View.VISIBLE);
		// The badge shows app_update_count formatted with 1.
		assertEquals(main.getString(R.string.app_update_count, 1), main.updateCountView.getText().toString());
	}

	@Test
	public void aNewerRequiredVersionForcesTheUpdateOrExits() throws Exception {
		// Newest and required both 2, above the app's 1, so the update is required.
		config(2, 2);
		MainActivity main = start();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.required_update_version_msg), shadowOf(dialog).getMessage().toString());
		// The required prompt cannot be cancelled: its buttons are the only way on.
		assertFalse(shadowOf(dialog).isCancelable());
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("market://details?id=vn.ggame", shadowOf(main).getNextStartedActivity().getDataString());

		// Clears the latest dialog so the wait below sees the second activity's prompt and not the
		// first one's.
		ShadowAlertDialog.reset();
		final MainActivity second = start();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The negative button finishes the activity.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(second.isFinishing());
	}

	@Test
	public void aNewerOptionalVersionPromptsOnlyWhenNotRemindedInThreeDays() throws Exception {
		// Newer version 2, but the required one is still 1, so the update is optional.
		config(2, 1);
		final MainActivity main = start();
		final AppPreferences prefs = new AppPreferences(main);
		waitUntil(() -> prefs.isNewVersion());
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the first check only starts the 72 hours

		// 73 hours back is 73 × 3600 × 1000 = 262,800,000 ms, one hour past the 72-hour window.
		prefs.setLastReminder(System.currentTimeMillis() - 73 * 3600 * 1000L);
		click(main, R.id.update); // the drawer's update entry checks again
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.optional_update_version_msg), shadowOf(dialog).getMessage().toString());
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("market://details?id=vn.ggame", shadowOf(main).getNextStartedActivity().getDataString());

		ShadowAlertDialog.reset();
		// Cleared so the wait below can tell the check has run: the check sets the flag again.
		prefs.setNewVersion(false);
		click(main, R.id.update); // reminded just now: no prompt
		waitUntil(() -> prefs.isNewVersion());
		// The flag is set again but no prompt shows, as the reminder falls within the window.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theHomeTabsPageThroughAndBack() throws Exception {
		MainActivity main = start();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager1);
		int pages = pager.getAdapter().getCount();
		// The number of tabs equals the length of the homes string array.
		assertEquals(main.getResources().getStringArray(R.array.homes).length, pages);
		// Steps forward one page at a time to the last and idles after each so every page's
		// fragment is made, then steps back to page 0.
		for (int i = 1; i < pages; i++) {
			pager.setCurrentItem(i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int i = pages - 2; i >= 0; i--) {
			pager.setCurrentItem(i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(pages, pager.getChildCount()); // every page made its view
		assertEquals(0, pager.getCurrentItem());
		// Paging through the home tabs leaves the home section shown.
		assertTrue(shown(main, 0));
	}
}
