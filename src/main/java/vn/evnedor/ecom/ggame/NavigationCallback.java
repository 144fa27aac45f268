/*
 * Implements interface d for the navigation drawer fragment. Every method is empty, so each
 * callback is ignored.
 */
package vn.evnedor.ecom.ggame;

import com.c.a.a.c.d;

class NavigationCallback implements d {
    final NavigationDrawerFragment fragment;

    NavigationCallback(final NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(String debugMsg) {

    }

    @Override
    public void a(Throwable error) {

    }

    @Override
    public void b() {

    }
}
