/*
 * Shows the topic strip and the paged report list of TopicViewModel in one RecyclerView, with the
 * strip in a header view above the report rows. onViewCreated wires the views, attaches observers
 * for mCommentData (the strip) and liveData (the reports), and fires the first requests. The page
 * field makes a page-1 answer replace the rows or show the empty view, while later pages append.
 * Refresh reloads both the strip and the reports, and load-more only the reports. The pen sends
 * signed-out users to login and others to the report form.
 */
package com.belbevik.component_others.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_others.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The news-clue tab (and ExposeListAty's page): the topics as a strip of cards, "more" to the
 * topic list, then the reports of all topics, paged; the pen opens the report form.
 */
@Route(path = "/other/topic/TopicFragment")
public class TopicFragment extends BaseFragment {

    /**
     * Set only in initViewModel, so that must run before onViewCreated uses it.
     */
    private TopicViewModel viewModel;
    private TopicHeaderAdapter headerAdapter;
    private TopicListAdapter listAdapter;
    /**
     * A view of the layout itself, not the adapter's empty view; the observer toggles it.
     */
    private CommonEmptyView emptyView;
    /**
     * 1-based page last requested; the observer reads it to choose between replacing and
     * appending.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.topic_fragment_layout;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVM(TopicViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView back = view.findViewById(R.id.img_left);
        // As a tab of the main screen there is nothing to go back to.
        back.setVisibility(getActivity().getLocalClassName().contains("MainAty") ? View.GONE : View.VISIBLE);
        back.setOnClickListener(v -> getActivity().finish());
        view.findViewById(R.id.img_right).setVisibility(View.GONE);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText("话题");
        setTitleTypeface(title);
        emptyView = view.findViewById(R.id.topic_commonemptyview);

        // Inflated with no parent, then added as the adapter's header, so the strip scrolls with
        // the list.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.topic_fragment_head, null, false);
        RecyclerView strip = head.findViewById(R.id.topic_head_recyclerview);
        strip.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        headerAdapter = new TopicHeaderAdapter(getActivity());
        strip.setAdapter(headerAdapter);
        head.findViewById(R.id.topic_head_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ARouter.getInstance().build("/otherstopic/TopicListAty").navigation();
            }
        });

        RecyclerView list = view.findViewById(R.id.topic_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        listAdapter = new TopicListAdapter(R.layout.core_layout_widget_break_news, false);
        // Added as a header rather than a data row, so replacing the rows does not touch it.
        listAdapter.addHeaderView(head);
        list.setAdapter(listAdapter);

        SmartRefreshLayout refreshLayout = view.findViewById(R.id.topic_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advance first, so after page 1 this asks for page 2.
                page++;
                viewModel.requestExposeList("", page);
                // Closes the footer at once, not when the answer arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // A refresh reloads the strip too, not only the reports.
                viewModel.requestExposeThemes(false);
                viewModel.requestExposeList("", page);
                refreshLayout.finishRefresh();
            }
        });
        view.findViewById(R.id.topic_release).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // No user on BaseApp means not signed in, so the login route opens instead of the
                // form.
                if (BaseApp.getInstance().getUserEntity() == null) {
                    AtyIntent.to("login");
                } else {
                    AtyIntent.to("add_new_konck", "");
                }
            }
        });

        // Tied to the view lifecycle, so a recreated view does not stack observers from the old
        // one.
        viewModel.mCommentData.observe(getViewLifecycleOwner(), beans -> headerAdapter.setNewInstance(beans));
        viewModel.liveData.observe(getViewLifecycleOwner(), beans -> {
            // Hidden on every answer and shown again only for an empty first page.
            emptyView.setVisibility(View.GONE);
            // A null or empty answer on a later page changes nothing, and page stays advanced.
            if (beans != null && beans.size() > 0) {
                if (page == 1) {
                    listAdapter.setNewInstance(beans);
                } else {
                    listAdapter.addData(beans);
                }
            } else if (page == 1) {
                // Clearing the rows keeps old reports from showing under the empty notice.
                listAdapter.setNewInstance(null);
                emptyView.setEmptyNotice("暂无相关内容");
                emptyView.setVisibility(View.VISIBLE);
            }
        });
        // First load of both the strip and the reports.
        viewModel.requestExposeThemes(false);
        viewModel.requestExposeList("", page);
    }
}
