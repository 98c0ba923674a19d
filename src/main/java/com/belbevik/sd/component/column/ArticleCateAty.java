package com.belbevik.sd.component.column;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Article list of one category; param is the category's JSON.
 */
@Route(path = "/article/cate")
public class ArticleCateAty extends ColumnAty {
}
