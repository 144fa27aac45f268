/*
 * Registered by TurnCardIntroFragment.registerSessionListener. a() shows the fragment's progress;
 * the other three hide it, and the token variant also hands the token to sendRequest.
 */
package vn.evnedor.ecom.ggame.fragments;

import com.c.a.a.b.s;
import com.c.a.a.c.e;

class SessionCallback extends e {
	final TurnCardIntroFragment fragment;
	
	SessionCallback(TurnCardIntroFragment f) {
		this.fragment = f;
	}
	
	@Override
	public void a() 
	{
		this.fragment.showProgress();
	}
	@Override
	public void a(s fbToken) 
	{
		this.fragment.hideProgress();
		this.fragment.sendRequest(fbToken);
	}
	@Override
	public void a(String error) {
		this.fragment.hideProgress();
	}
	@Override
	public void a(Throwable error) {
		this.fragment.hideProgress();
	}
}
