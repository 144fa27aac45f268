/*
 * Runs a spin game on a transparent SurfaceView: a rotating cone inside a ring of 16 cards. The
 * result index is taken from the RewardWheel before the spin starts. DrawThread then calls step
 * and drawFrame once per frame under the holder lock. step drives the wheel through the TurnState
 * phases and lights the cards in turn; once the wheel settles at the result angle, it stops and
 * notifies the listener. Motion needs setRunning(true), and restartTurn prepares another spin.
 */
package vn.evnedor.ecom.ggame.games.turncard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.games.turncard.model.TurnCard;
import vn.evnedor.ecom.ggame.games.turncard.model.TurnState;
import vn.evnedor.ecom.ggame.games.turncard.model.Wheel;
import vn.evnedor.ecom.ggame.instances.RewardWheel;

public class TurnCardView extends SurfaceView implements SurfaceHolder.Callback {
    private List<TurnCard> cards;
    private Wheel wheel;
    private long lastTurnTime;
    private Paint paint;
    private Bitmap coneBitmap;
    private Bitmap coneCenterBitmap;
    private Bitmap dotWhiteBitmap;
    private Bitmap dotYellowBitmap;
    private Bitmap clockwiseBitmap;
    private TurnCardListener callback;
    private long lastTickTime;
    private final float sectorAngle = 45.0f; // độ
    /**
     * 16 cards spaced 22.5° apart fill the full 360° ring.
     */
    private final int cardCount = 16;
    private final float halfStep = 22.5f; // độ
    private final float tolerance = 5.0f;
    /**
     * In radians, added to each card's angle, while halfStep is in degrees.
     */
    private final float startOffset = 0.19634955f; // offset so với trục 0 độ
    private final long tickDelay = 60L; // thời gian nghỉ giữa mỗi bước chuyển card
    private final int minTurnDuration = 3000; // thời gian tối thiểu cho trò quay
    private DrawThread drawThread;
    private boolean running = false;
    private int currentIndex = 0;
    private TurnCard currentCard = null;
    private Random random = new Random();
    private int resultIndex = 0;
    private float width, height;
    private RewardWheel resultSource;

    public TurnCardView(Context context, float width, float height, RewardWheel resultSource) {
        super(context);
        this.width = width;
        this.height = height;
        this.paint = new Paint();
        this.resultSource = resultSource;
        this.initView();
    }

