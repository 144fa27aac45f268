/*
 * Hosts nested fragments, swapping each one into its container view through the child fragment
 * manager.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.support.v4.app.Fragment;

import vn.ggame.R;

public class ChildFragmentContainer extends Fragment{
	
	public void showFragment(Fragment fragment, boolean addToBackStack){
		android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.replace(R.id.container_framelayout, fragment);
		transaction.commit();
		// Applies the commit at once, so the new child exists when showFragment returns.
		getChildFragmentManager().executePendingTransactions();
	}
}
