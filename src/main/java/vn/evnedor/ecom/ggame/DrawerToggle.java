/*
 * Drawer toggle that keeps the standard toolbar icon behaviour. It also refreshes the fragment's
 * user panel when the drawer opens, and asks the host activity to rebuild its options menu when
 * the drawer opens or closes.
 */
package vn.evnedor.ecom.ggame;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    DrawerToggle(final NavigationDrawerFragment fragment, final Activity activity,
                 final DrawerLayout drawerLayout, final Toolbar toolbar, final int openDrawerContentDescRes,
                 final int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(final View drawerView) {
        super.onDrawerOpened(drawerView);
        fragment.refreshUserPanel();
        // getActivity() returns null while the fragment is detached, so the menu invalidation only
        // runs when isAdded is true.
        if (fragment.isAdded()) {
            fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onDrawerClosed(final View drawerView) {
        super.onDrawerClosed(drawerView);
        if (fragment.isAdded()) {
            fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }
}
