/*
 * Base for the portal tests. For each class it starts the portal server on a free port and sets
 * the system property ggame.api to its URL. For each test it prepares the host (touch mode,
 * phone-state permission, and a binder for the collector service) and afterwards destroys the
 * services it made, so their timers stop. Tests that change data use a temporary copy, rewritten
 * by changeData with a rising modification time so the server reloads it. waitUntil polls by
 * idling the main looper, because background tasks post their results there; the view helpers read
 * lists and texts.
 */
package vn.evnedor.ecom.ggame;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.PortalServer;
import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.UserInfo;
import vn.evnedor.ecom.ggame.instances.UserStore;
import vn.evnedor.ecom.ggame.service.NotifyContentCollectorService;

/** Starts the portal server stand-in for each test class and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestBase {
	protected static PortalServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the server pick a free port; url() then reports it.
		server = PortalServer.start(0);
		// Set before any test runs, so every request of the class goes to this server.
		System.setProperty("ggame.api", server.url());
	}

	@AfterClass
	public static void stopServer() {
		// One server per class, stopped after its last test.
		server.stop();
	}

	/** A copy of the test data that a test class changes (changeData) and its server reads. */
	protected static File data;
	/**
	 * Last modification time given to the data file; each write raises it.
	 */
	private static long stamp;

	/** Starts the server on a copy of the test data, changed first by the given change. */
	protected static void startServerOnCopy(DataChange change) throws Exception {
		// A temporary file, removed when the JVM exits.
		data = File.createTempFile("portal-data", ".json");
		data.deleteOnExit();
		// Reads the packaged data, applies the change and writes the copy before the server
		// starts, so the server's first read already sees the change.
		changeData(new JSONObject(new String(Files.readAllBytes(Paths.get(PortalServer.DATA)), StandardCharsets.UTF_8)), change);
		// The server reads the copy's path rather than the packaged file.
		server = PortalServer.start(0, data.getPath());
		System.setProperty("ggame.api", server.url());
	}

	/** Changes the copy; the server reads it again (it reloads the file when its time changes). */
	protected static void changeData(DataChange change) throws Exception {
		// Rereads the current copy, so successive changes build on each other.
		changeData(new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)), change);
	}

	private static void changeData(JSONObject json, DataChange change) throws Exception {
		change.apply(json);
		Files.write(data.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
		// Each write gets a time at least 2 s after the last one. Example: with stamp at N, a
		// second write in the same instant gets max(N + 2000, now) = N + 2000. The server thus
		// sees a new time even where file times are kept only to whole seconds.
		data.setLastModified(stamp = Math.max(stamp + 2000, System.currentTimeMillis()));
	}

	/**
	 * May throw, because JSONObject calls throw checked exceptions.
	 */
	protected interface DataChange {
		void apply(JSONObject data) throws Exception;
	}

	/**
	 * The application of the current test, set again before each test.
	 */
	protected Application app;

	@Before
	public void setUpHost() {
		// Robolectric gives each test a fresh application, so host runs again every time.
		app = RuntimeEnvironment.getApplication();
		host(app);
	}

	/**
	 * What the device gives the app: touch mode, the phone-state permission, and the notification
	 * service's binder when MainActivity binds it (Robolectric hands out none by itself).
	 */
	public static void host(Application app) {
		// The app runs as on a touched device, not in keyboard navigation mode.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The collector's class name as action and the app's package; the same intent serves both
		// creating the service and the bind mapping.
		Intent intent = new Intent(NotifyContentCollectorService.class.getName()).setPackage(app.getPackageName());
		// The service is created but not started; it is only bound, as MainActivity does.
		ServiceController<NotifyContentCollectorService> service = Robolectric.buildService(NotifyContentCollectorService.class, intent).create();
		// Recorded so stopHostedServices can destroy it after the test.
		hosted.add(service);
		// The service's own binder, handed to the shadow, so a bindService call with a matching
		// intent receives it.
		IBinder binder = service.get().onBind(intent);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, NotifyContentCollectorService.class), binder);
	}

	/**
	 * Static because host is static and tests may call it directly.
	 */
	private static final List<ServiceController<?>> hosted = new ArrayList<ServiceController<?>>();

	/** Ends the services host() made, as the device would, so their timers don't reach later tests. */
	@After
	public void stopHostedServices() {
		// Copied and cleared before destroying, so a failing destroy leaves no controllers for the
		// next test.
		List<ServiceController<?>> ending = new ArrayList<ServiceController<?>>(hosted);
		hosted.clear();
		for (ServiceController<?> service : ending)
			service.destroy();
	}

	/** Runs the main looper until the condition holds (background tasks post their results there). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// A 15 s limit from now.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs everything posted to the main thread, including results of finished background
			// tasks.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			// An AssertionError, which callers such as waitPaging may catch to keep waiting.
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			// A short sleep lets background threads make progress between polls.
			Thread.sleep(20);
		}
	}

	/** Returns once the background tasks queued so far (AsyncTask's serial executor) have run. */
	protected static void awaitQueuedTasks() throws Exception {
		// A task that does nothing; the serial executor runs tasks in submission order, so its end
		// means every earlier queued task has run.
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get();
	}

	/** Types an account into RegisterDialog's form (its view), the password in both of its fields. */
	protected static void fillRegisterForm(View form, String name, String userName, String password, String email,
			String phone) {
		// ids and values pair up by index; the password fills both the pass and repass fields.
		int[] ids = { R.id.your_name, R.id.user_name, R.id.pass, R.id.repass, R.id.email, R.id.phone };
		String[] values = { name, userName, password, password, email, phone };
		for (int i = 0; i < ids.length; i++)
			((TextView) form.findViewById(ids[i])).setText(values[i]);
	}

	/** Signs the test user in as the app does after a LOGIN answer. */
	protected UserInfo signIn() {
		// Sends the password hashed by md5Hex; the stored user is then read back.
		GameApi.loginUser(app, null, "tester", GameApi.md5Hex("secret1"));
		return new UserStore(app).getUser();
	}

	/** Signs the social stand-in out (it is one object for the whole run). */
	protected static void signOutSocial() {
		// Every method of the callback is empty, so whatever the call reports is ignored.
		com.c.a.a.f.a().a(new com.c.a.a.c.d() {
			public void a() {
			}

			public void a(String message) {
			}

			public void a(Throwable error) {
			}

			public void b() {
			}
		});
	}

	/** The home screen opened on a tab, as SendSuccessDialog opens it; returns the tab's list. */
	protected ListView homeTab(int tab, int listId) throws Exception {
		// The tab number goes in the "tab" extra.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("tab", tab)).setup().get();
		// The tab's list appears only once its page is built.
		waitUntil(() -> main.findViewById(listId) != null);
		ListView list = ((PullToRefreshListView) main.findViewById(listId)).getRefreshableView();
		// The adapter is set when the first load returns.
		waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	/** The item behind a row of a list (header rows counted). */
	protected static Object item(ListView list, int position) {
		// Positions count header rows, so position 0 may be a header rather than an item.
		return list.getAdapter().getItem(position);
	}

	/** The texts of the shown TextViews (buttons included) under the view, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// A hidden or gone view contributes nothing, and neither do its children.
		if (view.getVisibility() != View.VISIBLE) return out;
		// Empty texts are skipped; the order is depth-first, matching the layout order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}
}
