/*
 * onCreate wires the drawer fragment to this activity as its navigation and update listener and
 * shows section 0 on a fresh start. It then starts the update-count and version-check tasks and
 * binds NotifyContentCollectorService by explicit package. MainServiceConnection and
 * MainServiceCallback are given this activity when created. checkNotifyContent posts
 * UpdateCheckRunnable to the UI thread. section records the visible section and decides which
 * search screen the toolbar opens. Back presses go to backHandler when one is set; otherwise a
 * second press within two seconds is needed.
 */
package vn.evnedor.ecom.ggame;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.fragments.ContainerFragment;
import vn.evnedor.ecom.ggame.fragments.GamesFragment;
import vn.evnedor.ecom.ggame.fragments.HomeFragment;
import vn.evnedor.ecom.ggame.instances.AppPreferences;
import vn.evnedor.ecom.ggame.instances.Badge;
import vn.evnedor.ecom.ggame.instances.NotifyContent;
import vn.evnedor.ecom.ggame.instances.Toaster;
import vn.evnedor.ecom.ggame.service.ContentCollectorApi;
import vn.evnedor.ecom.ggame.service.ContentListener;
import vn.evnedor.ecom.ggame.service.NotifyContentCollectorService;
import vn.evnedor.ecom.ggame.view.AppUpdateCountView;

/**
 * The main screen: the drawer and one of three sections (0 home, 1 games, 2 giftcodes and mini
 * games). Section fragments are kept once made and only hidden, so their pagers keep their pages.
 */
public class MainActivity extends ActionBarActivity implements NavigationSectionListener, Reloadable {

	/**
	 * Null until the service connects; onDestroy unregisters only when it is set.
	 */
	ContentCollectorApi contentService;
	ContentListener serviceListener;
	/**
	 * Set by the first back press; ResetFlagRunnable is posted to run 2000 ms later.
	 */
	boolean backPressedOnce;
	AlertDialog.Builder dialogBuilder;
	AppUpdateCountView updateCountView;

	private Toolbar toolbar;
	private MainServiceConnection serviceConnection;
	private Refreshable backHandler;
	private NavigationDrawerFragment drawer;
	/**
	 * Not saved, so after recreation it reads 0 until a section is picked again.
	 */
	private int section;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		updateCountView = (AppUpdateCountView) findViewById(R.id.update_count);

		drawer = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		drawer.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
		drawer.setNavigationListener(this);
		drawer.setUpdateListener(this);

		// After recreation the fragment manager restores the tagged fragments itself, so adding
		// one here would duplicate them.
		if (savedInstanceState == null) {
			showFragment(0);
		}

		// VersionCheckTask sets the message only for the required update; the optional one uses
		// this.
		dialogBuilder = new AlertDialog.Builder(this).setTitle(R.string.update_title)
				.setMessage(R.string.optional_update_version_msg);
		new AppUpdateCountTask(this).execute();
		new VersionCheckTask(this).execute();

		serviceListener = new MainServiceCallback(this);
		serviceConnection = new MainServiceConnection(this);
		// The action is the service class name and the intent is limited to this package, because
		// newer Android rejects implicit intents in bindService.
		Intent intent = new Intent(NotifyContentCollectorService.class.getName());
		intent.setPackage(getPackageName());
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		if (contentService != null) {
			try {
				// A RemoteException means the remote side has failed; it is ignored and unbinding
				// still follows.
				contentService.unregisterListener(serviceListener);
			} catch (RemoteException error) {
			}
		}
		// Unbinds unconditionally, matching the bind in onCreate.
		unbindService(serviceConnection);
		super.onDestroy();
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	/**
	 * Shows section 0 (home), 1 (games) or 2 (giftcodes) and hides the others.
	 */
	public void showFragment(int section) {
		this.section = section;
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// All three tags are scanned, so every other shown section is hidden in the same
		// transaction. For example, going from 0 to 2 hides section0 and then shows or adds
		// section2.
		for (int i = 0; i < 3; i++) {
			Fragment shown = manager.findFragmentByTag("section" + i);
			if (shown != null && i != section) {
				transaction.hide(shown);
			}
		}
		Fragment fragment = manager.findFragmentByTag("section" + section);
		if (fragment != null) {
			transaction.show(fragment);
		} else {
			// 1 gives GamesFragment, 2 gives ContainerFragment and any other value gives
			// HomeFragment, though the tag still uses the given number.
			fragment = section == 1 ? new GamesFragment() : section == 2 ? new ContainerFragment() : new HomeFragment();
			transaction.add(R.id.content_frame, fragment, "section" + section);
		}
		// commit() is asynchronous; the change takes effect when the main thread runs the
		// transaction.
		transaction.commit();
	}

	/**
	 * The search of the section shown; hidden while the drawer is open (DrawerToggle invalidates
	 * the menu on open and close).
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!drawer.isDrawerOpen()) {
			getMenuInflater().inflate(R.menu.main, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_search) {
			// The search target follows section: 1 opens games, 2 opens giftcodes and anything
			// else opens home.
			startActivity(new Intent(this, section == 1 ? GameSearchActivity.class
					: section == 2 ? GiftcodeSearchActivity.class : HomeSearchActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void selectTab(int section) {
		showFragment(section);
	}

	@Override
	public void onSectionSelected(int section) {
		showFragment(section);
	}

	@Override
	public void reload() {
		// Only the version check reruns; the update count is not refreshed.
		new VersionCheckTask(this).execute();
	}

	public void setBackHandler(Refreshable handler) {
		// Passing null restores the double-press exit.
		backHandler = handler;
	}

	@Override
	public void onBackPressed() {
		if (backHandler != null) {
			// While a handler is set it takes every back press, so the activity never exits
			// through back.
			backHandler.onBackPressed();
		} else if (backPressedOnce) {
			super.onBackPressed();
		} else {
			backPressedOnce = true;
			Toaster.showToast(this, getString(R.string.press_back_again));
			// The runnable keeps this activity until it fires.
			new Handler().postDelayed(new ResetFlagRunnable(this), 2000);
		}
	}

	void checkNotifyContent() {
		// Posting with runOnUiThread lets this be called from a background thread.
		runOnUiThread(new UpdateCheckRunnable(this));
	}

	/**
	 * Notification 801 opens the list of the items newer than the last id seen, which
	 * UpdateCheckRunnable stores only after this.
	 */
	void showNotification(List<NotifyContent> notifyContents) {
		Intent intent = new Intent(this, ListNotifyContentActivity.class);
		// The id is read before UpdateCheckRunnable stores a newer one, so the list starts from
		// the previous position.
		intent.putExtra("arg_start_new_id", new AppPreferences(this).getNotifyContentLastId());
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so only the newest start id is kept.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The list must not be empty: the first item's title is the text and the size is the
		// number shown.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(notifyContents.get(0).getTitle())
				.setNumber(notifyContents.size())
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(801, builder.build());
	}

	/**
	 * Opens the app's store page; the badge title is the package name.
	 */
	void startUpdate(Badge versionInfo) {
		try {
			// The market scheme is tried first; if no app handles it, ActivityNotFoundException
			// leads to the web store page.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + versionInfo.getTitle())));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + versionInfo.getTitle())));
		}
	}
}
