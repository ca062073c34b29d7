/*
 * Base for the game's Robolectric tests: it builds HungryBirds through its full setup, keeps the
 * controller, the activity and the game view, and offers helpers that advance frames, deliver
 * touches and key presses, and read or set private fields by reflection. The feed and eat helpers
 * rely on frames so that the running loop moves the swarm and scores. Tests that recreate the
 * activity must refresh mActivity and mView themselves.
 */
package com.solvirio.game.hungrybirds;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solvirio.game.hungrybirds.model.Bird;
import com.solvirio.game.hungrybirds.model.Food;
import com.solvirio.game.hungrybirds.model.Swarm;
import com.solvirio.game.hungrybirds.view.GameView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts HungryBirds as the launcher does and plays the host's part: the game loop runs on wall
 * clock time, so each frame sleeps, runs the due loop messages and draws the window as a screen
 * would; the media player is told each sound's length as a device's decoder would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<HungryBirds> mController;
    protected HungryBirds mActivity;
    protected GameView mView;
    protected Bitmap mFrame;

    @Before
    public void start() {
        // Registered before setup because the activity creates its media players during setup, and
        // ShadowMediaPlayer needs media info for each data source it is given.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        mController = Robolectric.buildActivity(HungryBirds.class).setup();
        mActivity = mController.get();
        // Read from HungryBirds' static field rather than from the activity, so a test that
        // recreates the activity has to read it again.
        mView = HungryBirds.mGameView;
    }

    protected void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            // The real sleep lets wall-clock time pass for the loop, and idleFor moves the main
            // looper on by the same 41 ms so that the loop messages due in that time run.
            Thread.sleep(41);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(41));
            // A fresh bitmap the size of the view each frame; mFrame keeps only the latest drawn
            // frame for pixel checks.
            mFrame = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
            mActivity.getWindow().getDecorView().draw(new Canvas(mFrame));
        }
    }

    protected void touch(int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, with no matching up event.
        mView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    protected void key(int keyCode) {
        View window = mActivity.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Idling runs whatever the key handling posted, so assertions see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected int state() throws Exception {
        return (Integer) field(mView, "mState");
    }

    protected void feed() throws Exception {
        eat((Food) field(mView, "mFood"));
    }

    /** Puts the food where the head is until the swarm eats it, for 20 frames at most. */
    protected void eat(Food food) throws Exception {
        // The score is captured once at loop start, and the loop stops as soon as it changes or
        // after 20 frames. The food is re-placed every frame because the head keeps moving.
        for (int i = 0, points = points(); i < 20 && points() == points; i++) {
            food.x = head().x;
            food.y = head().y;
            frames(1);
        }
    }

    protected Swarm swarm() throws Exception {
        return (Swarm) field(mView, "mSwarm");
    }

    protected Bird head() throws Exception {
        return swarm().getHead();
    }

    protected int points() throws Exception {
        return (Integer) field(mView, "mPoints");
    }

    protected static Object field(Object o, String name) throws Exception {
        return declared(o, name).get(o);
    }

    protected static void setField(Object o, String name, Object value) throws Exception {
        declared(o, name).set(o, value);
    }

    private static Field declared(Object o, String name) throws Exception {
        // Looks only in the object's own class, so a field declared in a superclass throws
        // NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
