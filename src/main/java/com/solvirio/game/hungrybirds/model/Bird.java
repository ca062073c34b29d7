/*
 * Represents one link of the swarm chain. The head is drawn on every call as a rotated, animated
 * sprite, while a body link paints only on every fourth draw. drawHead also stores a 0.6-scaled
 * copy of the current frame in bmp, and the bird keeps showing that copy through draw once Swarm
 * moves it into the body. The frame counter, sprite choice and matrix are static, so all birds
 * share one animation state.
 */
package com.solvirio.game.hungrybirds.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.solvirio.game.hungrybirds.HungryBirds;
import com.solvirio.game.hungrybirds.view.GameView;

public class Bird extends Movable {
	public static Bitmap SPRITESHEET;
	public static int mCurFrame;
	/**
	 * Frame width and height for each sprite choice, indexed by mUseBird (USE_BIRD, USE_UFO or
	 * USE_NOSERBALL).
	 */
	public static final int[] BIG_W = { 44, 60, 30 };
	public static final int[] BIG_H = { 44, 30, 32 };
	public static final int USE_BIRD = 0;
	public static final int USE_UFO = 1;
	public static final int USE_NOSERBALL = 2;
	public static int mUseBird = USE_BIRD;
	private static Matrix mat = new Matrix();
	public static int mMaxFrame = 7;
	public static final int SPACES = 4;
	public boolean isHead = false;
	private boolean[] mDrawSpaces = new boolean[SPACES];
	/**
	 * Head hit radius for each sprite choice, read by Placeable.doesHit.
	 */
	public final static int[] RADIUS = { 22, 25, 15 };

	public Bird(int x, int y) {
		super(x, y);
		setDrawSpacesToFalse();
	}

	public Bird(int x, int y, float angle) {
		super(x, y);
		setDrawSpacesToFalse();
		this.angle = angle;
	}

	private void nextFrame() {
		mCurFrame = (mCurFrame == mMaxFrame) ? 0 : ++mCurFrame;
	}

	public void setNew(int x, int y, float angle) {
		this.x = x;
		this.y = y;
		this.angle = angle;
		setDrawSpacesToFalse();
	}

	private void setDrawSpacesToFalse() {
		for (int i = 0; i <= SPACES - 1; i++) {
			mDrawSpaces[i] = false;
		}
	}

	// marks one space per call; only every fourth call actually draws the bird
	@Override
	public void draw(Canvas canv) {
		int count = 0;
		// Clears the head flag so that doesHit uses the smaller body radius for this bird.
		isHead = false;
		for (int i = 0; i < SPACES; i++) {
			if (!mDrawSpaces[i]) {
				mDrawSpaces[i] = true;
				break;
			}
			count++;
			// On call 4 the loop resets the flags, draws, and then goes on to mark slot 3, leaving
			// [F,F,F,T]. Calls 5 to 7 fill slots 0 to 2, and call 8 draws again.
			if (count == SPACES - 1) {
				setDrawSpacesToFalse();
				if (bmp != null)
					super.drawPlaceable(canv);
			}
		}
	}

	public void drawHead(Canvas canv) {
		isHead = true;
		if (HungryBirds.mDoAnimations) {
			// mat is shared by all birds, so it must be cleared before this head's rotation is
			// applied.
			mat.reset();
			nextFrame();
			setRotationAndFlip(mat);
			bmp = Bitmap.createBitmap(SPRITESHEET, mCurFrame * BIG_W[mUseBird], 0, BIG_W[mUseBird], BIG_H[mUseBird], mat, true);
			super.drawPlaceable(canv);
			// Scales the same rotation to 60%. This result is not drawn now; it stays in bmp for
			// when this bird becomes a body link.
			mat.preScale(0.6f, 0.6f);
			bmp = Bitmap.createBitmap(SPRITESHEET, mCurFrame * BIG_W[mUseBird], 0, BIG_W[mUseBird], BIG_H[mUseBird], mat, true);
		} else {
			// Without animations, the head and every body link show the same ball bitmap.
			bmp = GameView.mSolvirioBall;
			super.drawPlaceable(canv);
		}
	}

	public static void setSpritesheet(Bitmap spritesheet) {
		SPRITESHEET = spritesheet;
	}

	@Override
	public boolean isVisible() {
		// True only when all four slots are set, meaning the next draw call will paint the bird.
		// setNew clears this.
		for (int i = 0; i < SPACES; i++) {
			if (!mDrawSpaces[i])
				return false;
		}
		return true;
	}
}
