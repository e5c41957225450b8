/*
 * Holds the wheel's angle and spin speed. Each update adds speed times time to the angle, then
 * damps the speed, then replaces it with the controller's polled velocity while the mouse is held.
 */
package com.evrirex.barrelroll.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.evrirex.barrelroll.control.MouseController;

public class Wheel implements Disposable {

	private MouseController _mc;
	private float _vel;
	private float _angle;

	public Wheel(MouseController mc){
		_mc = mc;
		_vel = 0;
		_angle = 0;
	}

	public void update(float deltaTime) {
		_angle += _vel * deltaTime;
		// The 1% decay is applied per call, not per second, so how fast the wheel slows depends on
		// how often update runs.
		_vel *= 0.99;

		_mc.update(deltaTime);
		if(_mc.mouseDown()){
			_vel = _mc.pollVelocity();
		}
	}

	public void draw(SpriteBatch sb) {
	}


	public float getVelocity() {
		return _vel;
	}
	
	public float getAngle(){
		return _angle;
	}

	@Override
	public void dispose() {
	}

}
