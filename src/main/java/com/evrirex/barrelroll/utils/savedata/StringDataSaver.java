/*
 * Persists one string in a file at a fixed path: save overwrites it, load returns its full
 * contents or null if absent, and clean deletes it.
 */
package com.evrirex.barrelroll.utils.savedata;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.FileWriter;
import java.io.IOException;

public class StringDataSaver implements DataSaver<String> {
    private final String _path;

    public StringDataSaver(String path) {
        _path = path;
    }

    @Override
    public void save(String object) {
        FileWriter writer = null;
        try {
            // FileWriter replaces any existing contents and uses the platform default charset;
            // failures are printed, not thrown, so callers cannot tell a save failed.
            writer = new FileWriter(_path);
            writer.write(object);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String load() {
        FileHandle file = Gdx.files.absolute(_path);
        if (!file.exists()) return null;
        byte[] data = file.readBytes();
        return new String(data);
    }

    @Override
    public void clean() {
        FileHandle file = Gdx.files.absolute(_path);
        file.delete();
    }
}
