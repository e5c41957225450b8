/*
 * A narrow obstacle 22 degrees wide, stored as wall type WALL22.
 */
package com.evrirex.barrelroll.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.evrirex.barrelroll.data.PipeObjectData;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.Utils;

public class Obstacle22 extends Obstacle {
	
	public Obstacle22( float gap_position, float vertical_position){
		// 22 degrees is ≈0.384 rad, so collision happens within ≈0.467 rad of its angle once
		// Ball.WIDTH 0.55 is added.
		super(gap_position, vertical_position, Utils.deg2rad(Obstacle22.WIDTH), LAYER);
		
	}
	
	@Override
	protected Sprite setupSprite(){
		return new Sprite(Assets.get().obstacle22);
	}

	/**
	 * The same width and layer values as Coin, so coins and these walls collide over an equal arc.
	 */
	public static final int WIDTH = 22;
	public static final float LAYER = 0.2f;
	
	@Override
	public PipeObjectData.Type getDataType() {
		return PipeObjectData.Type.WALL22;
	}


	@Override
	protected float getRadius() {
		return 0.8f;
	}
}
