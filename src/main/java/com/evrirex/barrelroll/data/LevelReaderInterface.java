/*
 * Level source that is iterated again and again while setZ reports the player's advancing depth.
 */
package com.evrirex.barrelroll.data;

public interface LevelReaderInterface extends Iterable<PipeObjectData> {
    void setZ(float new_z);
}
