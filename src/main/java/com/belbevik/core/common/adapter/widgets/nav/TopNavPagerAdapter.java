/*
 * Pages a list of nav entries for a ViewPager2. The constructor picks rows, columns and page count
 * from the widget's style. Each bound page then gets its own inner RecyclerView holding a slice of
 * the list, and TopNavAdapter binds each entry's title, icon and click action. WhiteA and WhiteB
 * split entries into two-row pages, while ShowAll and ShowAllInline put everything on one page,
 * the inline form as a horizontal strip. setLine must be called before pages bind, since it picks
 * the item layout.
 */
package com.belbevik.core.common.adapter.widgets.nav;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.util.AppCallUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.RecyclerViewAtViewPager2;

import java.util.List;

public class TopNavPagerAdapter extends RecyclerView.Adapter<TopNavPagerAdapter.PagerHolder> {
    private Context context;
    private List<WidgetTopNavBean> topNavs;
    /**
     * Rows per page: stays 2 for ShowAll and is set to 1 for ShowAllInline.
     */
    private int rowNum = 2;
    private int columnNum = 4;
    private @NavStyle
    String style;
    /**
     * Stays 0 for an empty list or a style that matches no case, so no pages are shown.
     */
    private int pageNum = 0;
    private int line = 0;
    /**
     * Read once at construction. In the inline style each entry is width / columnNum wide, so
     * columnNum entries fill the screen and the rest scroll.
     */
    private int width = ScreenUtils.getScreenWidth();

    public TopNavPagerAdapter(Context mContext, List<WidgetTopNavBean> topNavs, WidgetFunctionsList item) {
        context = mContext;
        this.topNavs = topNavs;
        columnNum = item.getNum();
        style = item.getStyle();
        if (!ListUtil.isNullOrEmpty(this.topNavs)) {
            // A switch on a String dereferences it, so a null style throws here once the list is
            // non-empty.
            switch (style) {
                case NavStyle.WHITE_A:
                case NavStyle.WHITE_B:
                    rowNum = 2;
                    // Ceiling division of entries by page size: 10 entries with 4 columns and 2
                    // rows give 10 % 8 = 2, so 10 / 8 + 1 = 2 pages.
                    pageNum = this.topNavs.size() % (rowNum * columnNum) == 0 ? (this.topNavs.size() / (rowNum * columnNum)) : (this.topNavs.size() / (rowNum * columnNum) + 1);
                    break;
                case NavStyle.SHOW_ALL_INLINE:
                    rowNum = 1;
                    pageNum = 1;
                    break;
                case NavStyle.SHOW_ALL:
                    // With fewer entries than columns, the grid narrows so the entries fill the
                    // row width.
                    if (this.topNavs.size() < columnNum) {
                        columnNum = this.topNavs.size();
                    }
                    pageNum = 1;
                    break;
            }
        }

    }

    public void setLine(int line) {
        this.line = line;
    }

    @NonNull
    @Override
    public PagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.core_layout_widget_top_viewpager, null);
        // Inflating with no parent drops the XML layout params, and ViewPager2 requires each page
        // to fill it, so MATCH_PARENT is set here.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PagerHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull PagerHolder holder, int position) {
        Log.i("TAG", "onBindViewHolder: " + style);
        if (NavStyle.SHOW_ALL_INLINE.equals(style)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnNum);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
        }
        TopNavAdapter topNavAdapter;
        if (line == 0) {
            topNavAdapter = new TopNavAdapter(R.layout.core_layout_widget_top_item);
        } else {
            topNavAdapter = new TopNavAdapter(R.layout.core_layout_widget_top_four_item);
        }

        // Pages before the last take a full rowNum * columnNum slice and the last takes what
        // remains. With 10 entries and 8 per page, page 0 gets 0 to 8 and page 1 gets 8 to 10.
        // With one page, the whole list goes to page 0.
        if (position < (this.pageNum - 1))
            topNavAdapter.setNewInstance(this.topNavs.subList(position * rowNum * columnNum, (position + 1) * rowNum * columnNum));
        else {
            topNavAdapter.setNewInstance(this.topNavs.subList(position * rowNum * columnNum, this.topNavs.size()));
        }
        holder.recyclerView.setAdapter(topNavAdapter);
    }

    @Override
    public int getItemCount() {
        if (topNavs != null && topNavs.size() > 0) {
            return pageNum;
        }
        return 0;
    }

    class PagerHolder extends RecyclerView.ViewHolder {
        private RecyclerViewAtViewPager2 recyclerView;

        public PagerHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerViewAtViewPager2) itemView.findViewById(R.id.recyclerView);
        }
    }


    class TopNavAdapter extends BaseQuickAdapter<WidgetTopNavBean, BaseViewHolder> {

        public TopNavAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetTopNavBean topNavBean) {
            TextView txtName = holder.getView(R.id.txt_name);
            if (NavStyle.SHOW_ALL_INLINE.equals(style)) {
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(width / columnNum, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            txtName.setText(topNavBean.getTitle());
            Glide.with(getContext()).load(topNavBean.getIcon()).placeholder(R.drawable.avatar).into((ImageView) holder.getView(R.id.img_nav));
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // An open type of launchminiprogram goes to AppCallUtil.JumpToWX with the
                    // bean's user name and path. Every other type hands the whole bean to
                    // AtyIntent.jumpTo.
                    if ("launchminiprogram".equals(topNavBean.getOpentype())) {
                        AppCallUtil.JumpToWX(getContext(), topNavBean.getUserName(), topNavBean.getPath());
                    } else {
                        AtyIntent.jumpTo(topNavBean);
                    }

                }
            });
        }
    }
}
