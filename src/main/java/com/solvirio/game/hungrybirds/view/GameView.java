/*
 * A custom View that runs a snake-style swarm game. A Handler-based loop calls update() again and
 * again; update() moves the swarm, checks hits with food and with the swarm's own birds, and
 * schedules the next tick, while onDraw paints the background, score, food, birds and crosshair.
 * mState (RUNNING, GAMEOVER, PAUSE) controls both ticking and drawing: pause() makes the next tick
 * stop rescheduling, and resume() posts a fresh tick. initGame rebuilds score, drawables, input,
 * paint and optional sound, then starts the loop; setPreferences swaps the themed bitmaps and the
 * input wiring. An OutOfMemoryError while loading theme bitmaps switches the theme to
 * USE_NOSERBALL and reloads.
 */
package com.solvirio.game.hungrybirds.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.solvirio.game.hungrybirds.HungryBirds;
import com.solvirio.game.hungrybirds.InputHandler;
import com.solvirio.game.hungrybirds.R;
import com.solvirio.game.hungrybirds.model.Bird;
import com.solvirio.game.hungrybirds.model.Food;
import com.solvirio.game.hungrybirds.model.Placeable;
import com.solvirio.game.hungrybirds.model.SpecialFood;
import com.solvirio.game.hungrybirds.model.Swarm;

import java.util.ArrayList;

public class GameView extends View {

	/**
	 * Score for eating the special food; the regular food gives POINT_INCREASE below.
	 */
	private static final int POINT_INCREASE_SPECIAL = 10;
	private static final int POINT_INCREASE = 5;
	/**
	 * Set in onSizeChanged and zero before the first layout; getBackground crops the background to
	 * this height and the next field's width.
	 */
	public static int mGameHeight;
	public static int mGameWidth;
	private Bitmap mBackground;
	
	// game states
	private static final int RUNNING = 0;
	/**
	 * Game-over screen: only the title, restart button and final score are drawn, and ticks stop.
	 */
	private static final int GAMEOVER = 1;
	/**
	 * Nothing is drawn while paused.
	 */
	private static final int PAUSE = 2;

	// input types
	private int mInputType = InputHandler.USE_TOUCH_AND_KEY;
	private InputHandler mInputHandler;
	
	// sound & gfx stuff
	private Paint mPaint;
	/**
	 * Sample ID that SoundPool.load returns in initSound.
	 */
	public int mBirdTrill;	
	public SoundPool mSoundPool;
	private MediaPlayer mLoopPlayer;
	public static Bitmap mSolvirioBall;
	/**
	 * False at first, so the constructor's initGame starts without sound; setPreferences sets it.
	 */
	private boolean mSoundPlaying;
	
	/* Main Loop related */
	protected int mState = RUNNING;	// this is what the main loop keys off
	
	/* Resources */
	private Resources res = getResources();
	
	/* Game Objects */
	private Swarm mSwarm; 
	private Food mFood;
	private SpecialFood mSpecFood;
	private ArrayList<Placeable> mPlaceables = new ArrayList<Placeable>();
	
