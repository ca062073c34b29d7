/*
 * Animates a sprite by cutting one frame at a time out of a horizontal strip bitmap. It then
 * passes that frame to Movable.draw, which rotates it, wraps it at the edges and places it.
 */
package com.solvirio.game.hungrybirds.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Animatable extends Movable {
	
	
	/**
	 * Static, so every Animatable shares one sheet and frame count. The two-argument constructor
	 * relies on an earlier four-argument constructor or setSpritesheet having set them.
	 */
	private static Bitmap mSpritesheet;
	private static int mMaxFrame;
	private int mCurFrame = 0;

	
	public Animatable(int x, int y) {
		super(x, y);
		// mMaxFrame is the last frame index, so the frame count is one more
		mWidth = mSpritesheet.getWidth() / (mMaxFrame + 1);
		mHeight = mSpritesheet.getHeight();
	}

	public Animatable(int x, int y, Bitmap bmp, int frames) {
		super(x, y);
		mSpritesheet = bmp;
		mMaxFrame = frames-1;
		mWidth = mSpritesheet.getWidth() / frames;
		mHeight = mSpritesheet.getHeight();
	}

	@Override
	public void draw(Canvas canv) {
		// The frame advances before slicing, so with 4 frames the first draw shows frame 1 and the
		// order is 1, 2, 3, 0. Frame n starts at n * mWidth.
		nextFrame();
		bmp = Bitmap.createBitmap(mSpritesheet, mCurFrame * mWidth, 0, mWidth, mHeight);
		super.draw(canv);
	}
	
	public void setSpritesheet(Bitmap spritesheet) {
		mSpritesheet = spritesheet;
	}
	
	private void nextFrame() {
		mCurFrame = (mCurFrame == mMaxFrame) ? 0 : ++mCurFrame;
	}
}
