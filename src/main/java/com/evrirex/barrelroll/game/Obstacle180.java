/*
 * An obstacle covering half the wheel, with collision width π radians.
 */
package com.evrirex.barrelroll.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.evrirex.barrelroll.data.PipeObjectData;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.Utils;

public class Obstacle180 extends Obstacle {

	public Obstacle180(float gap_position, float vertical_position) {
		// With Ball.WIDTH 0.55, the collision test in CollidableObject triggers within (π + 0.55)
		// / 2 ≈ 1.85 rad of the obstacle's angle.
		super(gap_position, vertical_position, Utils.deg2rad(180), LAYER);
	}
	
	@Override
	protected Sprite setupSprite(){
		return new Sprite(Assets.get().obstacle180);
	}

	private static final float LAYER = 0.2f;
	
	@Override
	public PipeObjectData.Type getDataType() {
		return PipeObjectData.Type.WALL180;
	}

	@Override
	protected float getRadius() {
		// Smaller than the 0.8 used by Coin and Obstacle22.
		return 0.5f;
	}
}
