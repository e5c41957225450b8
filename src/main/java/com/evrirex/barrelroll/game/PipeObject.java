/*
 * Base class for objects placed at an angle around the pipe and at a depth z along it. The wheel
 * angle set from outside is added to the fixed starting angle, and the distance to the ball sets
 * both the on-screen scale and the brightness. Subclasses choose the sprite, color, radius and
 * darkening. Because setupSprite runs inside this constructor, an override runs before the
 * subclass's own fields are set.
 */
package com.evrirex.barrelroll.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.evrirex.barrelroll.utils.BatchUtils;
import com.evrirex.barrelroll.utils.PixelData;
import com.evrirex.barrelroll.utils.Utils;

public abstract class PipeObject implements Disposable {

	protected Vector2 position = new Vector2();
	
	private float _z, _z_ball;
	private float _wheel_angle;
	private final float _original_angle;
	protected Sprite _sprite;
	
	public PipeObject(float angle, float z){
		_original_angle = angle;
		_z = z;
		_sprite = setupSprite();
	}
	
	protected Sprite setupSprite() {
		// draw uses the sprite with no null check, so any subclass that gets drawn must return a
		// sprite here.
		return null;
	}
	public void setWheelAngle(float r){
		_wheel_angle = r;
	}
	
	public float getAngle() {
		return _wheel_angle + _original_angle;
	}
	public float getOriginalAngle(){
		return _original_angle;
	}
	
	public float getRelZ(){
		return _z - _z_ball;
	}

	protected void updateSprite(){
		if(getRelZ() <= 0) return;
	}
	
	public void draw(SpriteBatch sb) {
		// Objects level with or behind the ball are not drawn.
		if(getRelZ() <= 0) return;
		_sprite.setScale(1/getRelZ());
		_sprite.setRotation(Utils.rad2deg(getAngle()));
		updateRadiusPosition(getRadius());
		BatchUtils.setBlendFuncAdd(sb);
		// Brightness drops as the object gets farther away: at relative depth 5 it is 0.75, and at
		// 20 or more it is 0.
		float fin = Utils.clamp01(1 - getRelZ()/20f);
		float r = getDarkener();
		// A white pass and then a tinted pass are both drawn with the add blend, and both are
		// scaled by depth and getDarkener.
		_sprite.setColor(Color.WHITE.r*fin*r, Color.WHITE.g*fin*r, Color.WHITE.b*fin*r, 1f);
		Utils.drawCenter(sb, _sprite, position.x, position.y);
		Color c = getColor();
		_sprite.setColor(c.r*fin*r, c.g*fin*r, c.b*fin*r, 1f);
		Utils.drawCenter(sb, _sprite, position.x, position.y);
		BatchUtils.setBlendFuncNormal(sb);
	}


	public void setZBall(float z) {
		_z_ball = z;
	}


	public float getZ() {
		return _z;
	}


	public void update(float dt){
		
	}

	protected void updateRadiusPosition(float r) {
		position.set(
				(float) Math.cos(getAngle()),
				(float) Math.sin(getAngle())
		);
		// Places the unit direction at the given fraction of the wheel radius, shrunk by depth;
		// the default radius of 0 puts the object at the center.
		position.scl(r * PixelData.wheelRadius()/ getRelZ());
	}

	protected float getRadius() {
		return 0;
	}
	
	public Color getColor(){
		return Color.WHITE;
	}

	@Override
	public void dispose() {

	}

	public float getDarkener() {
		return 1;
	}
}
