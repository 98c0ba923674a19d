/*
 * City picker: it lists cities from PoliticsLocationViewModel and returns the chosen one to the
 * caller. initData observes the list and requests it once, and each non-empty reply is copied into
 * mList and handed to the adapter. A tap looks up the CityBean at that position in mList and puts
 * its title under "name" and its id under "id" in the result intent. It then sets RESULT_OK and
 * closes.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.adapter.PoliticsLocationAdapter;
import com.belbevik.component_politics.askPolitics.bean.CityBean;
import com.belbevik.component_politics.askPolitics.net.PoliticsLocationViewModel;
import com.belbevik.core.base.BaseAty;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/askpoliticslocation/PoliticsLocationAty")
public class PoliticsLocationAty extends BaseAty {
    private PoliticsLocationViewModel viewModel;
    private ImageView image_left, image_right;
    private TextView text_title;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private PoliticsLocationAdapter adapter;
    /**
     * Local copy of the cities on screen. Clicks index into it, so it must match the adapter's
     * rows.
     */
    private List<CityBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_location_aty);
        // Gives a white status bar with dark icons, and fitsSystemWindows keeps the content below
        // it.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initView();
        initData();
    }
    private void initView() {
        image_left = findViewById(R.id.img_left);
        image_right = findViewById(R.id.img_right);
        // The right header icon is hidden; only the back arrow and the title are used.
        image_right.setVisibility(View.GONE);
        text_title = findViewById(R.id.tv_title);
        text_title.setText("选择城市");
        setTitleTypeface(text_title);
        image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back arrow sets no result, so the caller receives
                // RESULT_CANCELED.
                finish();
            }
        });
        smartRefreshLayout = findViewById(R.id.politics_location_smart);
        recyclerView = findViewById(R.id.politics_location_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PoliticsLocationAdapter(R.layout.politics_depart_item, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CityBean cityBean = mList.get(position);
                Intent intent = new Intent();
                intent.putExtra("name", cityBean.getTitle());
                intent.putExtra("id", cityBean.getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        viewModel = getAtyScopeVM(PoliticsLocationViewModel.class);
        viewModel.mCommentData.observe(this, list -> {
            // A null or empty reply leaves the current list untouched.
            if (list != null && list.size() > 0) {
                mList.clear();
                mList.addAll(list);
                adapter.setNewInstance(mList);
            }
        });
        viewModel.request_politicslocations();

    }

}
