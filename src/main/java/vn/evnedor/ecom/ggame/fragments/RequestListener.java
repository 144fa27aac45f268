/*
 * Callback handed to a request on behalf of UndressMeIntroFragment. Only the no-argument b() does
 * anything, calling the fragment's registerSessionListener; every other callback is empty.
 */
package vn.evnedor.ecom.ggame.fragments;

import com.c.a.a.c.c_2;

class RequestListener implements c_2 {
	final UndressMeIntroFragment fragment;
	
	RequestListener(UndressMeIntroFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void a() {
		
	}

	@Override
	public void b() {
		fragment.registerSessionListener();
	}

	@Override
	public void a(Throwable error) {
		
	}

	@Override
	public void a(String result) {
		
	}

	@Override
	public void a(com.c.a.a.b_2 response) {
		
	}

}
