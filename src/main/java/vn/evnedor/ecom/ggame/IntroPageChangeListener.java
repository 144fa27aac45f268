/*
 * Page change listener for IntroActivity. On each selected page it sets the activity's viewPager
 * to that position; scroll progress and scroll state changes are ignored.
 */
package vn.evnedor.ecom.ggame;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class IntroPageChangeListener implements OnPageChangeListener {

    final IntroActivity activity;

    IntroPageChangeListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Moves the activity's pager to the selected position.
        activity.viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
