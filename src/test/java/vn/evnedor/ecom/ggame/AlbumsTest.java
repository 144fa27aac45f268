/*
 * Drives the album screens under Robolectric against the albums and photos that GameApi returns.
 * The tests cover the album tab's list and paging, AlbumDetailActivity's photo pager and thumbnail
 * strip kept in step, the wallpaper and download buttons, and the share panel. openAlbum finds an
 * album summary by id, passes it as the bundle extra the activity reads, keeps the controller and
 * waits for the pager's adapter. page then reaches a pager page through its fragment tag. Tests
 * that tap a photo's buttons first tap the image so its button layout is shown.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.fragments.AlbumListFragment;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameSummary;

/** The album list, an album's photo pager and thumbnails, the wallpaper and the share. */
public class AlbumsTest extends PortalTestBase {
	/**
	 * Set by each openAlbum call so a test can drive the activity's lifecycle later, as the
	 * download test does when it destroys the screen.
	 */
	ActivityController<AlbumDetailActivity> controller;

	/**
	 * Only page 0 of the album list is scanned. An id that is not on that page leaves album null,
	 * and toBundle below then throws a NullPointerException.
	 */
	AlbumDetailActivity openAlbum(int id) throws Exception {
		GameSummary album = null;
		for (GameSummary a : GameApi.getAlbums(app, 0))
			if (a.getId() == id) album = a;
		Intent intent = new Intent(app, AlbumDetailActivity.class).putExtra("arg_current_album", album.toBundle());
		// Assigning the controller inside the expression keeps it for later lifecycle calls, and
		// the final local lets the lambda below capture the activity.
		final AlbumDetailActivity activity = (controller = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup()).get();
		// The pager's adapter is not set when setup returns, so the method returns only once it
		// exists and callers can read pages at once.
		waitUntil(() -> activity.photoPager.getAdapter() != null);
		return activity;
	}

