/*
 * A bonus food available only during a 3-second window that starts up to 30 seconds after each
 * reset, timed in wall-clock milliseconds.
 */
package com.solvirio.game.hungrybirds.model;

import android.graphics.Bitmap;

public class SpecialFood extends Food {

	private long mShowTime;
	private long mEndTime;
	public SpecialFood(Bitmap bmp) {
		super(bmp);
	}
	
	public SpecialFood(int x, int y, Bitmap bmp) {
		super(x, y, bmp);
	}

	@Override
	public void reset() {
		super.reset();
		mShowTime = mRand.nextInt(30000) + System.currentTimeMillis();
		mEndTime = mShowTime + 3000;
	}
	
	public boolean isTime() {
		long now = System.currentTimeMillis();
		// Both times start at 0, so the first call without an earlier reset finds the window
		// already past and reschedules. After any window ends, the next call likewise reschedules
		// and returns false.
		if (now >= mShowTime) {
			if (now <= mEndTime) {
				return true;
			}
			reset();
		}
		return false;
	}
}
