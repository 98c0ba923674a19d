/*
 * Shows a two-page ranking, ordered either by reply rate or by satisfaction score, depending on
 * the "argument" string set through newInstance and read back in onCreate. initView picks the
 * header image, builds the ViewPager pages and keeps the two buttons in step with the current
 * page. initViewModel observes PoliticsRankViewModel and issues the matching request. Each result
 * is copied into mList and handed to every page adapter, and the adapter turns each bean's
 * probability into a whole percentage for display.
 */
package com.belbevik.component_politics.askPolitics.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.R2;
import com.belbevik.component_politics.askPolitics.bean.PoliticsRankBean;
import com.belbevik.component_politics.askPolitics.net.PoliticsRankViewModel;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 问政排行
 */
public class PoliticsRankFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the ranking kind and onCreate reads it back.
     */
    private static final String ARGUMENT = "argument";

    @BindView(R2.id.vp_politics_rank)
    ViewPager viewPager;
    @BindView(R2.id.bt_l_politics_rank)
    Button btLPoliticsRank;
    @BindView(R2.id.bt_r_politics_rank)
    Button btRPoliticsRank;

    @BindView(R2.id.iv_politics_rank_head)
    ImageView ivPoliticsRankHead;

    /**
     * Ranking kind: "reply" selects the reply ranking and any other value selects the score
     * ranking. It must be non-null by the time initView runs, because initView calls equals on it.
     */
    private String mArgument;
    /**
     * Shared backing list, cleared and refilled on each non-empty result.
     */
    private List<PoliticsRankBean> mList = new ArrayList<>();
    private PoliticsRankViewModel viewModel;
    /**
     * Adapter of the most recently built page; the observer uses rankAdapters instead.
     */
    private PoliticsRankAdapter rankAdapter;
    private List<PoliticsRankAdapter> rankAdapters = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_politics_rank;
    }

    @Override
    protected void initView() {
        if (mArgument.equals("reply")) {
            ivPoliticsRankHead.setImageResource(R.drawable.politics_rank_reply);
        } else {
            ivPoliticsRankHead.setImageResource(R.drawable.politics_rank_satisfy);
        }
        btLPoliticsRank.setOnClickListener(this);
        btRPoliticsRank.setOnClickListener(this);
        // Both pages get a fresh adapter and each one is kept in rankAdapters, so results
        // land in every page.
        viewPager.setAdapter(new PagerAdapter() {
            @NotNull
            @Override
            public Object instantiateItem(@NotNull ViewGroup container, int position) {
                //LayoutInflater的作用：对于一个没有被载入或者想要动态载入的界面，都需要使用LayoutInflater.inflate()来载入
                View root = LayoutInflater.from(getContext()).inflate(R.layout.politics_rankfragment_refresh, container, false);
                SmartRefreshLayout smartRefreshLayout = root.findViewById(R.id.politics_rankframent_re_smart);
                // Ranking lists are not paged, so pulling up to load more is turned off.
                smartRefreshLayout.setEnableLoadMore(false);
                RecyclerView rankRecyclerView = root.findViewById(R.id.politics_rankframent_re_recyclerview);
                rankRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                rankAdapter = new PoliticsRankAdapter(R.layout.item_politics_rank);
                rankAdapters.add(rankAdapter);
                rankRecyclerView.setAdapter(rankAdapter);
                container.addView(root);
                smartRefreshLayout.autoRefresh();
                return root;
            }

            @Override
            public int getCount() {
                // Fixed at two pages, matched to the left and right buttons.
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NotNull View view, @NotNull Object o) {
                // instantiateItem returns the page's root view itself, so identity is the match
                // test.
                return view == o;
            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one button is selected at a time, following the visible page.
                btLPoliticsRank.setSelected(position == 0);
                btRPoliticsRank.setSelected(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The ViewPager already sits on page 0, so this call raises no onPageSelected, and the
        // left button has to be selected by hand.
        viewPager.setCurrentItem(0);
        btLPoliticsRank.setSelected(true);
    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVM(PoliticsRankViewModel.class);
        if (mArgument.equals("reply")){
            viewModel.mCommentData.observe(this, politicsIndexBanList -> {
                // A null or empty result is ignored, leaving the rows already shown. Both adapters
                // get the same mList, so both pages show the same rows.
                if (politicsIndexBanList != null && politicsIndexBanList.size()>0) {
                    mList.clear();
                    mList.addAll(politicsIndexBanList);
                    for (PoliticsRankAdapter adapter : rankAdapters) {
                        adapter.setNewInstance(mList);
                    }
                }
            });
            // Requests the reply ranking. The else branch registers the same observer but requests
            // the score ranking.
            viewModel.request_politicsranks_reply();
        } else {
            viewModel.mCommentData.observe(this, politicsIndexBanList -> {
                if (politicsIndexBanList != null && politicsIndexBanList.size()>0) {
                    mList.clear();
                    mList.addAll(politicsIndexBanList);
                    for (PoliticsRankAdapter adapter : rankAdapters) {
                        adapter.setNewInstance(mList);
                    }
                }
            });
            viewModel.request_politicsranks_score();
        }
    }

    /**
     * Use this factory: it stores the argument that initView and getProbability rely on.
     */
    public static Fragment newInstance(String argument) {
        PoliticsRankFragment fragment = new PoliticsRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        // Without arguments, mArgument stays null.
        if (null != argument) {
            mArgument = argument.getString(ARGUMENT);
        }
    }
    private class PoliticsRankAdapter extends BaseQuickAdapter<PoliticsRankBean, BaseViewHolder> {

        PoliticsRankAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, PoliticsRankBean item) {
            int politicsProbability = getProbability(item.getPoliticsProbability());
            // The top three rows show medal backgrounds with no text. From the fourth row on, the
            // text is the 1-based rank on a white background, so layout position 5 shows "6".
            if (helper.getLayoutPosition() == 0) {
                helper.setText(R.id.politics_rank_position, "");
                helper.setBackgroundResource(R.id.politics_rank_position, R.drawable.politics_rank_num1);
            } else if (helper.getLayoutPosition() == 1) {
                helper.setText(R.id.politics_rank_position, "");
                helper.setBackgroundResource(R.id.politics_rank_position, R.drawable.politics_rank_num2);
            } else if (helper.getLayoutPosition() == 2) {
                helper.setText(R.id.politics_rank_position, "");
                helper.setBackgroundResource(R.id.politics_rank_position, R.drawable.politics_rank_num3);
            } else {
                helper.setText(R.id.politics_rank_position, (helper.getLayoutPosition() + 1) + "");
                helper.setBackgroundResource(R.id.politics_rank_position, R.color.white);
            }

            helper.setText(R.id.politics_rank_name, item.getPoliticsName());
            helper.setText(R.id.politics_rank_probability, politicsProbability + "%");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Button taps only move the pager; the page change listener then updates the selected
        // states.
        if (id == R.id.bt_l_politics_rank) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.bt_r_politics_rank) {
            viewPager.setCurrentItem(1);
        }
    }

    private int getProbability(String politicsProbability) {
        int pp;
        // Reply values arrive as percent text and are parsed as an int after "%" is dropped, so
        // "87%" gives 87. Text that is not a whole number throws NumberFormatException.
        if (mArgument.equals("reply")) {
            pp = Integer.parseInt(politicsProbability.replace("%", ""));
        } else {
            // Score values are divided by 5 and truncated to a whole percentage, so "2.5" gives
            // 0.5 and then 50.
            double rate = Double.valueOf(politicsProbability) / 5;
            pp = (int) (rate * 100);
        }
        return pp;
    }
}
