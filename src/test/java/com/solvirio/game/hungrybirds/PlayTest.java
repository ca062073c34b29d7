/*
 * Plays the running game through touch, keys, tilt and the activity lifecycle, and checks its
 * effects on the swarm, the score, the drawn frame, the sounds and the high-score allowance. Most
 * checks read private view fields through the GameTest helpers after advancing frames with
 * frames(n).
 */
package com.solvirio.game.hungrybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.OrientationEventListener;

import com.solvirio.game.hungrybirds.model.Bird;
import com.solvirio.game.hungrybirds.model.Food;
import com.solvirio.game.hungrybirds.model.SpecialFood;
import com.solvirio.game.hungrybirds.view.GameView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.Set;

public class PlayTest extends GameTest {

    @Test
    public void touchQueuesAPointTheHeadFliesToAndTheCrosshairMarks() throws Exception {
        frames(1);
        // The target is 40 px from the head on the side toward the middle, so it stays inside the
        // view.
        int x = head().x < 160 ? head().x + 40 : head().x - 40;
        int y = head().y < 235 ? head().y + 40 : head().y - 40;
        touch(x, y);
        // A second touch while a point is queued leaves the first point as the one reported.
        touch(x + 5, y + 5);
        assertEquals(x, swarm().getLastX());
        assertEquals(y, swarm().getLastY());
        frames(1);
        // The crosshair draws a red pixel 8 px above the touched point.
        assertEquals(Color.rgb(192, 0, 0), mFrame.getPixel(x, y - 8));

        // Waits up to 10 frames for the head to reach the point and drop it.
        for (int i = 0; i < 10 && swarm().getLastX() != 0; i++) {
            frames(1);
        }
        assertEquals(0, swarm().getLastX());
        assertTrue(Math.hypot(head().x - x, head().y - y) < 10);
    }

    @Test
    public void dpadTurnsTheHeadAndDropsQueuedPointsWhileMenuAndBackPassOn() throws Exception {
        touch(100, 100);
        frames(1);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        // A D-pad press drops the queued point. Left is π, up is -π/2, down is π/2 and right is 0,
        // because screen y grows downward.
        assertEquals(0, swarm().getLastX());
        assertEquals(Math.PI, head().getAngle(), 1e-6);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(-Math.PI / 2, head().getAngle(), 1e-6);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(Math.PI / 2, head().getAngle(), 1e-6);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, head().getAngle(), 1e-6);
        int x = head().x;
        // A point straight below turns the head downward, so its x stays the same for that frame.
        touch(x, head().y + 100);
        frames(1);
        assertEquals(x, head().x);

        // The menu key pauses (state 2). The first back closes the menu and the second finishes
        // the activity.
        key(KeyEvent.KEYCODE_MENU);
        assertEquals(2, state());
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void tiltSteersOnlyInTiltMode() throws Exception {
        OrientationEventListener tilt = ((InputHandler) field(mView, "mInputHandler")).mOrientationListener;
        // In the default touch-and-key mode a 45-degree tilt does not set the head's angle.
        tilt.onOrientationChanged(45);
        assertNotEquals(Math.toRadians(45), head().getAngle(), 1e-6);
        mView.setPreferences(InputHandler.USE_MOTION, Bird.USE_NOSERBALL, true, true, true);
        tilt.onOrientationChanged(45);
        // In motion mode the tilt in degrees becomes the head's angle in radians, and touches stop
        // queuing points.
        assertEquals(Math.toRadians(45), head().getAngle(), 1e-6);
        touch(200, 200);
        assertEquals(0, swarm().getLastX());
    }

