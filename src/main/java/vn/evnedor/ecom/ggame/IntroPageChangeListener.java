package vn.evnedor.ecom.ggame;

import android.support.v4.view.da;

class IntroPageChangeListener implements da {

    final IntroActivity activity;

    IntroPageChangeListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) {
        // Moves the activity's pager to the index i it is given.
        activity.viewPager.setCurrentItem(i);
    }

    @Override
    public void a(int i, float v, int i1) {
    }

    @Override
    public void b(int i) {
    }
}
