/*
 * Base class for pipe objects the ball can strike. collidesWithBall tests depth first and then
 * angular overlap, and subclasses react through hit and name their saved kind through getDataType.
 */
package com.evrirex.barrelroll.game;

import com.evrirex.barrelroll.data.PipeObjectData;
import com.evrirex.barrelroll.utils.Utils;

public abstract class CollidableObject extends PipeObject {

	private double _width;
	private double _height;
	
	public CollidableObject(float gap_position, float vertical_position, float width, float height){
		super(gap_position, vertical_position);
		this._width = width;
		this._height = height;
	}
	
	public boolean collidesWithBall(Ball ball){
		// Only objects with relative depth between 0.9 and 1.1 can collide. The overlap then
		// compares the angle difference against half the summed widths. For a 22° object (≈0.384
		// rad) plus Ball.WIDTH 0.55, that is ≈0.467 rad.
		if (getRelZ()>1.1)return false;
		if (getRelZ()<0.9)return false;
		// calculates the angle difference
		 return Utils.angleDifference(getAngle(),ball.getAngle()) < (_width + Ball.WIDTH) / 2;
		
	}
	
	public double getWidth(){
		return _width;
	}

	/**
	 * Called when the ball hits this object; subclasses override it to react.
	 */
	public void hit(){
		
	}
	
	public abstract PipeObjectData.Type getDataType();
}