    private void initView() {
        getHolder().addCallback(this);
        setFocusable(true);
        setZOrderOnTop(true);
        this.getHolder().setFormat(PixelFormat.TRANSPARENT);
        // With CLEAR mode, drawPaint wipes every pixel to transparent, so each frame starts empty
        // above the window behind it.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        if (null == coneBitmap) {
            this.coneBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.turncard_cone);
        }
        if (null == coneCenterBitmap) {
            this.coneCenterBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.turncard_cone_center);
        }
        if (null == clockwiseBitmap) {
            this.clockwiseBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.turncard_clockwise);
        }
        if (null == dotWhiteBitmap) {
            this.dotWhiteBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.turncard_dot_white);
        }
        if (null == dotYellowBitmap) {
            this.dotYellowBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.turncard_dot_yellow);
        }
        wheel = new Wheel(width / 2, height / 2, coneBitmap);
        cards = new ArrayList<>();
        for (int i = 0; i < cardCount; i++) {
            // Card i sits at startOffset + i·22.5° converted to radians (i = 4 adds π/2). Its
            // radius places it just outside the cone: half the cone width plus an eighth of a dot
            // width, both integer divisions.
            cards.add(
                    new TurnCard(
                            i + 1,
                            width / 2,
                            height / 2,
                            this.coneBitmap.getWidth() / 2 + this.dotWhiteBitmap.getWidth() / 8,
                            startOffset + (float) Math.PI * i * halfStep / 180,
                            dotWhiteBitmap,
                            dotYellowBitmap
                    )
            );
        }
        // The result is fixed before the wheel moves; restartTurn draws a new one.
        resultIndex = this.resultSource.spin();
    }

    public void stopThread() {
        this.drawThread.setRunning(false);
    }

    /**
     * Draws back to front, so the cards sit above the wheel; a null canvas from lockCanvas draws
     * nothing.
     */
    public void drawFrame(Canvas canvas) {
        if (canvas != null) {
            canvas.drawPaint(this.paint);
            wheel.draw(canvas);
            canvas.drawBitmap(
                    this.coneCenterBitmap,
                    this.width / 2 - this.coneCenterBitmap.getWidth() / 2,
                    this.height / 2 - this.coneCenterBitmap.getHeight() / 2,
                    null
            );
            // tan(π/4) is about 1, so the arrow's top sits at height/2 − coneWidth/2 + arrowWidth,
            // and its left edge is two arrow widths inside the cone's right edge.
            canvas.drawBitmap(
                    this.clockwiseBitmap,
                    this.width / 2 + this.coneBitmap.getWidth() / 2 - this.clockwiseBitmap.getWidth() * 2,
                    this.height / 2 - (float) (Math.tan(Math.PI / 4) * this.coneBitmap.getWidth() / 2) + this.clockwiseBitmap.getWidth(),
                    null
            );
            for (TurnCard card : cards) {
                card.draw(canvas);
            }
        }
    }

    /**
     * Leaves running and the angle unchanged, so nothing moves until setRunning(true), and the
     * next spin starts where the last one stopped.
     */
    public void restartTurn() {
        resultIndex = resultSource.spin();
        wheel.getSpeed().setSpeed(2.5f);
        wheel.setState(TurnState.START_TURNING);
    }

    /**
     * Drawing a recycled bitmap throws, so the draw thread must be stopped first.
     */
    public void recycleBitmaps() {
        try {
            this.coneBitmap.recycle();
            this.coneCenterBitmap.recycle();
            this.dotWhiteBitmap.recycle();
            this.dotYellowBitmap.recycle();
            this.clockwiseBitmap.recycle();
        } catch (Exception e) {
        }
    }

    public void step() {
        if (running) {
            switch (wheel.getState()) {
                case START_TURNING:
                    // Adding 0.5 per frame from 2.5 reaches 22.5 after 40 frames; TURNING then
                    // starts its timer.
                    if (wheel.getSpeed().getSpeed() < halfStep) {
                        wheel.getSpeed().setSpeed(wheel.getSpeed().getSpeed() + 0.5f);
                    } else {
                        wheel.setState(TurnState.TURNING);
                        this.lastTurnTime = System.currentTimeMillis();
                    }
                    break;
                case TURNING: {
                    // A new limit of 3000 to 4499 ms is drawn every frame, so the phase ends on
                    // the first frame whose limit is below the elapsed time.
                    if (System.currentTimeMillis() - this.lastTurnTime > minTurnDuration + random.nextInt(1500)) {
                        wheel.setState(TurnState.END_TURNING);
                    }
                    break;
                }
                case END_TURNING: {
                    // Mirrors the speed-up: 40 frames bring the speed back to 2.5.
                    if (wheel.getSpeed().getSpeed() > 2.5f) {
                        wheel.getSpeed().setSpeed(wheel.getSpeed().getSpeed() - 0.5f);
                    } else {
                        wheel.setState(TurnState.STOP);
                    }
                    break;
                }
                case STOP: {
                    // For resultIndex r, the wheel creeps at 2.5° per frame until angle is in
                    // [22.5r − 6.25, 22.5r + 6.25], for example [38.75, 51.25] when r = 2. The
                    // window is wider than one step, so the wheel cannot skip past it.
                    if (wheel.getAngle() > halfStep / 2 + resultIndex * halfStep - tolerance || wheel.getAngle() < halfStep / 2 + resultIndex * halfStep - halfStep + tolerance) {
                    } else {
                        // The wheel still advances once more below. The callbacks run on the
                        // thread calling step, which is DrawThread's thread rather than the UI
                        // thread.
                        this.setRunning(false);
                        if (callback != null) {
                            callback.onFinished();
                        }
                        // onResult is skipped when the source has no label for this index.
                        if (this.resultSource.getPriceLabel(resultIndex) != null && callback != null) {
                            this.callback.onResult(this.resultSource.getPriceLabel(resultIndex));
                        }
                    }
                    break;
                }
            }
            wheel.advance();
            // One card is lit at a time: the previous card is cleared and cards[currentIndex] is
            // lit. Once more than 60 to 89 ms have passed since lastTickTime, the index moves on,
            // wrapping to 0, and the next card lights on the following frame.
            for (int i = 0; i < cards.size(); i++) {
                if (currentCard != null) {
                    currentCard.setFlipped(false);
                }
                cards.get(currentIndex).setFlipped(true);
                currentCard = cards.get(currentIndex);
                if (System.currentTimeMillis() - this.lastTickTime > tickDelay + new Random().nextInt(30)) {
                    if (currentIndex < cards.size() - 1) {
                        currentIndex++;
                    } else {
                        currentIndex = 0;
                    }
                    this.lastTickTime = System.currentTimeMillis();
                    break;
                }
            }
        } else {
            // currentIndex is kept, so the next spin lights cards from where this one stopped.
            for (TurnCard card : cards) {
                card.setFlipped(false);
            }
        }
    }

    public TurnCardListener getTurnCardCallback() {
        return callback;
    }

    /**
     * Starting stamps both timers, so the first card tick and the TURNING phase count from now,
     * not from zero.
     */
    public void setRunning(boolean running) {
        this.running = running;
        if (this.running) {
            this.lastTickTime = System.currentTimeMillis();
            this.lastTurnTime = System.currentTimeMillis();
        }
    }

    public void setTurnCardCallback(TurnCardListener callback) {
        this.callback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (drawThread != null) {
            drawThread = null;
        }
        // A finished thread cannot be restarted, so each surface gets a new DrawThread. It draws
        // at once, but the wheel moves only while running is set.
        this.drawThread = new DrawThread(getHolder(), this);
        this.drawThread.setRunning(true);
        this.drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.stopThread();
        // The join, retried after interrupts, keeps the thread from locking the canvas once the
        // surface is gone.
        boolean retry = true;
        //noinspection ConstantConditions
        while (retry) {
            try {
                // Waits for the draw thread, so onDestroy recycles no bitmap it still draws.
                this.drawThread.join();
                //noinspection ConstantConditions
                retry = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
