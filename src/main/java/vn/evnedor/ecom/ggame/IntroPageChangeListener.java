package vn.evnedor.ecom.ggame;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class IntroPageChangeListener implements OnPageChangeListener {

    final IntroActivity activity;

    IntroPageChangeListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        // Moves the activity's pager to the index i it is given.
        activity.viewPager.setCurrentItem(i);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
