/*
 * Feeds a fixed level to the game in depth order: setZ() moves a cursor and each iterator() call
 * returns, and consumes, the pending objects whose z is below it. Reading stops at the first
 * object at or past the cursor, so the source must be sorted by z ascending for later objects to
 * come out on time.
 */
package com.evrirex.barrelroll.data;

import java.util.ArrayList;
import java.util.Iterator;

public class LevelReader implements LevelReaderInterface {
    private Iterator<PipeObjectData> _iterator;
    private Iterator<PipeObjectData> it;

    private final Iterable<PipeObjectData> _level;
    private PipeObjectData _next_data;
    private double _next_z;

    public LevelReader(Iterable<PipeObjectData> level) {
        _level = level;
        _iterator = _level.iterator();
        // One object is read ahead so its z can be compared without consuming it; an empty level
        // leaves null, and every iterator() call is then empty.
        _next_data = _iterator.hasNext() ? _iterator.next() : null;
        _next_z = 0;
    }

    @Override
    public void setZ(float new_z) {
        _next_z = new_z;
        }

    // Returns the objects whose z is below the current z, consuming them.
    @Override
    public Iterator<PipeObjectData> iterator() {
        ArrayList<PipeObjectData> ret = new ArrayList<PipeObjectData>();
        // The comparison is strict, so an object exactly at the cursor waits for a later setZ;
        // with objects at 1, 2 and 5 and cursor 3, one call returns the first two and keeps 5
        // pending.
        while (_next_data != null && _next_data.z < _next_z) {
            PipeObjectData p = _next_data;
            if (_iterator.hasNext()) {
                _next_data = _iterator.next();
            } else {
                _next_data = null;
            }
            ret.add(p);
        }

        return ret.iterator();
    }
}
