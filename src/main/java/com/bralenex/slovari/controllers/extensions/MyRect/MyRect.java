package com.bralenex.slovari.controllers.extensions.MyRect;

/**
 * Mutable rectangle given by its origin and size, with no validation, like MySize.
 */
public class MyRect {
    public int x;
    public int y;
    public int width;
    public int height;
    public MyRect(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getRight()
    {
        return x + width;
    }

    public int getBottom()
    {
        return y + height;
    }
}
