package com.evrirex.barrelroll.data;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

/**
 * A named ball texture, described by a list of vectors.
 */
public class BallTex {
    public final String name;
    public final ArrayList<Vector3> vectors;

    public BallTex(String name, ArrayList<Vector3> verts) {
        this.name = name;
        this.vectors = verts;
    }
    @Override
    public String toString() {
        // Pretty-prints every vector, so the output grows with the length of the list.
        Json j = new Json();
        return j.prettyPrint(this);
    }
}
