package com.evrirex.barrelroll.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.evrirex.barrelroll.BarrelRoll;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.PixelData;
import com.evrirex.barrelroll.utils.Sounds;
import com.evrirex.barrelroll.utils.Utils;

public class Ball implements Disposable {

	public static final float WIDTH = 0.55f;
	public static final float HEIGHT = 0.2f;

	private float _vel, _angle, _moment, _wheel_vel, _rotation;

	private Vector2 _air_pos, _air_vel;

	private float _wheel_radius, _ball_radius;

	private Vector2 _gravity;

	// stores the position of the ball
	private Vector2 angle_vector = new Vector2();

	private Vector2 draw_pos = new Vector2();
	private Sprite _sprite;
	private float _z_vel;

	public Ball() {
		_sprite = new Sprite(Assets.get().ball);
		_wheel_radius = PixelData.wheelRadius();
		// The ball radius is a fifth of the wheel radius. For a wheel radius of 200 the ball is
		// 40, so its center travels on a circle of 160.
		_ball_radius = _wheel_radius / 5;

		_vel = 0;
		// At 1.5π the angle vector is (0, -1), so the ball starts at the bottom of the wheel.
		_angle = (float) Math.PI * (1.5f);
		_is_on_ground = true;
	}

	public void applyWheelVelocity(float wheel_vel) {
		this._wheel_vel = wheel_vel;
	}

	public void setGravity(Vector2 g) {
		_gravity = g;
	}

	/**
	 * setGravity must be called before the first update, or reading _gravity throws a
	 * NullPointerException. Wheel velocity starts at 0 until applyWheelVelocity is called.
	 */
	public void update(float delta) {
		
		
		// updates the postion of the ball vector
		angle_vector.set((float) Math.cos(_angle), (float) Math.sin(_angle));

		// speeds up the ball if its on the correct side of the wheel, then
		// slows down the ball depending on its current verticalSpeed
		float crs = angle_vector.crs(_gravity);
		// The cross product of the unit radial vector with gravity is the tangential part of
		// gravity, so it pushes the ball along the rim.
		_vel += crs * delta;
		// Damping scaled by delta: at delta = 1/60 it removes 2% of the speed per frame.
		_vel -= _vel *0.02f*60*delta;
		
		// calculates the in-contact velocity of the ball with the rim (slightly
		// different to the center) i.e. in the y direction
		float rim_vel = _vel + _wheel_vel / 2;

		// falls off ledge if its above certain angle
		if (_is_on_ground && rim_vel * rim_vel < -(_gravity.dot(angle_vector))){
			// The ball leaves the rim when the squared speed is below the inward part of gravity.
			// It launches tangentially (angle + 90°) at the rim speed, starting on the unit
			// circle.
			_is_on_ground = false;
			_air_vel = Utils.angle2vector((float)(_angle+ Math.PI / 2));
			_air_vel.scl(rim_vel);
			_air_pos = new Vector2(angle_vector);
		} 

		// if its on the ground then simply move the ball by the rim velocity
		if (_is_on_ground) {
			_angle += rim_vel*delta;

			// moves the ball rotation
			_moment = _wheel_vel - ((rim_vel-_wheel_vel)/HEIGHT);
			_rotation += _moment*delta;
			_sprite.setRotation(Utils.rad2deg(_rotation));
		} else {
			// in the air, paths will act like parabolas

			// add the gravity to the velocity vector, then add velocity to pos
			_air_vel.add(_gravity.x * delta, _gravity.y * delta);
			_air_pos.add(_air_vel.x * delta, _air_vel.y * delta);
			
			// In the air the spin decays at the same 2% per frame at 60 fps.
			_moment -= _moment *0.02f*60*delta;
			_rotation += _moment*delta;
			_sprite.setRotation(Utils.rad2deg(_rotation));

			// checks if the ball has landed
			if (!_is_on_ground) {
				// _air_pos is in unit-circle units, so a length above 1 means the ball has reached
				// the rim.
				if (_air_pos.len() > 1) {// on ground
					_is_on_ground = true;

					// sets the angle of its landing
					_angle = _air_pos.angleRad();

					angle_vector.set((float) Math.cos(_angle), (float) Math
							.sin(_angle));
					// Landing keeps half the spin contribution and half the tangential air
					// velocity. The radial part is lost and only sets the impact sound volume.
					_vel = -_moment*HEIGHT/2;
					_vel += _air_vel.dot(Utils.angle2vector((float) (_angle + Math.PI / 2)))/2;
					
					float stopped_vel = _air_vel.dot(Utils.angle2vector(_angle));
					Gdx.app.log("DEBUG", "stopped_vel="+stopped_vel);
					Sounds.get().playSound(Sounds.get().groundhit, stopped_vel/6);
				}

			}
		}

	}

	public void draw(SpriteBatch batch) {

		// ball is drawn relative to the center of the wheel
		if (_is_on_ground) {
			// Positions are relative to the wheel center, scaled so the ball's edge touches the
			// rim.
			draw_pos.x = (_wheel_radius - _ball_radius) * angle_vector.x;
			draw_pos.y = (_wheel_radius - _ball_radius) * angle_vector.y;
		} else {
			draw_pos.x = (_wheel_radius - _ball_radius) * _air_pos.x;
			draw_pos.y = (_wheel_radius - _ball_radius) * _air_pos.y;
		}

		_sprite.setColor(Color.BLACK);
		Utils.drawCenter(batch, _sprite, draw_pos.x, draw_pos.y);
	}

	public float getAngle() {
		return _angle;
	}

	private boolean _is_on_ground;

	public boolean IsOnGround() {
		return _is_on_ground;
	}
	
	/**
	 * Launches toward the wheel center (opposite the radial vector) at 4 unit-circle radii per
	 * second.
	 */
	public void jump(){
		_is_on_ground = false;
		
		_air_pos = Utils.angle2vector(_angle);
		_air_vel = new Vector2(-(float) Math.cos(_angle),-(float) Math.sin(_angle));
		_air_vel.scl(4);
	}
	
	public void hit(){
	}
	
	/**
	 * A positive difference gives a velocity of at least 0, and otherwise at most 0. The magnitude
	 * is at least force, or half the wheel speed when that is larger in the same direction.
	 */
	public void sideHit(float angle, float force, float wheel_vel){

		float dif = Utils.angleDifference(getAngle(), angle);
		if (Math.signum(dif)>0)
			_vel = Math.max(0,Math.max(force, wheel_vel*0.5f));
		else
			_vel = Math.min(0,Math.min(-force, wheel_vel*0.5f));
	}

	@Override
	public void dispose() {

	}

	public float getRotation() {
		return _rotation;
	}

	/**
	 * Returns the internal vector that draw rewrites, so it holds the last drawn position.
	 */
	public Vector2 getDrawPos() {
		return draw_pos;
	}

	/**
	 * Returns the internal vector, so callers copy it before changing it.
	 */
	public Vector2 getAngleVec() {
		return angle_vector;
	}

	public float getAngleVel() {
		return _vel;
	}

	public float getMoment() {
		return _moment;
	}

	public void setZVel(float vel) {
		_z_vel = vel;
	}

	public float getZVel() {
		return _z_vel;
	}
	
	public Color getColor(){
		return BarrelRoll.get().colorChooser.getScheme().ball;
	}
}
