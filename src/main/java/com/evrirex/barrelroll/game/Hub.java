/*
 * On-screen score display and pause button for the running game. setScore keeps the best score in
 * Preferences under "bestScore" and brightens the score text, and update fades it back down. draw
 * and update cast the current screen to GameScreen, so the Hub must only be used while that screen
 * is active.
 */
package com.evrirex.barrelroll.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.evrirex.barrelroll.BarrelRoll;
import com.evrirex.barrelroll.menus.MenuButton;
import com.evrirex.barrelroll.menus.SimpleMenuButton;
import com.evrirex.barrelroll.screens.GameScreen;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.PixelData;

public class Hub{
	
	public int _best_score;
	/**
	 * Set once a run passes the stored best and never cleared here.
	 */
	public boolean _best_score_beaten = false;
	public SimpleMenuButton _pause_button;
	private float _score_alpha;
	private Preferences prefs;
	private BitmapFont _white;
	private Label.LabelStyle _style;
	private Label _score_text;
	
	private int _score;
	
	
	public Hub(){
		initBestScore();
		
		//Setup score
		_score = 0;
		FileHandle fontFile = Gdx.files.internal("font/barrelroll.fnt");
		_white = new BitmapFont(fontFile, false);
		_style = new Label.LabelStyle(_white, Color.WHITE);
		_score_text = new Label("", _style);
		_score_text.setOrigin(Align.center);
		_score_text.setAlignment(Align.center);
		// Offsets of 50 pixels from the top-left corner, treating the screen centre as the origin.
		_score_text.setPosition(-PixelData.screenWidth()/2f+50, PixelData.screenHeight()/2f-50);
		_score_text.setFontScale(0.3f);
		
		//Setup pause button
		Sprite spr1 = new Sprite(Assets.get().pause);
		Sprite spr2 = new Sprite(Assets.get().pause);
		MenuButton.Action a = new MenuButton.Action(){
			@Override
			public void act() {
				Gdx.app.getApplicationListener().pause();
			}
		};
		// The button pauses through the application listener instead of changing the game state
		// directly.
		_pause_button = new SimpleMenuButton(0,0,200,200,spr1,spr2,a);
		
		updateScoreText();
	}
	
	public void initBestScore(){
		prefs = BarrelRoll.get().prefs;
		_best_score = prefs.getInteger("bestScore", 0);
	}
	
	private void updateScoreText(){
		// With a score of 0 the label keeps its empty text, so nothing shows until the first
		// point.
		if (_score > 0)
			_score_text.setText("$ " + _score);
	}
	
	public void setScore(int points){
		// Returning early on an unchanged score avoids re-flashing the text and rewriting
		// preferences.
		if (points == _score) return;
		_score = points;
		_score_alpha = 0.9f;
		
		if (_score > _best_score) {
			_best_score_beaten = true;
			// writes the new best score to the preferences
			prefs.putInteger("bestScore", _score);
			prefs.flush();
		}
		_best_score = Math.max(_score, _best_score);

		updateScoreText();
	}
	
	public int getScore(){
		return _score;
	}
	
	
	public void draw(SpriteBatch batch) {
		if (!((GameScreen)BarrelRoll.get().getScreen()).pause_menu.options_on){
			_score_text.setPosition(-PixelData.screenWidth()/2f+50, PixelData.screenHeight()/2f-50);
			_score_text.setColor(BarrelRoll.get().colorChooser.getScheme().coin);
			// The label is drawn first in the scheme's coin color and then again in gray at the
			// same alpha, with the gray drawn over it.
			_score_text.draw(batch, _score_alpha);
			_score_text.setColor(Color.GRAY);
			_score_text.draw(batch, _score_alpha);
		}
		
		if (!isGamePaused()){
			if (BarrelRoll.get().config.allow_screen_controls){
				// Recentred every frame, 50 pixels in from the top-right corner.
				_pause_button.rect.setCenter(PixelData.screenWidth()/2f - 50, PixelData.screenHeight()/2f-50);
				_pause_button.render(batch);
			}
		}
	}
	
	public void update(float delta) {
		// Fades at one unit per second from the 0.9 flash down to a floor of 0.3, reached 0.6
		// seconds after a score change.
		_score_alpha = Math.max(0.3f, _score_alpha - delta);
		
		if (!isGamePaused()){
			_pause_button.checkClick();
		}
	}
	
	private boolean isGamePaused(){
		return ((GameScreen)BarrelRoll.get().getScreen()).gameState != GameScreen.State.GAME;
	}
	
	public void dispose(){
		_white.dispose();
	}

	public int getBestScore() {
		return _best_score;
	}
}
