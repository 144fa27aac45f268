/*
 * Listener registered by PhotoDetailDialog.startShare. Every callback body is empty except b,
 * which calls postShareLink to build and send the album link.
 */
package vn.evnedor.ecom.ggame.dialogs;

class ShareListener implements com.c.a.a.c.c_2 {
	final PhotoDetailDialog dialog;

	ShareListener(PhotoDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void a() {

	}

	@Override
	public void a(Throwable exception) {

	}

	@Override
	public void a(String contextUrl) {

	}

	@Override
	public void a(com.c.a.a.b_2 contentData) {

	}

	@Override
	public void b() {
		dialog.postShareLink();
	}

}
