/*
 * Lists saved search keywords in a RecyclerView and reports the tapped keyword through
 * searchWordHisMutableLiveData for an observing screen. setHisData swaps the whole list and
 * redraws every row. Until data is set, the list shows no rows.
 */
package com.belbevik.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_search.R;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.search.histroydao.HistoryData;

import java.util.List;

public class SearchWordHisAdapter extends RecyclerView.Adapter<SearchWordHisAdapter.ViewHolder> {
    /**
     * postValue delivers to observers on the main thread. If two taps post before delivery, only
     * the later keyword reaches them.
     */
    public final MutableLiveData<String> searchWordHisMutableLiveData = new MutableLiveData<>();
    private List<HistoryData> data;
    private Context context;

    public SearchWordHisAdapter(Context context) {
        this.context = context;
    }

    public SearchWordHisAdapter(Context context, List<HistoryData> data) {
        this.context = context;
        this.data = data;
    }

    public void setHisData(List<HistoryData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public SearchWordHisAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.component_list_item_search_history,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchWordHisAdapter.ViewHolder holder, int position) {
        holder.name.setText(data.get(position).getKeyWord());
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Reads the keyword from data at click time, using the position this row was bound
                // with.
                searchWordHisMutableLiveData.postValue(data.get(position).getKeyWord());
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.hotspot_tv);

        }
    }
}
