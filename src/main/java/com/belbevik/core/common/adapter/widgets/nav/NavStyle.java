/*
 * String constants for the four nav widget layouts. The @StringDef with source retention lets lint
 * check that annotated style values are one of them.
 */
package com.belbevik.core.common.adapter.widgets.nav;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({NavStyle.SHOW_ALL, NavStyle.SHOW_ALL_INLINE, NavStyle.WHITE_A, NavStyle.WHITE_B})
public @interface NavStyle {
    String SHOW_ALL = "ShowAll";
    String SHOW_ALL_INLINE = "ShowAllInline";
    String WHITE_A = "WhiteA";
    String WHITE_B = "WhiteB";
}
