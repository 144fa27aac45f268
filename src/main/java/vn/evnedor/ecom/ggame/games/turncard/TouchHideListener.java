/*
 * Touch handler on the decor view. Each press either restarts the three-second hide timer through
 * scheduleHide or hides the system bars at once, depending on hideUiPending. Only ACTION_DOWN
 * events are consumed.
 */
package vn.evnedor.ecom.ggame.games.turncard;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener {
	final TurnCardGame activity;
	
	TouchHideListener(TurnCardGame activity) {
		this.activity = activity;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.hideUiPending) {
				activity.scheduleHide(3000);
			} else {
				activity.hideSystemUi();
			}
			return true;
		}
		return false;
	}
}
