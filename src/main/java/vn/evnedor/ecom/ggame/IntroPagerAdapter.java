package vn.evnedor.ecom.ggame;

import android.support.v4.app.Fragment;
import android.support.v4.app.ad;
import android.support.v4.app.t;

class IntroPagerAdapter extends ad {

    final IntroActivity activity;

    public IntroPagerAdapter(IntroActivity activity, t fm) {
        super(fm);

        this.activity = activity;
    }

    @Override
    public Fragment a(int i) {
        // i must be below activity.pages.length or the array access throws.
        return activity.pages[i];
    }

    @Override
    public int b() {
        return activity.pages.length;
    }
}
