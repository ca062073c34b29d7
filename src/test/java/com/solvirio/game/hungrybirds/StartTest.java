/*
 * Checks the state right after launch: the game view fills the content area, the window is full
 * screen without a title, the static field size matches the view, and the default preferences are
 * applied. The swarm moves within three frames, the noserball background is drawn in the
 * bottom-right corner, and the score text is filled in.
 */
package com.solvirio.game.hungrybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solvirio.game.hungrybirds.model.Bird;
import com.solvirio.game.hungrybirds.view.GameView;

import org.junit.Test;

public class StartTest extends GameTest {

    @Test
    public void startsFullScreenWithTheSwarmFlying() throws Exception {
        // The game view is the only child placed in the content area.
        assertSame(mView, ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(mActivity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((mActivity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The static size is taken from the view, so the model and the drawing share one field
        // size.
        assertEquals(mView.getWidth(), GameView.mGameWidth);
        assertEquals(mView.getHeight(), GameView.mGameHeight);
        assertEquals(Bird.USE_NOSERBALL, Bird.mUseBird);
        assertFalse(HungryBirds.mDoAnimations);
        assertTrue((Boolean) field(mView, "mCollision"));
        assertTrue((Boolean) field(mView, "mLastPoint"));
        assertTrue((Boolean) field(mView, "mSoundPlaying"));
        assertEquals(InputHandler.USE_TOUCH_AND_KEY, field(mView, "mInputType"));

        int x = head().x, y = head().y;
        frames(3);
        // Three frames are enough for the head to leave its start position.
        assertNotEquals(x + "," + y, head().x + "," + head().y);
        // the noserball background is drawn, and the score
        assertEquals(Color.rgb(216, 240, 208), mFrame.getPixel(mView.getWidth() - 1, mView.getHeight() - 1));
        assertEquals(String.format("%5d", points()), new String((char[]) field(mView, "mPointsInText")));
    }
}
