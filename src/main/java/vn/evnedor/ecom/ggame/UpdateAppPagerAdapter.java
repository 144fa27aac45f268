/*
 * Supplies three fixed pages (update list, installed apps, downloaded games), with titles from the
 * update_apps string array. The page count re-reads that array from resources on each call, while
 * titles come from the copy loaded in the constructor. destroyItem is overridden with an empty
 * body.
 */
package vn.evnedor.ecom.ggame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.fragments.DownloadedGamesFragment;
import vn.evnedor.ecom.ggame.fragments.InstalledAppsFragment;
import vn.evnedor.ecom.ggame.fragments.UpdateListFragment;

class UpdateAppPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    String[] appNames;
    final UpdateAppActivity activity;

    UpdateAppPagerAdapter(UpdateAppActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
        appNames = activity.getResources().getStringArray(
                R.array.update_apps);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        Bundle args = new Bundle();
        // Positions map 0 to the update list, 1 to installed apps and 2 to downloaded games; any
        // other position, e.g. 3 if the array held four entries, gets another update list page.
        switch (position) {
            case 0: {
                // A new fragment is made on each call; FragmentPagerAdapter asks for one only when
                // no fragment is held for that position yet.
                fragment = new UpdateListFragment();
                break;
            }
            case 1: {
                fragment = new InstalledAppsFragment();
                break;
            }
            case 2: {
                fragment = new DownloadedGamesFragment();
                break;
            }
            default: {
                fragment = new UpdateListFragment();
                break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Reads the array again instead of using appNames; both come from update_apps, so the
        // count matches the number of titles.
        return activity.getResources().getStringArray(R.array.update_apps).length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be below appNames.length or this throws.
        return appNames[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
