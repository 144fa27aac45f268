/*
 * Runs the render loop on its own thread until running is cleared. Each pass locks the surface
 * canvas, advances the view's state with step, draws the frame, and then posts the canvas.
 */
package vn.evnedor.ecom.ggame.games.turncard.view;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class DrawThread extends Thread {
    private SurfaceHolder holder;
    private TurnCardView view;
    /**
     * volatile, so a false set from another thread stops the loop at its next check.
     */
    private volatile boolean running = true;

    public DrawThread(SurfaceHolder holder, TurnCardView view) {
        super();
        this.holder = holder;
        this.view = view;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        Canvas canvas;
        while (running) {
            canvas = null;
            try {
                // lockCanvas may return null; drawFrame then draws nothing, and the finally posts
                // only a canvas that was actually locked.
                canvas = this.holder.lockCanvas();
                synchronized (holder) {
                    this.view.step();
                    this.view.drawFrame(canvas);
                }
            } finally {
                if (canvas != null) {
                    this.holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
