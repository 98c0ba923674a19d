/*
 * Keeps the plates as lists: myChannels, one list per other plate, and a copy of the starting
 * channels for isChange. Every change rebuilds all views through render, which also refills the
 * title-view lists that the style setters reach. Moves go straight into these lists, which
 * getMyChannel and getOtherChannel return without copying. A drag passes the source position as
 * local state, reorders on drop and re-renders once the drag ends. grid pads the last row with
 * blank views, so each cell keeps a quarter of the width.
 */
package com.cheng.channel;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cheng.channel.adapter.BaseStyleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ChannelView: the adapter's plates as grids of four. The first plate is "my channels":
 * a tap opens a channel; in edit mode (the tip or a long press) a tap moves a channel down to the
 * next plate and a long press drags it to another place. A tap on a channel of another plate adds it
 * to "my channels". The first fixed-count channels never move.
 */
public class ChannelView extends ScrollView {
    private static final int COLUMNS = 4;

    private final LinearLayout content;
    private BaseStyleAdapter<ViewHolder> adapter;
    private OnChannelListener listener;
    private final List<String> plateNames = new ArrayList<>();
    private final List<Channel> myChannels = new ArrayList<>();
    private final List<List<Channel>> otherChannels = new ArrayList<>();
    private List<Channel> initialChannels = new ArrayList<>();
    private int fixedCount;
    private boolean editing;

    private String subTitleName = "", otherSubTitleName = "";
    private int tipEditColor = Color.RED, tipFinishColor = Color.RED, platesTitleColor = Color.BLACK;
    private float tipEditSize = 14, tipFinishSize = 14, subTitleSize = 12, otherSubTitleSize = 12, platesTitleSize = 16;
    private int tipEditUnit = TypedValue.COMPLEX_UNIT_SP, tipFinishUnit = TypedValue.COMPLEX_UNIT_SP,
            subTitleUnit = TypedValue.COMPLEX_UNIT_SP, otherSubTitleUnit = TypedValue.COMPLEX_UNIT_SP,
            platesTitleUnit = TypedValue.COMPLEX_UNIT_SP;
    private boolean platesTitleBold;
    private TextView subTitleView, tipView;
    private final List<TextView> plateTitleViews = new ArrayList<>();
    private final List<TextView> otherSubTitleViews = new ArrayList<>();

    public interface OnChannelListener {
        void channelItemClick(int position, Channel channel);

        void channelEditStateItemClick(int position, Channel channel);

        void channelEditFinish(List<Channel> channelList);

        void channelEditStart();
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(12);
        content.setPadding(padding, 0, padding, padding);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @SuppressWarnings("unchecked")
    public void setStyleAdapter(BaseStyleAdapter<? extends ViewHolder> adapter) {
        this.adapter = (BaseStyleAdapter<ViewHolder>) adapter;
        plateNames.clear();
        myChannels.clear();
        otherChannels.clear();
        for (Map.Entry<String, List<Channel>> plate : adapter.getChannelData().entrySet()) {
            plateNames.add(plate.getKey());
            if (plateNames.size() == 1) {
                myChannels.addAll(plate.getValue());
            } else {
                otherChannels.add(new ArrayList<>(plate.getValue()));
            }
        }
        initialChannels = new ArrayList<>(myChannels);
        render();
    }

    public void setOnChannelListener(OnChannelListener listener) {
        this.listener = listener;
    }

    public void setChannelFixedCount(int fixedCount) {
        this.fixedCount = fixedCount;
    }

    public List<Channel> getMyChannel() {
        return myChannels;
    }

    public List<List<Channel>> getOtherChannel() {
        return otherChannels;
    }

    /** true when "my channels" differ from what the adapter gave. */
    public boolean isChange() {
        return !myChannels.equals(initialChannels);
    }

    public void setSubTitleName(String name) {
        subTitleName = name;
        if (subTitleView != null) {
            subTitleView.setText(name);
        }
    }

    public void setOtherSubTitleName(String name) {
        otherSubTitleName = name;
        for (TextView view : otherSubTitleViews) {
            view.setText(name);
        }
    }

    public void setTipEditTextColor(int color) {
        tipEditColor = color;
        styleTip();
    }

    public void setTipFinishTextColor(int color) {
        tipFinishColor = color;
        styleTip();
    }

    public void setTipEditTextSize(int unit, float size) {
        tipEditUnit = unit;
        tipEditSize = size;
        styleTip();
    }

    public void setTipFinishTextSize(int unit, float size) {
        tipFinishUnit = unit;
        tipFinishSize = size;
        styleTip();
    }

    public void setSubTitleTextSize(int unit, float size) {
        subTitleUnit = unit;
        subTitleSize = size;
        if (subTitleView != null) {
            subTitleView.setTextSize(unit, size);
        }
    }

    public void setOtherSubTitleTextSize(int unit, float size) {
        otherSubTitleUnit = unit;
        otherSubTitleSize = size;
        for (TextView view : otherSubTitleViews) {
            view.setTextSize(unit, size);
        }
    }

