/*
 * Turns touch drags and arrow, Z or X keys into a rotation speed and a position angle around the
 * origin. The constructor installs an InputAdapter as the global input processor, replacing any
 * earlier one; its callbacks record the pointer angle, and R restarts by opening a new GameScreen.
 * update(delta) must run every frame before pollVelocity() and pollPosition(), which only return
 * what it last computed.
 */
package com.evrirex.barrelroll.control;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.evrirex.barrelroll.screens.GameScreen;
import com.evrirex.barrelroll.utils.Utils;

public class MouseController {
  private boolean _isMouseDown;
  private boolean _isTouchDown;
  private float _mousePos;
  private float _mouseOrig;
  private int _scroll;
  private float _velocity;
  private final Vector3 to_unproject = new Vector3();
  private final Camera cam;

  public MouseController(Camera cam) {
     this.cam = cam;
    _mousePos = 0;
    _mouseOrig = 0;
    initializeInput();
  }

  /**
   * Unprojects the screen point into camera space and takes atan2(x, y), an angle measured from
   * the +y axis toward +x; for example a point at (1, 0) gives pi/2.
   */
  private float getAngle(int screenX, int screenY) {
     to_unproject.set(screenX, screenY, 0.0f);
    cam.unproject(to_unproject);
    return (float)Math.atan2(to_unproject.x, to_unproject.y);
  }

  private void initializeInput() {
    Gdx.input.setInputProcessor(new InputAdapter() {
      @Override
      public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        _isTouchDown = true;
        // Both angles start equal, so a press with no drag yields zero velocity on the next
        // update.
        _mousePos = _mouseOrig = getAngle(screenX, screenY);
        return true;
      }

      @Override
      public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        _isTouchDown = false;
        return true;
      }

      @Override
      public boolean touchDragged(int screenX, int screenY, int pointer) {
        _mousePos = getAngle(screenX, screenY);
        return true;
      }

      @Override
      public boolean scrolled(float amountX, float amountY) {
        return super.scrolled(amountX, amountY);
      }
      @Override
      public boolean keyDown(int keycode) {
        if (keycode==Input.Keys.R){
          ((Game)Gdx.app.getApplicationListener()).setScreen(new GameScreen());
        }
        // Every key is reported as handled, not only R.
        return true;
      }

    });
  }

  public boolean mouseDown() {
    return _isMouseDown;
  }

  public void update(float delta) {
    if (Gdx.input.isKeyPressed(Input.Keys.LEFT) || Gdx.input.isKeyPressed(Input.Keys.Z)) {
      _isMouseDown = true;
      // accelerate to max speed
      _velocity = Math.max(0, _velocity + (10 - _velocity) * 4 * delta);
    }  else if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) || Gdx.input.isKeyPressed(Input.Keys.X)) {
      _isMouseDown = true;
      // accelerate to max speed
      _velocity = Math.min(0, _velocity) + (-10 - _velocity) * 4 * delta;
    } else {
      // With no key held, the pressed state follows touch, and the first frame without a key
      // replaces any key-driven velocity with the drag-based value.
      _isMouseDown = _isTouchDown;
    // Velocity from half the angle moved since the last update.
    _velocity = Utils.angleDifference(_mouseOrig, _mousePos) / 2 / delta;
    _mouseOrig = Utils.angleAverage(_mouseOrig, _mousePos);
    }
  }

  public float pollVelocity() {
    return _velocity;
  }

  public float pollPosition() {
    // Returns the smoothed angle, not the raw pointer angle from the latest drag.
    return _mouseOrig;
  }
}
