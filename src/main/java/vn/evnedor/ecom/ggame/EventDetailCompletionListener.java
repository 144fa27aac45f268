/*
 * Listener of type c_2 whose b callback calls onLoginCompleted on the event detail activity; the
 * four a overloads have empty bodies, so those callbacks change nothing here.
 */
package vn.evnedor.ecom.ggame;

import com.c.a.a.b_2;
import com.c.a.a.c.c_2;

class EventDetailCompletionListener implements c_2 {

	final EventDetailActivity activity;

	EventDetailCompletionListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		this.activity.onLoginCompleted();
	}

	@Override
	public void a() {
	}

	@Override
	public void a(b_2 type) {
	}

	@Override
	public void a(String message) {
	}

	@Override
	public void a(Throwable throwable) {
	}
}
