/*
 * Sets up a toolbar screen whose ViewPager takes its pages from UpdateAppPagerAdapter. A
 * PagerSlidingTabStrip shows one tab per page and switches pages when a tab is tapped.
 */
package vn.evnedor.ecom.ggame;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;

import vn.ggame.R;

/**
 * The app manager (opened from the drawer): tabs of apps with updates, installed apps and
 * downloaded games.
 */
public class UpdateAppActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_pager);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.menu_apps);
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		// The adapter must be set before the next line, because PagerSlidingTabStrip.setViewPager
		// rejects a pager that has no adapter.
		pager.setAdapter(new UpdateAppPagerAdapter(this, getSupportFragmentManager()));
		((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The Up arrow finishes the activity, returning to whatever opened it.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
