/*
 * Declares an empty class with no fields or methods.
 */
package com.belbevik.core.countyserver;

public class CountyServerAllListAdapter {
}
