/*
 * Tests the app manager that the main screen's drawer opens, with installed packages faked through
 * Robolectric's package manager shadow. install registers a PackageInfo with a label and a
 * version. openTab follows the drawer click to UpdateAppActivity, moves its ViewPager to a tab and
 * returns that tab fragment's view. list and rowWith find rows by their visible text. openTab sets
 * the activity field, which nextStarted reads, so openTab must run first in each test.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.fragments.DownloadedGamesFragment;
import vn.evnedor.ecom.ggame.fragments.InstalledAppsFragment;
import vn.evnedor.ecom.ggame.fragments.UpdateListFragment;
import vn.evnedor.ecom.ggame.instances.DownloadInfo;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.service.downloads.DownloadService;
import vn.evnedor.ecom.ggame.service.downloads.DownloadsContract;

/** The app manager, opened from the drawer: updates, installed apps, downloaded games. */
public class AppManagerTest extends PortalTestBase {
	/**
	 * Set by openTab. nextStarted and the downloaded tab's paging check read it.
	 */
	private UpdateAppActivity activity;

	/**
	 * The label is set as nonLocalizedLabel, so no string resource is needed. The version code
	 * decides whether the updates tab lists the package. For example, Gem Match at version code 2
	 * matches the server, so it is left out.
	 */
	private void install(String packageName, String label, int versionCode, String versionName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.versionName = versionName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Opens the app manager from the main screen's drawer and shows the tab. */
	private View openTab(int tab, Class<? extends Fragment> type) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.app_manager).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		activity = Robolectric.buildActivity(UpdateAppActivity.class, intent).setup().get();
		((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(tab);
		// Idling lets the pager create and attach the selected tab's fragment before the fragments
		// are searched.
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the view of the first fragment of the requested type, and throws if the pager
		// has not created that tab.
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(f)) return f.getView();
		throw new AssertionError("no tab " + type);
	}

	private static ListView list(View tab) {
		// The tab's list sits inside a PullToRefreshListView, and getRefreshableView gives the
		// inner ListView whose rows and header count the tests read.
		return (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) tab.findViewById(R.id.listgame_listview)).getRefreshableView();
	}

	private static View rowWith(ListView list, String text) {
		// Only rows currently laid out as children are scanned, so a row scrolled out of view is
		// not found and null is returned.
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		return null;
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theUpdatesTabListsInstalledGamesWithANewerVersionAndOpensThem() throws Exception {
		install("com.example.gemmatch", "Gem Match", 2, "1.2"); // the server's version
		final View tab = openTab(0, UpdateListFragment.class);
		// With only an up-to-date package installed, the check must report that nothing needs
		// updating.
		waitUntil(() -> texts(tab).contains("All your apps are up to date."));

		install("com.example.starracer", "Star Racer", 0, "1.0");
		install("com.example.blockbuilder", "Block Builder", 1, "1.1");
		// The check button reruns the comparison with the two older packages now installed.
		tab.findViewById(R.id.btn_check).performClick();
		final ListView list = list(tab);
		waitUntil(() -> rowWith(list, "2. Block Builder") != null);
		// A row shows the installed and the offered version as versionName(versionCode). For Star
		// Racer that is 1.0(0) against 1.1(1).
		assertTrue(texts(rowWith(list, "1. Star Racer")).contains("Installed:1.0(0)"));
		assertTrue(texts(rowWith(list, "1. Star Racer")).contains("Update:1.1(1)"));
		// Header views are subtracted so that only the two update rows are counted. The check
		// layout must be hidden once updates are listed.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
		assertEquals(View.GONE, tab.findViewById(R.id.layout_check).getVisibility());

		// Position 2 is the Block Builder row, which opens the detail page of game 2.
		list.performItemClick(rowWith(list, "2. Block Builder"), 2, 0);
		Intent opened = nextStarted();
		assertEquals(GameDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, GameInfo.fromBundle(opened.getBundleExtra("arg_game")).getId());
	}

	@Test
	public void theInstalledTabOpensDetailsOrUninstallsAnAppFromItsMenu() throws Exception {
		install("com.example.starracer", "Star Racer", 1, "1.1");
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.starracer";
		launcher.activityInfo.name = "com.example.starracer.Main";
		// The launcher ResolveInfo is tied to a MAIN/LAUNCHER intent limited to the package, so
		// the "open app" item resolves to com.example.starracer.Main.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.starracer"), launcher);
		final ListView list = list(openTab(1, InstalledAppsFragment.class));
		waitUntil(() -> rowWith(list, "Version:1.1") != null);
		View row = rowWith(list, "Version:1.1");
		assertTrue(texts(row).get(0).endsWith(". Star Racer"));

		// For each item the loop opens a fresh popup from the row's more icon, calls its click
		// listener directly with that item and records the intent it started.
		int[] items = { R.id.menu_open_app, R.id.menu_detail_app, R.id.menu_uninstall_app };
		Intent[] started = new Intent[3];
		for (int i = 0; i < 3; i++) {
			row.findViewById(R.id.icon_more).performClick();
			PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
			shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(items[i]));
			started[i] = nextStarted();
		}
		assertEquals("com.example.starracer.Main", started[0].getComponent().getClassName());
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started[1].getAction());
		assertEquals("package:com.example.starracer", started[1].getDataString());
		assertEquals(Intent.ACTION_DELETE, started[2].getAction());
		assertEquals("package:com.example.starracer", started[2].getDataString());
	}

	@Test
	public void theDownloadedTabListsFinishedGameDownloadsOnlyAndOpensTheGame() throws Exception {
		// Games 7 and 8 are queued, 7 as a plain APK and 8 through its hashed data file. One
		// service run fetches both.
		DownloadInfo apk = GameApi.getGameInfo(app, 7), data = GameApi.getGameInfo(app, 8);
		final long done = GameApi.startDownload(app, apk.getApkUrl(), 7, apk.getVersionCode());
		final long zip = GameApi.startDownloadWithHash(app, data.getFileName(), data.getApkUrl(), 8, data.getVersionCode());
		Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
		waitUntil(() -> status(done) == DownloadsContract.STATUS_SUCCESS && status(zip) == DownloadsContract.STATUS_SUCCESS);
		DownloadInfo pending = GameApi.getGameInfo(app, 1);
		// Game 1 is queued but never run, so it stays unfinished.
		GameApi.startDownload(app, pending.getApkUrl(), 1, pending.getVersionCode());

		final View tab = openTab(2, DownloadedGamesFragment.class);
		final ListView list = (ListView) tab.findViewById(R.id.listgame_listview);
		waitUntil(() -> texts(tab).contains("Gem Match"));
		// Only one row may appear: the finished APK of game 7, which opens game 7's page.
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(texts(tab).contains("Shadow Run"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent opened = nextStarted();
		assertEquals(GameDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(7, GameInfo.fromBundle(opened.getBundleExtra("arg_game")).getId());

		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// Moving two tabs away lets the pager drop the downloaded tab's page. Coming back must
		// rebuild it with its rows.
		for (int page : new int[] { 0, 2 }) { // two tabs away and back: the pages come back
			pager.setCurrentItem(page);
			pager.computeScroll(); // ends the scroll, as a drawn frame would
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(texts(tab).contains("Gem Match"));
	}

	/**
	 * Returns -1 when no row has that id.
	 */
	private long status(long id) {
		Cursor c = app.getContentResolver().query(DownloadsContract.CONTENT_URI, new String[] { "status" }, "_id = " + id, null, null);
		long s = c.moveToFirst() ? c.getLong(0) : -1;
		c.close();
		return s;
	}
}