	/** The pager's page at position (FragmentPagerAdapter tags its pages by the pager's id). */
	static View page(AlbumDetailActivity activity, int position) {
		// If no fragment has been created for that position yet, findFragmentByTag gives null and
		// the next line throws.
		Fragment page = activity.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.photo_pager + ":" + position);
		return page.getView();
	}

	@Test
	public void theAlbumTabListsAlbumsPagesOnToTheEndAndOpensOne() throws Exception {
		// A tab extra of 3 opens the main screen on the tab that holds AlbumListFragment, which
		// the next line waits for.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 3)).setup().get();
		final ListView list = VideosTest.list(VideosTest.waitFor(main.getSupportFragmentManager(), AlbumListFragment.class),
				R.id.album_gridview);
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
		// The first page holds 15 albums.
		assertEquals(15, VideosTest.shown(list).size());
		assertTrue(texts(list.getChildAt(1)).contains("Star Racer wallpapers"));

		// Selecting the last row asks for the next page. The lambda reselects on every poll until
		// the adapter has 18 rows with row 17 filled, which is two more albums (15 to 17) plus one
		// further row.
		VideosTest.waitPaging(() -> {
			list.setSelection(list.getCount() - 1);
			return list.getCount() == 18 && list.getAdapter().getItem(17) != null;
		});
		List<GameSummary> albums = VideosTest.shown(list);
		assertEquals(17, albums.size());
		assertEquals(17, albums.get(16).getId());

		// Position 1 is the row already checked to show "Star Racer wallpapers", so the started
		// intent must carry album 1 with that name.
		list.performItemClick(null, 1, 0);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(AlbumDetailActivity.class.getName(), started.getComponent().getClassName());
		GameSummary album = GameSummary.fromBundle(started.getBundleExtra("arg_current_album"));
		assertEquals(1, album.getId());
		assertEquals("Star Racer wallpapers", album.getName());
	}

	@Test
	public void anAlbumPagesThroughItsPhotosWithTheThumbnailsInStep() throws Exception {
		AlbumDetailActivity activity = openAlbum(1);
		// Album 1 has 4 photos, and the pager and the thumbnail strip must have the same count.
		assertEquals(4, activity.photoPager.getAdapter().getCount());
		assertEquals(4, activity.thumbList.getAdapter().getCount());
		assertEquals("Star Racer wallpapers 1", ((TextView) page(activity, 0).findViewById(R.id.text_detail)).getText().toString());

		// Moving the pager alone must move the strip's highlight to the same index.
		activity.photoPager.setCurrentItem(1);
		assertEquals(1, activity.thumbAdapter.getSelectedIndex());

		// Builds a tap from a down and an up event at the centre of the third laid-out thumbnail.
		// y is half the thumb's height, taking the thumb's top as the strip's top. The 500 ms idle
		// lets the tap handling and the pager's scroll finish.
		View thumb = activity.thumbList.getChildAt(2);
		float x = thumb.getLeft() + thumb.getWidth() / 2f, y = thumb.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		activity.thumbList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.thumbList.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// After the tap, the pager and the highlight must both be at index 2. Photo captions are
		// 1-based, so page 2 reads "... 3".
		assertEquals(2, activity.photoPager.getCurrentItem());
		assertEquals(2, activity.thumbAdapter.getSelectedIndex());
		assertEquals("Star Racer wallpapers 3", ((TextView) page(activity, 2).findViewById(R.id.text_detail)).getText().toString());
	}

	/** The highlighted thumbnail in the strip: it must be there and wholly in view. */
	static void assertSelectedThumbInView(AlbumDetailActivity activity) {
		// Runs the posted layout and scroll work first, so child positions reflect the latest
		// selection.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < activity.thumbList.getChildCount(); i++) {
			View thumb = activity.thumbList.getChildAt(i);
			// The selected thumb is recognised as the first child with a ColorDrawable background
			// of non-zero colour. The loop returns at the first match, so only that child is
			// checked against the strip's bounds.
			if (thumb.getBackground() instanceof ColorDrawable && ((ColorDrawable) thumb.getBackground()).getColor() != 0) {
				assertTrue(thumb.getLeft() >= 0 && thumb.getRight() <= activity.thumbList.getWidth());
				return;
			}
		}
		throw new AssertionError("the selected thumbnail is not in the strip");
	}

	@Test
	public void jumpingToTheLastPhotoAndBackScrollsTheStripAndShowsThePhotosAgain() throws Exception {
		// Album 3 has 6 photos. Jumping to the last one and then to the first, without animation,
		// must scroll the strip each time so the highlight stays wholly visible. Page 0 must still
		// show its caption after the jump back.
		AlbumDetailActivity activity = openAlbum(3);
		assertEquals(6, activity.thumbList.getAdapter().getCount());
		activity.photoPager.setCurrentItem(5, false);
		assertSelectedThumbInView(activity);
		activity.photoPager.setCurrentItem(0, false);
		assertSelectedThumbInView(activity);
		assertEquals("Sky Knights wallpapers 1", ((TextView) page(activity, 0).findViewById(R.id.text_detail)).getText().toString());
	}

	@Test
	public void theWallpaperButtonWaitsForThePhotoThenSetsIt() throws Exception {
		AlbumDetailActivity activity = openAlbum(2);
		View photo = page(activity, 0);
		// Tapping the image shows the photo's button layout, which holds the wallpaper, download
		// and share buttons.
		photo.findViewById(R.id.image).performClick();
		assertEquals(View.VISIBLE, photo.findViewById(R.id.layout_function).getVisibility());

		// While the full image is still loading, the first tap only shows the loading toast.
		photo.findViewById(R.id.btn_wallpaper).performClick();
		assertEquals(app.getString(R.string.loading), ShadowToast.getTextOfLatestToast());

		final ImageView scaled = (ImageView) photo.findViewById(R.id.scale_imageview);
		// Each poll moves the main looper's clock by 200 ms so image delivery can complete. The
		// test waits until the scaled image view has a drawable before tapping again.
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return scaled.getDrawable() != null;
		});
		photo.findViewById(R.id.btn_wallpaper).performClick();
		waitUntil(() -> app.getString(R.string.set_wallpaper_successful).equals(ShadowToast.getTextOfLatestToast()));
		// The second tap must end with the success toast and a bitmap set as the system wallpaper
		// in the WallpaperManager shadow.
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	@Test
	public void leavingThePhotoJustAfterTheDownloadTapEndsQuietly() throws Exception {
		// This test has no assertions. It passes when destroying the screen with a photo download
		// already queued raises nothing on the main looper.
		View photo = page(openAlbum(1), 0);
		photo.findViewById(R.id.image).performClick();
		photo.findViewById(R.id.btn_download).performClick();
		awaitQueuedTasks(); // the photo's download is queued
		controller.pause().stop().destroy();
		// Runs whatever the queued download posts back after the activity is gone.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theShareButtonOpensThePhotosPanelWhoseSharePublishesThePhoto() throws Exception {
		AlbumDetailActivity activity = openAlbum(3);
		View photo = page(activity, 0);
		photo.findViewById(R.id.image).performClick();
		photo.findViewById(R.id.btn_share).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The panel is looked up in the framework fragment manager, not the support one, under the
		// tag "social-photos".
		DialogFragment panel = (DialogFragment) activity.getFragmentManager().findFragmentByTag("social-photos");
		assertTrue(texts(panel.getView()).contains(activity.album.getName()));

		// The published list may already hold entries, so its size is taken first. Exactly one
		// entry must be added, carrying the album name and the URL of album 3's first photo.
		List<Object> published = com.c.a.a.f.a().published;
		int before = published.size();
		panel.getView().findViewById(R.id.share_poster).performClick();
		assertEquals(before + 1, published.size());
		com.c.a.a.b.f feed = (com.c.a.a.b.f) published.get(before);
		assertEquals(activity.album.getName(), feed.name);
		assertEquals(GameApi.getPhotos(app, 3).get(0).getUrl(), feed.picture);
	}
}
