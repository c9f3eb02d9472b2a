package com.garlero.engine.paintcore;

/**
 * Width and height of a painting, in its own pixels.
 */
public class Size {
    public float width;
    public float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
