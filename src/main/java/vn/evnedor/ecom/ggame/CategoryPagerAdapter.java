/*
 * Feeds a view pager one category game list page per entry in the categories string array, which
 * also supplies each tab title. Each page is built from its position plus the hosting activity's
 * category field. destroyItem is overridden with an empty body, so the superclass's handling of
 * removed pages never runs.
 */
package vn.evnedor.ecom.ggame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.fragments.CategoryGameListFragment;

class CategoryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    /**
     * Loaded once in the constructor; its length fixes the page count and positions index it
     * directly, so a position must lie in 0 to length-1.
     */
    String[] categoryNames;
    final CategoryDetailActivity activity;

    CategoryPagerAdapter(CategoryDetailActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
        categoryNames = activity.getResources().getStringArray(
                R.array.categories);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Every page receives the same activity.category value; only the position differs between
        // them.
        return CategoryGameListFragment.newInstance(position, activity.category);
    }

    @Override
    public int getCount() {
        return categoryNames.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryNames[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
