/*
 * Shows a splash image while the shared asset manager loads the game's graphics and sounds, then
 * hands over to GameScreen. show queues the loads, and render polls the manager every frame
 * through updateLoad. When loading finishes, loaded initialises the asset, sound and ball texture
 * holders, fades the splash over one second through the tween queue, and then switches screens.
 * The switch disposes this screen on the following frame.
 */
package com.evrirex.barrelroll.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.evrirex.barrelroll.BarrelRoll;
import com.evrirex.barrelroll.data.BallTexLib;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.EventQueue;
import com.evrirex.barrelroll.utils.PixelData;
import com.evrirex.barrelroll.utils.Sounds;
import com.evrirex.barrelroll.utils.Tween;
import com.evrirex.barrelroll.utils.TweenQueue;
import com.evrirex.barrelroll.utils.Utils;

public class SplashScreen implements Screen {

	private Sprite _splash;
	private SpriteBatch batch;
	private Texture _splash_tex;

	private Camera		cam;
	private Viewport 	viewport;
	private TweenQueue 	queue = new TweenQueue();

	/**
	 * Set once the manager reports completion, so loaded runs a single time.
	 */
	private boolean isLoaded = false;
	
	@Override
	public void show() {

		cam = new OrthographicCamera(PixelData.BASE_SCALE, PixelData.BASE_SCALE);
		viewport = new ExtendViewport(PixelData.BASE_SCALE, PixelData.BASE_SCALE, cam);
		batch = new SpriteBatch();
		
		// The splash texture is loaded directly, not through the manager, so it can be shown while
		// the manager is still loading.
		_splash_tex = new Texture("img/splash.jpg");
		_splash = new Sprite( _splash_tex );

		Assets.get().initLoad(BarrelRoll.get().manager);
		Sounds.get().initLoad(BarrelRoll.get().manager);
	}

	public void loaded(){
		Assets.get().initLoaded(BarrelRoll.get().manager);
		Sounds.get().initLoaded(BarrelRoll.get().manager);
		BallTexLib.get().init();

		// The one-second tween feeds each value to the splash alpha; Tween.reverse wraps it so the
		// values run backwards over that second.
		queue.addTweenFromNow(0, 1, Tween.reverse( new Tween() {
			@Override
			public void invoke(float value) {
				_splash.setAlpha(value);
			}
		}));
		// One second from now, when the fade has run, the game screen replaces this one.
		queue.addEventFromNow(1, new EventQueue.Event() {
			@Override
			public void invoke() {
				Game app = (Game) Gdx.app.getApplicationListener();
				app.setScreen(new GameScreen());
				// This frame still draws the splash, so it is released at the start of the next.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						dispose();
					}
				});
			}
		});
	}

	@Override
	public void render(float delta) {
		// Loading is polled before the tween queue updates, so tweens queued by loaded start
		// ticking in the same frame.
		updateLoad();

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		viewport.apply();
		cam.update();

		batch.setProjectionMatrix(cam.combined);
		
		queue.update(delta);
				
		batch.begin();
		Utils.drawCenter(batch, _splash, 0, 0);
		batch.end();

	}

	private void updateLoad(){
		if(isLoaded)
			return;

		// AssetManager.update loads a step per call and returns true once every queued asset is
		// ready.
		if(BarrelRoll.get().manager.update()){
			isLoaded = true;
			loaded();
		}

		// Progress is logged every frame until loading finishes, because the early return stops it
		// after that.
		Gdx.app.log("INFO", "Loading "+ (int)(BarrelRoll.get().manager.getProgress()*100.0f)+"%");
	}
	
	@Override
	public void resize(int width, int height) {
        viewport.update(width, height);
	}

	@Override
	public void pause() {
		// Saving happens when the app pauses during the splash.
		BarrelRoll.get().save();
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		batch.dispose();
		_splash_tex.dispose();
	}
	
}
