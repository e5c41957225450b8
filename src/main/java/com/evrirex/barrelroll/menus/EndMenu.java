/*
 * Drives the game-over screen, which shows score, best score, a coin progress bar toward the next
 * unlock, and an unlock notice. The constructor adds this run's score to the unlock progress,
 * saves, and schedules the bar and label animations on a TweenQueue. update advances that queue
 * and starts a new GameScreen after a touch or key press, but only after a scheduled event sets
 * allow_click. While options_on is set, input and drawing go to the options menu instead.
 */
package com.evrirex.barrelroll.menus;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.evrirex.barrelroll.BarrelRoll;
import com.evrirex.barrelroll.data.Unlocker;
import com.evrirex.barrelroll.game.Hub;
import com.evrirex.barrelroll.screens.GameScreen;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.BatchUtils;
import com.evrirex.barrelroll.utils.EventQueue;
import com.evrirex.barrelroll.utils.PixelData;
import com.evrirex.barrelroll.utils.Sounds;
import com.evrirex.barrelroll.utils.Tween;
import com.evrirex.barrelroll.utils.TweenQueue;
import com.evrirex.barrelroll.utils.Utils;

public class EndMenu {

    private final Hub hub;

    private final OptionsMenu options_menu;
    /**
     * Set by the options button and cleared by the options menu's close action; it switches both
     * update and render.
     */
    public boolean options_on = false;

    private float stateTime = 0f;

    private final Sprite background;
    private final Sprite progress_bar;

    private final Label game_over_label_;
    private final Label score_label_;
    private final Label best_label_;

    private final Label next_unlock_label_;
    private final Label next_unlock_counter_label_;
    private final Label unlocked_label_;

    private final MenuButton options_button;

    /**
     * Holds every timed animation and event scheduled in progressAnimation; update moves it
     * forward.
     */
    private TweenQueue queue = new TweenQueue();

    /**
     * Fraction of the bar that is filled, from 0 to 1; the tweens change it and drawProgressBar
     * reads it.
     */
    private float progress_to_show = 0;
    /**
     * Stays false until the animations have had time to play, so a touch still held from the game
     * cannot skip this screen.
     */
    private boolean allow_click = false;

    public static final int UNLOCKED_LABEL_Y = -270;

    public EndMenu(Hub hub) {
        this.hub = hub;


        background = new Sprite(Assets.get().background);
        progress_bar = new Sprite(Assets.get().progressbar);

        BitmapFont font = new BitmapFont(Gdx.files.internal("font/barrelroll.fnt"), false);
        Label.LabelStyle st = new Label.LabelStyle(
                font, Color.WHITE
        );

        game_over_label_ = new Label("", st);
        score_label_ = new Label("", st);
        best_label_ = new Label("", st);

        next_unlock_label_ = new Label("", st);
        next_unlock_counter_label_ = new Label("", st);
        unlocked_label_ = new Label("", st);
        
        game_over_label_.setPosition(0, 0);
        game_over_label_.setAlignment(Align.center);

        score_label_.setPosition(0, 100);
        score_label_.setAlignment(Align.center);
        score_label_.setFontScale(0.75f);

        best_label_.setPosition(0, 0);
        best_label_.setAlignment(Align.center);
        best_label_.setFontScale(0.4f);

        next_unlock_label_.setPosition(-270, -156);
        next_unlock_label_.setAlignment(Align.left);
        next_unlock_label_.setFontScale(0.25f);
        next_unlock_label_.setText("NEXT UNLOCK:");

        next_unlock_counter_label_.setPosition(270, -156);
        next_unlock_counter_label_.setAlignment(Align.right);
        next_unlock_counter_label_.setFontScale(0.25f);

        unlocked_label_.setPosition(0, UNLOCKED_LABEL_Y);
        unlocked_label_.setAlignment(Align.center);
        // This text is replaced with the unlocker's string in progressAnimation before anything is
        // drawn.
        unlocked_label_.setText("BALL UNLOCKED: YOMAMA");
        unlocked_label_.setFontScale(0.4f);
        unlocked_label_.setColor(0, 0, 0, 1f);

        Sounds.get().setMusicVolume(0.4f);

        // The button callback uses options_menu, which is assigned below; this works because the
        // callback only runs later, on a click.
        options_button = new SimpleMenuButton(PixelData.screenWidth()/2 - 75, PixelData.screenHeight()/2 - 75, 200, 200,
                new Sprite(Assets.get().options), new Sprite(Assets.get().options), new MenuButton.Action() {
            @Override
            public void act() {
                options_menu.show();
                options_on = true;
            }
        });

        options_button.setScale(0.75f);

        options_menu = new OptionsMenu(new MenuButton.Action() {
            @Override
            public void act() {
                options_on = false;
            }
        });

        progressAnimation();
    }

