/*
 * Runs one round of the rolling game: the ball sits on a wheel inside a pipe and travels forward
 * along z while coins, obstacles and pipe side segments stream toward it. Each frame, render picks
 * a path by gameState: step advances the world only in GAME, while the pause or end menu updates
 * in their states, and draw then paints everything in every state. step pulls level data ahead of
 * the ball into _pipe_objects and _collidables, moves the ball and every object, removes what has
 * passed, and tests collisions. Collecting coins raises both the score and the forward speed, and
 * a direct obstacle hit switches to END.
 */
package com.evrirex.barrelroll.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.evrirex.barrelroll.BarrelRoll;
import com.evrirex.barrelroll.control.MouseController;
import com.evrirex.barrelroll.data.BallTexLib;
import com.evrirex.barrelroll.data.LevelReaderInterface;
import com.evrirex.barrelroll.data.PipeObjectData;
import com.evrirex.barrelroll.data.RandomLevelReader;
import com.evrirex.barrelroll.data.Unlocker;
import com.evrirex.barrelroll.game.Ball;
import com.evrirex.barrelroll.game.BallRenderer;
import com.evrirex.barrelroll.game.Coin;
import com.evrirex.barrelroll.game.CollidableObject;
import com.evrirex.barrelroll.game.Hub;
import com.evrirex.barrelroll.game.Instructions;
import com.evrirex.barrelroll.game.Obstacle;
import com.evrirex.barrelroll.game.Obstacle180;
import com.evrirex.barrelroll.game.Obstacle22;
import com.evrirex.barrelroll.game.Particle;
import com.evrirex.barrelroll.game.PipeObject;
import com.evrirex.barrelroll.game.PipeSide;
import com.evrirex.barrelroll.game.Wheel;
import com.evrirex.barrelroll.menus.EndMenu;
import com.evrirex.barrelroll.menus.PauseMenu;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.Consts;
import com.evrirex.barrelroll.utils.EventQueue;
import com.evrirex.barrelroll.utils.PixelData;
import com.evrirex.barrelroll.utils.Sounds;
import com.evrirex.barrelroll.utils.TouchToPoint;
import com.evrirex.barrelroll.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class GameScreen implements Screen {
	public enum State {
		GAME, PAUSE, END
	}
	/**
	 * Orthographic camera and extend viewport both use PixelData.BASE_SCALE, so the world is at
	 * least BASE_SCALE units each way and the longer screen side shows extra space.
	 */
	private Camera  		cam;
	private Viewport		viewport;

	private SpriteBatch   _batch;
	private Sprite 		  _background;
	private Sprite	 	  _ball_reflection;

	private Ball 			_ball;
	/**
	 * Objects are inserted at the head as they are created further ahead, so the head holds the
	 * farthest objects and the tail the nearest; step removes passed objects from the tail and
	 * draw paints from head to tail.
	 */
	private LinkedList<PipeObject>	_pipe_objects;
	/**
	 * Holds the coins and obstacles that are tested for collisions; each is also in _pipe_objects
	 * and is removed together with it.
	 */
	private ArrayList<CollidableObject> 	_collidables;
	private ArrayList<Particle> _particles = new ArrayList<Particle>();

	private Wheel			_wheel;
	private int 			_coins_collected;
	private boolean 		_started;
	
	public State gameState = State.GAME;

	/**
	 * _z_ball is the distance the ball has travelled and _z_vel its forward speed, set only by
	 * SetCoinsCollected; _z_side is the z where the next PipeSide segment will be placed.
	 */
	private float _z_ball;
	private float _z_vel;
	private float _z_side;

	/**
	 * Seconds since the last side hit; both a crash and another side hit need more than 0.2 s
	 * here, so one graze cannot bounce or kill repeatedly.
	 */
	private float time_since_kick = 0.0f;
	private float screenTime = 0.0f;

	public PauseMenu pause_menu;
	private Hub 			_hub;
	private EndMenu 		end_menu;

	private LevelReaderInterface _levelreader;

	private MouseController _mc;

	private BallRenderer ball_renderer;

	private EventQueue queue = new EventQueue();
	
	@Override
	public void show() {
		cam = new OrthographicCamera(PixelData.BASE_SCALE, PixelData.BASE_SCALE);
		viewport = new ExtendViewport(PixelData.BASE_SCALE, PixelData.BASE_SCALE, cam);

		// Theme and ball are chosen before the background colour scheme and the ball texture are
		// read below.
		Unlocker.get().smartSetThemeAndBall();

		TouchToPoint.get().setCamera( cam );

		_levelreader = new RandomLevelReader();

		_background = new Sprite( Assets.get().background );
		_background.setColor( BarrelRoll.get().colorChooser.getScheme().pipe );
		_ball_reflection = new Sprite( Assets.get().reflection );
		_mc = new MouseController(cam);
		
		_wheel = new Wheel(_mc);
		_ball = new Ball();
		_ball.setGravity(new Vector2(0, -9));
		
		ball_renderer = new BallRenderer(_ball, BallTexLib.get().getCurrent());

		// barrels
		_collidables = new ArrayList<CollidableObject>();

		// pipe objects
		_pipe_objects = new LinkedList<PipeObject>();

		// _hub is still null here, which is why SetCoinsCollected checks it; _started is false, so
		// speed stays 0 until the first coin.
		SetCoinsCollected(0);

		_batch = new SpriteBatch();

		_z_ball = 0.0f;
		_z_side = 2.0f;
		_started = false;
		_coins_collected = 0;
		_hub = new Hub();
		pause_menu = new PauseMenu( _hub );

		setupInitialPipeObjects();
	}

	private void setupInitialPipeObjects(){
		// The first coin sits one unit ahead at 120 degrees and the instructions at the same z;
		// nothing moves until that coin is taken.
		addPipeObject(new PipeObjectData(_z_ball + 1.0f, 120, PipeObjectData.Type.COIN));

		_pipe_objects.addFirst( new Instructions(0.0f, _z_ball + 1.0f));
	}

	private void step(float delta){
		// Q adds one coin, W adds ten, F12 clears and flushes saved preferences and F2 unlocks
		// everything; only one of these runs per frame.
		if (Gdx.input.isKeyJustPressed(Input.Keys.Q)){
			SetCoinsCollected(_coins_collected + 1);
		}
		else if (Gdx.input.isKeyJustPressed(Input.Keys.W)){
			SetCoinsCollected(_coins_collected + 10);
		}
		else if (Gdx.input.isKeyJustPressed(Input.Keys.F12)){
			BarrelRoll.get().prefs.clear();
			BarrelRoll.get().prefs.flush();

		}
		else if (Gdx.input.isKeyJustPressed(Input.Keys.F2)){
			Unlocker.get().unlockEverythingCheat();
		}

		time_since_kick += delta;

		queue.update(delta);

		// The reader is told how far ahead to produce data, Z_FAR beyond the ball, and every item
		// it yields is turned into an object.
		_levelreader.setZ(_z_ball + Consts.Z_FAR);
		for ( PipeObjectData o : _levelreader ) {

			// Before each item is added, side segments are filled in every Z_SIDE_DIFF up to its
			// z, so segments nearer than the item are inserted at the head before it.
			while ( o.z > _z_side ) {
				_pipe_objects.addFirst( new PipeSide( 0.0f, _z_side ) );
				_z_side += Consts.Z_SIDE_DIFF;
			}
			addPipeObject(o);
		}

		// z advances before objects are updated so their relative z values below match this
		// frame's ball position.
		_z_ball += _z_vel * delta;
		_wheel.update(delta);
		_ball.applyWheelVelocity( _wheel.getVelocity() );
		_ball.setZVel( _z_vel );
		_ball.update(delta);

		ball_renderer.update( delta );
		
		// deletion
		while ( _pipe_objects.size() > 0 && _pipe_objects.peekLast().getRelZ() <= 0.0f ){
			_pipe_objects.peekLast().dispose();
			_collidables.remove( _pipe_objects.peekLast() );
			_pipe_objects.removeLast();
		}
		
		// update pipe objects
		for (PipeObject po: _pipe_objects) {
			po.setWheelAngle( _wheel.getAngle() );
			po.setZBall( _z_ball );
			po.update(delta);
		}
		
		for (Particle p: _particles){
			p.setWheelAngle( _wheel.getAngle() );
			p.setZBall( _z_ball );
			p.update(delta);
		}
		
		// delete finished particles
		for (Iterator<Particle> iter = _particles.iterator(); iter.hasNext(); ) {
			Particle x = iter.next();
			if (x.isDestroyed()) {
				iter.remove();
			}
		}

		// collision check
		for (CollidableObject o : _collidables ){
			
			// A crash needs a narrow-band hit, an Obstacle and the side-hit cooldown to have
			// expired; it ends the round at once and skips the remaining collidables.
			if ( checkCollision( o ) && time_since_kick > 0.2f && o instanceof Obstacle ){
				// hit the wall!
				_ball.hit();
				o.hit();

				Sounds.get().playSound(Sounds.get().crash);
				Sounds.vibrate(100);
				end_menu = new EndMenu(_hub);
				gameState = State.END;
				return;
			}
			else if ( checkAlmostCollision( o ) ) {

				// A near miss on an obstacle bounces the ball sideways and resets the cooldown;
				// within the cooldown a near miss does nothing.
				if ( o instanceof Obstacle && time_since_kick > 0.2f) {
					time_since_kick = 0.0f;
					_ball.sideHit(o.getAngle(), _z_vel, _wheel.getVelocity());
					Sounds.get().playSound( Sounds.get().sidehit );
					Sounds.vibrate( 20 );

					o.hit();

					//Hack 2: send out nop to limit the colisions further
					queue.addEventFromNow( 0.002f, EventQueue.Event.NOP);

					// Sparks start 0.275 radians to one side of the ball angle, with the side
					// picked by the sign of the angle difference to the obstacle, at 80% of the
					// wheel radius.
					Vector2 point = Utils.angle2vector( _ball.getAngle() + ((Utils.angleDifference(_ball.getAngle(), o.getAngle()) > 0.0f) ? -0.275f : 0.275f) ).scl(PixelData.wheelRadius() * 0.8f);
					addParticles( point.x, point.y, o.getColor());
				}
				else {
					if ( o instanceof Coin ) {
						if ( !((Coin)o).is_taken() ) {
							// _started is set before the count rises so the first coin already
							// gives a nonzero speed of sqrt(2), about 1.41.
							_started = true;

							SetCoinsCollected(_coins_collected + 1);
							o.hit();

							Sounds.get().playSound(Sounds.get().coin);
							Sounds.get().startMusic();
							Sounds.get().setMusicVolume(1.0f);
							Sounds.vibrate(10);

							Gdx.app.log("INFO", "coins: "+_coins_collected);
							Gdx.app.log("INFO", "speed: "+_z_vel);

                            Vector2 point = Utils.angle2vector( o.getAngle() ).scl(PixelData.wheelRadius() * 0.8f);
                            addParticles( point.x, point.y, o.getColor());
						}
					}
				}
			}
		}
		
	}

	private void draw(){
		Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        viewport.apply();
        cam.update();

		_batch.setProjectionMatrix(cam.combined);
		_batch.begin();
		
		renderBallReflection( _batch );
		
		// background
		_background.setAlpha(1.0f);
		Utils.drawCenter(_batch, _background, 0, 0);

		boolean ball_drawn = false;
		// obstacles
		for (PipeObject o : _pipe_objects) {
			// Objects run from far to near, so the ball is drawn just before the first object less
			// than one unit ahead, and that object and all nearer ones cover it.
			if (!ball_drawn && o.getRelZ() < 1.0f){
					_ball.draw(_batch);
					ball_drawn = true;
			}

			o.draw(_batch);
		}
		
		// If no object is that close, the ball is drawn after all of them.
		if (!ball_drawn)
			_ball.draw(_batch);

		ball_renderer.render( _batch );
		
		// particle effects
		for (Particle p : _particles){
			p.draw(_batch);
		}

		// end_menu is only created together with the switch to END, so it is never rendered before
		// it exists.
		if (gameState == State.END){
			end_menu.render(_batch);
		}
		else {
			if (gameState == State.PAUSE)
				pause_menu.render(_batch);

			_hub.draw(_batch);
		}

		_batch.end();
	}

	private void addParticles( float px, float py, Color cur_color ){
		// Each burst adds 100 particles one unit ahead of the ball, and the ball's forward speed
		// is added to their z velocity so they travel along with it.
		for (int i = 0; i < 100; ++i){
			Particle p = new Particle( new Vector3(px, py, _z_ball + 1.0f), cur_color);
			p.velocity.z += _z_vel;
            _particles.add(p);
		}
	}
	
	private void renderBallReflection( Batch batch ) {
		// rotation
		Vector2 draw_pos = _ball.getDrawPos().cpy().nor().scl( PixelData.wheelRadius() );
		_ball_reflection.setRotation( 90 + MathUtils.atan2( draw_pos.y, draw_pos.x ) * 180.0f/MathUtils.PI);
		
		// alpha of reflection
		float alpha = Utils.clamp01( _ball.getDrawPos().len() / PixelData.wheelRadius() - 0.5f ) * 2;
		
		// color of reflection
		Color ball_color = _ball.getColor();
		_ball_reflection.setScale( 1.6f - alpha*1.0f );
		// The sprite is drawn twice, once tinted with the ball colour and once in grey, both
		// dimmed by the same factor.
		_ball_reflection.setColor( ball_color.r * alpha * 0.7f, ball_color.g * alpha * 0.7f, ball_color.b * alpha * 0.7f, 1.0f );
		Utils.drawCenter( batch, _ball_reflection, draw_pos.x, draw_pos.y );
		_ball_reflection.setColor( alpha * 0.7f, alpha * 0.7f, alpha * 0.7f, 1.0f );
		Utils.drawCenter( batch, _ball_reflection, draw_pos.x, draw_pos.y );
	}
	
	@Override
	public void render(float delta) {
		// slowmode
		if ( Gdx.input.isKeyPressed(Input.Keys.TAB) ){
			delta /= 10.0f;
		}
		else if  ( Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT) ){
			delta *= 10.0f;
		}

		screenTime += delta;
		_hub.update( delta );

		if ( gameState == State.GAME ) {
			step(delta);
			// handle pause
			if ( Gdx.input.isKeyJustPressed( Input.Keys.P ) || Gdx.input.isKeyJustPressed( Input.Keys.DPAD_CENTER ) ){
				pause();
			}
		}
			else if (gameState == State.END){
			end_menu.update(delta);
		}
		else if ( gameState == State.PAUSE ) {
			pause_menu.update(delta);
		}

		draw();
	}

	private void addPipeObject( PipeObjectData data ) {
		float angle = Utils.deg2rad( data.angle );

		CollidableObject obj;

		// Degrees from the data are converted to radians first; each supported type becomes its
		// own collidable object at the data's z.
		switch (data.type){
			case COIN: obj = new Coin(angle, data.z);
				break;
			case WALL180: obj = new Obstacle180(angle, data.z);
				break;
			case WALL22: obj = new Obstacle22(angle, data.z);
				break;
			default:
				Gdx.app.log("ERROR", "Type " + data.type + " is not supported.");
				obj = null;
				break;

		}
		_pipe_objects.addFirst(obj);
		_collidables.add( obj );
	}

	private boolean checkAlmostCollision( CollidableObject o ) {
		if (!_ball.IsOnGround() )
			return false;
		// Both checks need the ball on the ground and the object between 0.9 and 1.1 units ahead;
		// they differ only in the width added to the object's.
		if (o.getRelZ() < 1.1 && o.getRelZ() > 0.9 )
		{
			if (Math.abs(Utils.angleDifference(_ball.getAngle(), o.getAngle())) < (o.getWidth() + Ball.WIDTH) / 2.0)
				return true;
		}
		return false;
	}

	private boolean checkCollision( CollidableObject o ) {
		if (!_ball.IsOnGround() )
			return false;
		if (o.getRelZ() < 1.1 && o.getRelZ() > 0.9 )
		{
			// Here a fixed 0.1375 replaces Ball.WIDTH, so a crash needs the angles to be closer
			// than the near-miss test requires.
			if (Math.abs(Utils.angleDifference(_ball.getAngle(), o.getAngle())) < (o.getWidth() + 0.1375f) / 2.0)
				return true;
		}
		return false;
	}

	@Override
	public void resize(int width, int height) {
        viewport.update(width, height);
	}

	@Override
	public void pause() {
		// Only a running game can be paused, so calling this again while paused or ended changes
		// nothing.
		if ( gameState == State.GAME ) {
			Gdx.app.log("DEBUG", "P");
			gameState = State.PAUSE;
			pause_menu.show();
			Sounds.get().setMusicVolume(0.4f);
		}
	}

	@Override
	public void resume() {
	}
	
	@Override
	public void hide() {
		// Leaving the screen pauses the game.
		pause();
	}

	@Override
	public void dispose() {
		_hub.dispose();
		_wheel.dispose();
		_ball.dispose();
		_batch.dispose();
	}

	private void SetCoinsCollected( int coins_collected ){
		_coins_collected = coins_collected;
		// Speed grows with the square root of coins plus one: after 3 coins it is sqrt(4) = 2;
		// before the first coin it stays 0.
		_z_vel = ((_started) ? (float)Math.sqrt(_coins_collected + 1) : 0);
		if (_hub != null)
			_hub.setScore(_coins_collected);
	}

	public  void unpause() {
		if ( gameState == State.PAUSE ) {
			gameState = State.GAME;
			// Music only starts with the first coin, so its volume is raised again only when the
			// score is above zero.
			if (_hub.getScore()>0) {
				Sounds.get().setMusicVolume(1.0f);
			}
		}
	}

}
