package com.belbevik.sd.component.column;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 文章分类列表，param 为分类的 json
 */
@Route(path = "/article/cate")
public class ArticleCateAty extends ColumnAty {
}
