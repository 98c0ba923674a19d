package com.asha.vrlib;

/**
 * Stand-in for MD360's MD360Director: the camera looking at the sphere.
 */
public class MD360Director {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setPitch(float pitch) {
            return this;
        }

        public MD360Director build() {
            return new MD360Director();
        }
    }
}
