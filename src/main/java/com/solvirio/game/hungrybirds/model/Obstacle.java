/*
 * A fixed object whose hit radius comes from its bitmap size through Placeable.
 */
package com.solvirio.game.hungrybirds.model;

import android.graphics.Bitmap;

public class Obstacle extends Placeable {

	public Obstacle(int x, int y, Bitmap bmp) {
		super(x, y, bmp);
	}
}
