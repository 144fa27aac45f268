/*
 * Supplies the tab pages: position 0 is a new giftcode list, position 1 an UndressMeIntroFragment
 * and every later position a TurnCardIntroFragment, with the count and titles both taken from
 * R.array.gifts.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import vn.ggame.R;

class TabsPagerAdapter extends FragmentPagerAdapter {

	final TabsFragment owner;
	
	String[] titles;
	
    /**
     * Titles are read once here, while getCount() reads the array again on every call; both come from
     * R.array.gifts.
     */
    TabsPagerAdapter(TabsFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
        titles = owner.getResources().getStringArray(R.array.gifts);
    }

    @Override
    public Fragment getItem(int position) {
    	Fragment result;
        // With five titles, positions 2 to 4 all get turn-card pages.
        switch (position) {
        case 0:
        	result = GiftcodeListFragment.newInstance();
            break;
        case 1:
        	result = UndressMeIntroFragment.createDialog();
        	break;
        default:
        	result = TurnCardIntroFragment.createDialog();
        	break;
        }
        return result;
    }

    /**
     * The empty body skips FragmentPagerAdapter's detach, so pages scrolled out of range keep
     * their views.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return owner.getResources().getStringArray(R.array.gifts).length;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
    	return titles[position];
    }
}
