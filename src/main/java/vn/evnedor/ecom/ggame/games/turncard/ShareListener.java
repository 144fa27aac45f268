/*
 * Share callback for ScreenshotTask. a(Object) casts its result to String, so any other type
 * throws, and onSuccess closes the winner dialog if one exists.
 */
package vn.evnedor.ecom.ggame.games.turncard;

class ShareListener extends com.c.a.a.c.f {

	final ScreenshotTask task;
	
	ShareListener(ScreenshotTask task) {
		this.task = task;
	}
	
	@Override
	public void a(Object result) {
		onSuccess((String) result);
	}
	
	public void onSuccess(String result) {
		super.a(result);
		if (task.activity.winnerDialog != null) {
			task.activity.winnerDialog.dismiss();
		}
	}
	
}
