/*
 * Binds a ranked list of hot-search entries into a RecyclerView. Each row shows its one-based rank
 * and the entry's title, with the first three ranks in one color and the rest in another, and a
 * tap opens the entry through AtyIntent. The adapter keeps the list reference it was given, so
 * later changes to that list show only after the adapter is notified.
 */
package com.belbevik.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_search.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class HotSpotAdapter extends RecyclerView.Adapter<HotSpotAdapter.ViewHolder> {

    private List<SearchBean> data;
    private Context context;

    public HotSpotAdapter(Context context, List<SearchBean> data) {
        this.context = context;
        this.data = data;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_list_item_search_hot_spot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchBean searchBean = data.get(position);
        // Positions 0 to 2 get a fixed red rank prefix; for example, position 0 renders "1."
        // before the title.
        switch (position){
            case 0:
                holder.name.setText( Html.fromHtml("<font color = \"#E6302F\">1.</font>" + searchBean.getTitle()));
                break;
            case 1:
                holder.name.setText( Html.fromHtml("<font color = \"#E6302F\">2.</font>" + searchBean.getTitle()));
                break;
            case 2:
                holder.name.setText( Html.fromHtml("<font color = \"#E6302F\">3.</font>" + searchBean.getTitle()));
                break;
            default:
                // Later rows compute the rank as position + 1, so position 3 shows "4." in the
                // orange color.
                holder.name.setText( Html.fromHtml("<font color = \"#F0AC1A\">" + (position + 1) + ".</font>" + searchBean.getTitle()));
                break;
        }
        // The listener is set again on every bind and captures this bind's entry, so a recycled
        // row always opens the entry it currently shows.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                AtyIntent.jumpTo(searchBean);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, which covers the null that SearchModel posts when the
        // request fails.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.hotspot_tv);
        }
    }
}
