/*
 * Builds a catalogue of ball surface patterns, each a list of Vector3 points handed to BallTex
 * together with a display name. init() draws every pattern, mostly through chained BallDrawer
 * calls or hand-built point lists, and stores each one in a field. It then appends them in a fixed
 * order to textures, and the index-based accessors depend on that order. init() must run before
 * any accessor, because the constructor leaves textures empty and currentBall null. The shared
 * instance is reached through get().
 */
package com.evrirex.barrelroll.data;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.evrirex.barrelroll.BarrelRoll;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.BallDrawer;
import com.evrirex.barrelroll.utils.Utils;

import java.util.ArrayList;
import java.util.TreeSet;

public class BallTexLib {
    /**
     * Step count for a full turn: 360 / 72 gives the 5-degree step used by the cross rings and the
     * yin-yang outline. Divided values also serve as drawer sizes: 72 / 2 = 36, 72 / 8 = 9 and 72
     * / 24 = 3.
     */
    public static final int NUM_DOTS_IN_CIRCLE = 72;

    /**
     * Filled only by init. Its order sets the index each pattern has for setBallToIndex and
     * randomTexture.
     */
    public ArrayList<BallTex> textures;
    public BallTex cross;
    public BallTex spiral;
    public BallTex spots;
    public BallTex stripes;
    public BallTex face;
    public BallTex ladybug;
    public BallTex circles;
    public BallTex earth;
    public BallTex yinYang;
    public BallTex dice;
    public BallTex polygons;
    public BallTex latlng;
    public BallTex shell;
    public BallTex flower;
    public BallTex basketball;
    public BallTex tennisBall;
    public BallTex beachBall;
    public BallTex pokeball;
    public BallTex snooker;
    public BallTex balltex2;

    public BallTex defaultBall;
    /**
     * Null until init sets it to defaultBall. After that it changes only through pickRandom or
     * setBallToIndex.
     */
    public BallTex currentBall;

    public BallTexLib() {
        this.textures = new ArrayList<BallTex>();
    }

    /**
     * Returns the library held in the ballLib field of the BarrelRoll singleton, not a new
     * instance.
     */
    public static BallTexLib get() { return BarrelRoll.get().ballLib; }

