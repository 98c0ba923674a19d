/*
 * Shows the ask-a-reporter screen: a bold title, a back button that finishes the host activity, a
 * button that opens the reporter list, and a refreshable list of news items fed by
 * PoliticsNetViewModel. The refresh layout's callbacks set the page counter, and the view-model
 * observer reads that same field to decide whether each delivered list replaces or extends the
 * adapter's contents.
 */
package com.belbevik.component_politics.askJourna.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.R2;
import com.belbevik.component_politics.askPolitics.net.PoliticsNetViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.json.JSONObject;

@Route(path = "/journa/frag/JournaFragment")
public class JournaFragment extends BaseFragment {

    @BindView(R2.id.img_left)
    ImageView image_left;
    @BindView(R2.id.img_right)
    ImageView image_right;
    @BindView(R2.id.tv_title)
    TextView text_tilte;
    @BindView(R2.id.journa_ask)
    ImageButton journa_ask;
    @BindView(R2.id.journa_top_recyclerview)
    RecyclerView recyclerView;
    @BindView(R2.id.journa_top_refreshlayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number of the data expected next; at 1 the next delivered list replaces the adapter
     * contents, and at any higher value it is appended.
     */
    private int page = 1;
    private CommonNewsAdapter commonNewsAdapter;
    private PoliticsNetViewModel viewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_journa_layout;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        image_right.setVisibility(View.GONE);
        text_tilte.setText("问记者");
        text_tilte.setTypeface(Typeface.DEFAULT_BOLD);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commonNewsAdapter = new CommonNewsAdapter();
        recyclerView.setAdapter(commonNewsAdapter);
        image_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getActivity().finish();
            }
        });
        journa_ask.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to("reporter_list");
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                try {
                    // Advancing the page before data arrives makes the observer append; after two
                    // load-mores page is 3, and each later delivery is added to the end of the
                    // list.
                    page++;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mold","3");
                    refreshLayout.finishLoadMore();
                } catch (Exception e) {
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next delivery from the view model replace the whole
                // list instead of being appended to it.
                page = 1;
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVM(PoliticsNetViewModel.class);
        // The observer is tied to this fragment's lifecycle, so deliveries stop once it is
        // destroyed; each delivery is routed by whatever page value is current when it arrives.
        viewModel.mCommentData.observe(this, mReporterList->{
            if (page == 1){
                commonNewsAdapter.setNewInstance(mReporterList);
            }else{
                commonNewsAdapter.addData(mReporterList);
            }
        });
    }


}
