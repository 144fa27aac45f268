package vn.evnedor.ecom.ggame.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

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
        // Every position above 1 gives TurnCardIntroFragment, so a fourth array entry would repeat
        // that page.
        switch (position) {
        case 0:
        	result = GiftcodeListFragment.newInstance();
            break;
        case 1:
        	result = UndressMeIntroFragment.newInstance();
        	break;
        default:
        	result = TurnCardIntroFragment.newInstance();
        	break;
        }
        return result;
    }

    @Override
    public int getCount() {
        return owner.getResources().getStringArray(R.array.gifts).length;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
    	// position must be below titles.length or this throws.
    	return titles[position];
    }
}
