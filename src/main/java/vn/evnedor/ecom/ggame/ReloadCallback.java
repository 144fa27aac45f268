/*
 * Adapts c_2 like the comment refresh callback, but b() calls activity.reload(); the other four
 * methods ignore their input.
 */
package vn.evnedor.ecom.ggame;

class ReloadCallback implements com.c.a.a.c.c_2 {
	final CommunicationDetailActivity activity;

	ReloadCallback(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {

	}

	@Override
	public void b() {
		activity.reload();
	}

	@Override
	public void a(Throwable error) {
		// khi co loi xay ra

	}

	@Override
	public void a(com.c.a.a.b_2 type) {

	}

	@Override
	public void a(String message) {

	}

}
