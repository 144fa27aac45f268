package vn.evnedor.ecom.ggame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

/**
 * Serves IntroActivity's pages array to a FragmentStatePagerAdapter. The page count is the array
 * length and page i is pages[i], so the array must be filled before the pager asks for items.
 */
class IntroPagerAdapter extends FragmentStatePagerAdapter {

    final IntroActivity activity;

    public IntroPagerAdapter(IntroActivity activity, FragmentManager fm) {
        super(fm);

        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        return activity.pages[i];
    }

    @Override
    public int getCount() {
        return activity.pages.length;
    }
}
