/*
 * Shows one header group as tabbed pages. onCreate reads a GameBrief from the intent bundle and
 * uses its name as the toolbar title. It then gives the pager to HeaderGroupPagerAdapter and binds
 * the tab strip to that pager. The up arrow closes the screen.
 */
package vn.evnedor.ecom.ggame;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameBrief;

/**
 * A header group (extra "arg_header_group": GameBrief bundle): its highlights, then its games by sort order.
 */
public class DetailHeaderGroupActivity extends ActionBarActivity {

	GameBrief headerGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_pager);
		// This is read before the toolbar is set up, because the title below takes its name.
		headerGroup = GameBrief.fromBundle(getIntent().getBundleExtra("arg_header_group"));
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(headerGroup.getGameName());
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		// The adapter has to be in place before the tab strip is bound, because the strip builds
		// its tabs from the pager's adapter.
		pager.setAdapter(new HeaderGroupPagerAdapter(this, getSupportFragmentManager()));
		((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
