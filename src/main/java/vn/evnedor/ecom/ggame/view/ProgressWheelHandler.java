/*
 * Each message redraws the wheel. While spinning, it advances angle by spinSpeed, wrapping past
 * 360 to 0 (e.g. 358 + 5 gives 0), and reposts itself after delayMillis.
 */
package vn.evnedor.ecom.ggame.view;

import android.os.Handler;
import android.os.Message;

class ProgressWheelHandler extends Handler {
	final ProgressWheel wheel;

	ProgressWheelHandler(ProgressWheel wheel) {
		super();
		this.wheel = wheel;
	}

	@Override
	public void handleMessage(Message msg) {
		wheel.invalidate();
		if (wheel.spinning) {
			wheel.angle += wheel.spinSpeed;
			if (wheel.angle > 360) {
				wheel.angle = 0;
			}
			wheel.handler.sendEmptyMessageDelayed(0, wheel.delayMillis);
		}
	}
}
