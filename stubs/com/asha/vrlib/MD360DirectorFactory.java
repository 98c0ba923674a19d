package com.asha.vrlib;

/**
 * Stand-in for MD360's MD360DirectorFactory: makes the camera of each eye.
 */
public abstract class MD360DirectorFactory {
    public abstract MD360Director createDirector(int index);
}