    @Test
    public void eatingScoresGrowsTheSwarmMovesTheFoodAndBurps() throws Exception {
        mView.newGame();
        // After a new game the music player is looping and playing.
        MediaPlayer music = (MediaPlayer) field(mView, "mLoopPlayer");
        assertTrue(music.isLooping());
        assertTrue(music.isPlaying());
        frames(1);
        feed();
        assertEquals(5, points());
        // One food gives 5 points and takes the swarm from 1 bird to 5.
        assertEquals(5, swarm().getBirdList().size());
        Food food = (Food) field(mView, "mFood");
        // Eaten food is moved more than 9 px away from the head.
        assertTrue(Math.hypot(food.x - head().x, food.y - head().y) > 9);
        assertTrue(shadowOf((SoundPool) field(mView, "mSoundPool")).wasResourcePlayed(R.raw.burp));

        SpecialFood special = (SpecialFood) field(mView, "mSpecFood");
        long now = System.currentTimeMillis();
        // The special food's show window is forced to cover now, so it can be eaten at once. It
        // adds 10 points, for 15 in all.
        setField(special, "mShowTime", now);
        setField(special, "mEndTime", now + 3000);
        eat(special);
        assertEquals(15, points());

        mView.setPreferences(InputHandler.USE_TOUCH_AND_KEY, Bird.USE_NOSERBALL, true, true, false);
        // Turning sound off, the last argument, releases the music player, leaving it in the END
        // state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void hittingItsOwnBodyEndsTheGameAndRestartStartsANewOne() throws Exception {
        feed();
        feed();
        feed();
        // Three feeds grow the swarm to 13 birds, long enough to collide with itself.
        assertEquals(13, swarm().getBirdList().size());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // After 15 frames to the right, one frame down and then left, the head flies back along
        // the body; the loop waits up to 20 frames for the game-over state 1.
        frames(15);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        frames(1);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        for (int i = 0; i < 20 && state() == 0; i++) {
            frames(1);
        }
        assertEquals(1, state());
        frames(1);
        assertEquals(String.format("%5d", points()), new String((char[]) field(mView, "mPointsInText")));
        int w = mView.getWidth(), h = mView.getHeight();
        // The game-over screen shows a red pixel 24 px above the centre and a green button pixel
        // at (w/2 - 65, h/2 + 59).
        assertEquals(Color.rgb(176, 0, 32), mFrame.getPixel(w / 2, h / 2 - 24));
        assertEquals(Color.rgb(46, 125, 50), mFrame.getPixel(w / 2 - 65, h / 2 + 59));

        // A touch away from the button keeps the game over; a touch on the button's row restarts
        // with 0 points and one bird.
        touch(10, 10);
        assertEquals(1, state());
        touch(w / 2, h / 2 + 59);
        assertEquals(0, state());
        assertEquals(0, points());
        assertEquals(1, swarm().getBirdList().size());
    }

    @Test
    public void onlyAVisibleBodyBirdPastIndexEightEndsTheGame() throws Exception {
        // Each case gives the bird's list index after the move and how many times it is drawn
        // before the frame.
        int[][] cases = { { 8, 7 }, { 9, 0 }, { 9, 7 } }; // list index after the move, draws
        for (int[] c : cases) {
            mView.newGame();
            Bird head = head();
            head.x = 100;
            head.y = 100;
            // The head's next position, copied before the swarm is changed.
            int[] next = head.getNewPos().clone();
            for (int i = 1; i < 12; i++) {
                // Eleven birds off screen bring the swarm to 12.
                swarm().addBird(new Bird(-40, -40));
            }
            Bird tail = swarm().getBirdList().get(11);
            tail.bmp = GameView.mSolvirioBall;
            // This bird is placed on the head's next position and sits at index c[0] once the move
            // shifts the list.
            Bird body = swarm().getBirdList().get(c[0] - 1);
            body.x = next[0];
            body.y = next[1];
            for (int i = 0; i < c[1]; i++) {
                body.draw(null);
            }
            frames(1);
            // Only the bird at index 9 that has been drawn 7 times, and so is visible, ends the
            // game; index 8, or no draws, does not.
            assertEquals(c[0] == 9 && c[1] == 7 ? 1 : 0, state());
        }
    }

