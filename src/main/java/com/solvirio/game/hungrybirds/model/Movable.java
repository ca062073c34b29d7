/*
 * Adds a heading and straight-line movement to Placeable. The angle is kept in radians, each step
 * moves MOVEMENT pixels along it, and positions wrap when they leave the game area by more than 5
 * pixels. draw rotates bmp to the heading, mirroring it for headings beyond ±90° so the sprite is
 * not upside down, then lets Placeable centre it.
 */
package com.solvirio.game.hungrybirds.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.solvirio.game.hungrybirds.view.GameView;

import java.util.Random;

public class Movable extends Placeable {
	public final static int MOVEMENT = 9;
	public final static int SPACE = 10;
	protected float angle = 90.0f;
	protected int mWidth = 30;
	protected int mHeight = 32;
	/**
	 * Reused by getNewPos, so callers must read the result before the next call.
	 */
	private int[] mNewPos = new int[2];
	
	public Movable(int x, int y) {
		super(x, y);
	}

	public Movable(int x, int y, float angle) {
		super(x, y);
		this.angle = angle;
	}

	public float getAngle() {
		return angle;
	}
	
	public void setAngleRad(float angle) {
		this.angle = angle;
	}
	
	public void setAngleDeg(float angle) {
		this.angle = (float) Math.toRadians(angle);
	}

	protected double getRotationAngle() {
		double ang = Math.toDegrees(angle);
		
		if (ang < -90) {
			ang += 180;
		} else if (ang > 90) {
			ang -= 180;
		}
		
		return ang;
	}
	
	public void drawPlaceable(Canvas canv) {
		super.draw(canv);
	}
	
	@Override
	public void draw(Canvas canv) {
		Matrix mat = new Matrix();
		setRotationAndFlip(mat);
		x = checkWallCollisionX(x);
		y = checkWallCollisionY(y);
		
		bmp = Bitmap.createBitmap(bmp, 0, 0, mWidth, mHeight, mat, true);
		super.draw(canv);
	}
	
	public int[] getNewPos() {
		// Angle 0 gives (x + 9, y) and angle π/2 gives (x, y + 9), since canvas y grows downward.
		mNewPos[0] = x + (int) Math.round(Math.cos(angle) * MOVEMENT);
		mNewPos[1] = y + (int) Math.round(Math.sin(angle) * MOVEMENT);
		
		return mNewPos;
	}
	
	public void moveThis() {
		x += (int) Math.round(Math.cos(angle) * MOVEMENT);
		y += (int) Math.round(Math.sin(angle) * MOVEMENT);
	}
	
	public void setNewMoveAngle() {
		// Picks whole degrees from -180 to 179 and converts them to radians.
		angle = (float) Math.toRadians(new Random().nextInt(360)-180);
	}
	
	protected void setRotationAndFlip(Matrix mat) {
		float angleDeg = (float)Math.toDegrees(angle);
		
		if (angleDeg < -90) {
			mat.postRotate(180 - angleDeg);
			mat.postScale(-1, 1, mWidth / 2, mHeight / 2);
		} else if (angleDeg <= 0) {
			mat.postRotate(angleDeg);
		} else if (angleDeg <= 90) {
			mat.postRotate(angleDeg);
		} else {
			// For example, 135° rotates by 45° and then mirrors around the sprite centre.
			mat.postRotate(-(angleDeg - 180));
			mat.postScale(-1, 1, mWidth / 2, mHeight / 2);
		}
	}

	protected int checkWallCollisionX(int x) {
		// With width 480, x = 486 wraps to -5 and x = -6 wraps to 485.
		if (x > GameView.mGameWidth+5) {
			x = -5;
		}
		return (x < -5) ? GameView.mGameWidth+5 : x;
	}
	
	protected int checkWallCollisionY(int y) {
		if (y > GameView.mGameHeight+5) {
			y = -5;
		}
		return (y < -5) ? GameView.mGameHeight+5 : y;
	}
}
