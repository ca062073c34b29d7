/*
 * Base for everything drawn: it holds a centre position, an optional bitmap and a hit radius. It
 * draws the bitmap centred on the position, or a single point when there is no bitmap, and tests
 * circle overlap with another object.
 */
package com.solvirio.game.hungrybirds.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/*
 * Basis-Klasse für alle Objekte, die auf dem Screen etwas zeichnen.
 */

public class Placeable {
	/**
	 * Shared paint for objects without a bitmap, created once by the first constructor call.
	 */
	protected static Paint mPaint;
	private static boolean mIsPaintSet = false;
	protected boolean mIsVisible = true;

	public int x;
	public int y;
	public Bitmap bmp;
	public int Radius;

	public Placeable(int x, int y) {
		setPaint();
		this.x = x;
		this.y = y;
	}

	public Placeable(int x, int y, Bitmap bmp) {
		this(x, y);
		this.bmp = bmp;
		// Half the average of width and height; for example, a 40 by 20 bitmap gives 15.
		Radius = (bmp.getWidth() + bmp.getHeight()) / 4;
	}

	public boolean doesHit(Placeable p) {
		// The distance is truncated to int before the comparison.
		int dist = (int) Math.hypot(x - p.x, y - p.y);
		
		if (bmp != null) {
			// Checks the exact class, so only Bird instances take the per-sprite radius.
			if (this.getClass() == Bird.class) {
				Bird b = (Bird) this;
				if (b.isHead) {
					Radius = Bird.RADIUS[Bird.mUseBird];
				} else {
					// Body links use 60% of the head radius; for example, 22 becomes 13.
					Radius = (int)(Bird.RADIUS[Bird.mUseBird] * 0.6);
				}
			} else {
				Radius = (bmp.getWidth() + bmp.getHeight()) / 4;
			}
			
			// Only this object's radius is refreshed here; p.Radius is whatever p last stored.
			if (dist <= Radius + p.Radius) {
				return true;
			}
		}
		return false;
	}

	public void draw(Canvas canv) {
		if (mIsVisible) {
			if (bmp != null) {
				canv.drawBitmap(bmp, x - (bmp.getWidth() / 2), y - (bmp.getHeight() / 2), null);
			} else {
				canv.drawPoint(x, y, mPaint);
			}
		}
	}

	private void setPaint() {
		if (!mIsPaintSet) {
			mIsPaintSet = true;
			mPaint = new Paint();
			mPaint.setStrokeWidth(3f);
			mPaint.setColor(Color.argb(50, 100, 200, 200));
			mPaint.setStrokeWidth(1f);
		}
	}
	
	public boolean isVisible() {
		return mIsVisible;
	}

}
