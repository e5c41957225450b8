/*
 * A pipe object that shows the instructions image centred on the wheel, always in white.
 */
package com.evrirex.barrelroll.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.PixelData;

public class Instructions extends PipeObject{
	
	public Instructions(float gap_position, float vertical_position){
		super(gap_position, vertical_position);
	}
	
	@Override
	protected Sprite setupSprite(){
		//Setup instructions
		Sprite spr = new Sprite(Assets.get().instructions);
		Vector2 pos = PixelData.wheelCenter();
		// Subtracts half the sprite's size so the image's centre, not its corner, sits on the
		// wheel centre.
		pos.add(-spr.getWidth()/2, -spr.getHeight()/2);
		spr.setPosition(pos.x, pos.y);
		return spr;
	}

	@Override
	public Color getColor() {
		return Color.WHITE;
	}
}
