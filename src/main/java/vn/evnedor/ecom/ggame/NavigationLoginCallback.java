package vn.evnedor.ecom.ggame;

import com.c.a.a.b_2;
import com.c.a.a.c.c_2;

/**
 * Only b reacts, by calling fragment.refreshAppState (the profile fetch); all other callbacks are ignored.
 */
class NavigationLoginCallback implements c_2 {
    final NavigationDrawerFragment fragment;

    NavigationLoginCallback(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(b_2 type) {

    }

    @Override
    public void a(String debugMsg) {

    }

    @Override
    public void a(Throwable error) {

    }

    @Override
    public void b() {
        fragment.refreshAppState();
    }
}
