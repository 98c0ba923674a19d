package com.belbevik.core.common.adapter;

/**
 * 新闻类数据
 */
public interface CommonNewsDelegate {

	/** 获取对象类型 */
	int getCommonNewsItemType();

	/** 获取对象id */
	String getCommonNewsItemID();

}
