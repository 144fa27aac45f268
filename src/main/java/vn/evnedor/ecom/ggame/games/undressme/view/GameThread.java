/*
 * Render loop thread. While running, it locks the surface canvas, advances the game and then draws
 * it under the holder's lock, and it posts the canvas back even when a step throws.
 */
package vn.evnedor.ecom.ggame.games.undressme.view;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameThread extends Thread {
	
	private SurfaceHolder holder;
	private GameView gameView;
	/**
	 * Volatile, so a stop request from another thread is seen by the loop.
	 */
	private volatile boolean running=true;
	
	public GameThread(SurfaceHolder pholder,GameView pView){
		holder=pholder;
		gameView=pView;
	}
	
	public void setRunning(boolean running) {
		this.running=running;
	}
	
	@Override
	public void run(){
		Canvas c;
		while(running){
			c=null;
			try{
				c=holder.lockCanvas();
				synchronized(holder){
					gameView.update();
					gameView.drawFrame(c);
				}
			}finally{
					// lockCanvas returns null when the surface is not available. drawFrame skips a
					// null canvas, and only a canvas that was actually locked is posted.
					if(c!=null)
						holder.unlockCanvasAndPost(c);
			}
		}
	}

}
