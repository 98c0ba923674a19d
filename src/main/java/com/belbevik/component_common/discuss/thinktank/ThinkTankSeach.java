package com.belbevik.component_common.discuss.thinktank;

/**
 * 智库搜索列表的一项
 */
public class ThinkTankSeach {
}
