/*
 * Base for colored obstacles that flash briefly when hit. hit switches to the flash state, update
 * returns to idle after 0.2 seconds, and draw renders the sprite twice while flashing.
 */
package com.evrirex.barrelroll.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evrirex.barrelroll.BarrelRoll;

public abstract class Obstacle extends CollidableObject {
	
	/**
	 * Starts idle; only hit moves it to STATE_FLASH.
	 */
	private int state = STATE_IDLE;

	public static final int STATE_IDLE = 1;
	public static final int STATE_FLASH = 2;
	
	public Obstacle(float gap_position, float vertical_position,
			float width, float height) {
		super(gap_position, vertical_position, width, height);
		
	}
	
	float stateTime = 0;
	
	@Override
	public void update(float delta) {
		if (state == STATE_FLASH) {
			stateTime += delta;
			if (stateTime >= 0.2f) {
				state = STATE_IDLE;
				stateTime = 0;
			}
		}
	}
	
	@Override
	public void hit() {
		state = STATE_FLASH;
		// Resetting the timer means a hit during a flash restarts the full 0.2 seconds.
		stateTime = 0;
	}
	
	@Override
	public void draw(SpriteBatch batch){
		super.draw(batch);
		if (state == STATE_FLASH){
			// The second draw layers the same sprite over the first to make the flash.
			super.draw(batch);
		}
	}
	
	@Override
	public Color getColor(){
		return BarrelRoll.get().colorChooser.getScheme().obstacle;
	}
}
