/*
 * Groups four int size constants, from 15 to 21, in an annotation that is discarded after
 * compilation.
 */
package com.belbevik.core.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FontSize {
    int LARGE = 21;
    int BIG = 19;
    int NORMAL = 16;
    int SMALL = 15;
}
