package vn.evnedor.ecom.ggame;

/**
 * Calls drawerToggle.syncState when run, so drawerToggle must already be set.
 */
class NavigationRefreshRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    NavigationRefreshRunnable(final NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
