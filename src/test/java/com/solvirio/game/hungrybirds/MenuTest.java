/*
 * Drives the options menu, its dialogs and the settings screen of a running game. The tests check
 * high-score naming and ranking, saving on pause, stop and destroy, reading the list back after a
 * restart, and how settings reach the running view. The choose helper opens the menu before
 * clicking an item. The click helper idles the main looper after a dialog button, so the work that
 * button posted runs before the assertions.
 */
package com.solvirio.game.hungrybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirio.game.hungrybirds.model.Bird;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends GameTest {

    @Test
    public void aGameOverScoreThatBeatsAnEntryIsNamedRankedSavedAndReadBack() throws Exception {
        // With no points scored, a game over opens no dialog.
        mView.gameOver();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        mView.newGame();
        frames(1);
        // Each feed scores 5, so the second game ends with 10 points.
        feed();
        feed();
        mView.gameOver();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        assertEquals("Player1", name.getText().toString());
        name.setText("Ann");
        click(dialog, AlertDialog.BUTTON_POSITIVE);

        // Preferences are cleared before each lifecycle step, so each check shows that pause, stop
        // and destroy each write the list again rather than leaving an older copy.
        prefs().edit().clear().commit();
        mController.pause();
        String saved = prefs().getString("high_scores", null);
        // The new entry ranks first, the next entry is an Empty:0 one, and the list holds 10
        // entries.
        assertTrue(saved, saved.startsWith("Ann:10;Empty:0;"));
        assertEquals(10, saved.split(";").length);
        prefs().edit().clear().commit();
        mController.stop();
        assertEquals(saved, prefs().getString("high_scores", null));
        prefs().edit().clear().commit();
        mController.destroy();
        assertEquals(saved, prefs().getString("high_scores", null));

        // A new activity must load the list from storage; dialog items are shown as "Name: score".
        mController = Robolectric.buildActivity(HungryBirds.class).setup();
        mActivity = mController.get();
        shadowOf(mActivity).clickMenuItem(R.id.hiscore);
        assertEquals("Ann: 10", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
    }

    @Test
    public void theMenuPausesAndSavesClosingResumesAndNewGameAndResumeAct() throws Exception {
        frames(1);
        feed();
        // Cleared so the non-null check proves that opening the menu saved the list.
        prefs().edit().clear().commit();
        mActivity.openOptionsMenu();
        // Opening the menu leaves state 2, and closing it returns to 0.
        assertEquals(2, state());
        assertNotNull(prefs().getString("high_scores", null));
        mActivity.closeOptionsMenu();
        assertEquals(0, state());

        choose(R.id.newgame);
        assertEquals(0, state());
        // The points from the one feed are gone after a new game.
        assertEquals(0, points());

        choose(R.id.resume);
        assertEquals(0, state());
    }

    @Test
    public void theHighScoreListShowsTenEntriesAndCloseResumes() throws Exception {
        // On a first start the list holds 10 entries and ends in "Empty: 0".
        choose(R.id.hiscore);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        assertEquals(10, items.length);
        assertEquals("Empty: 0", items[9]);
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, state());
    }

    @Test
    public void aboutAndCreditsShowTheirTextsAndCloseResumes() throws Exception {
        int[] items = { R.id.about, R.id.credits };
        int[] texts = { R.string.about_text, R.string.credits_text };
        for (int i = 0; i < 2; i++) {
            choose(items[i]);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            TextView text = (TextView) shadowOf(dialog).getView();
            assertEquals(mActivity.getString(texts[i]), text.getText().toString());
            click(dialog, AlertDialog.BUTTON_NEGATIVE);
            assertEquals(0, state());
        }
        // After the loop, the latest dialog is the credits one, and its text carries one link.
        assertEquals(1, ((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getUrls().length);
        choose(R.id.about);
        assertEquals(R.drawable.noserball_small, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getIconId());
    }

    @Test
    public void leavingTheSettingsAppliesThemToTheRunningGame() throws Exception {
        choose(R.id.options);
        // Robolectric does not launch the started activity, so its intent is captured and built by
        // hand. The main activity is paused first and resumed after, as when leaving for the
        // settings and coming back.
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        mController.pause();
        ActivityController<Preferences> settings = Robolectric.buildActivity(Preferences.class, intent).setup();
        Preferences screen = settings.get();
        ((ListPreference) screen.findPreference("input_type")).setValue("2");
        ((ListPreference) screen.findPreference("bird_type")).setValue("1");
        ((CheckBoxPreference) screen.findPreference("collision")).setChecked(false);
        ((CheckBoxPreference) screen.findPreference("last_point")).setChecked(false);
        ((CheckBoxPreference) screen.findPreference("sound")).setChecked(false);
        // Closing the settings screen stores the values, and the following resume applies them to
        // the view.
        settings.pause().stop().destroy();
        mController.resume();

        // Bird type "1" gives USE_UFO with 14 as the highest frame. Input type "2" stops touches
        // from queuing a point (lastX stays 0) while the D-pad still turns the head.
        assertEquals(Bird.USE_UFO, Bird.mUseBird);
        assertEquals(14, Bird.mMaxFrame);
        touch(100, 100);
        assertEquals(0, swarm().getLastX());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(Math.PI, head().getAngle(), 1e-6);
        assertFalse((Boolean) field(mView, "mLastPoint"));
        assertFalse((Boolean) field(mView, "mCollision"));
        assertFalse((Boolean) field(mView, "mSoundPlaying"));
        // Set once collision has been off in this view.
        assertTrue((Boolean) field(mView, "mHasHadNoCollision"));

        // After a recreate, the new view still reads last_point as off, so the value comes from
        // the stored preferences.
        mController.recreate();
        mView = HungryBirds.mGameView;
        assertFalse((Boolean) field(mView, "mLastPoint"));
    }

    @Test
    public void aViewThatHadCollisionOffNeverAsksForAName() throws Exception {
        // The first call passes false as the third argument and the second passes true. Once the
        // view has seen it false, a game over with points still opens no name dialog.
        mView.setPreferences(InputHandler.USE_TOUCH_AND_KEY, Bird.USE_NOSERBALL, false, true, false);
        mView.setPreferences(InputHandler.USE_TOUCH_AND_KEY, Bird.USE_NOSERBALL, true, true, false);
        mView.newGame();
        frames(1);
        feed();
        mView.gameOver();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private void choose(int item) {
        // The menu is opened first so the item click reaches an open menu.
        mActivity.openOptionsMenu();
        shadowOf(mActivity).clickMenuItem(item);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(mActivity);
    }

    private static void click(AlertDialog dialog, int button) {
        // Idling after the click runs the handler the button posted, such as resuming the game.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
