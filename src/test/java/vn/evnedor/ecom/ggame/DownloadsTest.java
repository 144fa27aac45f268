package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.DownloadInfo;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.UserStore;
import vn.evnedor.ecom.ggame.instances.ZipUtils;
import vn.evnedor.ecom.ggame.service.UnzipService;
import vn.evnedor.ecom.ggame.service.downloads.DownloadService;
import vn.evnedor.ecom.ggame.service.downloads.DownloadsContract;

/**
 * Downloads: DownloadService fetching from the server stand-in, the zip-then-APK chain
 * through UnzipService, and the download manager's list, progress, pause, resume and cancel.
 * Game 7 (version code 2) and game 8 (version code 3, with data) have ids unlike their version codes.
 */
public class DownloadsTest extends PortalTestBase {
	/**
	 * Created on the first runDownloads and reused, so later startCommand calls reach the same
	 * instance.
	 */
	private ServiceController<DownloadService> downloads;
	private ActivityController<DownloadManagerActivity> manager;

	@After
	public void stopPolling() {
		if (manager != null) manager.pause(); // stops the manager's polling thread
		signOutSocial();
	}

	/** Signs in from the main screen's drawer with the social account; the app then asks whether direct downloads are allowed. */
	private void signInSocially() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Pending transactions are run so the "login" dialog fragment exists before it is looked
		// up.
		main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView().findViewById(R.id.login).performClick();
		main.getFragmentManager().executePendingTransactions();
		((DialogFragment) main.getFragmentManager().findFragmentByTag("login")).getDialog().findViewById(R.id.login_face).performClick();
		// Boolean.TRUE.equals also treats a null setting as not yet allowed, so the wait continues
		// until the app stores true.
		waitUntil(() -> Boolean.TRUE.equals(new UserStore(app).isDirectDownload()));
	}

	/** Runs DownloadService as startService would (one instance, as on a device). */
	private void runDownloads() {
		// Every call sends a new start command with the same start id 1.
		if (downloads == null) downloads = Robolectric.buildService(DownloadService.class).create();
		downloads.startCommand(0, 1);
	}

	/** The raw row: status, bytes_so_far, total_size, data_game, pendding_id, local_path_data, version_code. */
	private long[] row(long id) {
		// The tests read the values by index. Index 5 is compared with the game id and index 6
		// with the version code, for example 7 and 2 for game 7.
		Cursor c = app.getContentResolver().query(DownloadsContract.CONTENT_URI, new String[] { "status", "bytes_so_far",
				"total_size", "data_game", "pendding_id", "local_path_data", "version_code" }, "_id = " + id, null, null);
		long[] r = null;
		// The method returns null when the row is gone, which the cancel test relies on.
		if (c.moveToFirst()) r = new long[] { c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3), c.getLong(4), c.getLong(5), c.getLong(6) };
		c.close();
		return r;
	}

	private static File file(String name) {
		return new File(Environment.getExternalStorageDirectory(), "GGame/" + name);
	}

	private static byte[] served(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		// The buffer caps reads at 100000 bytes. When n reaches that, read is asked for 0 bytes
		// and returns 0, so the loop stops and longer content is cut.
		byte[] b = new byte[100000];
		int n = 0, k;
		while ((k = in.read(b, n, b.length - n)) > 0) n += k;
		in.close();
		return Arrays.copyOf(b, n);
	}

	private static byte[] read(File f) throws Exception {
		// A file: URI is passed to the same reader, so downloaded files and served bytes are
		// compared the same way.
		return served(f.toURI().toString());
	}

	private long enqueue(int gameId) {
		DownloadInfo info = GameApi.getGameInfo(app, gameId);
		// The row is only queued. Nothing is fetched until runDownloads.
		return GameApi.startDownload(app, info.getApkUrl(), gameId, info.getVersionCode());
	}

	private ListView openManager() {
		// Kept in the field so the @After step can pause the manager's polling.
		manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup();
		return (ListView) manager.get().findViewById(R.id.download_manager_list_view);
	}

	@Test
	public void anApkDownloadedFromTheGamePageFinishesAndIsOfferedForInstall() throws Exception {
		// Signing in first makes the game page's button start a direct download.
		signInSocially();
		GameInfo game = GameApi.getGamesByIds(app, new int[] { 7 }).get(0);
		final GameDetailActivity page = Robolectric.buildActivity(GameDetailActivity.class,
				new Intent(app, GameDetailActivity.class).putExtra("arg_game", game.toBundle())).setup().get();
		waitUntil(() -> page.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
		assertEquals("Download", ((TextView) page.findViewById(R.id.install_open)).getText().toString());
		page.findViewById(R.id.install_open).performClick();
		// The APK's address is the server URL with its /api part replaced by the file path.
		// findDownloadId looks up the queued row by that URL and version code 2.
		String apkUrl = server.url().replace("/api", "/files/game_7.apk");
		final long id = GameApi.findDownloadId(app, apkUrl, 2);
		assertEquals(DownloadsContract.STATUS_PENDING, row(id)[0]);

		runDownloads();
		// The page's button layout must reappear after success, and the file must match the served
		// bytes with no .part left behind.
		waitUntil(() -> row(id)[0] == DownloadsContract.STATUS_SUCCESS
				&& page.findViewById(R.id.layout_btn).getVisibility() == View.VISIBLE);
		File apk = file("g2_game_7.apk");
		assertArrayEquals(served(apkUrl), read(apk));
		assertFalse(new File(apk.getPath() + ".part").exists());
		long[] r = row(id);
		// Both bytes_so_far and total_size must equal the final file length.
		assertEquals(apk.length(), r[1]);
		assertEquals(apk.length(), r[2]);
		assertEquals(7, r[5]);
		assertEquals(2, r[6]);

		assertEquals("Install", ((TextView) page.findViewById(R.id.install_open)).getText().toString());
		// Once the file exists, the button reads Install and opens it with the package-archive
		// MIME type.
		page.findViewById(R.id.install_open).performClick();
		Intent install = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void aGameWithDataIsUnzippedIntoObbThenItsApkIsFetched() throws Exception {
		DownloadInfo info = GameApi.getGameInfo(app, 8);
		// Game 8's data zip is queued first. Its file is named with version code 3.
		final long zipId = GameApi.startDownloadWithHash(app, info.getFileName(), info.getApkUrl(), 8, info.getVersionCode());
		runDownloads();
		waitUntil(() -> row(zipId)[0] == DownloadsContract.STATUS_SUCCESS);
		assertTrue(file("g3_game_8_data.zip").exists());

		// The one-element array lets the lambda keep the intent it took. Started services are
		// polled until UnzipService appears.
		final Intent[] unzip = new Intent[1]; // started by the download's worker once the row is done
		waitUntil(() -> (unzip[0] = shadowOf(app).getNextStartedService()) != null
				&& unzip[0].getComponent().getClassName().equals(UnzipService.class.getName()));
		Robolectric.buildService(UnzipService.class, unzip[0]).create().startCommand(0, 1);
		Robolectric.buildService(UnzipService.class).create().get().onStartCommand(null, 0, 2); // a sticky restart after the process was killed
		// The unzip marks the zip's row with data_game 3 and records the id of a newly queued APK
		// row in pendding_id.
		waitUntil(() -> row(zipId)[3] == 3 && row(zipId)[4] > 0);
		assertTrue(ZipUtils.obbDir.getPath().endsWith("Android/obb"));
		assertEquals("Placeholder content of game_8_data.zip\n",
				new String(read(new File(ZipUtils.obbDir, "game_8_data.dat")), "UTF-8"));

		// The chained APK row carries game 8 and version code 3. A second service run fetches it
		// and must match the served APK.
		final long apkId = row(zipId)[4];
		assertEquals(8, row(apkId)[5]);
		assertEquals(3, row(apkId)[6]);
		runDownloads();
		waitUntil(() -> row(apkId)[0] == DownloadsContract.STATUS_SUCCESS);
		assertArrayEquals(served(info.getApkUrl()), read(file("g3_game_8.apk")));
	}

	@Test
	public void aRunningDownloadHasANotificationThatOpensTheManager() throws Exception {
		// Port 0 picks a free port. The socket accepts the connection but sends nothing, so the
		// download stays running.
		ServerSocket stalling = new ServerSocket(0); // answers only when the test says so
		final long id = GameApi.startDownload(app, "http://localhost:" + stalling.getLocalPort() + "/game_7.apk", 7, 2);
		runDownloads();
		Socket fetch = stalling.accept();
		final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The notification id is the download row id cast to int, and its content intent must open
		// DownloadManagerActivity.
		waitUntil(() -> notifications.getNotification((int) id) != null);
		Intent opens = shadowOf(notifications.getNotification((int) id).contentIntent).getSavedIntent();
		assertEquals(DownloadManagerActivity.class.getName(), opens.getComponent().getClassName());

		// Closing the connection fails the download, and its notification must then be removed.
		fetch.close();
		stalling.close();
		waitUntil(() -> row(id)[0] == DownloadsContract.STATUS_FAILED);
		assertNull(notifications.getNotification((int) id));
	}

	@Test
	public void theManagerListsRunningDownloadsWithTheirProgress() throws Exception {
		// No service runs here, so both rows stay queued and the manager lists both, tagging each
		// row view with its download id.
		final long first = enqueue(7), second = enqueue(1);
		final ListView list = openManager();
		assertEquals(2, list.getAdapter().getCount());
		waitUntil(() -> list.findViewWithTag(first) != null && texts(list.findViewWithTag(first)).contains("Gem Match")
				&& texts(list.findViewWithTag(second)).contains("Star Racer"));

		// Writing RUNNING with half of the total into the row must show 50% and 5MB/10MB after the
		// manager's next poll.
		ContentValues values = new ContentValues();
		values.put("status", DownloadsContract.STATUS_RUNNING);
		values.put("bytes_so_far", 5120000);
		values.put("total_size", 10240000);
		app.getContentResolver().update(DownloadsContract.CONTENT_URI, values, "_id = " + first, null);
		final View row = list.findViewWithTag(first);
		waitUntil(() -> texts(row).contains("50%")); // the manager polls every half second
		assertTrue(texts(row).contains("5MB/10MB"));
	}

	@Test
	public void aDownloadIsPausedResumedOpenedAndCancelledFromTheManager() throws Exception {
		final long id = enqueue(7);
		File part = file("g2_game_7.apk.part");
		// An empty .part file is created so the cancel step can check that it is deleted.
		assertTrue(part.createNewFile());
		final ListView list = openManager();
		waitUntil(() -> list.findViewWithTag(id) != null && texts(list.findViewWithTag(id)).contains("Gem Match"));
		View row = list.findViewWithTag(id);

		// Pausing sets PAUSED and swaps the pause button for resume. Resuming sets PENDING and
		// shows pause again.
		row.findViewById(R.id.download_pause).performClick();
		assertEquals(DownloadsContract.STATUS_PAUSED, row(id)[0]);
		assertEquals(View.VISIBLE, row.findViewById(R.id.download_resume).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.download_pause).getVisibility());
		row.findViewById(R.id.download_resume).performClick();
		assertEquals(DownloadsContract.STATUS_PENDING, row(id)[0]);
		assertEquals(View.VISIBLE, row.findViewById(R.id.download_pause).getVisibility());

		list.performItemClick(row, 0, 0);
		Intent opened = shadowOf(manager.get()).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(7, GameInfo.fromBundle(opened.getBundleExtra("arg_game")).getId());

		// Cancelling must delete the row and the .part file and empty the list.
		row.findViewById(R.id.download_cancel).performClick();
		assertNull(row(id));
		assertFalse(part.exists());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void resumingContinuesThePartFileAndABrokenLinkFails() throws Exception {
		DownloadInfo info = GameApi.getGameInfo(app, 7);
		final long id = enqueue(7);
		byte[] whole = served(info.getApkUrl());
		// The service is expected to keep these 40 bytes and fetch only the rest, so the result is
		// 40 'x' bytes followed by the served bytes from offset 40.
		byte[] kept = new byte[40]; // bytes already on disk, not fetched again
		Arrays.fill(kept, (byte) 'x');
		FileOutputStream half = new FileOutputStream(file("g2_game_7.apk.part"));
		half.write(kept);
		half.close();
		// a second request for the same file is refused while its .part exists, and once it is done
		assertEquals(-1, GameApi.startDownload(app, info.getApkUrl(), 7, info.getVersionCode()));
		// The broken link is queued under game 7 and version 2. The test waits until its status is
		// at least 400, then requires it to equal STATUS_FAILED and leaves no g2_missing file.
		final long broken = GameApi.startDownload(app, server.url().replace("/api", "/files/missing"), 7, 2);
		runDownloads();
		waitUntil(() -> row(id)[0] == DownloadsContract.STATUS_SUCCESS && row(broken)[0] >= 400);

		byte[] resumed = Arrays.copyOf(kept, whole.length);
		System.arraycopy(whole, 40, resumed, 40, whole.length - 40);
		assertArrayEquals(resumed, read(file("g2_game_7.apk")));
		assertEquals(whole.length, row(id)[1]);
		assertEquals(-1, GameApi.startDownload(app, info.getApkUrl(), 7, info.getVersionCode()));
		assertEquals(DownloadsContract.STATUS_FAILED, row(broken)[0]);
		assertFalse(file("g2_missing").exists());
		// Neither the finished nor the failed download appears in the manager.
		assertEquals(0, openManager().getAdapter().getCount());
	}
}
