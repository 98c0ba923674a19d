/*
 * Lists the snapshot themes from PaikeViewModel and decides on each tap what the tapped theme is
 * for. The TYPE extra is read once: with "PAIKE" a tap opens PaiKeAty for the theme, and with any
 * other value the theme is returned to the caller. The list is requested once on creation, and
 * each answer replaces the rows.
 */
package com.belbevik.component_others.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_others.R;
import com.belbevik.component_others.adapter.PaikHeadAdapter;
import com.belbevik.component_others.bean.PaikeTheme;
import com.belbevik.component_others.net.PaikeViewModel;
import com.belbevik.core.base.BaseAty;

import java.util.ArrayList;

/**
 * The snapshot themes. Opened from the feed (TYPE "PAIKE") a tap shows the theme's posts; opened
 * for a result (the upload form) a tap hands the theme back (THEMES).
 */
@Route(path = "/otherstheme/PaikeThemeAty")
public class PaikeThemeAty extends BaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_topic_list);
        ((TextView) findViewById(R.id.tv_title)).setText("选择话题");
        findViewById(R.id.img_left).setOnClickListener(v -> finish());
        // The right-hand title button is not used here.
        findViewById(R.id.img_right).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PaikHeadAdapter adapter = new PaikHeadAdapter(R.layout.paike_head_item, this);
        recyclerView.setAdapter(adapter);
        // Null or any TYPE other than "PAIKE" puts the screen in picker mode.
        boolean browse = "PAIKE".equals(getIntent().getStringExtra("TYPE"));
        adapter.setOnItemClickListener((a, view, position) -> {
            PaikeTheme theme = adapter.getItem(position);
            if (browse) {
                // PaikeTheme is Parcelable, so it travels as the BEAN extra.
                startActivity(new Intent(this, PaiKeAty.class).putExtra("BEAN", theme));
            } else {
                // The single theme goes in a list because the caller reads THEMES as a parcelable
                // ArrayList.
                ArrayList<PaikeTheme> themes = new ArrayList<>();
                themes.add(theme);
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("THEMES", themes));
                finish();
            }
        });
        PaikeViewModel viewModel = getAtyScopeVM(PaikeViewModel.class);
        // setNewInstance swaps in the whole list on each emission.
        viewModel.mCommentDataTheme.observe(this, adapter::setNewInstance);
        viewModel.request_paikesTheme();
    }
}