    private void progressAnimation(){
        if(Unlocker.get().unlockedAll()){
            progress_to_show = 1f;
            next_unlock_label_.setText("YOU UNLOCKED EVERYTHING!");
            queue.addEventFromNow(0.5f, new EventQueue.Event() {
                @Override
                public void invoke() {
                    allow_click = true;
                }
            });
        } else{
            // Reads the stored progress before addCoinProgress adds this score below, so the bar
            // starts where the last run left it.
            progress_to_show = Unlocker.get().getCoinProgress() / (float) Unlocker.NUM_COINS_TO_UNLOCK;

            // The target is capped at the unlock threshold; with a threshold of 100, progress 40
            // and score 30, the bar goes from 0.4 to 0.7.
            float target =
                    Math.min(Unlocker.NUM_COINS_TO_UNLOCK, Unlocker.get().getCoinProgress() + hub.getScore()) / (float) Unlocker.NUM_COINS_TO_UNLOCK;
            float fill = target - progress_to_show;
            // Starts after 0.5 s and lasts as long as the fill amount, but never less than 0.5 s;
            // a fill of 0.3 takes 0.5 s and a full bar takes 1 s.
            queue.addTweenFromNow(0.5f, Math.max(0.5f, fill), Tween.easeBothSin(
                    Tween.tSpan(progress_to_show, target, new Tween() {
                        @Override
                        public void invoke(float t) {
                            progress_to_show = t;
                        }
                    })
            ));

            // Returns whether this score crossed the threshold; it is saved right away so the
            // progress is kept even if the screen is left early.
            boolean unlocked = Unlocker.get().addCoinProgress(hub.getScore());
            BarrelRoll.get().save();

            unlocked_label_.setText(Unlocker.get().getNewlyUnlockedString());

            if(unlocked){
                // This is the moment the bar finishes filling. Since fill is at most 1, the delay is
                // at most 1.5 s.
                float delay = 0.5f + Math.max(0.5f, fill);
                queue.addEventFromNow(delay, new EventQueue.Event() {
                    @Override
                    public void invoke() {
                        Sounds.get().playSound(Sounds.get().unlock);
                    }
                });
                queue.addTweenFromNow(delay, 0.5f, Tween.easeBothSin(new Tween() {
                    @Override
                    public void invoke(float t) {
                        // The label rises 30 units to its resting place and fades from black to
                        // white.
                        unlocked_label_.setY(UNLOCKED_LABEL_Y - 30 + 30 * t);
                        unlocked_label_.setColor(t, t, t, 1f);
                    }
                }));

                // Clicking is allowed at 3 s, after the 2.5 s refill below has begun.
                queue.addEventFromNow(3f, new EventQueue.Event() {
                    @Override
                    public void invoke() {
                        allow_click = true;
                    }
                });

                if(Unlocker.get().unlockedAll()) {
                    queue.addEventFromNow(2.5f, new EventQueue.Event() {
                        @Override
                        public void invoke() {
                            progress_to_show = 1f;
                            next_unlock_label_.setText("YOU UNLOCKED EVERYTHING!");
                        }
                    });
                } else {
                    // Progress left over after the unlock, which refills the bar from 0 once the
                    // unlock label has shown.
                    float new_progress = Unlocker.get().getCoinProgress() / (float) Unlocker.NUM_COINS_TO_UNLOCK;
                    queue.addTweenFromNow(2.5f, Math.max(0.5f, new_progress), Tween.easeBothSin(
                            Tween.tSpan(0, new_progress, new Tween() {
                                @Override
                                public void invoke(float t) {
                                    progress_to_show = t;
                                }
                            })
                    ));
                }

            } else {
                // Without an unlock the bar ends by 1.5 s at most, so clicking is allowed then.
                queue.addEventFromNow(1.5f, new EventQueue.Event() {
                    @Override
                    public void invoke() {
                        allow_click = true;
                    }
                });
            }
        }
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;
        queue.update(deltaTime);

        if(options_on){
            options_menu.update(deltaTime);
        } else {

            options_button.checkClick();

            if(allow_click){
                // Leaves for a new game on a touch that is not on the options button, or on any
                // key press.
                if (options_button.isPressed() || !Gdx.input.justTouched()) {
                    if(!Gdx.input.isKeyJustPressed(Input.Keys.ANY_KEY))
                        return;
                }
                // Replaces the current screen with a new GameScreen, so this menu is not used
                // again.
                Game g = (Game) Gdx.app.getApplicationListener();
                g.setScreen(new GameScreen());
            }
        }
    }

