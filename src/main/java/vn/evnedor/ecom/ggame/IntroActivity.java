/*
 * Shows a three-page intro on first run and then hands over to MainActivity. onCreate checks
 * AppPreferences: if the intro was already seen it goes straight to MainActivity, otherwise
 * setupPages builds the pages and connects the pager and the circle indicator. The last page gets
 * this activity as its listener, and refresh opens MainActivity and finishes. onDestroy marks the
 * intro as seen, so leaving by any route skips the intro next time.
 */
package vn.evnedor.ecom.ggame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;

import com.viewpagerindicator.CirclePageIndicator;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.fragments.EndIntroFragment;
import vn.evnedor.ecom.ggame.fragments.IntroFragment;
import vn.evnedor.ecom.ggame.fragments.ProgressFragment;
import vn.evnedor.ecom.ggame.fragments.Refreshable;
import vn.evnedor.ecom.ggame.instances.AppPreferences;

public class IntroActivity extends FragmentActivity implements OnClickListener, Refreshable {
	
	CirclePageIndicator pageIndicator;
	private IntroPagerAdapter pagerAdapter;
	ViewPager viewPager;
	ProgressFragment[] pages;
	
	public void setupPages() {
		// Page order decides which page ends the intro: only index 2 is an EndIntroFragment, and
		// only it gets the listener.
		pages = new ProgressFragment[3];
		pages[0] = new IntroFragment(R.drawable.intro_0, getResources().getColor(R.color.color_intro_0));
		pages[1] = new IntroFragment(R.drawable.intro_1, getResources().getColor(R.color.color_intro_1));
		pages[2] = new EndIntroFragment(R.drawable.intro_2, getResources().getColor(R.color.color_intro_2));
		pages[2].setListener(this);
		pagerAdapter = new IntroPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setOnPageChangeListener(new IntroPageChangeListener(this));
	}
	
	/**
	 * A last page that the system made again, in place of pages[2], gets this activity as
	 * listener too.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof EndIntroFragment) {
			((EndIntroFragment) fragment).setListener(this);
		}
	}
	
	@Override
	public void refresh() {
		this.startActivity(new Intent(this, MainActivity.class));
		this.finish();
	}
	
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_intro);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// The skip path finishes right away, so onDestroy runs and sets the flag again.
		if (new AppPreferences(this).isIntroApp()) {
			this.startActivity(new Intent(this, MainActivity.class));
			this.finish();
		} else {
			setupPages();
		}
	}
	
	@Override
	public void onDestroy() {
		// Runs on every destroy, not only after the last page has been reached.
		new AppPreferences(this).setIntroApp(true);
		super.onDestroy();
	}
}
