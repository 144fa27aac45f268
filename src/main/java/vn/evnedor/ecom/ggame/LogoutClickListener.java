/*
 * Logout confirmation handler. If the stored user has an id it calls fetchStatus first, then
 * clears the stored user, closes the drawer and refreshes the user panel.
 */
package vn.evnedor.ecom.ggame;

import android.content.DialogInterface;

import vn.evnedor.ecom.ggame.instances.UserStore;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final NavigationDrawerFragment fragment;

    LogoutClickListener(final NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (new UserStore(fragment.getActivity()).getUser().getId() != null) {
            fragment.fetchStatus();
        }
        // Clearing has to come after the id check, because that check reads the same stored user.
        new UserStore(fragment.getActivity()).clearUser();
        fragment.drawerLayout.closeDrawers();
        fragment.refreshUserPanel();
    }
}
