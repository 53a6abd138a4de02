/*
 * Mutable pair of integer width and height with public fields.
 */
package com.bralenex.slovari.controllers.extensions.MySize;

public class MySize {
    public int width;
    public int height;
    public MySize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
