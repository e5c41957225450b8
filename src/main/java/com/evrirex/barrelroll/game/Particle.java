/*
 * Models a spark that flies out from a 3D position and then sticks to the pipe wall. The
 * constructor picks a random direction, a speed factor between 2 and 4 and a lifetime between 0.1
 * and 0.3 s. update pulls the spark down and moves it until its distance from the axis reaches the
 * wheel radius; it then stops moving on its own and only turns with the wheel through
 * setWheelAngle. The z set by setZBall decides when the spark is destroyed and how large it is
 * drawn.
 */
package com.evrirex.barrelroll.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.PixelData;
import com.evrirex.barrelroll.utils.Utils;

public class Particle {

    final Vector3 position;
    public final Vector3 velocity;
    private final Color color;
    private final float duration;
    /**
     * Depth of the ball; getRelZ subtracts it, and update and draw both depend on that result.
     */
    private float _z_ball;
    Sprite sprite = new Sprite(Assets.get().particle);

    public float getRelZ(){
        return position.z - _z_ball;
    }


    public void draw(Batch batch) {
       // Perspective factor: a spark 2 units ahead of the ball is drawn at half size and half its
       // distance from the center.
       float s = 1 / getRelZ();

        sprite.setScale(0.65f*s);
        // Brightness goes linearly from 1 to 0 over the lifetime; at stateTime 0.1 with duration
        // 0.2 it is 0.5.
        float fin = Utils.clamp01(1 - stateTime/duration);

        sprite.setColor(fin,fin,fin,1f);
        Utils.drawCenter(batch,
                sprite,
                position.x * s, position.y * s
        );
        sprite.setColor(color.r*fin, color.g*fin, color.b*fin, 1.f);
        Utils.drawCenter(batch, sprite,
                position.x * s, position.y * s);
    }

    public void setZBall(float z) {
        _z_ball = z;
    }


    private float stateTime = 0;
    private boolean on_side = false;
    private boolean destroyed;

    private float initial_wheel_angle;

    private float wheel_angle;

    public void update(float dt){
        stateTime += dt;
        // A spark behind the ball is flagged as destroyed and not moved again.
        if(getRelZ() < 0){
            destroyed = true;
            return;
        }
        if(on_side) return;
        // Once the particle reaches the pipe wall it sticks to it and rotates with the wheel.
        if(Vector2.len(position.x, position.y) >= PixelData.wheelRadius()) {
            on_side = true;
            // Records the wheel angle at contact, so setWheelAngle rotates the spark only by the
            // turn made after this point.
            initial_wheel_angle = wheel_angle;

            return;
        }

        // Downward pull scales with the wheel radius, so sparks fall the same way at any screen
        // size.
        velocity.y -= PixelData.wheelRadius() * 9f * dt;
        position.mulAdd(velocity,dt);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setWheelAngle(float wheel_angle) {
        this.wheel_angle = wheel_angle;
        if(on_side){
            // The turn since the previous call is converted from radians to degrees; going from
            // 1.0 to 1.1 rotates the spark about 5.73 degrees around Z.
            position.rotate(Vector3.Z, (this.wheel_angle - initial_wheel_angle) * MathUtils.radDeg);
            initial_wheel_angle = wheel_angle;
        }
    }

    public Particle(Vector3 position, Color color) {
        // The given vector is stored by reference, so update changes the caller's vector as well.
        this.position = position;
        this.color = color;
        velocity = Utils.random3dVec();
        duration = Utils.randomRange(0.1f, 0.3f);
        float sp = Utils.randomRange(2,4);
        velocity.x *= sp * PixelData.wheelRadius();
        velocity.y *= sp * PixelData.wheelRadius();
        // Only x and y are scaled by the wheel radius, since z is depth and is not in pixels.
        velocity.z *= sp;
    }
}
