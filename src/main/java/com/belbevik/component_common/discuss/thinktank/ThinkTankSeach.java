package com.belbevik.component_common.discuss.thinktank;

/**
 * An item of the think tank search list.
 */
public class ThinkTankSeach {
}
