/*
 * Stateless math and drawing helpers: angle conversion, wrapping and rounding, random values over
 * ranges and distributions, centering a sprite before drawing, and mapping between spherical
 * angles and unit vectors. Higher-level helpers reuse lower ones, such as angleAverage using
 * angleDifference and random3dVec using randomRange.
 */
package com.evrirex.barrelroll.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class Utils {
    public static float deg2rad(float deg) {
        return (float) (deg * Math.PI * 2 / 360);
    }
    public static float rad2deg(float rad) {
        return (float) (rad * 360 / Math.PI / 2);
    }

    public static Vector2 angle2vector(float angle) {
        return new Vector2((float)Math.cos(angle), (float)Math.sin(angle));
    }

    /**
     * Returns ang1 - ang2 wrapped into [-π, π] by whole turns; e.g. 3 and -3 give 6, which exceeds
     * π, so one turn is removed, leaving about -0.283.
     */
    public static float angleDifference(float ang1, float ang2) {
        float dif = ang1 - ang2;
        while (dif > Math.PI) {
            dif -= Math.PI * 2;
        }
        while (dif < -Math.PI) {
            dif += Math.PI * 2;
        }
        return dif;
    }

    /**
     * Steps half the wrapped difference from ang1, so the result lies on the shorter arc; 3 and -3
     * give about 3.14, not 0, and the result is not rewrapped.
     */
    public static float angleAverage(float ang1, float ang2) {
        return ang1 + angleDifference(ang2, ang1) / 2;
    }

    /**
     * Nearest multiple of step, e.g. 47 with step 15 gives round(3.13) * 15 = 45.
     */
    public static float roundAngle(float angle, float step) {
        return (float) Math.round(angle / step) * step;
    }
    public static float rad2degRound(float rad, float step) {
        return roundAngle(rad2deg(rad), step);
    }

    /**
     * Inverse-transform sample of an exponential distribution whose mean is lambda.
     */
    public static float randomExp(float lambda) {
        return (float) (-lambda * Math.log(Math.random()));
    }

    public static float randomDegAngle() {
        return (float) (Math.random() * 360);
    }

    public static void drawCenter(Batch sb, Sprite sprite, float x, float y) {
        // Region sizes are ints, so halving truncates: a 5-pixel-wide region is shifted by 2, not
        // 2.5.
        sprite.setPosition(x - sprite.getRegionWidth() / 2, y - sprite.getRegionHeight() / 2);
        sprite.draw(sb);
    }

    public static int randomInt(int max) {
        return (int) Math.floor(Math.random() * max);
    }

    public static void shuffleArr(int[] array) {
        for (int i = 0; i <  array.length; ++i) {
            int j = randomInt(array.length);
            int tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
    }

    public static float clamp01(float f) {
        return Math.max(0, Math.min(1, f));
    }
    public static float clamp(float f, float min, float max) {
        return Math.max(min, Math.min(max, f));
    }

    /**
     * Uniform point on the unit sphere: z is uniform in [-1, 1] and the azimuth uniform in [0,
     * 2π), which gives equal density per area.
     */
    public static Vector3 random3dVec() {
        float phi = randomRange(0, (float)(2 * Math.PI));
        float costheta = random2Range(1);
        double sintheta = Math.sqrt(1 - costheta * costheta);
        return new Vector3(
                (float) (sintheta * Math.cos(phi)),
                (float) (sintheta * Math.sin(phi)),
                costheta
        );
    }

    public static float random2Range(float range) {
        return randomRange(-range, range);
    }

    public static float randomRange(float start, float end) {
        return (float) (start + Math.random() * (end - start));
    }

    /**
     * lat is the angle from the +z axis, so lat 0 gives (0, 0, 1).
     */
    public static Vector3 fromLatLng(float lat, float lng) {
        return new Vector3(
                MathUtils.sin(lat) * MathUtils.cos(lng),
                MathUtils.sin(lat) * MathUtils.sin(lng),
                MathUtils.cos(lat));
    }
    public static Vector3 fromLatLngDeg(float latDeg, float lngDeg) {
        return fromLatLng(latDeg * MathUtils.degreesToRadians, lngDeg * MathUtils.degreesToRadians);
    }

    public static float vector3LatDeg(Vector3 vec) {
        return (float)Math.acos(vec.z) * MathUtils.radiansToDegrees;
    }
    public static float vector3LngDeg(Vector3 vec) {
        return (float)Math.atan2(vec.y, vec.x) * MathUtils.radiansToDegrees;
    }
}
