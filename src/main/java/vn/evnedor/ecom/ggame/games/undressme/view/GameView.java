/*
 * Runs a catching game on a transparent SurfaceView. Six items fall from random points above the
 * screen while the player drags a catcher sideways; catches add score and misses cost lives.
 * GameThread calls update and then drawFrame each frame. update moves each item through START,
 * FLIGHT, TOUCH or END and reports changes through BeerCallback. Surface creation and resume start
 * a fresh thread, pause and surface destruction stop it, and release frees the sound players and
 * bitmaps.
 */
package vn.evnedor.ecom.ggame.games.undressme.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.games.undressme.model.Catcher;
import vn.evnedor.ecom.ggame.games.undressme.model.FallingItem;
import vn.evnedor.ecom.ggame.games.undressme.model.ItemState;

public class GameView extends SurfaceView implements SurfaceHolder.Callback{
	
	private Context context;
	private GameThread thread;
	private List<FallingItem> items;
	private List<MediaPlayer> players;
	private Bitmap beerBitmap;
	private Catcher catcher;
	private Bitmap stopBitmap;
	private Random random;
	private Paint clearPaint=new Paint();
	private Paint scorePaint;
	
	private int screenWidth;
	private int screenHeight;
	/**
	 * Equals the screen height divided by 200, using integer division before conversion, so 1920
	 * pixels gives 9. It must be at least 1, because random.nextInt throws on a bound of zero.
	 */
	private float speedUnit;
	
	private int level=1;
	private int score=0;
	private int lives=3;
	
	private BeerCallback callback;
	
	public GameView(Context context,int screenWidth,int screenHeight){
		super(context);
		this.context=context;
		this.screenWidth=screenWidth;
		this.screenHeight=screenHeight;
		
		initialize();
	}
	
	/**
	 * The centre x keeps the whole bitmap on screen, and y starts up to one screen height above
	 * the top. The speed is level*speedUnit/2 plus 0 to speedUnit-1; at level 1 with speedUnit 9
	 * that gives 4.5 to 12.5. The screen must be wider than the bitmap.
	 */
	private void spawnItem(int pos){
		random.nextInt();
		FallingItem item=new FallingItem(pos+1, beerBitmap, beerBitmap.getWidth()/2+random.nextInt(screenWidth-beerBitmap.getWidth()), -random.nextInt(screenHeight));
		// A type of 1 makes fall move the item downward.
		item.getSpeed().setType(1);
		item.getSpeed().setBaseSpeed((level*speedUnit/2)+random.nextInt((int)speedUnit));
		items.add(item);
	}	
	
	/**
	 * Counts a hit when the item centre lies strictly within the catcher's width, and the item's
	 * bottom edge is below the catcher's top while the item's centre is still above the catcher's
	 * centre. Hidden items never count, so a caught item cannot score twice.
	 */
	private boolean collides(FallingItem item,Catcher ct){
		if(!item.isVisible())return false;
		if(item.getPositionX()<ct.getPositionX()+ct.getBitmap().getWidth()/2 && 
				item.getPositionX()>ct.getPositionX()-ct.getBitmap().getWidth()/2){
			if(item.getPositionY()+item.getBitmap().getHeight()/2>ct.getPositionY()-ct.getBitmap().getHeight()/2 && 
					item.getPositionY()<ct.getPositionY()){
				return true;
			}
		}
		return false;
	}
	
