/*
 * Turns touch, key and device-orientation events into steering calls on an ISwarmInput game,
 * filtered by an input-type constant set through setInputType. All three listeners are created
 * once in the constructor for the game view to attach. The game reference, the last-input
 * timestamp and the high-score permission flag are static and shared with HungryBirds and
 * Preferences, which restart the idle timer through menuClosed. A touch or key that arrives after
 * more than 15 seconds without input, while the game's last point is at the origin, revokes
 * high-score permission until resetAllowHiScore.
 */
package com.solvirio.game.hungrybirds;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;

import com.solvirio.game.hungrybirds.model.ISwarmInput;

public class InputHandler {

    private static ISwarmInput mGame;
    /**
     * Wall-clock milliseconds of the latest input or timer reset.
     */
    public static long mLastInput = System.currentTimeMillis();
    private static boolean mAllowHiScore = true;
    /**
     * Starts at 0, which is USE_TOUCH, until setInputType is called.
     */
    private int mInputType;

    public final OrientationEventListener mOrientationListener;
    public final View.OnTouchListener mTouchListener;
    public final View.OnKeyListener mKeyListener;

    public static final int USE_MOTION = 1;
    public static final int USE_KEY = 2;
    public static final int USE_TOUCH = 0;
    public static final int USE_TOUCH_AND_KEY = 3;

    public InputHandler(Context context, ISwarmInput game) {
        // Static, so each new handler replaces the game that every listener and the static methods
        // act on.
        mGame = game;
        mOrientationListener = createTiltListener(context);
        mTouchListener = createTouchListener();
        mKeyListener = createKeyListener();
        mAllowHiScore = true;
    }

    public OrientationEventListener createTiltListener(Context context) {
        return new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // OrientationEventListener reports degrees from 0 to 359, or ORIENTATION_UNKNOWN
                // (-1) when flat, and the value is passed on unchanged.
                if (mInputType == USE_MOTION) {
                    mGame.setAngle(orientation);
                }
            }
        };
    }

    public View.OnTouchListener createTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs before the timestamp update, so the idle gap it checks is measured from the
                // previous input.
                setAllowHighScore();
                mLastInput = System.currentTimeMillis();
                if (mInputType == USE_TOUCH || mInputType == USE_TOUCH_AND_KEY) {
                    if (readPointIn(event.getX(), event.getY())) {
                        mGame.addNewPoint((int) event.getX(), (int) event
                                .getY());
                    }
                }
                // Consuming the event keeps the later move events of the same gesture coming to
                // this listener.
                return true;
            }
        };
    }

    public View.OnKeyListener createKeyListener() {
        return new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                setAllowHighScore();
                mLastInput = System.currentTimeMillis();
                if (mInputType == USE_KEY || mInputType == USE_TOUCH_AND_KEY) {
                    switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // The angles assume y grows downward: right is 0, down 90, left 180, up
                        // -90.
                        mGame.setAngle(180);
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        mGame.setAngle(-90);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        mGame.setAngle(90);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        mGame.setAngle(0);
                        break;
                    }
                }
                // Returning false lets the key reach other handlers as well, such as the menu key.
                return false;
            }
        };
    }

    public static void menuClosed() {
        // Once permission is revoked, the timer is no longer refreshed here.
        if (mAllowHiScore) {
            mLastInput = System.currentTimeMillis();
        }
    }

    private void setAllowHighScore() {
        // Example: last point (0,0) and previous input 16,000 ms ago revokes permission; at 14,000
        // ms or with any other last point it stays.
        if (mGame.getLastX() == 0 && mGame.getLastY() == 0
                && System.currentTimeMillis() - mLastInput > 15000) {
            mAllowHiScore = false;
        }
    }

    public static void resetAllowHiScore() {
        mAllowHiScore = true;
        mLastInput = System.currentTimeMillis();
    }

    public static boolean allowHiScore() {
        return mAllowHiScore;
    }

    public void setInputType(int inputType) {
        mLastInput = System.currentTimeMillis();
        mInputType = inputType;
        // The orientation sensor runs only in motion mode, so tilt events stop in the other modes.
        if (mInputType == USE_MOTION) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    // Accepts a touch only if it lies far enough from the last point
    private boolean readPointIn(float x, float y) {
        // Fractions are truncated before the distance is computed. Example: last (100,100), touch
        // (105,108) gives 5 and 8, hypot about 9.43, accepted; touch (105,107) gives about 8.60,
        // rejected.
        int xd = (int) Math.abs(x - mGame.getLastX());
        int yd = (int) Math.abs(y - mGame.getLastY());
        return Math.hypot(xd, yd) > 9.0;
    }

}