	/* Gfx */
	private int mFoodSize = 40;
	/**
	 * 50 px, ten more than the regular food.
	 */
	private int mSpecFoodSize = mFoodSize + 10;
	/**
	 * Field initialisers run in declaration order, after the View constructor, so res above is
	 * already set here; initSwarm replaces this sheet to match the theme.
	 */
	private Bitmap mSpriteSheet = Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.spritesheetcolored)).getBitmap(), 640, 60, false);
	private Bitmap mFoodBmp = Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.bird_food)).getBitmap(), mFoodSize, mFoodSize, false);
	private Bitmap mSpecFoodBmp = Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.bird_specialfood)).getBitmap(), mSpecFoodSize, mSpecFoodSize, false);
	private Bitmap mCrosshair = Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.crosshair1)).getBitmap(),20,20,false);
	
	/* Game Logic */
	private long mMoveDelay = 40;
	private long mLastMove;
	private long mNow;
	/**
	 * Sample ID of the burp sound, played when food is eaten.
	 */
	private int mBurp;
	private int mPoints;
	/**
	 * Each message it handles is one tick of the game loop.
	 */
	private RefreshHandler mLoopHandler = new RefreshHandler();
	/* End of game logic */
	private boolean mCollision = true;
	
	private boolean mLastPoint = true; //should we display the last pick point through a crosshair or not
	
	/**
	 * Lookup from a digit value to its character, used by drawPoints.
	 */
	private char[] mNumbers = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9' };
	/* Points kept as characters so they can be drawn with drawText() */
	private char[] mPointsInText = { ' ', ' ', ' ', ' ', ' ' }; 
	
	// set once collision has been turned off; such games don't enter the high scores
	private boolean mHasHadNoCollision = false;
	
	private Bitmap mPointsArea = ((BitmapDrawable) res.getDrawable(R.drawable.pointarea)).getBitmap();				
	
	public GameView(Context context, AttributeSet attrs) { // creates from inflating
		super(context, attrs);
        initGame();
	}

	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGame();
	}

	/**
	 * The null checks let this run before initSound has ever created the players, as the first
	 * initGame does.
	 */
	public void release(){
		if (mLoopPlayer != null) mLoopPlayer.release();
		if (mSoundPool != null) mSoundPool.release();
		if (mSwarm != null) mSwarm.release();
		initPoints();
	}

	
	/**
	 * release() comes first so the old players and score are dropped before rebuilding; the
	 * update() at the end starts the tick chain.
	 */
	void initGame(){
		mSolvirioBall = Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.noserball_small)).getBitmap(),30,32,false);
		release();
		mState = RUNNING;
		initPoints();
		initDrawables();
		initInputHandler();
		initPaint();
		if (mSoundPlaying) initSound();
		update();
	}
	
	/**
	 * Only indices 0 to 3 are blanked, because drawPoints always overwrites index 4 with the ones
	 * digit.
	 */
	private void initPoints() {
		mPoints = 0;
		mPointsInText[0] = ' ';
		mPointsInText[1] = ' ';
		mPointsInText[2] = ' ';
		mPointsInText[3] = ' ';
		
	}

	private void initInputHandler() {
		setInputType(mInputType);
		InputHandler.resetAllowHiScore();
	}
	private void initDrawables() {
		// create the swarm 
		initSwarm();
		// create the food
		mFood = new Food(mFoodBmp);
		mSpecFood = new SpecialFood(mSpecFoodBmp);
		initPlaceables();
	}	
		
	/**
	 * A swarm that already exists is emptied, not replaced, so the Swarm object given to the
	 * InputHandler stays the one being played.
	 */
	private void initSwarm(){
		if (mSwarm == null) {
			mSwarm = new Swarm();
		} else {
			mSwarm.getBirdList().clear();
			mSwarm.clearPath();
		}
		// For USE_NOSERBALL this returns null and turns animations off.
		mSpriteSheet = getSpritesheetFromBirdType(Bird.mUseBird);
		Bird.setSpritesheet(mSpriteSheet);
	}
	
	private void initSound() {
		// init sound		
		mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		mBirdTrill = mSoundPool.load(this.getContext(), R.raw.birdtrill, 1);
		mBurp = mSoundPool.load(this.getContext(), R.raw.burp, 1);
		mLoopPlayer = MediaPlayer.create(this.getContext(), R.raw.loop_music);
		// A failed prepare() is only logged; looping playback is started anyway.
		try {
			mLoopPlayer.prepare();
		} catch (Exception ex) {
			Log.i("HuBi", "Music could not prepare()");
		}
		mLoopPlayer.setLooping(true);
		mLoopPlayer.start();

	}	

	private void initPaint(){
		// reset() clears colors and sizes left over from earlier drawing, such as the red of the
		// game-over screen.
		if (mPaint == null)	mPaint = new Paint();
		else				mPaint.reset();
		
		mPaint.setColor(Color.DKGRAY);
		mPaint.setStrokeWidth(3);
		mPaint.setTextSize(15);
	}
	
	public void pause() {
		// The next tick sees PAUSE and stops rescheduling. Leaving the game-over screen also clears
		// its score, so a resumed round starts from 0.
		if (mState == GAMEOVER) initPoints();
		mState = PAUSE;
	}


	/**
	 * sleep(0) posts an immediate tick; handleMessage sees RUNNING, and update() keeps the chain
	 * going from there.
	 */
	public void resume() {
		mState = RUNNING;
		mLoopHandler.sleep(0);
		if (mInputHandler==null) initInputHandler();
	}

	/**
	 * Scores are saved and mPoints is kept for the game-over screen. The fresh InputHandler drops
	 * the input state of the finished round.
	 */
	public void gameOver() {
		// The score stays in mPoints so the game-over screen can still show it.
		addToHiScores(mPoints);
		mSwarm.release();
		mInputHandler = new InputHandler(this.getContext(), mSwarm);
		mState = GAMEOVER;
	}
	
	private void addToHiScores(int score){
		if (!mHasHadNoCollision) HungryBirds.addHighScore(score);
	}
	

	/**
	 * The handler is created only once; later calls rewire listeners and focus for the new type.
	 */
	private void setInputType(int inputType) {
		mInputType = inputType;
		if (mInputHandler==null) mInputHandler = new InputHandler(this.getContext(), mSwarm);
		mInputHandler.setInputType(inputType);
		// Key input needs the view to be focusable.
		switch(mInputType){
			case InputHandler.USE_TOUCH:
				setFocusable(false);
				setOnTouchListener(mInputHandler.mTouchListener);
				setOnKeyListener(null);
				break;
			case InputHandler.USE_MOTION:
				setFocusable(false);
				// Motion input needs neither touch nor key listeners on the view.
				mInputHandler.setInputType(inputType);
				setOnTouchListener(null);
				setOnKeyListener(null);
				break;
			case InputHandler.USE_KEY:
				setFocusable(true);
				setOnKeyListener(mInputHandler.mKeyListener);
				setOnTouchListener(null);
				break;
			case InputHandler.USE_TOUCH_AND_KEY:
				setFocusable(true);
				setOnKeyListener(mInputHandler.mKeyListener);
				setOnTouchListener(mInputHandler.mTouchListener);
				break;
			default:
				break;
		}
	}

	/**
	 * Drawing order sets the layering: background, score, food, birds, special food only while it
	 * is active, then the crosshair on top.
	 */
	@Override public void onDraw(Canvas canv) {

		if (mState == RUNNING) {
			mPaint.setTextSize(18);
			mPaint.setColor(Color.BLACK);
			canv.drawBitmap(mBackground,0,0,null);
			drawPoints(canv);
			mFood.draw(canv);
			mSwarm.drawBirdsOnCanvas(canv);	
			if (mSpecFood.isTime()) mSpecFood.draw(canv);
			drawLastPoint(canv);
		} else if(mState == GAMEOVER){
			drawGameover(canv);
		}
	}

	/**
	 * Both bitmaps are decoded and scaled on every draw. On a 480x800 view the 200x37 title lands
	 * at (140, 358), ending 5 px above mid-height, and the 140x54 button at (170, 432), half its
	 * height plus 5 below it.
	 */
	private void drawGameover(Canvas canv) {
		mPaint.setColor(Color.RED);
		Bitmap gameover = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gameover), 200, 37, true);
		Bitmap restartbutton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.restart), 140, 54, true);
		canv.drawBitmap(gameover, mGameWidth / 2 - gameover.getWidth() / 2, mGameHeight / 2-gameover.getHeight()-5, mPaint);
		final int rLeft, rTop, rWid, rHei;
		rLeft = mGameWidth / 2 - restartbutton.getWidth() / 2;
		rTop = mGameHeight / 2 + restartbutton.getHeight() / 2+5;
		rWid = restartbutton.getWidth();
		rHei = restartbutton.getHeight();
		canv.drawBitmap(restartbutton, rLeft,rTop, mPaint);
		drawPoints(canv);

		
		// Replaces any touch listener with a hit test on the button; a touch strictly inside its
		// rectangle restarts through initGame, and returning false leaves the event unconsumed.
		setClickable(true);		
		setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent me) {
				int x = (int) me.getX();
				int y = (int) me.getY();
				if (x > rLeft && x < rLeft + rWid && y > rTop
						&& y < rTop + rHei) {
					initGame();
				}
				return false;
			}
		});
	}

	/**
	 * Digits are written right-aligned into five characters, and a higher place is written only
	 * once the score reaches it: 1234 gives " 1234". Scores of 100000 or more show only their last
	 * five digits.
	 */
	private void drawPoints(Canvas canv) {
		mPointsInText[4] = mNumbers[mPoints % 10];
		if (mPoints >= 10) {
			mPointsInText[3] = mNumbers[(mPoints / 10) % 10];
			if (mPoints >= 100) {
				mPointsInText[2] = mNumbers[(mPoints / 100) % 10];
				if (mPoints >= 1000) {
					mPointsInText[1] = mNumbers[(mPoints / 1000) % 10];
					if (mPoints >= 10000) {
						mPointsInText[0] = mNumbers[(mPoints/10000)%10];
					}
				}
			}

		}
		
		mPaint.setColor(Color.rgb(236, 136, 42)); // orange
		// Draws all five characters with the text origin at x 15, baseline 20.
		canv.drawText(mPointsInText, 0, 5, 15, 20, mPaint);
	}	
	private void drawLastPoint(Canvas canv){

		// A last point with either coordinate 0 counts as no point. The 20x20 crosshair is shifted
		// by 10 so it is centred on the point.
		if (mLastPoint && mSwarm.getLastInPath()[0]!=0&& mSwarm.getLastInPath()[1]!=0){
			canv.drawBitmap(mCrosshair, mSwarm.getLastInPath()[0]-10, mSwarm.getLastInPath()[1]-10, mPaint);
		}
	}


	/**
	 * Needs to be overridden to provide size of Canvas (given from the device
	 * and therefore unknown until run-time)
	 */
	@Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Size changes also re-crop the background, because getBackground cuts it to exactly this
		// width and height.
		super.onSizeChanged(w, h, oldw, oldh);

		mGameHeight = h;
		mGameWidth = w;				// arena width				
		try{
			mBackground = getBackground(Bird.mUseBird);
		}catch (OutOfMemoryError e){
			Bird.mUseBird = Bird.USE_NOSERBALL;
			setPictures();
		}
	}

	public void update() {
		// update game state
		mNow = System.currentTimeMillis();
		// A tick that arrives before mMoveDelay has passed just checks again 5 ms later.
		if (mNow - mLastMove < mMoveDelay) {
			mLoopHandler.sleep(5);
		} else {
			// When not RUNNING, nothing is rescheduled, so the loop stays stopped until resume()
			// posts a tick.
			if (mState == RUNNING) {
				mSwarm.move();
				checkCollision();
				mLastMove = mNow;
				mLoopHandler.sleep(mMoveDelay);
			}
		}
	}

	/**
	 * Handler() with no arguments binds to the Looper of the thread that constructs the view, so
	 * ticks and invalidate() run on that thread.
	 */
	class RefreshHandler extends Handler {
		@Override public void handleMessage(Message msg) {
			if (mState == RUNNING) {
				update();
				invalidate();
			}
		}

		public void sleep(long delayMillis) {
			// Removing pending ticks first keeps only one tick queued, however often sleep is
			// called.
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	};

	private void checkCollision(){
		// The regular food wins when both are hit in the same tick; the special food counts only
		// while isTime() is true.
		if (mSwarm.getHead().doesHit(mFood)) {
			mSwarm.grow();
			mPoints +=  POINT_INCREASE;
			  // FEED THE BIRD!!!
			mFood.reset();
			if (mSoundPlaying && mSoundPool != null) mSoundPool.play(mBurp, 1, 1, 2, 0, 1);
		}else if (mSwarm.getHead().doesHit(mSpecFood) && mSpecFood.isTime()) {
			mPoints +=  POINT_INCREASE_SPECIAL;
			mSpecFood.reset();
			if (mSoundPlaying && mSoundPool != null) mSoundPool.play(mBurp, 1, 1, 2, 0, 1);
		}
		if (mCollision) {
			// A hit only ends the game for a visible bird other than the head at index 9 or
			// higher, so entries 0 to 8 can never end it.
			for (int i = 0; i < mSwarm.getBirdList().size(); i++) {
				if (mSwarm.getHead().doesHit(mSwarm.getBirdList().get(i)) && 
					mSwarm.getBirdList().get(i) != mSwarm.getHead() && 
					mSwarm.getBirdList().get(i).isVisible()) {
					if (i > 8) {
						gameOver();
						// gameOver() has released the swarm, so the scan stops here.
						break;
					}
				}
			}
		}
	}
	
	/**
	 * The list holds the food, the special food and, when collision is on, the birds as they are
	 * at the moment of the call.
	 */
	private void initPlaceables() {
		if (mPlaceables == null) {
			mPlaceables = new ArrayList<Placeable>();
		} else {
			mPlaceables.clear();
		}
		mPlaceables.add(mFood);
		mPlaceables.add(mSpecFood);
		if(mCollision){
			mPlaceables.addAll(mSwarm.getBirdList());	
		}
		
	}

	public void newGame() {
		initGame();
		// initGame already sets RUNNING, so this line changes nothing.
		mState = RUNNING;
	}

	/**
	 * Pictures are swapped first, since the frame count below reads the new Bird.SPRITESHEET; then
	 * input, flags and release run, and HungryBirds.resume() follows.
	 */
	public void setPreferences(int inputType, int birdType,boolean collision, boolean lastPoint, boolean soundPlaying) {
		Bird.mUseBird = birdType;
		
		setPictures();
		
		if (birdType == Bird.USE_NOSERBALL){ // this theme has no animations
			HungryBirds.mDoAnimations = false;
		}else{
			HungryBirds.mDoAnimations = true;
			// The last frame index is the sheet width divided by one frame's width, minus one; for
			// example a 900 px sheet with 30 px frames gives frames 0 to 29.
			Bird.mMaxFrame = Bird.SPRITESHEET.getWidth() /  Bird.BIG_W[Bird.mUseBird] - 1;
		}
		while (Bird.mCurFrame > Bird.mMaxFrame ) Bird.mCurFrame--;
		setInputType(inputType);
		// Nothing in this class clears this flag, so later games are also kept out of the high
		// scores.
		if (!collision) mHasHadNoCollision = true;
		mCollision = collision;
		mLastPoint = lastPoint;
		mSoundPlaying = soundPlaying;

		release();
		HungryBirds.resume();
			
	}

	/**
	 * After an OutOfMemoryError the method calls itself once with the USE_NOSERBALL theme. The
	 * background is built only once the size is known (mGameHeight > 0).
	 */
	private void setPictures() {
		// falls back to theme 2 when memory runs out
		try {
			Bird.setSpritesheet(getSpritesheetFromBirdType(Bird.mUseBird));
			mSpecFoodBmp = getSpecFoodPicture(Bird.mUseBird);
			mSpecFood.bmp = mSpecFoodBmp;
			mFoodBmp = getFoodPicture(Bird.mUseBird);
			mFood.bmp = mFoodBmp;
			if (mGameHeight > 0) mBackground = getBackground(Bird.mUseBird);
		} catch (OutOfMemoryError e) {
			Bird.mUseBird = Bird.USE_NOSERBALL;
			setPictures();
		}
		System.gc();
	}
	
	/**
	 * Each theme's art is scaled with filtering to mSpecFoodSize; unknown themes use the bird art.
	 */
	private Bitmap getSpecFoodPicture(int theme){
		Bitmap tempBmp; 
		switch(theme){
			case Bird.USE_BIRD:
				tempBmp = Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.bird_specialfood)).getBitmap(), mSpecFoodSize, mSpecFoodSize, true);
				break;
			case Bird.USE_UFO:
				tempBmp = Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.ufo_specialfood)).getBitmap(), mSpecFoodSize, mSpecFoodSize, true);
				break;
			case Bird.USE_NOSERBALL:
				tempBmp = Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.solvirio_specialfood)).getBitmap(), mSpecFoodSize, mSpecFoodSize, true);
				break;
			default:
				tempBmp = Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.bird_specialfood)).getBitmap(), mSpecFoodSize, mSpecFoodSize, true);
		}
		return tempBmp;
	}

	/**
	 * Same pattern as getSpecFoodPicture, scaled to mFoodSize.
	 */
	private Bitmap getFoodPicture(int theme){
		Bitmap tempBmp;
		switch(theme){
			case Bird.USE_BIRD:
				tempBmp = Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.bird_food)).getBitmap(), mFoodSize, mFoodSize, true);
				break;
			case Bird.USE_UFO:
				tempBmp = Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.ufo_food)).getBitmap(), mFoodSize, mFoodSize, true);
				break;
			case Bird.USE_NOSERBALL:
				tempBmp = Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.solvirio_food)).getBitmap(), mFoodSize, mFoodSize, true);
				break;
			default:
				tempBmp = Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.bird_food)).getBitmap(), mFoodSize, mFoodSize, true);
		}
		return tempBmp;
	}
	private Bitmap getBackground(int theme){
		Bitmap tempBmp = null;
		switch(theme){
		case Bird.USE_BIRD:
			// createBitmap cuts the top-left mGameWidth x mGameHeight region, so it throws
			// IllegalArgumentException if the source image is smaller than the view.
			tempBmp = Bitmap.createBitmap( ((BitmapDrawable) res.getDrawable(R.drawable.bird_bg)  ).getBitmap(), 0, 0, mGameWidth, mGameHeight);
			break;
		case Bird.USE_UFO:
			tempBmp = Bitmap.createBitmap( ((BitmapDrawable) res.getDrawable(R.drawable.ufo_bg)).getBitmap(),0,0,mGameWidth,mGameHeight);
			break;
		case Bird.USE_NOSERBALL:
			tempBmp = Bitmap.createBitmap( ((BitmapDrawable) res.getDrawable(R.drawable.solvirio_bg)).getBitmap(),0,0,mGameWidth,mGameHeight);
			break;
		default:
			tempBmp = Bitmap.createBitmap( ((BitmapDrawable) res.getDrawable(R.drawable.bird_specialfood)).getBitmap(),0,0,mGameWidth,mGameHeight);
		}
			return tempBmp;
	}
	private Bitmap getSpritesheetFromBirdType(int theme) {
		Bitmap tempBmp = null;
		switch(theme){
		case Bird.USE_BIRD:
			// Each sheet is scaled to a fixed size for its theme: 174x44 for birds and 900x30 for
			// UFOs.
			tempBmp =  Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.spritesheetcolored)).getBitmap(), 174,44, true);
			break;
		case Bird.USE_UFO:
			tempBmp =  Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.spritesheetufo)).getBitmap(), 900,30, true);
			break;
		case Bird.USE_NOSERBALL:
			// No sheet is made for this theme, so null is returned and animations are switched
			// off.
			HungryBirds.mDoAnimations = false;
			break;
		default:
			tempBmp = Bitmap.createScaledBitmap(((BitmapDrawable) res.getDrawable(R.drawable.spritesheetufo)).getBitmap(),640,60, true);
		}
		
		return tempBmp;
	}

}
