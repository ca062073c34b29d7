/*
 * Moves a chain of birds like a snake. Each move puts the tail bird at the head's next position
 * and makes it the new head, so the other birds stay in place and the chain appears to follow. The
 * head either keeps its heading or walks a queue of path points, caching one step vector per point
 * and removing the point once the estimated remaining distance drops below 2 pixels. setAngle
 * returns to heading mode by clearing the path, and grow lengthens the chain by SPACES birds.
 */
package com.solvirio.game.hungrybirds.model;

import android.graphics.Canvas;
import android.graphics.Point;

import com.solvirio.game.hungrybirds.view.GameView;

import java.util.ArrayList;

public class Swarm implements ISwarmInput {

	/**
	 * Index 0 is the head. getHead creates a bird when the list is empty, for example after
	 * release.
	 */
	private ArrayList<Bird> mBirdList;
	private boolean mUsePath = false;
	private boolean mSamePoint = false;
	private ArrayList<Point> mPath;
	/**
	 * Step state for the current path point: the distance at first approach, the rounded step, and
	 * the number of steps taken so far.
	 */
	private double mSavedHypot;
	private int mSavedXMove;
	private int mSavedYMove;
	private int mNumOfSamePointUsed = 0;

	public Swarm() {
		mPath = new ArrayList<Point>();
		mBirdList = new ArrayList<Bird>();
		mBirdList.add(new Bird(20, 20));
	}

	public void move() {
		int curXPos = getHead().x;
		int curYPos = getHead().y;
		int nX;
		int nY;
		float angle = getHead().getAngle();

		mUsePath = mPath.size() > 0;

		if (mUsePath) {
			if (!mSamePoint) {
				mSamePoint = true;
				int destX = mPath.get(0).x;
				int destY = mPath.get(0).y;

				double yOffset = destY - curYPos;
				double xOffset = destX - curXPos;
				double hypot = Math.hypot(xOffset, yOffset);
				// remove point if close enough
				if (hypot - Movable.MOVEMENT < 2) {
					mPath.remove(0);
					mSamePoint = false;
					mNumOfSamePointUsed = 0;
				} else {
					mNumOfSamePointUsed++;
				}

				// Scales the offset to length MOVEMENT. With the head at (0,0) and the point at
				// (30,40), this gives hypot 50, step (5,7) and an angle of about 0.93 rad.
				double ratio = (hypot / Movable.MOVEMENT);
				double xMove = xOffset / ratio;
				double yMove = yOffset / ratio;
				angle = (float) Math.atan2(yOffset, xOffset);
				mSavedXMove = (int) Math.round(xMove);
				mSavedYMove = (int) Math.round(yMove);
				mSavedHypot = hypot;
				nX = curXPos + mSavedXMove;
				nY = curYPos + mSavedYMove;

			} else {
				nX = curXPos + mSavedXMove;
				nY = curYPos + mSavedYMove;
				// remove point if close enough
				if (mSavedHypot - mNumOfSamePointUsed * Movable.MOVEMENT - Movable.MOVEMENT < 2) {
					mPath.remove(0);
					mSamePoint = false;
					mNumOfSamePointUsed = 0;
				} else {
					mNumOfSamePointUsed++;
				}
			}
		} else {
			// Without a path, the head keeps its current heading.
			int[] n = getHead().getNewPos();
			nX = n[0];
			nY = n[1];
		}
		// Same wrap rule as Movable, applied to the new head position.
		nX = checkWallCollisionX(nX);
		nY = checkWallCollisionY(nY);

		// setNew also clears the recycled bird's draw slots. With one bird, the list briefly holds
		// it twice and ends with it alone.
		Bird b = mBirdList.get(mBirdList.size() - 1);
		b.setNew(nX, nY, angle);
		mBirdList.add(0, b);
		mBirdList.remove(mBirdList.size() - 1);
	}

	// -------------------------------------
	// VALIDATIONS HELPER METHODS
	// -------------------------------------

	private int checkWallCollisionX(int x) {
		if (x > GameView.mGameWidth + 5) {
			x = -5;
		}
		return (x < -5) ? GameView.mGameWidth + 5 : x;
	}

	private int checkWallCollisionY(int y) {
		if (y > GameView.mGameHeight + 5) {
			y = -5;
		}
		return (y < -5) ? GameView.mGameHeight + 5 : y;
	}

	// -------------------------------------
	// DRAWING
	// -------------------------------------

	public void drawBirdsOnCanvas(Canvas canv) {
		if (mBirdList.size() == 0) {
			return;
		}
		// Draws the body from the tail down to index 1 and the head last, so the head sits on top.
		for (int i = mBirdList.size() -1; i > 0; i--) {
			mBirdList.get(i).draw(canv);
		}
		getHead().drawHead(canv);
	}

	// -------------------------------------
	// PATH METHODS
	// -------------------------------------

	public void setPath(ArrayList<Point> path) {
		// Keeps the caller's list rather than copying it; clearPath also handles a null path.
		mPath = path;
	}

	public int[] getLastInPath() {
		// Returns (0, 0) when the path is empty.
		return (mPath.size() > 0) ? new int[] { mPath.get(mPath.size() - 1).x, mPath.get(mPath.size() - 1).y } : new int[2];
	}

	// -------------------------------------
	// GROW METHODS
	// -------------------------------------

	public void grow() {
		for (int i = 0; i < Bird.SPACES; i++) {
			// These start off screen and sit at the tail, so they are the first birds recycled
			// into head positions.
			addBird(new Bird(-40, -40));
		}
	}

	// -------------------------------------
	// BIRD METHODS
	// -------------------------------------

	public Bird getHead() {
		if (mBirdList.size() == 0) {
			mBirdList.add(new Bird(-30, -30));
		}
		return mBirdList.get(0);
	}

	public ArrayList<Bird> getBirdList() {
		return mBirdList;
	}

	public void addBird(Bird bird) {
		mBirdList.add(bird);
	}

	// -------------------------------------
	// INTERFACE ISwarmInput
	// -------------------------------------
	@Override
	public void setAngle(int angleDeg) {
		// Drops the path and step state so that move follows the new heading at once.
		mPath.clear();
		mSamePoint = false;
		mNumOfSamePointUsed = 0;
		getHead().setAngleDeg(angleDeg);
	}

	@Override
	public int getLastX() {
		return getLastInPath()[0];
	}

	@Override
	public int getLastY() {
		return getLastInPath()[1];
	}

	@Override
	public void addNewPoint(int x, int y) {
		// move recomputes mUsePath from the path size on each call anyway.
		mUsePath = true;
		mPath.add(new Point(x, y));
	}

	public void release() {
		// Empties the chain; the next getHead call re-creates a single bird at (-30, -30).
		mBirdList.clear();
		mPath.clear();
		mSamePoint = false;
		mNumOfSamePointUsed = 0;
		mUsePath = false;
	}

	public void clearPath() {
		if (mPath == null) {
			mPath = new ArrayList<Point>();
		} else {
			mPath.clear();
		}

	}
}
