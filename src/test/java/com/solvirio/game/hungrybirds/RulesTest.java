/*
 * Checks the model classes without an activity: swarm movement and wrapping, hit radii, body-bird
 * visibility, food placement, the special food's time window and high-score ranking. Before each
 * test the shared static field size is set to 320x470 and the noserball theme is selected, because
 * the model reads these static values.
 */
package com.solvirio.game.hungrybirds;

import static com.solvirio.game.hungrybirds.GameTest.field;
import static com.solvirio.game.hungrybirds.GameTest.setField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.solvirio.game.hungrybirds.model.Bird;
import com.solvirio.game.hungrybirds.model.Food;
import com.solvirio.game.hungrybirds.model.HiScoreEntry;
import com.solvirio.game.hungrybirds.model.HiScoresList;
import com.solvirio.game.hungrybirds.model.SpecialFood;
import com.solvirio.game.hungrybirds.model.Swarm;
import com.solvirio.game.hungrybirds.view.GameView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Bitmap mFoodBmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);

    @Before
    public void field320x470() {
        // Static and shared with GameView, so it is set again before each test; one test shrinks
        // it.
        GameView.mGameWidth = 320;
        GameView.mGameHeight = 470;
        Bird.mUseBird = Bird.USE_NOSERBALL;
    }

    @Test
    public void theHeadReachesAQueuedPointAndDropsIt() {
        Swarm swarm = new Swarm();
        swarm.addNewPoint(80, 100);
        // Up to 15 moves to reach the point 80, 100 and drop it.
        for (int i = 0; i < 15 && swarm.getLastX() != 0; i++) {
            swarm.move();
        }
        assertEquals(0, swarm.getLastX());
        assertTrue(Math.hypot(swarm.getHead().x - 80, swarm.getHead().y - 100) < Bird.RADIUS[2]);
    }

    @Test
    public void theSwarmWrapsAroundEachEdge() {
        // Each row holds the start x and y, the angle in degrees, and the expected x and y. For
        // example, a head at x 325 heading 0 degrees comes out at x -5 with y unchanged.
        int[][] moves = { { 325, 100, 0, -5, 100 }, { -5, 100, 180, 325, 100 },
                { 100, 475, 90, 100, -5 }, { 100, -5, -90, 100, 475 } };
        for (int[] m : moves) {
            Swarm swarm = new Swarm();
            swarm.getHead().x = m[0];
            swarm.getHead().y = m[1];
            swarm.setAngle(m[2]);
            swarm.move();
            assertEquals(m[3] + "," + m[4], swarm.getHead().x + "," + swarm.getHead().y);
        }
    }

    @Test
    public void hitsTakeTheHeadOrBodyRadiusAndNeedAPicture() {
        Food food = new Food(100, 100, mFoodBmp);
        Bird bird = new Bird(100, 135);
        // A bird with no bitmap never hits. As head it hits the food at a distance of 35 but not
        // 36; as body it hits at 29 but not 30.
        assertFalse(bird.doesHit(food));
        bird.bmp = Bitmap.createBitmap(30, 32, Bitmap.Config.ARGB_8888);
        bird.isHead = true;
        assertTrue(bird.doesHit(food));
        bird.y = 136;
        assertFalse(bird.doesHit(food));
        bird.isHead = false;
        bird.y = 129;
        assertTrue(bird.doesHit(food));
        bird.y = 130;
        assertFalse(bird.doesHit(food));
    }

    @Test
    public void aBodyBirdIsVisibleOnEveryFourthDrawFromTheSeventh() {
        Bird bird = new Bird(0, 0);
        for (int draws = 1; draws <= 12; draws++) {
            bird.draw(null);
            // A body bird is visible on draws 7 and 11 only, and setNew hides it again.
            assertEquals("draw " + draws, draws == 7 || draws == 11, bird.isVisible());
        }
        bird.setNew(0, 0, 0);
        assertFalse(bird.isVisible());
    }

    @Test
    public void eatenFoodMovesInsideTheField() {
        // With a 20x30 field and 40 px food, reset places x in 5..14 and y in 5..24; this is
        // checked 300 times.
        GameView.mGameWidth = 20;
        GameView.mGameHeight = 30;
        Food food = new Food(0, 0, mFoodBmp);
        for (int i = 0; i < 300; i++) {
            food.reset();
            assertTrue(food.x + "," + food.y, food.x >= 5 && food.x <= 14 && food.y >= 5 && food.y <= 24);
        }
    }

    @Test
    public void specialFoodShowsOnlyInItsThreeSecondWindow() throws Exception {
        SpecialFood food = new SpecialFood(0, 0, mFoodBmp);
        long now = System.currentTimeMillis();
        food.reset();
        long show = (Long) field(food, "mShowTime");
        // Reset schedules the show within 30 s of now, and the window ends 3000 ms later.
        assertTrue(show >= now && show <= now + 30000);
        assertEquals(show + 3000, field(food, "mEndTime"));

        setField(food, "mShowTime", now - 1000);
        setField(food, "mEndTime", now + 2000);
        assertTrue(food.isTime());
        setField(food, "mShowTime", now - 4000);
        setField(food, "mEndTime", now - 1000);
        assertFalse(food.isTime());
        // Once the window has passed, isTime returns false and reschedules the show to now or
        // later.
        assertTrue((Long) field(food, "mShowTime") >= now);
    }

    @Test
    public void scoresGoInByRankTiesBelowAndTheEleventhDrops() {
        HiScoresList list = new HiScoresList("A:50;B:40;C:40;D:30;E:20;F:10;G:5;H:3;I:2;J:1");
        // A score of 1 ties the last entry, and ties rank below, so it does not fit; a score of 2
        // does.
        assertFalse(list.checkIfFits(1));
        assertTrue(list.checkIfFits(2));
        list.add(40, "N");
        StringBuilder names = new StringBuilder();
        for (HiScoreEntry entry : list.HiScores) {
            names.append(entry.Name);
        }
        // The new 40 goes after the existing B and C at 40, and J drops off the end.
        assertEquals("ABCNDEFGHI", names.toString());
    }
}
