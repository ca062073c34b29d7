/*
 * A pickup placed at a random spot, which reset moves to a new spot inside the game area.
 */
package com.solvirio.game.hungrybirds.model;

import android.graphics.Bitmap;

import com.solvirio.game.hungrybirds.view.GameView;

import java.util.Random;

public class Food extends Placeable {
	protected static Random mRand = new Random();
	
	public Food(Bitmap bmp) {
		super(mRand.nextInt(100), mRand.nextInt(100), bmp);
	}
	
	public Food(int x, int y, Bitmap bmp) {
		super(x, y, bmp);
	}
	
	public void reset() {
		if (GameView.mGameWidth > 0) {
			// Keeps a 5-pixel margin: with width 480, nextInt(470) + 5 gives 5 to 474.
			x = mRand.nextInt(GameView.mGameWidth - 10) + 5;
			y = mRand.nextInt(GameView.mGameHeight - 10) + 5;
		} else {
			// Before the game size is known, positions fall back to 0 to 99, as in the
			// one-argument constructor.
			x = mRand.nextInt(100);
	        y = mRand.nextInt(100);
		}
	}
}
