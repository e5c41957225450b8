/*
 * Generates an endless random level just ahead of the player. setZ() records the current depth;
 * each iterator() call places objects at successive gaps until the last placed z catches up with
 * it and returns only the new ones. Each gap after the first is MINIMAL_Z_DIFF plus a
 * Utils.randomExp draw taken with EXPECTED_Z_DIFF minus MINIMAL_Z_DIFF, which is 1.5.
 */
package com.evrirex.barrelroll.data;

import com.evrirex.barrelroll.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class RandomLevelReader implements LevelReaderInterface {
    public final static float MINIMAL_Z_DIFF = 0.5f;
    public static final float EXPECTED_Z_DIFF = 2.0f;

    float _last_z;
    float _current_z;
    float _next_diff;
    float _last_180_z;
    float _last_180_angle;
    public RandomLevelReader() {
        _last_z = 0.0f;
        _current_z = 0.0f;
        // The first object appears only once the depth passes 5.
        _next_diff = 5.0f;
        _last_180_z = 0.0f;
        _last_180_angle = 0.0f;
    }

    private float getRandomZDiff() {
        return Utils.randomExp(EXPECTED_Z_DIFF - MINIMAL_Z_DIFF) + MINIMAL_Z_DIFF;
    }
    @Override
    public Iterator<PipeObjectData> iterator() {
        float diff = _current_z - _last_z;
        ArrayList<PipeObjectData> out = new ArrayList<PipeObjectData>();
        // Example: last z 0, gap 5, depth 12: an object goes at 5, a new gap of 3 places one at 8,
        // then a gap of 6 stops the loop because 12 - 8 = 4 is not above it.
        while (diff > _next_diff) {
            _last_z += _next_diff;
            PipeObjectData data = new PipeObjectData(_last_z, Utils.randomDegAngle(), PipeObjectData.Type.randomType());
            _next_diff = getRandomZDiff();
            if (data.type == PipeObjectData.Type.WALL180) {
                // Drop a 180 wall that is too close to the previous one for its angle change.
                if (Math.abs(data.z - _last_180_z) < Math.abs(Utils.angleDifference(Utils.deg2rad(data.angle), Utils.deg2rad(_last_180_angle)))) {
                    data = null;
                } else {
                    _last_180_z = data.z;
                    _last_180_angle = data.angle;
                }
            }
            if (data != null) {
                out.add(data);
            }
            diff = _current_z - _last_z; // update
        }
        return out.iterator();
    }

    @Override
    public void setZ(float z) {
        _current_z = z;
    }
}
