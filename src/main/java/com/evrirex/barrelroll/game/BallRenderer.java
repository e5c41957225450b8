/*
 * Draws the ball as a sphere of glowing dots. Each frame, update turns the ball's z velocity and
 * spin into a small rotation and adds it to the stored roll matrix. Render then rotates every unit
 * vector in tex.vectors by that matrix, scales it to a 60-pixel sphere and moves it to
 * ball.getDrawPos(), which is the position Ball.draw last wrote. Dots facing away are skipped, and
 * each visible dot also gets a faint glow mirrored across the wheel rim.
 */
package com.evrirex.barrelroll.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.evrirex.barrelroll.data.BallTex;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.BatchUtils;
import com.evrirex.barrelroll.utils.PixelData;
import com.evrirex.barrelroll.utils.Utils;

public class BallRenderer {
	
	public static final float BALL_DOT_SCALE = 0.3f;

	/**
	 * Holds the ball's orientation across frames; update keeps composing onto it and never resets
	 * it.
	 */
	private Matrix4 roll = new Matrix4();
	Sprite particle = new Sprite(Assets.get().particle);
	
	private final Ball ball;
	private final BallTex tex;
	
	public BallRenderer(Ball ball, BallTex tex) {
		this.ball = ball;
		this.tex = tex;
	}
	
	public void update(float delta){
		// roll
		Matrix4 roll_dist = new Matrix4().idt();
		// The tangent to the rim at the ball's angle, so z motion rolls the dots around an axis
		// lying along the track.
		Vector2 rotation_axis = ball.getAngleVec().cpy().rotate(90);
		// The constant is the radians-to-degrees factor, since Matrix4.rotate takes degrees while
		// the moment is in radians.
		roll_dist.rotate(new Vector3(rotation_axis.x, rotation_axis.y, 0), ball.getZVel() * 320f * delta);
		// spin
		roll_dist.rotate(Vector3.Z, ball.getMoment()*57.295779513082320876798154814105f*delta);
		
		// mulLeft applies this frame's rotation after everything already stored in roll.
		roll.mulLeft(roll_dist);
	}
	
	public void render(Batch batch){
		BatchUtils.setBlendFuncAdd(batch);
		for(Vector3 vec : tex.vectors){
			Vector3 v = vec.cpy(); //temporary vector
			// rotate each dot by the roll matrix
			v.mul(roll);
			// Dots with negative z count as facing the viewer. For v.z = -1 the value is 1.2,
			// clamped to 1; for v.z = 0.2 it is 0 and the dot is skipped. Holding B skips this
			// test and raises intensity to 1.
			float direction_intensity = Utils.clamp01(-v.dot(Vector3.Z) + 0.2f);
			if (direction_intensity > 0 || Gdx.input.isKeyPressed(Input.Keys.B)) {
				
				float sphere_radius = 60f;
				Matrix4 size = new Matrix4().idt().scale(sphere_radius, sphere_radius, sphere_radius);
				v.mul(size);
				// Translation is applied after scaling, so the sphere radius is not applied to the
				// ball's position.
				Matrix4 m = new Matrix4().idt().translate(ball.getDrawPos().x, ball.getDrawPos().y, 0);
				v.mul(m);
				
				float intensity = Gdx.input.isKeyPressed(Input.Keys.B) ? 1 : 0.75f;
				
				// draw white core
				particle.setScale(BALL_DOT_SCALE);
				particle.setColor(intensity * direction_intensity,
						intensity * direction_intensity,
						intensity * direction_intensity, 1);
				Utils.drawCenter(batch, particle, v.x, v.y);
				// draw color core
				Color c = ball.getColor();
				particle.setColor(c.r * direction_intensity * intensity,
						c.g * direction_intensity * intensity,
						c.b * direction_intensity * intensity, 1);
				Utils.drawCenter(batch, particle, v.x, v.y);

				// draw glow, mirrored across the wheel rim
				Vector3 dist = new Vector3(v.cpy());
				float radius = PixelData.wheelRadius();
				// Reflects the dot's distance from the wheel centre across the rim: 2·radius −
				// |v|. With radius 100 and |v| = 80, the glow lands at 120.
				dist.nor().scl(radius + (radius - v.len()));
				// Continuing that example, (120 − 100) / 150 ≈ 0.13, so the glow is about 0.013
				// opaque and about 2.4 times the dot scale.
				float glow_dist = (dist.len()-radius)/150f;
				glow_dist = Utils.clamp01(glow_dist);
				float glow_opacity = (1 - glow_dist) * 0.015f;
				if (glow_opacity < 0) continue;
				particle.setAlpha(glow_opacity);
				float glow_radius = glow_dist*3 + 2;
				particle.setScale(glow_radius*BALL_DOT_SCALE);
				particle.setColor(intensity * direction_intensity * glow_opacity,
						intensity * direction_intensity * glow_opacity,
						intensity * direction_intensity * glow_opacity, 1);
				Utils.drawCenter(batch, particle, dist.x, dist.y);
				
				// glow color core
				particle.setColor(c.r * intensity * direction_intensity * glow_opacity,
						c.g * intensity * direction_intensity * glow_opacity,
						c.b * intensity * direction_intensity * glow_opacity, 1);
				Utils.drawCenter(batch, particle, dist.x, dist.y);
			}
		}
	}
}