    public void setPlatesTitleSize(int unit, float size) {
        platesTitleUnit = unit;
        platesTitleSize = size;
        for (TextView view : plateTitleViews) {
            view.setTextSize(unit, size);
        }
    }

    public void setPlatesTitleBold(boolean bold) {
        platesTitleBold = bold;
        for (TextView view : plateTitleViews) {
            view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void setPlatesTitleColor(int color) {
        platesTitleColor = color;
        for (TextView view : plateTitleViews) {
            view.setTextColor(color);
        }
    }

    private void styleTip() {
        if (tipView != null) {
            tipView.setText(editing ? "完成" : "编辑");
            tipView.setTextColor(editing ? tipFinishColor : tipEditColor);
            tipView.setTextSize(editing ? tipFinishUnit : tipEditUnit, editing ? tipFinishSize : tipEditSize);
        }
    }

    private void setEditing(boolean editing) {
        if (this.editing == editing) {
            return;
        }
        this.editing = editing;
        render();
        if (listener != null) {
            if (editing) {
                listener.channelEditStart();
            } else {
                listener.channelEditFinish(myChannels);
            }
        }
    }

    private void render() {
        content.removeAllViews();
        plateTitleViews.clear();
        otherSubTitleViews.clear();
        if (adapter == null) {
            return;
        }
        subTitleView = text(subTitleName, subTitleUnit, subTitleSize, Color.GRAY);
        tipView = text("", tipEditUnit, tipEditSize, tipEditColor);
        tipView.setOnClickListener(v -> setEditing(!editing));
        styleTip();
        content.addView(header(plateNames.get(0), subTitleView, tipView));
        List<View> items = new ArrayList<>();
        for (int i = 0; i < myChannels.size(); i++) {
            items.add(myItem(i));
        }
        content.addView(grid(items));
        for (int p = 0; p < otherChannels.size(); p++) {
            TextView otherSubTitle = text(otherSubTitleName, otherSubTitleUnit, otherSubTitleSize, Color.GRAY);
            otherSubTitleViews.add(otherSubTitle);
            content.addView(header(plateNames.get(p + 1), otherSubTitle, null));
            items = new ArrayList<>();
            for (Channel channel : otherChannels.get(p)) {
                items.add(otherItem(otherChannels.get(p), channel));
            }
            content.addView(grid(items));
        }
    }

    private View myItem(final int position) {
        final Channel channel = myChannels.get(position);
        final ViewHolder holder = adapter.createStyleView(content, channel.getChannelName());
        final boolean fixed = position < fixedCount;
        if (fixed) {
            adapter.setFixedStyle(holder);
        } else if (editing) {
            adapter.setEditStyle(holder);
        } else {
            adapter.setNormalStyle(holder);
        }
        View view = holder.itemView;
        view.setOnClickListener(v -> {
            if (!editing) {
                if (listener != null) {
                    listener.channelItemClick(position, channel);
                }
            } else if (!fixed) {
                myChannels.remove(channel);
                if (!otherChannels.isEmpty()) {
                    otherChannels.get(0).add(0, channel);
                }
                render();
                if (listener != null) {
                    listener.channelEditStateItemClick(position, channel);
                }
            }
        });
        if (!fixed) {
            view.setOnLongClickListener(v -> {
                if (!editing) {
                    setEditing(true);
                    return true;
                }
                adapter.setFocusedStyle(holder);
                return v.startDragAndDrop(ClipData.newPlainText("channel", channel.getChannelName()),
                        new DragShadowBuilder(v), position, 0);
            });
            view.setOnDragListener((v, event) -> {
                if (event.getAction() == DragEvent.ACTION_DROP && event.getLocalState() instanceof Integer) {
                    int from = (Integer) event.getLocalState();
                    if (from != position) {
                        myChannels.add(position, myChannels.remove(from));
                    }
                }
                if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                    post(this::render);
                }
                return true;
            });
        }
        return view;
    }

    private View otherItem(final List<Channel> plate, final Channel channel) {
        ViewHolder holder = adapter.createStyleView(content, channel.getChannelName());
        adapter.setNormalStyle(holder);
        holder.itemView.setOnClickListener(v -> {
            plate.remove(channel);
            myChannels.add(channel);
            render();
        });
        return holder.itemView;
    }

    private LinearLayout header(String name, TextView subTitle, TextView tip) {
        LinearLayout header = new LinearLayout(getContext());
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(0, dp(12), 0, dp(8));
        TextView title = text(name, platesTitleUnit, platesTitleSize, platesTitleColor);
        title.setTypeface(platesTitleBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        plateTitleViews.add(title);
        header.addView(title);
        subTitle.setPadding(dp(8), 0, 0, 0);
        header.addView(subTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (tip != null) {
            header.addView(tip);
        }
        return header;
    }

    private LinearLayout grid(List<View> items) {
        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < items.size() || i % COLUMNS != 0; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            View cell = i < items.size() ? items.get(i) : new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            row.addView(cell, params);
        }
        return grid;
    }

    private TextView text(String value, int unit, float size, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(unit, size);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
