/*
 * Pause overlay drawn over the game: a dimmed background, a PAUSED title with the current theme
 * and ball names, and an options button that swaps in an OptionsMenu. The options_on flag decides
 * whether update and render go to this view or to the nested OptionsMenu. The options button sets
 * the flag, and the OptionsMenu close action clears it. Outside the options view, a touch or key
 * press resumes the game through GameScreen.unpause.
 */
package com.evrirex.barrelroll.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.evrirex.barrelroll.BarrelRoll;
import com.evrirex.barrelroll.data.BallTexLib;
import com.evrirex.barrelroll.game.Hub;
import com.evrirex.barrelroll.screens.GameScreen;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.BatchUtils;
import com.evrirex.barrelroll.utils.PixelData;
import com.evrirex.barrelroll.utils.Sounds;
import com.evrirex.barrelroll.utils.Utils;

public class PauseMenu {
	
	/**
	 * Offset, on both axes, from the half-width/half-height point to the point where the options
	 * button is centred.
	 */
	public static final int OPTIONS_BUTTON_MARGIN = 75; 
	
	private float stateTime = 0;
	
	public boolean options_on = false;
	
	private final Hub hub;
	
	private final Sprite background;
	
	private final Label paused_label_, colors_label_;
	
	private final MenuButton options_button;
	private final OptionsMenu options_menu;
	
	public PauseMenu(Hub hub) {
		this.hub = hub;
		
		background = new Sprite(Assets.get().background);
		
		final BitmapFont font = new BitmapFont(Gdx.files.internal("font/barrelroll.fnt"),
				false);
		final Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
		
		paused_label_ = new Label("", style);
		colors_label_ = new Label("", style);
		
		paused_label_.setPosition(0, 0);
		paused_label_.setAlignment(Align.center);
		colors_label_.setPosition(0, -150);
		colors_label_.setAlignment(Align.center);
		colors_label_.setFontScale(0.4f);
		
		// Music is turned down once, here in the constructor, not each time show is called.
		Sounds.get().setMusicVolume(0.4f);
		
		options_button = new SimpleMenuButton(
				PixelData.screenWidth() / 2f - OPTIONS_BUTTON_MARGIN, 
				PixelData.screenHeight() / 2f - OPTIONS_BUTTON_MARGIN,
				200, 200, new Sprite(Assets.get().options),
				new Sprite(Assets.get().options),
				new MenuButton.Action() {

					@Override
					public void act() {
						// options_menu is assigned later in this constructor. This action only
						// runs from checkClick in update, after construction has finished. show
						// resets the options timer before that view takes over.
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
	}
	
	public void show() {
		stateTime = 0;
	}
	

	public void update(float delta) {
		stateTime += delta;
		
		if (options_on) {
			options_menu.update(delta);
		} else {
			options_button.checkClick();
			
			// && binds tighter than ||. A touch unpauses only after 0.5 s in the menu and only if
			// it was not on the options button. Any key press unpauses straight away. The cast
			// expects the current screen to be the GameScreen.
			if (stateTime >= 0.5f &&  
				(!options_button.isPressed() && Gdx.input.justTouched())
				|| Gdx.input.isKeyJustPressed(Input.Keys.ANY_KEY)) {
				((GameScreen)BarrelRoll.get().getScreen()).unpause();
			}
		}
		
	}
	
	public void render(Batch batch) {
		// At half alpha, more of the game shows through than behind the options menu's 0.8
		// background.
		background.setAlpha(0.5f);
		BatchUtils.setBlendFuncNormal(batch);
		Utils.drawCenter(batch, background, 0, 0);
		BatchUtils.setBlendFuncAdd(batch);

		if (!options_on) {
			// Both texts are rebuilt every frame, so a change of theme or ball shows at once.
			paused_label_.setText("PAUSED");
			colors_label_.setText("THEME: " + BarrelRoll.get().colorChooser.getScheme().name.toUpperCase()
				+ '\n' + "BALL: " + BallTexLib.get().getCurrent().name.toUpperCase());
			
			paused_label_.draw(batch, 1);
			colors_label_.draw(batch, 1);
			// This flag only controls drawing; update polls the options button whatever its value.
			if (BarrelRoll.get().config.allow_screen_controls) {
				options_button.rect.setCenter(PixelData.screenWidth() / 2f - OPTIONS_BUTTON_MARGIN,
						PixelData.screenHeight() / 2f - OPTIONS_BUTTON_MARGIN);
				options_button.render(batch);
			}
		} else {
			options_menu.render(batch);
		}
	}
}
