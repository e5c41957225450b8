/*
 * Loads the game's images in two phases through a libGDX AssetManager: initLoad queues two
 * textures and one texture atlas, and once the manager has finished loading, initLoaded fetches
 * them and copies named atlas regions into public fields. The fields stay null until initLoaded
 * runs, so it must follow a completed load. get returns the instance held by the BarrelRoll game
 * object.
 */
package com.evrirex.barrelroll.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evrirex.barrelroll.BarrelRoll;

public class Assets {
	public Texture background;
	public Texture earthTexture;
	public TextureRegion obstacle180;
	public TextureRegion obstacle22;
	public TextureRegion coin;
	public TextureRegion side;
	public TextureRegion particle;
	public TextureRegion ball;
	public TextureRegion instructions;
	public TextureRegion reflection;
	public TextureRegion pause;
	public TextureRegion options;
	public TextureRegion x;
	public TextureRegion sound;
	public TextureRegion music;
	public TextureRegion vibrate;
	public TextureRegion fullscreen;
	public TextureRegion progressbar;
	public TextureRegion logo;

	public void initLoad(AssetManager am) {
		am.load("img/background.jpg", Texture.class);
		am.load("img/earth_texture.png", Texture.class);
		am.load("img/sheet.txt", TextureAtlas.class);
	}

	public void initLoaded(AssetManager am) {
		background = am.get("img/background.jpg", Texture.class);
		earthTexture = am.get("img/earth_texture.png", Texture.class);
		
		// Field names do not always match region names: obstacle22 reads region "obstacle2" and
		// side reads "side3". findRegion returns null for a name absent from the atlas.
		TextureAtlas sheet = am.get("img/sheet.txt", TextureAtlas.class);
		obstacle180 = sheet.findRegion("obstacle180");
		obstacle22 = sheet.findRegion("obstacle2");
		coin = sheet.findRegion("coin");
		side = sheet.findRegion("side3");
		particle = sheet.findRegion("particle");
		ball = sheet.findRegion("ball");
		instructions = sheet.findRegion("instructions");
		reflection = sheet.findRegion("reflection");
		pause = sheet.findRegion("pause");
		options = sheet.findRegion("options");
		x = sheet.findRegion("x");
		sound = sheet.findRegion("sound");
		music = sheet.findRegion("music");
		vibrate = sheet.findRegion("vibrate");
		fullscreen = sheet.findRegion("fullscreen");
		progressbar = sheet.findRegion("progressbar");
		logo = sheet.findRegion("logo");
	}

	public static Assets get() {
		return BarrelRoll.get().assets;
	}
}