    public void init() {
        // traditional marble via orientations look
        BallDrawer dDrawer = new BallDrawer();
        // i runs from 0 to 18, so the angle climbs from 0 to 90 degrees in 5-degree steps. At i =
        // 0 both endpoints are Y, and each later line reaches further around. The four calls
        // mirror one another: negated angles cover the other side, and the -Y start repeats the
        // pattern on the opposite pole.
        for (int i = 0; i < 19; i++) {
            dDrawer.drawLine(Vector3.Y.cpy().rotate(Vector3.Z, i * 5), Vector3.Y.cpy().rotate(Vector3.X, i * 5), Vector3.Y);
            dDrawer.drawLine(Vector3.Y.cpy().rotate(Vector3.Z, i * -5), Vector3.Y.cpy().rotate(Vector3.X, i * -5), Vector3.Y);
            dDrawer.drawLine(Vector3.Y.cpy().scl(-1).rotate(Vector3.Z, i * -5), Vector3.Y.cpy().scl(-1).rotate(Vector3.X, i * 5), Vector3.Y.cpy().scl(-1));
            dDrawer.drawLine(Vector3.Y.cpy().scl(-1).rotate(Vector3.Z, i * 5), Vector3.Y.cpy().scl(-1).rotate(Vector3.X, i * -5), Vector3.Y.cpy().scl(-1));
        }
        // The default pattern is set as the current ball here, so getCurrent has a value as soon
        // as init has run.
        defaultBall = new BallTex("Default", dDrawer.clearDups().get());
        currentBall = defaultBall;

// CROSS
        ArrayList<Vector3> dots = new ArrayList<Vector3>();
        // a takes the values -5, 0 and 5, giving three tilted rings per family. Each inner step
        // rotates xAxis in place by 360 / 72 = 5 degrees, and 72 steps close the circle. cpy() is
        // needed because rotate mutates xAxis; without it every entry would be the same object.
        // Three families times three rings times 72 points gives 648 dots before duplicates are
        // removed.
        for (float a = -5; a <= 5f; a += 5f) {
            Vector3 xAxis = Vector3.X.cpy().rotate(Vector3.Y, a);
            for (int i = 0; i < NUM_DOTS_IN_CIRCLE; i++) {
                dots.add(xAxis.rotate(Vector3.Z, 360.f / NUM_DOTS_IN_CIRCLE).cpy());
            }
        }
        for (float a = -5; a <= 5f; a += 5f) {
            Vector3 xAxis = Vector3.X.cpy().rotate(Vector3.Z, a);
            for (int i = 0; i < NUM_DOTS_IN_CIRCLE; i++) {
                dots.add(xAxis.rotate(Vector3.Y, 360.f / NUM_DOTS_IN_CIRCLE).cpy());
            }
        }
        for (float a = -5; a <= 5f; a += 5f) {
            Vector3 yAxis = Vector3.Z.cpy().rotate(Vector3.Y, a);
            for (int i = 0; i < NUM_DOTS_IN_CIRCLE; i++) {
                dots.add(yAxis.rotate(Vector3.X, 360.f / NUM_DOTS_IN_CIRCLE).cpy());
            }
        }

        // Remove duplicates
        TreeSet<Integer> toRemove = new TreeSet<Integer>();
        // Pairwise check, quadratic in the number of dots. A squared distance below 0.0001 means
        // the points are within 0.01 of each other. Only the earlier index i is marked, so the
        // later copy survives, and an index matched by several later dots is stored once by the
        // set.
        for (int i = 0; i < dots.size(); i++) {
            for (int j = i + 1; j < dots.size(); j++) {
                Vector3 d1 = dots.get(i);
                Vector3 d2 = dots.get(j);

                if (d1.cpy().sub(d2).len2() < 0.0001f) {
                    toRemove.add(i);
                }
            }
        }

        // The TreeSet returns indices in ascending order, and each removal shifts later elements
        // one place left, so index counts down to compensate. For {3, 7}: remove 3, then 7 + (-1)
        // = 6. Because i + index is an int, the remove(int) overload runs, not remove(Object).
        int index = 0;
        for (Integer i : toRemove) {
            dots.remove(i + index);
            index--;
        }

        this.cross = new BallTex("Cross", dots);
// BEACH BALL
        BallDrawer beachBall = new BallDrawer();
        // 360 / 8 is integer division, which is exactly 45 here. Each of the eight segments gets
        // two lines from 30 to 150 degrees off +Z, at longitude i * 45 and 5 degrees further,
        // which makes doubled borders.
        for (int i = 0; i < 8; i++) {
            beachBall.drawLine(
                    Vector3.Z.cpy().rotate(Vector3.X, 30).rotate(Vector3.Z, i*(360/8)),
                    Vector3.Z.cpy().rotate(Vector3.X, 150).rotate(Vector3.Z, i*(360/8))
            ).drawLine(
                    Vector3.Z.cpy().rotate(Vector3.X, 30).rotate(Vector3.Z, i*(360/8) + 5),
                    Vector3.Z.cpy().rotate(Vector3.X, 150).rotate(Vector3.Z, i*(360/8) + 5)
            );
        }

        // Two rings near each pole, at 20 and 25 degrees from +Z and at 155 and 160 degrees.
        beachBall.drawCircle(Vector3.Z.cpy().rotate(Vector3.X, 20), Vector3.Z);
        beachBall.drawCircle(Vector3.Z.cpy().rotate(Vector3.X, 160), Vector3.Z);
        beachBall.drawCircle(Vector3.Z.cpy().rotate(Vector3.X, 25), Vector3.Z);
        beachBall.drawCircle(Vector3.Z.cpy().rotate(Vector3.X, 155), Vector3.Z);
        this.beachBall = new BallTex("Beachball", beachBall.clearDups().get());

// POKEBALL
        BallDrawer pokeBall = new BallDrawer()
                .drawFullCircle(Vector3.Y.cpy().scl(1), 16)
                .eraseFullCircle(Vector3.Z.cpy().scl(-1), 5)
                .drawCircle(Vector3.Z.cpy().scl(-1), 4)
                .drawCircle(Vector3.Z.cpy().scl(-1), 5)
                .drawFullCircle(Vector3.Z.cpy().scl(-1), 0);
        // The erase comes after the first disc and before the two rings and the centre dot, so the
        // later draws are not removed. Moving the erase to the end would wipe them.
        this.pokeball = new BallTex("Poke", pokeBall.clearDups().get());
// POOL
        BallDrawer snooker = new BallDrawer();
        // Angles 0 to 35 degrees, and then -5 to -35 degrees starting from i = 1, so the 0-degree
        // circle is drawn once. That makes 15 circles in all.
        for (int i = 0; i < 8; i++) {
            snooker.drawCircle(Vector3.Z.cpy().rotate(Vector3.Y, i * 5), Vector3.X);
        }
        for (int i = 1; i < 8; i++) {
            snooker.drawCircle(Vector3.Z.cpy().rotate(Vector3.Y, -i * 5), Vector3.X);
        }
        // Both pole areas are cleared before the ring outlines are drawn, so the rings drawn next
        // are kept.
        snooker.eraseFullCircle(Vector3.Z, 6);
        snooker.eraseFullCircle(Vector3.Z.cpy().scl(-1), 6);
        // 6 / 12.5 is double division, giving 0.48, and asin(0.48) is about 28.69 degrees after
        // radiansToDegrees. The same ring is then drawn at the south pole.
        snooker.drawCircle(Vector3.Z.cpy().rotate(Vector3.X, (float) Math.asin((6 / 12.5)) * MathUtils.radiansToDegrees), Vector3.Z);
        snooker.drawCircle(Vector3.Z.cpy().scl(-1).rotate(Vector3.X, (float) Math.asin((6 / 12.5)) * MathUtils.radiansToDegrees), Vector3.Z);
        this.snooker = new BallTex("Pool", snooker.clearDups().get());
// SPIRAL
        BallDrawer spiral = new BallDrawer();
        float spiScaler = 0.45f;
        // The start is tilted 1 degree off +Z. At the pole itself, Z crossed with spiV would be
        // the zero vector and leave no rotation axis.
        Vector3 spiV = Vector3.Z.cpy().rotate(Vector3.X, 1);
        // Each step turns spiV 5 degrees in longitude, then 0.45 degrees about the axis Z cross
        // spiV. The loop ends only once z falls to -0.999, about 177.4 degrees from +Z. That is
        // roughly (177.4 - 1) / 0.45, or about 392 steps, which is about 5.4 turns.
        while (spiV.z > -0.999f) {
            spiV.rotate(Vector3.Z, 5);
            spiV.rotate(Vector3.Z.cpy().crs(spiV), spiScaler);
            spiral.addPoint(spiV);
        }
        this.spiral = new BallTex("Spiral", spiral.clearDups().get());
// CIRCLES
        BallDrawer circles = new BallDrawer()
                // axes
                .drawFullCircle(Vector3.X.cpy().scl(-1), 5)
                .drawFullCircle(Vector3.X.cpy(), 5)
                .drawFullCircle(Vector3.Y.cpy().scl(-1), 5)
                .drawFullCircle(Vector3.Y.cpy(), 5)
                .drawFullCircle(Vector3.Z.cpy().scl(-1), 5)
                .drawFullCircle(Vector3.Z.cpy(), 5)
                ;
        this.circles = new BallTex("Circles", circles.clearDups().get());
// SPOTS
        BallDrawer spots = new BallDrawer()
                // axes
                .drawFullCircle(Vector3.X.cpy().scl(-1), 2)
                .drawFullCircle(Vector3.X.cpy(), 2)
                .drawFullCircle(Vector3.Y.cpy().scl(-1), 2)
                .drawFullCircle(Vector3.Y.cpy(), 2)
                .drawFullCircle(Vector3.Z.cpy().scl(-1), 2)
                .drawFullCircle(Vector3.Z.cpy(), 2)

                // corners
                .drawFullCircle(new Vector3(1, 1, 1).nor(), 2)
                .drawFullCircle(new Vector3(-1, 1, 1).nor(), 2)
                .drawFullCircle(new Vector3(1, -1, 1).nor(), 2)
                .drawFullCircle(new Vector3(-1, -1, 1).nor(), 2)
                .drawFullCircle(new Vector3(1, 1, -1).nor(), 2)
                .drawFullCircle(new Vector3(-1, 1, -1).nor(), 2)
                .drawFullCircle(new Vector3(1, -1, -1).nor(), 2)
                .drawFullCircle(new Vector3(-1, -1, -1).nor(), 2)
                ;
        this.spots = new BallTex("Spots", spots.clearDups().get());
// ZEBRA
        BallDrawer stripes = new BallDrawer();
        // p starts at Y and, after 36 steps of 5 degrees about X, ends at -Y. The test i % 6 <= 1
        // passes for i = 0, 1, 6, 7, ..., 30, 31. That gives twelve circles in pairs at 5 and 10,
        // 35 and 40, up to 155 and 160 degrees from Y.
        Vector3 p = Vector3.Y.cpy();
        stripes.addPoint(p);
        for (int i = 0; i < 36; i++) {
            p.rotate(Vector3.X, 5);
            if (i % 6 <= 1) {
                stripes.drawCircle(p, Vector3.Y);
            }
        }
        this.stripes = new BallTex("Zebra", stripes.clearDups().get());
// FACE
        BallDrawer face = new BallDrawer()
                // nose
                .drawFullCircle(Vector3.Y, 2)
                // mouth
                .drawFullCircle(Vector3.Y.cpy().scl(-1), 4)
                // eyes
                .drawFullCircle(new Vector3(1, 0.5f, 1).nor(), 2)
                .drawFullCircle(new Vector3(-1, 0.5f, 1).nor(), 2)
                .drawFullCircle(new Vector3(-1, 0.5f, -1).nor(), 2)
                .drawFullCircle(new Vector3(1, 0.5f, -1).nor(), 2)
                // hair
                .drawCircle(new Vector3(1, -0.5f, 1).nor(), Vector3.Y)
                .drawCircle(new Vector3(1, -0.5f, 1).nor().rotate(new Vector3(1, 0, -1).nor(), 5), Vector3.Y)
                ;
        this.face = new BallTex("Alien", face.clearDups().get());
// FLOWER
        BallDrawer flower = new BallDrawer();
        // using r and t as latitude and longitude
        for (float t = 0; t <= 2 * MathUtils.PI; t += 0.025) {
            float r1 = MathUtils.cos(2 * t) * MathUtils.PI / 2;
            float r2 = MathUtils.sin(2 * t) * 0;
            float latitude = r1;
            float longitude = t + r2;

            flower.addPoint(new Vector3(
                    MathUtils.sin(latitude) * MathUtils.sin(longitude),
                    MathUtils.sin(latitude) * MathUtils.cos(longitude),
                    MathUtils.cos(latitude))
            );
            // The same point with z negated, which mirrors the curve into the other hemisphere.
            flower.addPoint(new Vector3(
                    MathUtils.sin(latitude) * MathUtils.sin(longitude),
                    MathUtils.sin(latitude) * MathUtils.cos(longitude),
                    -MathUtils.cos(latitude))
            );
        }

        this.flower = new BallTex("Flower", flower.clearDups().get());
// TENNIS BALL
        BallDrawer tennisball = new BallDrawer();
        // The step 0.0837758 is about 2π / 75, so t takes about 76 values. The extra 0.01 keeps
        // the last value near 2π inside the loop despite float rounding. The first curve's
        // latitude is π/8 · cos²t + 0.625π, which stays between 0.625π and 0.75π.
        for (float t = 0; t <= 2 * MathUtils.PI + 0.01f; t += 0.0837758f) {
            float r1 = 2 * MathUtils.PI / 16 * MathUtils.cos(t);
            float latitude = r1 * MathUtils.cos(t) + MathUtils.PI * 0.625f;
            float longitude = t;

            Vector3 base = Utils.fromLatLng(latitude, longitude);
            // Each curve point and its z-mirrored copy is added as it is when y >= 0. Otherwise it
            // is first turned -90 degrees about Y.
            if (base.y >= 0)
                tennisball.addPoint(base);
            else
                tennisball.addPoint(base.rotate(Vector3.Y, -90));

            // Recomputed rather than reused, because the rotate in the else branch may have
            // already mutated base.
            base = Utils.fromLatLng(latitude, longitude);
            base.z = -base.z;
            if (base.y >= 0)
                tennisball.addPoint(base);
            else
                tennisball.addPoint(base.rotate(Vector3.Y, -90));

            // The constants are the first curve's values plus 0.06: π/8 + 0.06 = 0.4526991 and
            // 0.625π + 0.06 = 2.0234954. This gives a parallel offset line.
            r1 = 0.4526991f * MathUtils.cos(t);
            latitude = r1 * MathUtils.cos(t) + 2.0234954f;
            longitude = t;
            base = Utils.fromLatLng(latitude, longitude);
            if (base.y >= 0)
                tennisball.addPoint(base);
            else
                tennisball.addPoint(base.rotate(Vector3.Y, -90));

            base = Utils.fromLatLng(latitude, longitude);
            base.z = -base.z;
            if (base.y >= 0)
                tennisball.addPoint(base);
            else
                tennisball.addPoint(base.rotate(Vector3.Y, -90));

            // The same offset the other way: π/8 - 0.06 = 0.3326991 and 0.625π - 0.06 = 1.9034956.
            r1 = 0.3326991f * MathUtils.cos(t);
            latitude = r1 * MathUtils.cos(t) + 1.9034956f;
            longitude = t;
            base = Utils.fromLatLng(latitude, longitude);
            if (base.y >= 0)
                tennisball.addPoint(base);
            else
                tennisball.addPoint(base.rotate(Vector3.Y, -90));

            base = Utils.fromLatLng(latitude, longitude);
            base.z = -base.z;
            if (base.y >= 0)
                tennisball.addPoint(base);
            else
                tennisball.addPoint(base.rotate(Vector3.Y, -90));
        }

        // One extra point is added, and transform is then called on what addPoint returns. That
        // result turns the whole pattern 90 degrees about X.
        tennisball.addPoint(new Vector3(-1, 0, -1)
                .nor()).transform(Vector3.X, 90);
        this.tennisBall = new BallTex("Tennis", tennisball.clearDups().get());
// BASKETBALL
        BallDrawer basketball = new BallDrawer();
        // Only the tennis ball's first curve and its mirror. The two circles drawn below complete
        // the pattern.
        for (float t = 0; t <= 2 * MathUtils.PI + 0.01f; t += 0.0837758f) {
            float r1 = 2 * MathUtils.PI / 16 * MathUtils.cos(t);
            float latitude = r1 * MathUtils.cos(t) + MathUtils.PI * 0.625f;
            float longitude = t;

            Vector3 base = Utils.fromLatLng(latitude, longitude);
            if (base.y >= 0)
                basketball.addPoint(base);
            else
                basketball.addPoint(base.rotate(Vector3.Y, -90));

            base = Utils.fromLatLng(latitude, longitude);
            base.z = -base.z;
            if (base.y >= 0)
                basketball.addPoint(base);
            else
                basketball.addPoint(base.rotate(Vector3.Y, -90));
        }

        basketball.addPoint(new Vector3(-1, 0, -1)
                .nor()).transform(Vector3.X, 90);
        this.basketball = new BallTex("Basketball", basketball
                .drawCircle(Vector3.Z, Vector3.X)
                .drawCircle(Vector3.Z, Vector3.Y)
                .clearDups().get());
// ARMADILLO
        BallDrawer shellDrawer = new BallDrawer();
        for (float t = 0; t <= 2 * MathUtils.PI + 0.01f; t += 0.0837758f) {
            float r1 = 2 * MathUtils.PI / 16 * MathUtils.cos(t);
            float latitude = r1 * MathUtils.cos(t) + MathUtils.PI * 0.625f;
            float longitude = t;

            Vector3 base = Utils.fromLatLng(latitude, longitude);
            if (base.y >= 0)
                shellDrawer.addPoint(base);
            else
                shellDrawer.addPoint(base.rotate(Vector3.Y, -90));

            base = Utils.fromLatLng(latitude, longitude);
            base.z = -base.z;
            if (base.y >= 0)
                shellDrawer.addPoint(base);
            else
                shellDrawer.addPoint(base.rotate(Vector3.Y, -90));

            // Offset curves like the tennis ball's but 0.3 away: π/8 + 0.3 = 0.6926991 with 0.625π
            // + 0.3 = 2.2634954.
            r1 = 0.6926991f * MathUtils.cos(t);
            latitude = r1 * MathUtils.cos(t) + 2.2634954f;
            longitude = t;

            base = Utils.fromLatLng(latitude, longitude);
            if (base.y >= 0)
                shellDrawer.addPoint(base);
            else
                shellDrawer.addPoint(base.rotate(Vector3.Y, -90));

            base = Utils.fromLatLng(latitude, longitude);
            base.z = -base.z;
            if (base.y >= 0)
                shellDrawer.addPoint(base);
            else
                shellDrawer.addPoint(base.rotate(Vector3.Y, -90));

            // The inner pair: π/8 - 0.3 = 0.09269908 with 0.625π - 0.3 = 1.6634955.
            r1 = 0.09269908f * MathUtils.cos(t);
            latitude = r1 * MathUtils.cos(t) + 1.6634955f;
            longitude = t;

            base = Utils.fromLatLng(latitude, longitude);
            if (base.y >= 0)
                shellDrawer.addPoint(base);
            else
                shellDrawer.addPoint(base.rotate(Vector3.Y, -90));

            base = Utils.fromLatLng(latitude, longitude);
            base.z = -base.z;
            if (base.y >= 0)
                shellDrawer.addPoint(base);
            else
                shellDrawer.addPoint(base.rotate(Vector3.Y, -90));
        }

        shellDrawer.addPoint(new Vector3(-1, 0, -1).nor()).transform(Vector3.X, 90);

        this.shell = new BallTex("Armadillo", shellDrawer.clearDups().get());
// COORDINATES
        BallDrawer latlng = new BallDrawer();
        // Seven circles in total. The four calls about Y step their second argument through 0, 45,
        // 90 and 135 degrees, and the three calls about X use 0 and ±45 degrees about Z. The whole
        // set is then turned 90 degrees about X.
        latlng.drawCircle(Vector3.Z, Vector3.X);
        latlng.drawCircle(Vector3.Y, Vector3.X.cpy().rotate(Vector3.Y, 45));
        latlng.drawCircle(Vector3.Y, Vector3.X.cpy().rotate(Vector3.Y, 90));
        latlng.drawCircle(Vector3.Y, Vector3.X.cpy().rotate(Vector3.Y, 135));
        latlng.drawCircle(Vector3.X, Vector3.Y);
        latlng.drawCircle(Vector3.X.cpy().rotate(Vector3.Z, 45), Vector3.Y);
        latlng.drawCircle(Vector3.X.cpy().rotate(Vector3.Z, -45), Vector3.Y);
        latlng.transform(Vector3.X, 90);

        this.latlng = new BallTex("Coordinates", latlng.clearDups().get());
// YIN AND YANG
        BallDrawer yinyang = new BallDrawer();
        // A disc half a circle's step count in size is cut by the S-shaped boundary. Points are
        // erased where latitude exceeds 88 + 25·sin(2·lng) degrees, which is 2 degrees inside the
        // outline added next.
        yinyang.drawFullCircle(Vector3.Z, NUM_DOTS_IN_CIRCLE / 2);
        yinyang.eraseIf(new BallDrawer.Vector3Predicate() {
            @Override
            public boolean check(Vector3 v) {
                float lat = Utils.vector3LatDeg(v);
                return lat > 88 + 25 * MathUtils.sinDeg(Utils.vector3LngDeg(v) * 2);
            }
        });

        // 360 / 72 = 5, so 72 outline points are placed along latitude 90 + 25·sin(2·lng). At lng
        // = 45 that is 115 degrees, and at lng = 135 it is 65 degrees.
        for (int lng = 0; lng < 360; lng += 360 / NUM_DOTS_IN_CIRCLE) {
            yinyang.addPoint(Utils.fromLatLngDeg(
                    90 + 25 * MathUtils.sinDeg(lng * 2),
                    lng
            ));
        }

        yinyang.drawFullCircle(new Vector3(-1, 1, 0).nor(), 1);
        yinyang.drawFullCircle(new Vector3(1, -1, 0).nor(), 1);
        // 72 / 24 = 3, so the two opposite spots are cleared at size 3 and then outlined with
        // circles of that size.
        yinyang.eraseFullCircle(new Vector3(1, 1, 0).nor(), NUM_DOTS_IN_CIRCLE / 24);
        yinyang.eraseFullCircle(new Vector3(-1, -1, 0).nor(), NUM_DOTS_IN_CIRCLE / 24);
        yinyang.drawCircle(new Vector3(1, 1, 0).nor(), NUM_DOTS_IN_CIRCLE / 24);
        yinyang.drawCircle(new Vector3(-1, -1, 0).nor(), NUM_DOTS_IN_CIRCLE / 24);

        yinyang.transform(Vector3.X, -90);
        yinyang.transform(Vector3.Z, 90);

        // This pattern is passed to BallTex without a clearDups call.
        this.yinYang = new BallTex("Yin and Yang", yinyang.get());
// DICE
        BallDrawer diceb = new BallDrawer()
                .drawFullCircle(Vector3.Z.cpy().scl(-1), 0)
                .drawFullCircle(Vector3.Y.cpy().rotate(new Vector3(1, 0, 1), 24), 0)
                .drawFullCircle(Vector3.Y.cpy().rotate(new Vector3(1, 0, 1), -24), 0)
                .drawFullCircle(Vector3.X.cpy().rotate(new Vector3(0, 1, 1), 24), 0)
                .drawFullCircle(Vector3.X, 0)
                .drawFullCircle(Vector3.X.cpy().rotate(new Vector3(0, 1, 1), -24), 0)
                .drawFullCircle(Vector3.X.cpy().scl(-1).rotate(new Vector3(0, 1, 1), 24), 0)
                .drawFullCircle(Vector3.X.cpy().scl(-1).rotate(new Vector3(0, 1, 1), -24), 0)
                .drawFullCircle(Vector3.X.cpy().scl(-1).rotate(new Vector3(0, -1, 1), 24), 0)
                .drawFullCircle(Vector3.X.cpy().scl(-1).rotate(new Vector3(0, -1, 1), -24), 0)
                .drawFullCircle(Vector3.Y.cpy().scl(-1).rotate(new Vector3(1, 0, 1), 24), 0)
                .drawFullCircle(Vector3.Y.cpy().scl(-1).rotate(new Vector3(1, 0, 1), -24), 0)
                .drawFullCircle(Vector3.Y.cpy().scl(-1), 0)
                .drawFullCircle(Vector3.Y.cpy().scl(-1).rotate(new Vector3(1, 0, -1), 24), 0)
                .drawFullCircle(Vector3.Y.cpy().scl(-1).rotate(new Vector3(1, 0, -1), -24), 0)
                .drawFullCircle(Vector3.Z.cpy().rotate(new Vector3(1, 1, 0), 24), 0)
                .drawFullCircle(Vector3.Z.cpy().rotate(new Vector3(1, 1, 0), -24), 0)
                .drawFullCircle(Vector3.Z.cpy().rotate(Vector3.Y, -18), 0)
                .drawFullCircle(Vector3.Z.cpy().rotate(new Vector3(1, -1, 0), 24), 0)
                .drawFullCircle(Vector3.Z.cpy().rotate(new Vector3(1, -1, 0), -24), 0)
                .drawFullCircle(Vector3.Z.cpy().rotate(Vector3.Y, 18), 0)
                ;
        // The eight cube corners, normalized. The float loops run for -1 and 1 only.
        ArrayList<Vector3> cube = new ArrayList<Vector3>();
        for (float x = -1; x <= 1; x += 2) {
            for (float y = -1; y <= 1; y += 2) {
                for (float z = -1; z <= 1; z += 2) {
                    cube.add(new Vector3(x, y, z).nor());
                }
            }
        }

        for (int i = 0; i < cube.size(); i++) {
            for (int j = i + 1; j < cube.size(); j++) {
                Vector3 p1 = cube.get(i);
                Vector3 p2 = cube.get(j);

                // For normalized corners, the dot product is 1/3 when they differ in one
                // coordinate, -1/3 when they differ in two, and -1 when they are opposite. Only
                // the 12 cube edges pass the 0.2 threshold.
                if (p1.dot(p2) > 0.2f) { // 1 = same place 0 = perp -1 = opposite
                    diceb.drawLine(p1, p2);
                }
            }
        }
        diceb.transform(Vector3.X, 180);
        this.dice = new BallTex("Dice", diceb.get());
// POLYGONS
        BallDrawer polygons = new BallDrawer();
        // Reuses the corner list, so it is cleared first; without this, 16 corners would be drawn.
        cube.clear();
        for (float x = -1; x <= 1; x += 2) {
            for (float y = -1; y <= 1; y += 2) {
                for (float z = -1; z <= 1; z += 2) {
                    cube.add(new Vector3(x, y, z).nor());
                }
            }
        }

        // No threshold here: all 8·7/2 = 28 corner pairs are joined, including face and body
        // diagonals.
        for (int i = 0; i < cube.size(); i++) {
            for (int j = i + 1; j < cube.size(); j++) {
                Vector3 p1 = cube.get(i);
                Vector3 p2 = cube.get(j);

                polygons.drawLine(p1, p2);
            }
        }
        // The pattern is tilted 45 degrees about Y and then 34 degrees about X.
        polygons.transform(Vector3.Y, 45);
        polygons.transform(Vector3.X, 34);
        this.polygons = new BallTex("Polygons", polygons.clearDups().get());
// LADYBUG
        BallDrawer ladybug = new BallDrawer()
                .drawFullCircle(Vector3.Z, 4)
                .eraseIf(new BallDrawer.Vector3Predicate() {
                    @Override
                    public boolean check(Vector3 v) {
                        // Erases every point of the +Z disc with y below -0.23, cutting off its
                        // lower part. The spots drawn afterwards are kept.
                        return v.y < -0.23;
                    }
                })
                .drawFullCircle(Vector3.Y.cpy().rotate(new Vector3(1, 0, 1), 60), 1)
                .drawFullCircle(Vector3.Y.cpy().rotate(new Vector3(1, 0, 1), -60), 1)
                .drawFullCircle(Vector3.Y.cpy().rotate(Vector3.Z, -40), 1)
                .drawFullCircle(Vector3.Y.cpy().rotate(new Vector3(1, 0, -1), 60), 1)
                .drawFullCircle(Vector3.Y.cpy().rotate(new Vector3(1, 0, -1), -60), 1)
                .drawFullCircle(Vector3.Y.cpy().rotate(Vector3.Z, 40), 1)
                .drawFullCircle(Vector3.Y.cpy().scl(-1), NUM_DOTS_IN_CIRCLE / 8)
        .drawLine(
                Vector3.Y.cpy().scl(-1).rotate(Vector3.X, 80),
                Vector3.Y.cpy().scl(-1).rotate(Vector3.X, -80),
                Vector3.X
        )
        .drawLine(
                Vector3.Y.cpy().scl(-1).rotate(Vector3.Z, 5).rotate(Vector3.X, 80),
                Vector3.Y.cpy().scl(-1).rotate(Vector3.Z, 5).rotate(Vector3.X, -80),
                Vector3.X
        )
        .drawLine(
                Vector3.Y.cpy().scl(-1).rotate(Vector3.Z, -5).rotate(Vector3.X, 80),
                Vector3.Y.cpy().scl(-1).rotate(Vector3.Z, -5).rotate(Vector3.X, -80),
                Vector3.X
        )
        .drawCircle(Vector3.Y.cpy().scl(-1), 14)
        .drawCircle(Vector3.Y.cpy().scl(-1), 15)
        .transform(Vector3.Y, 180);
        // No clearDups here, unlike most other patterns.
        this.ladybug = new BallTex("LadyBug", ladybug.get());
        // Reads the earth texture from Assets, so those assets must be loaded before init runs.
        this.earth = new BallTex("Earth", new BallDrawer().drawFromTexture(Assets.get().earthTexture).transform(Vector3.X, -90).transform(Vector3.Y, -110).get());
// POPULATE TEXTURES
        textures.add(defaultBall);
        // this. is needed wherever a local BallDrawer has the same name as the field. A bare
        // circles here would be the drawer, which does not fit a BallTex list.
        textures.add(this.circles);
        textures.add(this.beachBall);
        textures.add(pokeball);
        textures.add(this.snooker);
        textures.add(cross);
        textures.add(this.spiral);
        textures.add(this.spots);
        textures.add(this.stripes);
        textures.add(this.face);
        textures.add(this.basketball);
        textures.add(tennisBall);
        textures.add(this.flower);
        textures.add(shell);
        textures.add(this.latlng);
        textures.add(yinYang);
        textures.add(dice);
        textures.add(this.polygons);
        textures.add(this.ladybug);
        textures.add(earth);
    }

    /**
     * Before init the list is empty, and ArrayList.get throws IndexOutOfBoundsException for any
     * index.
     */
    public BallTex randomTexture() {
        return textures.get(
                Utils.randomInt(textures.size())
        );
    }

    /**
     * The draw can return the ball that is already current.
     */
    public void pickRandom() {
        currentBall = randomTexture();
    }

    /**
     * Null before init.
     */
    public BallTex getCurrent() {
        return currentBall;
    }

    public int count() { return textures.size(); }

    /**
     * There is no range check here. An index outside 0 to count() - 1 makes ArrayList.get throw,
     * and currentBall is left unchanged.
     */
    public BallTex setBallToIndex(int index) {
        this.currentBall = textures.get(index);
        return currentBall;
    }
}
