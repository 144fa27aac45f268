/*
 * Shows an album read from the launching intent and keeps a photo pager and a thumbnail strip in
 * step: a thumbnail click moves the pager, and a page change selects the thumbnail when a
 * thumbnail adapter is set. onCreate finds every view first and only then posts message 1 to a
 * Handler with AlbumRefreshCallback, so that callback runs on a later pass of the main looper.
 * Photos reach the pager through the static applyPhotos.
 */
package vn.evnedor.ecom.ggame;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.PhotoThumbAdapter;
import vn.evnedor.ecom.ggame.fragments.ToggleListener;
import vn.evnedor.ecom.ggame.instances.GameSummary;
import vn.evnedor.ecom.ggame.instances.ItemRef;
import vn.evnedor.ecom.ggame.view.HorizontialListView;

/**
 * An album's photos in a pager, with a thumbnail strip below. Extra "arg_current_album":
 * GameSummary.toBundle(). A tap on a photo hides or shows the toolbar and the strip.
 */
public class AlbumDetailActivity extends ActionBarActivity implements ToggleListener,
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

	GameSummary album;
	GameSummary albumInfo;

	View progressBar;
	ViewPager photoPager;
	HorizontialListView thumbList;
	PhotoThumbAdapter thumbAdapter;

	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_detail);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// album and albumInfo then point to the same object.
		album = GameSummary.fromBundle(getIntent().getBundleExtra("arg_current_album"));
		albumInfo = album;
		setTitle(album.getName());

		progressBar = findViewById(R.id.loading);
		photoPager = (ViewPager) findViewById(R.id.photo_pager);
		photoPager.addOnPageChangeListener(this);
		thumbList = (HorizontialListView) findViewById(R.id.thumb_list);
		thumbList.setOnItemClickListener(this);

		new Handler(new AlbumRefreshCallback(this)).sendEmptyMessage(1);
	}

	/** Loads the album's photos. */
	final void refreshAlbum() {
		new AlbumLoadTask(this).execute();
	}

	/**
	 * Each call replaces the pager's adapter with a new AlbumPhotoPagerAdapter over photos, built
	 * with the activity's support fragment manager.
	 */
	static void applyPhotos(AlbumDetailActivity activity, List<ItemRef> photos) {
		activity.photoPager.setAdapter(new AlbumPhotoPagerAdapter(activity,
				activity.getSupportFragmentManager(), photos));
	}

	@Override
	public void onToggled(boolean toggled) {
		// true hides both views with GONE, so they leave no gap, and false shows them; the two
		// always get the same value.
		int visibility = toggled ? View.GONE : View.VISIBLE;
		toolbar.setVisibility(visibility);
		thumbList.setVisibility(visibility);
	}

	/** A thumbnail shows its photo. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The strip position is used as the page index, so strip and pager must list the photos in
		// the same order.
		photoPager.setCurrentItem(position);
	}

	/** The photo shown selects its thumbnail. */
	@Override
	public void onPageSelected(int position) {
		// Nothing is selected while no thumbnail adapter is set.
		if (thumbAdapter != null) {
			thumbAdapter.setSelectedIndex(position);
			thumbList.setSelection(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled in onCreate just finishes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
