package com.lzf.easyfloat.enums;

/**
 * Stand-in for EasyFloat's SidePattern: DEFAULT leaves a dragged float where it is dropped,
 * RESULT_LEFT moves it to the left edge when dropped.
 */
public enum SidePattern {
    DEFAULT, RESULT_LEFT
}
