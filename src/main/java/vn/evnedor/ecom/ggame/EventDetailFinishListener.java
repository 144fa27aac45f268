/*
 * Listener of type c_2 that acts only on the b callback, forwarding it to onLoginFinished on the
 * event detail activity; the four a overloads do nothing.
 */
package vn.evnedor.ecom.ggame;

import com.c.a.a.b_2;
import com.c.a.a.c.c_2;

class EventDetailFinishListener implements c_2 {
	
	final EventDetailActivity activity;

	EventDetailFinishListener(EventDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a() {
	}

	@Override
	public void a(String message) {
	}

	@Override
	public void a(b_2 type) {
	}

	@Override
	public void a(Throwable throwable) {
	}

	@Override
	public void b() {
		this.activity.onLoginFinished();
	}
}
