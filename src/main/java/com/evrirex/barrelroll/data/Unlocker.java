package com.evrirex.barrelroll.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.evrirex.barrelroll.BarrelRoll;
import com.evrirex.barrelroll.game.ColorChooser;
import com.evrirex.barrelroll.utils.Utils;

/**
 * Tracks ball/theme unlocking and the coin progress towards the next unlock.
 *
 * ballLib -> Library of all balls
 * colorChooser -> Library of all color schemes.
 * newly_unlocked_theme -> ColorScheme holding the last-added unlocked color scheme.
 * newly_unlocked_ball -> Ball holding the last-added unlocked ball.
 * save -> Call this to save the library's unlocked status etc.
 * load -> Call this to load the library's unlock status.
 * getNewlyUnlockedString -> Get a message to indicate to the player that they have something new and shiny.
 * smartSetThemeAndBall -> Set the theme and ball to the newly unlocked ones, or random unlocked ones.
 * unlockEverythingCheat -> Unlock all themes and balls.
 */
public class Unlocker {
    private static final String UNLOCKED_THEME_PREFS_NAME = "unlocked_theme";
    private static final String UNLOCKED_BALL_PREFS_NAME = "unlocked_ball";
    private static final String COIN_PROGRESS_PREFS_NAME = "coin_unlock_progress";
    private final BallTexLib ballLib;
    private final ColorChooser colorChooser;
    private ColorChooser.ColorScheme newly_unlocked_theme;
    private BallTex newly_unlocked_ball;
    /**
     * Coins needed for one unlock.
     */
    public static final int NUM_COINS_TO_UNLOCK = 100;
    /**
     * Highest unlocked index. 0 means only the first theme or ball is available.
     */
    int unlocked_theme_;
    int unlocked_ball_;
    int coin_progress;

    /**
     * Constructor for Unlocker to pass in some global libraries.
     */
    public Unlocker(BallTexLib ballLib, ColorChooser colorChooser) {
        unlocked_ball_ = 0;
        unlocked_theme_ = 0;
        coin_progress = 0;
        newly_unlocked_ball = null;
        newly_unlocked_theme = null;
        this.ballLib = ballLib;
        this.colorChooser = colorChooser;
    }

    public static Unlocker get() {
        return ((BarrelRoll)Gdx.app.getApplicationListener()).unlocker;
    }

    /**
     * Save computed unlock status.
     */
    public void  save(Preferences prefs) {
        prefs.putInteger(UNLOCKED_THEME_PREFS_NAME, unlocked_theme_);
        prefs.putInteger(UNLOCKED_BALL_PREFS_NAME, unlocked_ball_);
        prefs.putInteger(COIN_PROGRESS_PREFS_NAME, coin_progress);
      }

    /**
      * Load computed unlock status. Does not modify the library state.
      */
    public void  load(Preferences prefs) {
        // Stored indices are not checked against the current library sizes.
        unlocked_theme_ = prefs.getInteger(UNLOCKED_THEME_PREFS_NAME, 0);
        unlocked_ball_ = prefs.getInteger(UNLOCKED_BALL_PREFS_NAME, 0);
        coin_progress = prefs.getInteger(COIN_PROGRESS_PREFS_NAME, 0);
    }

    public int getCoinProgress() {
        return coin_progress;
    }
    public boolean addCoinProgress(int coins) {
        // Example: progress 95 plus 10 coins triggers one unlock and leaves progress at 5. Even a
        // gain of 200 or more unlocks only once.
        boolean will_unlock = (coin_progress + coins) >= NUM_COINS_TO_UNLOCK;
        if (will_unlock) {
            unlockNext();
        }
        coin_progress = (coin_progress + coins) % NUM_COINS_TO_UNLOCK;
        return will_unlock;
    }

    public boolean unlockedAll() {
        // count() - 1 is the last index, so being at that index means everything is unlocked.
        return unlocked_theme_ >= (colorChooser.count() - 1) &&
                unlocked_ball_ >= (ballLib.count() - 1) ;
    }

    /**
     * Unlock the next theme or ball, whichever has the smaller unlocked share.
     *
     * If all themes and balls are unlocked, no-op.
     */
    public void unlockNext() {
        if (unlockedAll()) {
            return;
        }
        // Shares are compared as fractions. Example: 2/10 themes = 0.2 and 1/4 balls = 0.25, so a
        // theme unlocks. On a tie, the ball unlocks. A library that is fully unlocked is passed over.
        float theme_point = unlocked_theme_ / (float)colorChooser.count();
        float ball_point = unlocked_ball_ / (float)ballLib.count();
        if (unlocked_ball_ >= ballLib.count() - 1
                || theme_point < ball_point && unlocked_theme_ < colorChooser.count() - 1) {
            this.unlocked_theme_ ++;
            newly_unlocked_theme = ColorChooser.get().getIndex(unlocked_theme_);
        } else {
            this.unlocked_ball_ ++;
            newly_unlocked_ball = BallTexLib.get().setBallToIndex(unlocked_ball_);
        }
    }
    public void clearNewlyUnlocked() {
        newly_unlocked_ball = null;
        newly_unlocked_theme = null;
    }

    /**
     * Set the ball and theme to either the last-unlocked
     * or sample a random theme within the random theme pool.
     */
    public void smartSetThemeAndBall() {
        if (newly_unlocked_theme != null) {
            Gdx.app.log("DEBUG", "newly unlocked theme");
            // The newest theme is shown by index because it is always at unlocked_theme_.
            ColorChooser.get().setSchemeToIndex(unlocked_theme_);
        } else {
            Gdx.app.log("DEBUG", "random theme: " + unlocked_theme_);
            ColorChooser.get().setRandomToIndex(unlocked_theme_);
        }
        if (newly_unlocked_ball != null) {
            Gdx.app.log("DEBUG", "newly unlocked ball");
            BallTexLib.get().setBallToIndex(unlocked_ball_);
        } else {
            Gdx.app.log("DEBUG", "random ball: " + unlocked_ball_);
            // The bound is unlocked_ball_ + 1, the number of unlocked balls, so the choice is
            // drawn only from unlocked balls.
            BallTexLib.get().setBallToIndex(Utils.randomInt(unlocked_ball_+1));
        }

        // Cleared here so that later calls fall back to random choices.
        clearNewlyUnlocked();
    }

    public String getNewlyUnlockedString() {
        // When both a ball and a theme were newly unlocked, the ball message wins.
        if (newly_unlocked_ball != null) {
            return "BALL UNLOCKED: " + newly_unlocked_ball.name.toUpperCase();
        } else if (newly_unlocked_theme != null) {
            return "THEME UNLOCKED: " + newly_unlocked_theme.name.toUpperCase();
        }
        // Returns an empty string when nothing is newly unlocked.
        return "";
    }
    public void unlockEverythingCheat() {
        // Marks nothing as newly unlocked and saves nothing. Persisting needs BarrelRoll.save().
        unlocked_theme_ = ColorChooser.get().count() -1;
        unlocked_ball_ = BallTexLib.get().count() -1;
    }
    /**
     * Coin progress is left unchanged.
     */
    public void resetUnlocks() {
        unlocked_theme_ = 0;
        unlocked_ball_ = 0;
    }
}
