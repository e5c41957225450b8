/*
 * Base for on-screen buttons: rect is the hit area, in the coordinates TouchToPoint maps a screen
 * touch into, and subclasses draw from rect and isPressed. checkClick has to run every frame,
 * because justTouched is true only on the frame a touch begins; a frame that skips it misses the
 * press.
 */
package com.evrirex.barrelroll.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.evrirex.barrelroll.utils.TouchToPoint;

/**
 * A tappable area. checkClick reads this frame's touch: isPressed tells whether the touch that is
 * down landed on the button, from the very frame it lands. The action runs once, when that touch
 * is lifted over the button, so a button that only starts being checked while a touch is down
 * (a menu that this tap opened) does not take it.
 */
public abstract class MenuButton {
	public interface Action {
		void act();
	}

	public final Rectangle rect = new Rectangle();
	private final Action action;
	private boolean pressed = false;

	public MenuButton(float x, float y, float width, float height, Action action) {
		// Size comes first because setCenter places the rect by its current width and height, so x
		// and y end up as the centre, not the corner.
		rect.setSize(width, height).setCenter(x, y);
		this.action = action;
	}

	public void checkClick() {
		if (Gdx.input.justTouched()) {
			// A touch that begins outside leaves pressed false, so dragging onto the button and
			// lifting there never fires it.
			pressed = isUnderTouch();
		} else if (pressed && !Gdx.input.isTouched()) {
			pressed = false;
			// The position read here is the one the input reports on the frame the touch is seen
			// up, so sliding off the button before lifting cancels the action.
			if (isUnderTouch()) {
				action.act();
			}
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
		// The centre is taken before resizing because setSize keeps the lower-left corner. For
		// example, 100×50 at (0,0) scaled by 2 becomes 200×100, still centred on (50,25); scales
		// given to repeated calls multiply.
		float cx = rect.x + rect.width / 2, cy = rect.y + rect.height / 2;
		rect.setSize(rect.width * scale, rect.height * scale).setCenter(cx, cy);
	}

	public abstract void render(Batch batch);
}
