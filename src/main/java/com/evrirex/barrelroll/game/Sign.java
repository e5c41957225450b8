/*
 * A pipe object whose sprite loads its own texture file. The origin is set 300 pixels in from the
 * right edge, and the sprite is placed so that this origin sits on the wheel center, which makes
 * it swing around that center as it rotates.
 */
package com.evrirex.barrelroll.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.evrirex.barrelroll.utils.PixelData;

/**
 * Deprecated.
 */

public class Sign extends PipeObject {
	public Sign(float angle, float z) {
		super(angle, z);
		Gdx.app.log("ERROR", "Sign is deprecated");
	}

	@Override
	protected Sprite setupSprite() {
		Sprite s = new Sprite(new Texture("img/point.png"));
		s.setOrigin(s.getWidth() - 300, s.getHeight()/2f);
		Vector2 pos = PixelData.wheelCenter();
		s.setPosition(pos.x - s.getWidth() + 300, pos.y - s.getHeight()/2f);
		return s;
	}

	@Override
	public void dispose() {
		// The texture is created for each instance in setupSprite, so each Sign frees its own.
		_sprite.getTexture().dispose();
	}


}