    public void render(Batch sb) {
        // The background is drawn at half alpha with the normal blend; everything after it uses
        // the add blend.
        background.setAlpha(0.5f);
        BatchUtils.setBlendFuncNormal(sb);
        Utils.drawCenter(sb, background, 0, 0);
        BatchUtils.setBlendFuncAdd(sb);
        if(options_on) {
            options_menu.render(sb);
        } else{
            score_label_.setText("SCORE: $ " + hub.getScore());
            // Shows NEW BEST! in place of the best score when this run beat it.
            if(hub._best_score_beaten) {
                best_label_.setText("NEW BEST!");
            } else{
                best_label_.setText("BEST: $ " + hub.getBestScore());
            }

            score_label_.draw(sb, 1f);
            best_label_.draw(sb, 1f);
            unlocked_label_.draw(sb, 1f);

            if (BarrelRoll.get().config.allow_screen_controls){
                // Re-centers the button every frame, so it stays in the top-right corner if the
                // screen size changes.
                options_button.rect.setCenter(PixelData.screenWidth() / 2 - 75, PixelData.screenHeight() / 2 - 75);
                options_button.render(sb);
            }

            drawProgressBar(sb);
        }
    }

    private void drawProgressBar(Batch sb) {
        next_unlock_label_.draw(sb, 1f);

        // Turns the animated fraction back into a coin count for the label; 0.45 with a threshold
        // of 100 shows 45.
        int coin_progress = MathUtils.round(progress_to_show * Unlocker.NUM_COINS_TO_UNLOCK);

        // After everything is unlocked the counter text is left as it was; the label above already
        // shows the everything-unlocked message.
        if(!Unlocker.get().unlockedAll()){
            next_unlock_counter_label_.setText("$ " + coin_progress + " / $ " + Unlocker.NUM_COINS_TO_UNLOCK);
        }

        next_unlock_counter_label_.draw(sb, 1f);

        progress_bar.setScale(1f);
        // A dark full-width track is drawn first, then the lighter fill over it.
        progress_bar.setColor(0.2f, 0.2f, 0.2f, 1f);
        Utils.drawCenter(sb, progress_bar, 0, -180);
        progress_bar.setColor(0.8f, 0.8f, 0.8f, 1f);

        float r = progress_to_show;
        progress_bar.setScale(r, 1f);
        // The fill is scaled horizontally by r, and its center moves from x = -270 at r = 0 to 0
        // at r = 1; at r = 0.5 the center is at -135.
        Utils.drawCenter(sb, progress_bar, -270 + 270*r, -180);
    }


}
