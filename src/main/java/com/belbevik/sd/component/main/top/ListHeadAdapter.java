/*
 * Category tab strip: each item shows a child category name on a rounded pill, the selected one in
 * the primary colour with white text and the others on light gray with gray text. The selected
 * index lives in the adapter, and setThisPosition redraws all items to move the highlight. Item
 * widths come from the screen width, so up to four tabs share the row and larger sets show about
 * four at a time. Clicks pass through NoDoubleClickListener and reach the registered listener with
 * the holder's current position.
 */
package com.belbevik.sd.component.main.top;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_politics.askJourna.utils.ScreenUtils;
import com.belbevik.core.channeldao.ChildrenDate;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.sd.R;

import java.util.List;

public class ListHeadAdapter extends RecyclerView.Adapter<ListHeadAdapter.MyViewHolder> {
    Context context;
    List<ChildrenDate> list;
    /**
     * Built once in the constructor and shared by every bound item.
     */
    GradientDrawable read_stroke;
    GradientDrawable gray_stroke;

    /**
     * Index of the highlighted tab, starting at the first item.
     */
    private int thisPosition = 0;

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        // notifyDataSetChanged rebinds all items because both the old and the new tab need
        // restyling.
        notifyDataSetChanged();
    }

    public ListHeadAdapter(Context context, List<ChildrenDate> list) {
        this.context = context;
        this.list = list;
        read_stroke = new GradientDrawable();
        read_stroke.setCornerRadius(15);//边缘的半径
        read_stroke.setColor(context.getResources().getColor(R.color.primary));//背景颜色
        gray_stroke = new GradientDrawable();
        gray_stroke.setCornerRadius(15);//边缘的半径
        gray_stroke.setColor(Color.parseColor("#F3F3F3"));//背景颜色
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private OnItemClickLitener mOnItemClickLitener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.topheadlist_item_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        if (position == getthisPosition()) {
            holder.textView.setBackground(read_stroke);
            holder.textView.setTextColor(Color.WHITE);
        } else {
            holder.textView.setBackground(gray_stroke);
            holder.textView.setTextColor(context.getResources().getColor(R.color.black_999));
        }

        // Example on a 1080 px wide screen: with six tabs each item is (1080-100)/4 = 245 px wide;
        // with three tabs it is (1080-60)/3 = 340 px. Height is fixed at 97 px.
        if (list.size() > 4) {
            int width = (ScreenUtils.getScreenWidth(context) - 100) / 4;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, 97);
            holder.layout.setLayoutParams(param);
        } else {
            int width = (ScreenUtils.getScreenWidth(context) - 60) / list.size();
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, 97);
            holder.layout.setLayoutParams(param);
        }

        holder.textView.setText(list.get(position).getCatename());

        holder.itemView.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                // The position is read at click time instead of being captured at bind time, so it
                // stays correct after items move.
                int pos = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(holder.textView, pos);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout layout;

        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tophead_item_text);
            // The title typeface is applied once per holder rather than on every bind.
            SDTypeFaces.setTitleTypeface(textView);
            layout = (LinearLayout) view.findViewById(R.id.tophead_item_layout);
        }
    }

    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
