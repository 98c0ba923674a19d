/*
 * Inflates politics_program_head and keeps its two row containers. SetNewData clears both
 * containers and refills them: one inflated row per department with its name and a circular Glide
 * logo, and one title row per article that opens the article through AtyIntent.jumpTo. Calling it
 * again replaces the rows rather than adding to them.
 */
package com.belbevik.component_politics.askPolitics.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.bean.PoliticsReviewBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;

import java.util.List;

/**
 * 节目问政详情的头部：上场部门（头像 + 名称）与相关文章，点文章按其 opentype 打开
 */
public class ProgramHeadView extends LinearLayout {

    private final LinearLayout departLayout;
    private final LinearLayout articleLayout;

    public ProgramHeadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.politics_program_head, this, true);
        departLayout = findViewById(R.id.program_head_departs);
        articleLayout = findViewById(R.id.program_head_articles);
    }

    public void SetNewData(List<PoliticsReviewBean.DepartmentsBean> departments, List<PoliticsReviewBean.ArticleListBean> articles) {
        // Clearing first makes each call a full replace; without it, a refresh would duplicate
        // every row.
        departLayout.removeAllViews();
        articleLayout.removeAllViews();
        // A null list leaves its container empty, as an empty list does.
        if (departments != null) {
            for (PoliticsReviewBean.DepartmentsBean depart : departments) {
                // attachToRoot is false so the parent's layout params apply; addView attaches the
                // row afterwards.
                View item = LayoutInflater.from(getContext()).inflate(R.layout.politics_program_head_depart, departLayout, false);
                ((TextView) item.findViewById(R.id.program_head_depart_name)).setText(depart.getName());
                Glide.with(getContext()).load(depart.getLogo()).transform(new GlideCircleTransform())
                        .error(R.drawable.avatar).into((ImageView) item.findViewById(R.id.program_head_depart_logo));
                departLayout.addView(item);
            }
        }
        if (articles != null) {
            for (PoliticsReviewBean.ArticleListBean article : articles) {
                // The article layout's root must be a TextView, or this cast fails.
                TextView title = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.politics_program_head_article, articleLayout, false);
                title.setText(article.getTitle());
                // The lambda captures this loop's article, so each row opens its own item.
                title.setOnClickListener(v -> AtyIntent.jumpTo(article));
                articleLayout.addView(title);
            }
        }
    }
}
