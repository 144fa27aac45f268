/*
 * Holds the fragment for the whole request, so late callbacks still reach it. Every ending
 * callback hides the progress, whether or not a() ran first.
 */
package vn.evnedor.ecom.ggame;

import com.c.a.a.b.s;
import com.c.a.a.c.e;

/**
 * Shows the fragment's progress while the request runs and hides it on every outcome. Only a
 * success continues to loginWithProfile.
 */
class NavigationProfileListener extends e {
    final NavigationDrawerFragment fragment;

    NavigationProfileListener(final NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.showProgress();
    }

    @Override
    public void a(s profile) {
        fragment.hideProgress();
        fragment.loginWithProfile(profile);
    }

    @Override
    public void a(String debugMsg) {
        fragment.hideProgress();
    }

    @Override
    public void a(Throwable error) {
        fragment.hideProgress();
    }
}
