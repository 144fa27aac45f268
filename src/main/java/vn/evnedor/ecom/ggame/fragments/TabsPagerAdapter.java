package vn.evnedor.ecom.ggame.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.t;

import vn.ggame.R;

class TabsPagerAdapter extends ab {

	final TabsFragment owner;
	
	String[] titles;
	
    /**
     * Titles are read once here, while b() reads the array again on every call; both come from
     * R.array.gifts.
     */
    TabsPagerAdapter(TabsFragment owner, t fm) {
        super(fm);
        this.owner = owner;
        titles = owner.getResources().getStringArray(R.array.gifts);
    }

    @Override
    public Fragment a(int position) {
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
    public int b() {
        return owner.getResources().getStringArray(R.array.gifts).length;
    }
    
    @Override
    public CharSequence c(int position) {
    	// position must be below titles.length or this throws.
    	return titles[position];
    }
}
