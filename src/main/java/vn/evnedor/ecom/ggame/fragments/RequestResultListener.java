/*
 * Ties a request's progress to UndressMeIntroFragment: a() shows the fragment's progress and each
 * result callback hides it. Only a response of type s is passed on to sendRequest.
 */
package vn.evnedor.ecom.ggame.fragments;

import com.c.a.a.b.s;
import com.c.a.a.c.e;

class RequestResultListener extends e {
	final UndressMeIntroFragment fragment;
	
	RequestResultListener(UndressMeIntroFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.showProgress();
	}

	@Override
	public void a(s response) {
		fragment.hideProgress();
		fragment.sendRequest(response);
	}

	@Override
	public void a(Throwable error) {
		fragment.hideProgress();
	}

	@Override
	public void a(String result) {
		fragment.hideProgress();
	}

}
