/*
 * A collectible coin placed on the pipe. Once the ball hits it, hit marks it taken and draw stops
 * showing it.
 */
package com.evrirex.barrelroll.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evrirex.barrelroll.BarrelRoll;
import com.evrirex.barrelroll.data.PipeObjectData;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.Utils;

public class Coin extends CollidableObject {

	private boolean _taken;
	
	public Coin( float gap_position, float vertical_position){
		// WIDTH is in degrees and is turned into radians for the angle test in CollidableObject.
		// LAYER is passed as the height.
		super(gap_position, vertical_position, Utils.deg2rad(WIDTH), LAYER);
		_taken = false;
	}
	
	@Override
	protected Sprite setupSprite(){
		return new Sprite(Assets.get().coin);
	}
	
	public static final int WIDTH = 22;
	public static final float LAYER = 0.2f;
	
	@Override
	public void hit(){
		_taken = true;
		
	}
	
	@Override
	public void draw(SpriteBatch batch){
		// Being taken only hides the coin here; nothing in this class removes it or stops further
		// collision checks.
		if (is_taken()) return;
		super.draw(batch);
	}
	
	@Override
	public PipeObjectData.Type getDataType() {
		return PipeObjectData.Type.COIN;
	}
	
	public boolean is_taken(){
		return _taken;
	}
	
	@Override
	public Color getColor(){
		return BarrelRoll.get().colorChooser.getScheme().coin;
	}

	@Override
	protected float getRadius() {
		return 0.8f;
	}
}
