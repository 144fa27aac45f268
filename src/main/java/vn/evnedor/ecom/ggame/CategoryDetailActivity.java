/*
 * Reads a category from the intent, titles the toolbar with its name, and shows the pages of
 * CategoryPagerAdapter under a tab strip.
 */
package vn.evnedor.ecom.ggame;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.InventoryItem;

/**
 * The games of one category (extra "arg_category": InventoryItem bundle), one tab per sort order.
 */
public class CategoryDetailActivity extends ActionBarActivity {

	InventoryItem category;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_pager);
		// Read before the title is set and the adapter is built with this activity.
		category = InventoryItem.fromBundle(getIntent().getBundleExtra("arg_category"));
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(category.getName());
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		// The adapter is set before the tab strip is attached, because PagerSlidingTabStrip builds
		// its tabs from the pager's adapter.
		pager.setAdapter(new CategoryPagerAdapter(this, getSupportFragmentManager()));
		((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow finishes this screen rather than opening a parent.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
