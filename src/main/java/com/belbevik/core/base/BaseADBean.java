/*
 * Empty base type with no fields or methods of its own.
 */
package com.belbevik.core.base;

public class BaseADBean {
}
