/*
 * Result callback passed along with the share content in postShareLink. Only a(Object) acts: it
 * casts its argument to String, which throws ClassCastException for any other type, and passes it
 * to the empty onShareResult.
 */
package vn.evnedor.ecom.ggame.dialogs;

class ShareResultCallback extends com.c.a.a.c.f {
	final PhotoDetailDialog dialog;

	ShareResultCallback(PhotoDetailDialog dialog) {
		this.dialog = dialog;
	}

	public void onShareResult(String responseResult) {
	}

	@Override
	public void a() {

	}

	@Override
	public void a(String message) {

	}

	@Override
	public void a(Throwable error) {

	}

	@Override
	public void a(Object postId) {
		onShareResult((String) postId);
	}

}
