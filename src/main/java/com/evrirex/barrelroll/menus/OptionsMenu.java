/*
 * Builds and runs a settings overlay: a close button, toggle buttons for sound, music, vibration
 * and fullscreen, a credits label, a background and a logo. The owner calls show when the overlay
 * opens, then update and render each frame. update handles clicks and refreshes button tints from
 * Settings, and render places and draws everything. Each toggle flips a Settings flag and saves at
 * once, and the close button runs the on_exit action the owner passes in. The vibration and
 * fullscreen buttons are handled and drawn only when the game config allows them.
 */
package com.evrirex.barrelroll.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.evrirex.barrelroll.BarrelRoll;
import com.evrirex.barrelroll.data.Settings;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.BatchUtils;
import com.evrirex.barrelroll.utils.PixelData;
import com.evrirex.barrelroll.utils.Utils;

public class OptionsMenu {
	
	private final SimpleMenuButton  x_button, sound_button, music_button,
									vibrate_button, fullscreen_button;
	
	private float stateTime = 0;
	
	private final Label credits_label_;
	
	private final Sprite background = new Sprite(Assets.get().background);
	private final Sprite logo = new Sprite(Assets.get().logo);
	
	/**
	 * on_exit runs when the close button is clicked; PauseMenu passes an action that clears its
	 * options_on flag to leave this view.
	 */
	public OptionsMenu(final MenuButton.Action on_exit) {
		
		final BitmapFont font = new BitmapFont(Gdx.files.internal("font/barrelroll.fnt"),
				false);
		final Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
		
		credits_label_ = new Label("", style);
		credits_label_.setPosition(0, -225);
		credits_label_.setAlignment(Align.center);
		credits_label_.setText( "Game By: Dana Example" + '\n'
								+ "Music & SFX: Sam Placeholder");
		// The 0.4 scale shrinks the shared font for this label only, so the two credit lines fit
		// below the buttons.
		credits_label_.setFontScale(0.4f);
		
		// The 150-unit button is shrunk to 0.75 below; render re-centres it on this same point
		// every frame.
		x_button = new SimpleMenuButton(PixelData.screenWidth() / 2f - 75,
				PixelData.screenHeight() / 2f - 75, 150, 150,
				 new Sprite(Assets.get().x), new Sprite(Assets.get().x),
				 on_exit
				);
		x_button.setScale(0.75f);
		
		sound_button = new SimpleMenuButton(PixelData.left() + 75,
				PixelData.top() - 75, 100, 100, new Sprite(Assets.get().sound),
				new Sprite(Assets.get().sound), new MenuButton.Action() {

					@Override
					public void act() {
						// Saving right after the toggle keeps the new value across restarts;
						// music, vibration and fullscreen follow the same toggle-then-save
						// pattern.
						Settings.get().soundEnabled.toggle();
						BarrelRoll.get().save();
					}
				});
		sound_button.setScale(0.75f);
		
		music_button = new SimpleMenuButton(
				PixelData.left() + 187.5f,
				PixelData.top() - 75, 100, 100, new Sprite(Assets.get().music),
				new Sprite(Assets.get().music), new MenuButton.Action() {
					
					@Override
					public void act() {
						Settings.get().musicEnabled.toggle();
						BarrelRoll.get().save();
					}
				});
		music_button.setScale(0.75f);
		
		vibrate_button = new SimpleMenuButton(
				PixelData.left() + 300,
				PixelData.top()  - 75,
				100, 100, new Sprite(Assets.get().vibrate),
				new Sprite(Assets.get().vibrate), new MenuButton.Action() {

					@Override
					public void act() {
						Settings.get().vibrationEnabled.toggle();
						BarrelRoll.get().save();
					}
				});
		vibrate_button.setScale(0.75f);
		
		fullscreen_button = new SimpleMenuButton(
				PixelData.left() + 300,
				PixelData.top()  - 75,
				100, 100, new Sprite(Assets.get().fullscreen),
				new Sprite(Assets.get().fullscreen), new MenuButton.Action() {
					
					@Override
					public void act() {
						Settings.get().fullScreen.toggle();
						BarrelRoll.get().save();
					}
				});
		fullscreen_button.setScale(0.75f);
	}
	
	public void show() {
		stateTime = 0;
	}
	
	public void update(float delta) {
		stateTime += delta;
		
		x_button.checkClick();
		sound_button.checkClick();
		music_button.checkClick();
		// A hidden button is not polled, so clicking where it would be does nothing when the
		// config disallows it.
		if (BarrelRoll.get().config.allow_fullscreen)
			fullscreen_button.checkClick();
		if (BarrelRoll.get().config.allow_vibrate)
			vibrate_button.checkClick();
		
		// Tints are set after click handling, so a toggle made this frame shows at once: full
		// brightness (1) when on, half (0.5) when off. All four buttons are tinted, including
		// hidden ones.
		sound_button.setTint(Settings.get().soundEnabled.on() ? 1.f : 0.5f);
		music_button.setTint(Settings.get().musicEnabled.on() ? 1.f : 0.5f);
		fullscreen_button.setTint(Settings.get().fullScreen.on() ? 1.f : 0.5f);
		vibrate_button.setTint(Settings.get().vibrationEnabled.on() ? 1.f : 0.5f);
	}
	
	public void render(Batch batch) {
		// The background is drawn at 80% alpha with normal blending. The batch is then switched to
		// additive blending for the label, buttons and logo drawn after it.
		background.setAlpha(0.8f);
		BatchUtils.setBlendFuncNormal(batch);
		Utils.drawCenter(batch, background, 0, 0);
		BatchUtils.setBlendFuncAdd(batch);
		
		credits_label_.draw(batch, 1);
		// Positions are worked out again from PixelData on every frame, so each button follows
		// PixelData's current values rather than those read in the constructor.
		x_button.rect.setCenter(PixelData.screenWidth() / 2f - 75,
				PixelData.screenHeight() / 2f - 75);
		x_button.render(batch);
		sound_button.rect.setCenter(PixelData.left() + 75,
				PixelData.top() - 75);
		sound_button.render(batch);
		music_button.rect.setCenter(PixelData.left() + 187.5f,
				PixelData.top() - 75);
		music_button.render(batch);
		
		if (BarrelRoll.get().config.allow_fullscreen) {
			fullscreen_button.rect.setCenter(PixelData.left() + 300,
					PixelData.top() - 75);
			fullscreen_button.render(batch);
		}
		
		if (BarrelRoll.get().config.allow_vibrate) {
			vibrate_button.rect.setCenter(PixelData.left() + 300,
					PixelData.top() - 75);
			vibrate_button.render(batch);
		}
		// The logo is drawn last, so it sits on top of the buttons and credits.
		Utils.drawCenter(batch, logo, 0, 0);
	}
}
