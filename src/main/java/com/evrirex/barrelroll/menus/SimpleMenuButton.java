/*
 * Draws a MenuButton with two sprites, picked by isPressed on every render. Scale and tint go to
 * both sprites, so swapping them keeps the button's size and shade.
 */
package com.evrirex.barrelroll.menus;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.evrirex.barrelroll.utils.Utils;

/**
 * A button drawn with one sprite, and with the other while it is pressed.
 */
public class SimpleMenuButton extends MenuButton {
	private final Sprite up, down;

	public SimpleMenuButton(float x, float y, float width, float height, Sprite up, Sprite down, Action action) {
		super(x, y, width, height, action);
		this.up = up;
		this.down = down;
	}

	@Override
	public void setScale(float scale) {
		super.setScale(scale);
		up.setScale(scale);
		down.setScale(scale);
	}

	/**
	 * 1 draws at full brightness; lower values dim the button.
	 */
	public void setTint(float tint) {
		// Alpha stays at 1, so a low tint darkens the button toward black instead of fading it
		// out.
		up.setColor(tint, tint, tint, 1f);
		down.setColor(tint, tint, tint, 1f);
	}

	@Override
	public void render(Batch batch) {
		Sprite s = isPressed() ? down : up;
		Utils.drawCenter(batch, s, rect.x + rect.width / 2, rect.y + rect.height / 2);
	}
}
