/*
 * Passes one callback, b(), on to the activity by calling initViews; the other four methods here
 * do nothing.
 */
package vn.evnedor.ecom.ggame;

class NotifyCallback implements com.c.a.a.c.c_2 {

	final NotifyContentDetailActivity activity;
	
	NotifyCallback(NotifyContentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.c.a.a.b_2 type) {
	}

	@Override
	public void a() {
	}

	@Override
	public void b() {
		activity.initViews();
	}

	@Override
	public void a(String message) {
	}

	@Override
	public void a(Throwable e) {
	}

}
