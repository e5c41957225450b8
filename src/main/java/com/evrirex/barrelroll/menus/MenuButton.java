package com.evrirex.barrelroll.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.evrirex.barrelroll.utils.TouchToPoint;

/**
 * A tappable area. checkClick reads this frame's touch, so isPressed tells whether the touch of
 * this very frame landed on the button.
 */
public abstract class MenuButton {
	public interface Action {
		void act();
	}

	public final Rectangle rect = new Rectangle();
	private final Action action;
	private boolean pressed = false;

	public MenuButton(float x, float y, float width, float height, Action action) {
		rect.setSize(width, height).setCenter(x, y);
		this.action = action;
	}

	/**
	 * The action runs once, in the frame the touch starts on the button.
	 */
	public void checkClick() {
		pressed = Gdx.input.justTouched() && isUnderTouch();
		if (pressed) {
			action.act();
		}
	}

	protected boolean isUnderTouch() {
		return rect.contains(TouchToPoint.get().toPoint(Gdx.input.getX(), Gdx.input.getY()));
	}

	public boolean isPressed() {
		return pressed;
	}

	/**
	 * Scales the button about its centre.
	 */
	public void setScale(float scale) {
		float cx = rect.x + rect.width / 2, cy = rect.y + rect.height / 2;
		rect.setSize(rect.width * scale, rect.height * scale).setCenter(cx, cy);
	}

	public abstract void render(Batch batch);
}
