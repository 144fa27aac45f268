/*
 * Callback passed by TurnCardIntroFragment.registerListener. Its four a methods do nothing, and
 * b() moves on by registering SessionCallback through registerSessionListener.
 */
package vn.evnedor.ecom.ggame.fragments;

import com.c.a.a.b_2;
import com.c.a.a.c.c_2;

class LoadCallback implements c_2 {
	final TurnCardIntroFragment fragment;
	
	LoadCallback(TurnCardIntroFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a() {}

	@Override
	public void a(b_2 response) {}

	@Override
	public void a(String response) {}

	@Override
	public void a(Throwable error) {}

	@Override
	public void b() {
		this.fragment.registerSessionListener();
	}
}
