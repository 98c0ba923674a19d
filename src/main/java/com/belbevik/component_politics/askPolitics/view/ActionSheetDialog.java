/*
 * Builds a bottom sheet of choices entirely in code when the dialog is first created: a white
 * vertical column with an optional grey title, a ListView of the items and a red cancel row. The
 * window is then made transparent, full width and pinned to the bottom. title, isTitleShow and
 * setOnOperItemClickL only store values, which onCreate reads once, so call them before the dialog
 * is shown.
 */
package com.belbevik.component_politics.askPolitics.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 底部弹出的选项菜单：可选标题、选项列表、取消。
 * 点选项交给 setOnOperItemClickL 的监听（由它决定是否 dismiss）；animateView 为弹出时背后的视图，可为 null
 */
public class ActionSheetDialog extends Dialog {

    /**
     * The adapter shows the items in array order, so the position passed to the click listener
     * equals the array index.
     */
    private final String[] items;
    private String title;
    /**
     * Defaults to true, but the title shows only when a title string has also been set.
     */
    private boolean titleShow = true;
    private AdapterView.OnItemClickListener onOperItemClickL;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
    }

    /**
     * Returns this so calls can be chained; isTitleShow does the same.
     */
    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public void setOnOperItemClickL(AdapterView.OnItemClickListener onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before setContentView further down, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // Converts 14 dp to pixels using the screen density; at density 3.0 that gives 42 px of
        // padding on each side of the title and cancel rows.
        int pad = (int) (context.getResources().getDisplayMetrics().density * 14);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (titleShow && title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.GRAY);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, pad);
            root.addView(titleView);
        }
        ListView listView = new ListView(context);
        // getView reuses the stock text row and only centres it and turns the text black, so the
        // row layout still comes from simple_list_item_1.
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setGravity(Gravity.CENTER);
                item.setTextColor(Color.BLACK);
                return item;
            }
        });
        // Uses the stored listener; if none was set, item taps do nothing.
        listView.setOnItemClickListener(onOperItemClickL);
        root.addView(listView);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(Color.RED);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, pad);
        // Cancel always dismisses the dialog, whatever the item listener does.
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        // The transparent window background drops the default dialog frame so only the white
        // column shows; MATCH_PARENT width and bottom gravity turn it into a full-width sheet at
        // the foot of the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
}
