/*
 * Shows full images one per page from the URL array in the launch intent, starting at the
 * requested page.
 */
package vn.evnedor.ecom.ggame;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import vn.ggame.R;

/**
 * A game's screenshots, one full image per page. Extras: "TAG_IMAGE_ORIGINAL" (String[] of image
 * URLs) and "TAG_IMAGE_POSITION" (the page shown first).
 */
public class CaptureDetailActivity extends ActionBarActivity {

	String[] photoUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_detail);
		// Read before the adapter is built with this activity, so photoUrls is already set then.
		photoUrls = getIntent().getStringArrayExtra("TAG_IMAGE_ORIGINAL");
		ViewPager pager = (ViewPager) findViewById(R.id.capture_pager);
		pager.setAdapter(new ContentPagerAdapter(this, getSupportFragmentManager()));
		// A missing position extra opens page 0.
		pager.setCurrentItem(getIntent().getIntExtra("TAG_IMAGE_POSITION", 0));
	}
}
