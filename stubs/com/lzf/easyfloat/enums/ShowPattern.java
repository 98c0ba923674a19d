package com.lzf.easyfloat.enums;

/**
 * Stand-in for EasyFloat's ShowPattern: ALL_TIME shows the float above every app (a system overlay).
 */
public enum ShowPattern {
    ALL_TIME
}
