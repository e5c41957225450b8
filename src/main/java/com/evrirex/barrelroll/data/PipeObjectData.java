/*
 * Record of one object placed along the pipe: its depth z, angle in degrees and kind.
 * Type.randomType() picks one of the three kinds with equal chance from a shared Random that is
 * not given a fixed seed, so levels differ between runs.
 */
package com.evrirex.barrelroll.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PipeObjectData {
    public float z;
    public float angle; // degrees
    public Type type;
    public enum Type {
        WALL22, WALL180, COIN;
        private static final List<Type> VALUES = Collections.unmodifiableList(Arrays.asList(values()));
        private static final int SIZE = VALUES.size();
        private static final Random RANDOM = new Random();
        public static Type randomType() {
            return VALUES.get(RANDOM.nextInt(SIZE));
        }
    }

    public PipeObjectData(float z, float angle, Type type) {
        this.z = z;
        this.angle = angle;
        this.type = type;
    }

    @Override
    public String toString() {
        return "z: "+z+", angle: "+angle+", type: "+type;
    }
}