	private void initialize(){
		items=new ArrayList<FallingItem>();
		getHolder().addCallback(this);
		setFocusable(true);
		// Drawing on top with a transparent format and a CLEAR paint lets each frame erase to
		// transparency, so views underneath show through.
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		random=new Random();
		random.nextInt();
		players=new ArrayList<MediaPlayer>();
		
		scorePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		scorePaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.score_text_size));
		scorePaint.setColor(Color.RED);
		scorePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
		
		stopBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.stop_beer);
		// Placing the centre half the bitmap height above the bottom makes the catcher rest on the
		// screen edge.
		catcher=new Catcher(stopBitmap, screenWidth/2, screenHeight-stopBitmap.getHeight()/2);
		
		speedUnit=screenHeight/200;
		// This thread is never started; surfaceCreated replaces it once the surface exists.
		thread=new GameThread(getHolder(), this);
		// The beer bitmap must be decoded before the spawn loop, because spawnItem reads its size.
		beerBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.beer);
		
		for(int i=0;i<6;i++){
			spawnItem(i);
		}
	}
	
	/**
	 * Each item moves one state step per call. A caught item scores in one frame and goes back to
	 * START, and START relaunches it on the next frame.
	 */
	public void update(){
		for(int i=0;i<items.size();i++){
			FallingItem item=items.get(i);
			
			switch(item.getState()){
			
				case FLIGHT: 
					item.fall();					
					if(item.getPositionY()>screenHeight){
						item.setState(ItemState.END);
					}
					
					// A caught item is hidden and then scored on the next update.
					if(collides(item, catcher)){
						item.setVisible(false);
						item.setState(ItemState.TOUCH);
					}
					break;
				// When lives reach zero, the item stays in END, so this branch runs again on every
				// later update; only the update that takes the last life reports game over.
				case END: 
					lives--;
					if(lives>0){
						item.setState(ItemState.START);
						if(callback!=null){
							callback.onLivesChanged(lives);
						}
					}else if(lives==0){						
						if(callback!=null){
							callback.onGameOver(level, score);
						}
					}
					break;
				case TOUCH: 
					score+=100;
					
					// Reuses the first idle player, so overlapping catch sounds each get a player.
					// A new one is created only when all are busy, so the list grows to the
					// largest number of sounds playing at once.
					boolean canPlay=false;
					for(MediaPlayer m:players){
						if(m!=null && !m.isPlaying()){
							m.start();
							canPlay=true;
							break;
						}
					}
					
					if(!canPlay){
						MediaPlayer mPlayer=MediaPlayer.create(context, R.raw.touch_sound);
						mPlayer.start();
						players.add(mPlayer);
					}
					
					// Each catch adds 100, so the level rises every 40 catches, at 4000, 8000 and
					// so on. Only the caught item gets the new speed here; the others pick it up
					// when they restart. After level 10, the score is reported instead of the
					// level.
					if(score%4000==0){
						
						level++;
						item.getSpeed().setBaseSpeed(level*speedUnit/2+random.nextInt((int)speedUnit));
						
						if(level<=10){
							if(callback!=null){
								callback.onLevelChanged(level);
							}
						}else{
							if(callback!=null){
								callback.onScoreChanged(score);
							}
						}
						
					}
					item.setState(ItemState.START);
					break;
				case START:	
					item.setVisible(true);
					// Repositions the item the same way spawnItem does, using the current level
					// for its speed.
					item.setPositionY(-random.nextInt(screenHeight));
					item.setPositionX(beerBitmap.getWidth()/2+random.nextInt(screenWidth-beerBitmap.getWidth()));
					item.setState(ItemState.START);
					item.getSpeed().setBaseSpeed((level*speedUnit/2)+random.nextInt((int)speedUnit));
					
					item.setState(ItemState.FLIGHT);
					break;
			}
		}
	}
	
	/**
	 * Items are drawn before the catcher, so the catcher stays on top. The score is right-aligned
	 * to the screen edge, with its baseline at one and a half text heights.
	 */
	public void drawFrame(Canvas canvas){
		if(canvas!=null){
			canvas.drawPaint(clearPaint);
			
			for(FallingItem item:items){
				item.draw(canvas);
			}
			
			catcher.draw(canvas);
						
			Rect bounds=new Rect();
			scorePaint.getTextBounds(String.valueOf(score), 0, String.valueOf(score).length(), bounds);
			
			canvas.drawText(String.valueOf(score), screenWidth-bounds.width(), bounds.height()*3/2, scorePaint);
		}
	}
	
	public void pause(){
		thread.setRunning(false);
	}
	
	/**
	 * A Thread can be started only once, so a new one is created each time, after the old one is
	 * told to stop.
	 */
	public void resume(){
		thread.setRunning(false);
		thread=new GameThread(getHolder(), this);
		thread.setRunning(true);
		thread.start();
	}
	
	/**
	 * Only x follows the finger, so the catcher keeps its row. Returning true on a down event
	 * keeps move events coming.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			catcher.setPositionX(event.getX());
			return true;
		}		
		return false;
	}

	/**
	 * Any earlier thread is told to stop and exits after its current frame, before a new loop
	 * starts on the fresh surface.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if(thread!=null){
			thread.setRunning(false);
		}
		thread=new GameThread(getHolder(), this);
		thread.setRunning(true);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		pause();
		if(thread.interrupted()){
			try{
				for(MediaPlayer m:players){
					m.release();
				}
				players.clear();
				throw new InterruptedException();
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	public BeerCallback getBeerCallback() {
		return callback;
	}

	/**
	 * The callback may be null; every call site checks for that.
	 */
	public void setBeerCallback(BeerCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Exceptions are swallowed, so cleanup is best-effort. The bitmaps are recycled, so the view
	 * must not draw after this call.
	 */
	public void release(){
		try{
			for(MediaPlayer m:players){
				m.release();
			}
			players.clear();
			stopBitmap.recycle();
			beerBitmap.recycle();
		}catch(Exception ex){
			//Just ignore errors:D
		}
	}
}
