/*
 * Holds one course. WidgetEduBigImageProvider shows its cover, title and speaker; the lesson count
 * is kept as a string.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 课程：标题、封面、主讲人、课时总数
 */
public class EduClassBean extends CommonNewsBean {

    private String title;//标题
    private String image;//封面
    private String speaker;//主讲人
    private String count;//课时总数

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getCount() {
        return count;
    }
}