    @Test
    public void theScoreShowsItsLastFiveDigitsRightAligned() throws Exception {
        int[] scores = { 125, 12345, 123456 };
        // For 123456 only the last five digits, 23456, are shown. Shorter scores are padded on the
        // left.
        String[] shown = { "  125", "12345", "23456" };
        for (int i = 0; i < scores.length; i++) {
            mView.newGame();
            setField(mView, "mPoints", scores[i]);
            frames(1);
            assertEquals(shown[i], new String((char[]) field(mView, "mPointsInText")));
        }
    }

    @Test
    public void eachThemeDrawsItsOwnPictures() throws Exception {
        // Each theme value indexes the expected arrays. Sixteen frames are enough to see every
        // animation frame: 3 for one theme and 15 for the other.
        int[] frameCounts = { 3, 15 };
        int[] backgrounds = { Color.rgb(191, 230, 255), Color.rgb(32, 32, 74) };
        int[] foods = { Color.rgb(214, 40, 40), Color.rgb(46, 196, 230) };
        for (int theme = Bird.USE_BIRD; theme <= Bird.USE_UFO; theme++) {
            mView.setPreferences(InputHandler.USE_TOUCH_AND_KEY, theme, true, true, false);
            Set<Integer> seen = new HashSet<Integer>();
            for (int i = 0; i < 16; i++) {
                frames(1);
                seen.add(Bird.mCurFrame);
            }
            assertEquals(frameCounts[theme], seen.size());
            // The bottom-right pixel shows the theme's background, and the food bitmap's pixel at
            // (20, 20) shows the theme's food colour.
            assertEquals(backgrounds[theme], mFrame.getPixel(mView.getWidth() - 1, mView.getHeight() - 1));
            assertEquals(foods[theme], ((Food) field(mView, "mFood")).bmp.getPixel(20, 20));
        }
        mView.setPreferences(InputHandler.USE_TOUCH_AND_KEY, Bird.USE_NOSERBALL, true, true, false);
        frames(1);
        // Switching back to the noserball theme gives the head the shared noserball bitmap.
        assertSame(GameView.mSolvirioBall, head().bmp);
    }

    @Test
    public void pauseStopsTheLoopAndResumeRestartsIt() throws Exception {
        // While paused the head does not move over 3 frames; after resuming it moves within 2.
        mController.pause();
        String at = head().x + "," + head().y;
        frames(3);
        assertEquals(at, head().x + "," + head().y);
        mController.resume();
        frames(2);
        assertNotEquals(at, head().x + "," + head().y);

        // The old activity is kept so that finalizing it after the recreate can be shown to leave
        // the new game's score of 5.
        HungryBirds rotated = mActivity;
        mController.recreate();
        mActivity = mController.get();
        mView = HungryBirds.mGameView;
        feed();
        rotated.finalize();
        assertEquals(5, points());
    }

    @Test
    public void inputAfterFifteenIdleSecondsWithNoPointQueuedLosesTheHighScore() throws Exception {
        // Backdating the last input by 16 s puts it past 15 idle seconds. A touch with no point
        // queued then loses the high score, and a new game restores it.
        InputHandler.mLastInput -= 16000;
        touch(100, 100);
        assertFalse(HungryBirds.addHighScore(50));
        mView.newGame();
        assertTrue(InputHandler.allowHiScore());

        touch(100, 100);
        // With a point already queued, a touch after the idle time keeps the high score.
        InputHandler.mLastInput -= 16000;
        touch(200, 200);
        assertTrue(InputHandler.allowHiScore());

        key(KeyEvent.KEYCODE_DPAD_LEFT);
        InputHandler.mLastInput -= 16000;
        // Opening and closing the menu between the idle time and the touch also keeps the high
        // score, even though the D-pad press dropped the queued point.
        mActivity.openOptionsMenu();
        mActivity.closeOptionsMenu();
        touch(100, 100);
        assertTrue(InputHandler.allowHiScore());
    }
}
