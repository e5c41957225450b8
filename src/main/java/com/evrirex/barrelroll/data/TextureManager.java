package com.evrirex.barrelroll.data;

import com.badlogic.gdx.graphics.Texture;

/**
 * Singleton holder for a shared texture.
 */
public enum  TextureManager {
    /**
     * Enum singleton. texture stays null because init() assigns nothing.
     */
    INSTANCE;

    public Texture texture;

    public void init() {
    }
}
