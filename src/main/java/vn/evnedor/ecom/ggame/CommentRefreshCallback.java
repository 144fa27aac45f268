/*
 * Adapts c_2 to a CommunicationDetailActivity: of its five methods only b() acts, asking the
 * activity to refresh its comments, and the other four ignore their input.
 */
package vn.evnedor.ecom.ggame;

class CommentRefreshCallback implements com.c.a.a.c.c_2 {
	final CommunicationDetailActivity activity;

	CommentRefreshCallback(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {

	}

	@Override
	public void b() {
		activity.refreshComments();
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
