/*
 * A pipe wall segment that uses the side texture, takes its color from the current scheme's pipe
 * color, and is drawn at half brightness.
 */
package com.evrirex.barrelroll.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.evrirex.barrelroll.BarrelRoll;
import com.evrirex.barrelroll.utils.Assets;

public class PipeSide extends PipeObject {
	public PipeSide(float angle, float z) {
		super(angle, z);
	}

	@Override
	protected Sprite setupSprite() {
		Sprite s = new Sprite(Assets.get().side);
		s.setPosition(s.getWidth()/2f, s.getHeight()/2f);
		return s;
	}

	@Override
	public Color getColor() {
		return BarrelRoll.get().colorChooser.getScheme().pipe;
	}

	@Override
	public float getDarkener() {
		// Halves both draw passes in PipeObject.draw.
		return 0.5f;
	}
}
