/*
 * Int constants for coupon states (unused 1, used 2, expired 3), declared in an annotation type
 * kept at runtime.
 */
package com.belbevik.component_users.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CouponState {
    int UNUSE = 1;
    int USED = 2;
    int EXPIRED = 3;
}
