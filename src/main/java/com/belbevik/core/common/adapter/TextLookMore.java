/*
 * A clickable "look more" row. The three-argument constructor stores an opentype and a param and
 * inflates look_more_layout; a click on text_more_layout hands both values to AtyIntent.to.
 */
package com.belbevik.core.common.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belbevik.core.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class TextLookMore extends RelativeLayout {

    private Context mContext;
    private RelativeLayout text_more_layout;
    private String opentype;
    private String param;

    /**
     * This constructor, used for XML inflation, sets no context, opentype or param and never calls
     * initView, so the view stays empty.
     */
    public TextLookMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextLookMore(Context context, String opentype, String param) {
        super(context);
        this.mContext = context;
        this.opentype = opentype;
        this.param = param;
        initView();
    }

    private void initView() {
        // The layout is inflated with a null parent, so its root's own layout parameters are
        // dropped. The addView below supplies wrap-content width and match-parent height instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.look_more_layout, null);
        text_more_layout = view.findViewById(R.id.text_more_layout);
        text_more_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to(opentype, param);
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, params);
    }
}
