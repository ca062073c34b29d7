/*
 * Runs the game as a full-screen activity whose only content is a GameView, kept in a static field
 * so Preferences and the static helpers resume and addHighScore can reach it. The high-score list
 * is loaded from the default shared preferences as one semicolon-separated string in onCreate. It
 * is written back on resume, pause, stop, destroy, finalize and whenever the options menu opens.
 * Opening the menu pauses the game, and closing it resumes play unless an item was chosen; the
 * About, Credits and score dialogs resume play when cancelled. addHighScore only records the score
 * and shows a prebuilt name dialog, and the entry is added when the player presses Ok.
 */
package com.solvirio.game.hungrybirds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirio.game.hungrybirds.model.HiScoreEntry;
import com.solvirio.game.hungrybirds.model.HiScoresList;
import com.solvirio.game.hungrybirds.view.GameView;

public class HungryBirds extends Activity {
    public static boolean mDoAnimations;
    /**
     * Static so that Preferences.onDestroy and the static resume() can reach the current view
     * without a reference to this activity.
     */
    public static GameView mGameView;
    private static HiScoresList mHiScores;
    /**
     * Built once in onCreate and reused for every qualifying score, so addHighScore must not run
     * before onCreate has finished.
     */
    private static AlertDialog mTextDialog;
    /**
     * Written by addHighScore just before the name dialog shows and read by the Ok listener, so
     * the dialog always stores the most recently offered score.
     */
    private static int mCurScore;
    /**
     * Set by onOptionsItemSelected and cleared by onMenuOpened, so onOptionsMenuClosed can tell a
     * dismissed menu, which resumes play, from a chosen item, which handles play itself.
     */
    private boolean mOptionMenuItemSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE);

        mGameView = new GameView(getBaseContext(), null);
        setContentView(mGameView);
        // Loads mHiScores before any lifecycle callback calls setHighScores, which iterates the
        // list without a null check.
        getHighScores();
        setPreferences();

        // Ok reads the EditText at click time, so the name typed or the preset Player1 is paired
        // with whatever mCurScore holds then.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        input.setText("Player1");
        alert.setView(input);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();
                mHiScores.add(mCurScore, value);
            }
        });
        mTextDialog = alert.create();
        mTextDialog.setTitle("Name Eingeben:");
    }

    @Override
    public void onResume() {
        // Saves scores before resuming; resume() also restarts the InputHandler idle timer.
        setHighScores();
        resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        setHighScores();
        mGameView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        setHighScores();
        mGameView.release();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        setHighScores();
        mGameView.release();
        super.onStop();
    }

    @Override
    public void finalize() {
        // After a rotation mGameView belongs to the newer activity, which is left alone.
        if (mGameView.getRootView() == getWindow().getDecorView()) {
            setHighScores();
            mGameView.release();
        }
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setPreferences() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // List preferences are stored as strings and parsed here; a non-numeric value would make
        // Integer.parseInt throw NumberFormatException.
        int inputType = Integer.parseInt(prefs.getString("input_type", "3"));
        int birdType = Integer.parseInt(prefs.getString("bird_type", "2"));
        boolean collision = prefs.getBoolean("collision", true);
        boolean lastPoint = prefs.getBoolean("last_point", true);
        boolean sound = prefs.getBoolean("sound", true);
        mGameView.setPreferences(inputType, birdType, collision, lastPoint, sound);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Saves scores and pauses play while the menu is shown; returning true lets the menu open.
        setHighScores();
        mGameView.pause();
        mOptionMenuItemSelected = false;
        return true;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        // Restarts the idle timer so time spent in the menu does not count toward the 15-second
        // no-input check in InputHandler.
        InputHandler.menuClosed();
        if (!mOptionMenuItemSelected) {
            resume();
        }
    }

    public static void resume() {
        // Guards callers such as dialog cancel listeners against running before a view exists.
        if (mGameView != null) {
            mGameView.resume();
            InputHandler.menuClosed();
        }
    }

    /**
     * Returns true only when the name dialog was shown: high scores are still allowed for this
     * game, the list is loaded, and the list reports that the score fits.
     */
    public static boolean addHighScore(int score) {
        boolean added = false;
        if (InputHandler.allowHiScore() && mHiScores != null
                && mHiScores.checkIfFits(score)) {
            // The entry is stored once the player confirms a name in the dialog
            mCurScore = score;
            mTextDialog.show();
            added = true;
        }
        return added;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Set before the switch, so even an unhandled item stops onOptionsMenuClosed from resuming
        // play automatically.
        mOptionMenuItemSelected = true;
        switch (item.getItemId()) {
        case R.id.newgame:
            mGameView.newGame();
            return true;
        case R.id.resume:
            mGameView.resume();
            return true;
        case R.id.hiscore:
            showHiScores();
            return true;
        case R.id.options:
            Intent i = new Intent(this, Preferences.class);
            // The Preferences activity pushes its values into mGameView when it is destroyed, so
            // no result is read back here.
            startActivityForResult(i, 0);
            return true;
        case R.id.about:
            showAbout();
            return true;
        case R.id.credits:
            showCredits();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins each entry's string form with a trailing semicolon, then deleteCharAt drops the last
     * one: two entries A and B give A;B. The list needs at least one entry, because on an empty
     * builder deleteCharAt(-1) throws.
     */
    private void setHighScores() {
        StringBuilder hiScores = new StringBuilder();
        for (HiScoreEntry ent : mHiScores.HiScores) {
            hiScores.append(ent + ";");
        }
        hiScores.deleteCharAt(hiScores.length() - 1);
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // commit writes synchronously, so the scores are on disk before a pause or stop continues.
        prefs.edit().putString("high_scores", hiScores.toString()).commit();
    }

    private void getHighScores() {
        // When nothing is saved, ten placeholder entries of the form Empty:0 seed the list.
        String hiScoreString = PreferenceManager.getDefaultSharedPreferences(
                this).getString("high_scores",
                "Empty:0;Empty:0;Empty:0;Empty:0;Empty:0;Empty:0;Empty:0;"
                        + "Empty:0;Empty:0;Empty:0");
        mHiScores = new HiScoresList(hiScoreString);
    }

    private void showAbout() {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        TextView txtView = new TextView(this);
        txtView.setTextSize(12);
        // Makes web addresses in the about text tappable.
        txtView.setAutoLinkMask(Linkify.WEB_URLS);
        txtView.setText(getString(R.string.about_text));

        // Back cannot dismiss the dialog; Close calls cancel, which fires the cancel listener and
        // resumes play, so this listener is the only path back into the game.
        alt_bld.setCancelable(false).setNegativeButton(R.string.close_string,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resume();
            }
        }).setView(txtView);
        AlertDialog alert = alt_bld.create();
        alert.setTitle("About");
        alert.setIcon(R.drawable.noserball_small);
        alert.show();
    }

    private void showCredits() {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        TextView txtView = new TextView(this);
        txtView.setTextSize(12);
        txtView.setAutoLinkMask(Linkify.WEB_URLS);
        txtView.setText(getString(R.string.credits_text));

        // Same pattern as showAbout: Close cancels the dialog, and the cancel listener resumes
        // play.
        alt_bld.setCancelable(false).setNegativeButton(R.string.close_string,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resume();
            }
        }).setView(txtView);
        AlertDialog alert = alt_bld.create();
        alert.setTitle("Credits");
        alert.show();
    }

    private void showHiScores() {
        final CharSequence[] items = mHiScores.getDisplayable();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bestenliste");
        // The rows have no click handler; Close or Back cancels the dialog, and the cancel
        // listener resumes play.
        builder.setItems(items, null)
                .setNegativeButton(getString(R.string.close_string),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                dialog.cancel();
                            }
                        }).setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        resume();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
