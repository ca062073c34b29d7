/*
 * An animated obstacle that turns to a random direction at randomly spaced times.
 */
package com.solvirio.game.hungrybirds.model;

import android.graphics.Bitmap;

import java.util.Random;

public class Enemy extends Animatable {
	private final static int MAX_NEXT_RESET = 50000;
	private long mNextReset;
	
	public Enemy(int x, int y, Bitmap bmp, int frames) {
		super(x, y, bmp, frames);
	}
	
	public Enemy(int x, int y) {
		super(x, y);
	}
	
	public boolean reset(long compTime) {
		// mNextReset starts at 0, so the first call with a positive compTime turns the enemy.
		if (compTime > mNextReset) {
			setNewMoveAngle();
			// Adds 500 to 49,999 to the previous deadline, not to compTime. If compTime is far
			// ahead, several calls in a row return true until the deadline catches up.
			mNextReset += 500 + new Random().nextInt(MAX_NEXT_RESET - 500);
            return true;
		} 
		return false;
		
	}

}
