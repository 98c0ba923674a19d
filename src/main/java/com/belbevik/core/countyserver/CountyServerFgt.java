/*
 * Fragment for browsing county services. It shows a categorized list with a tab strip that follows
 * scrolling, a 4-column "mine" grid with drag support, and a title search that runs on the loaded
 * data. Data arrives through CountyServerVM LiveData after loadInitData calls requestServers. Edit
 * mode is entered by the edit button or a long press, stored in MMKV under IS_COUNTY_SERVER_EDIT,
 * and both adapters are redrawn after each change. Add and remove events from the VM update
 * mSeverMineBeans, which holds at most 8 items, and then the resulting count is published back to
 * the VM.
 */
package com.belbevik.core.countyserver;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CountyServerFgt extends BaseFragment {

    private CountyServerVM mCountyServerVM;

    @BindView(R2.id.lcs_serverlist)
    RecyclerView mServerList;
    @BindView(R2.id.lcs_mine_server_list)
    RecyclerView mServerMineList;
    @BindView(R2.id.lcs_rv_tabs)
    RadioGroup mRVTabs;
    @BindView(R2.id.lcs_detail)
    CoordinatorLayout mServerDetail;
    @BindView(R2.id.lcs_close)
    ImageView mmServerSearchClose;
    @BindView(R2.id.lcs_search_result_list)
    RecyclerView mServerSearchResultList;
    @BindView(R2.id.lcs_search)
    EditText mCountyServerSearch;
    @BindView(R2.id.lcs_search_result)
    LinearLayout search_layout;
    @BindView(R2.id.fl_empty)
    CommonEmptyView commonEmptyView;
    @BindView(R2.id.lcs_mine_server_edit)
    TextView mCountyServerEdit;
    @BindView(R2.id.lcs_mine_server_edit_toast)
    TextView editToast;
    @BindView(R2.id.lcs_title)
    TextView mCountyServerTitle;
    @BindView(R2.id.county_server_scroll_tab)
    HorizontalScrollView horizontalScrollView;

    private CountyServerAllListChildAdapter mCountyServerAllListChildAdapter;
    private String mCurrentTab;
    private CountyServersMineAdapter mCountyServerMineAdapter;
    /**
     * This starts as an empty list, and that object is what ItemTouchHelperCallback receives. The
     * LiveData observer later points this field at a new list, which does not change the reference
     * the callback already holds.
     */
    private List<CountyServerBean.ItemsBean> mSeverMineBeans = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private MMKV mmkv;
    public static final String IS_COUNTY_SERVER_EDIT = "is_county_server_edit";//是否处于编辑状态
    public static final String IS_COUNTY_SERVER_MINE = "is_county_server_mine";//是否是区县我的服务项

    @Override
    protected int getContentViewId() {
        return R.layout.layout_fgt_county_server;
    }

    @Override
    protected void initView() {
        mmkv = MMKV.defaultMMKV();
        // The edit flag is reset to false each time the view is built, so edit mode never carries
        // over from an earlier session.
        mmkv.putBoolean(IS_COUNTY_SERVER_EDIT, false);
        setTitleTypeface(mCountyServerTitle);
        Drawable background = horizontalScrollView.getBackground();
        // Mutating first limits the alpha of 70 out of 255 to this view's background.
        background.mutate().setAlpha(70);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mServerList.setLayoutManager(linearLayoutManager);
        mCountyServerAllListChildAdapter = new CountyServerAllListChildAdapter(R.layout.core_adapter_county_server_all_item_list);
        mServerList.setAdapter(mCountyServerAllListChildAdapter);

        //选中对应的 tab
        mServerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This is the second half of moveToPosition's far-target case. Once the smooth
                // scroll stops, the target row is on screen, and calling moveToPosition again
                // aligns it to the top.
                if (isMove && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isMove = false;
                    moveToPosition(scrollPosition);
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Tab i matches list row i, because initTab tags each button with its index. As a
                // result, the first visible row decides which tab is checked.
                int pos = linearLayoutManager.findFirstVisibleItemPosition();
                RadioButton radioButton = (RadioButton) mRVTabs.getChildAt(pos);
                radioButton.setChecked(true);
                // The tab strip scrolls to half of the button's left offset. For example, a button
                // whose left edge is at 400 moves the strip to 200.
                horizontalScrollView.smoothScrollTo(radioButton.getLeft() / 2, 0);
            }
        });

        mServerMineList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mCountyServerMineAdapter = new CountyServersMineAdapter(R.layout.core_adapter_county_server_mine_item);
        mServerMineList.setAdapter(mCountyServerMineAdapter);

        ItemTouchHelperCallback itemTouchHelperCallback = new ItemTouchHelperCallback(mCountyServerMineAdapter, mSeverMineBeans);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mServerMineList);

        // A long press enters edit mode the same way the edit button does. Returning true consumes
        // the press so no click follows it.
        mCountyServerMineAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                editToast.setVisibility(View.VISIBLE);
                mCountyServerEdit.setText("完成");
                mmkv.putBoolean(IS_COUNTY_SERVER_EDIT, true);
                mCountyServerAllListChildAdapter.notifyDataSetChanged();
                mCountyServerMineAdapter.notifyDataSetChanged();
                return true;
            }
        });

        mCountyServerEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The button's own text stores the mode: "编辑" means editing is off. When editing
                // ends, setNewServers runs before the flag is cleared.
                if ("编辑".equals(mCountyServerEdit.getText().toString())) {
                    editToast.setVisibility(View.VISIBLE);
                    mCountyServerEdit.setText("完成");
                    mmkv.putBoolean(IS_COUNTY_SERVER_EDIT, true);
                } else {
                    mCountyServerMineAdapter.setNewServers();
                    editToast.setVisibility(View.GONE);
                    mCountyServerEdit.setText("编辑");
                    mmkv.putBoolean(IS_COUNTY_SERVER_EDIT, false);
                }
                // Both adapters are redrawn in either branch so their rows are bound again after
                // the mode change.
                mCountyServerAllListChildAdapter.notifyDataSetChanged();
                mCountyServerMineAdapter.notifyDataSetChanged();
            }
        });

        mmServerSearchClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clearing the text also fires onTextChanged with empty text, which hides the
                // results and shows the detail view again.
                mCountyServerSearch.setText("");
                //清空搜索框之后，关闭搜索
                commonEmptyView.setVisibility(View.GONE);
            }
        });

        mCountyServerSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A search runs on every change. Because the keyword is trimmed, whitespace-only
                // input passes this check, but startSearchKeyWord then returns early and leaves
                // the screen as it was.
                if (!"".equals(s.toString())) {
                    mmServerSearchClose.setVisibility(View.VISIBLE);
                    startSearchKeyWord(mCountyServerSearch.getText().toString().trim());
                } else {
                    commonEmptyView.setVisibility(View.GONE);
                    mmServerSearchClose.setVisibility(View.INVISIBLE);
                    search_layout.setVisibility(View.GONE);
                    mServerDetail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //监听输入框里对回车键动作
        mCountyServerSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only key-down events with an unspecified or search action are handled, so one
                // Enter press searches once. Actions that arrive without a KeyEvent, and key-up
                // events, return false and fall through to default handling.
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //如果有被按下的键值，才进行搜索值的处理，隐藏软键盘
                    KeyboardUtils.hideSoftInput(getActivity());
                    startSearchKeyWord(mCountyServerSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Collects items whose title contains the keyword, first from every category and then from the
     * "mine" list, skipping items already found. Duplicates are detected with ItemsBean equality.
     * Matches replace the detail view with a new 4-column grid. With no matches, only the empty
     * view is shown, and the earlier results or detail view keep their visibility.
     */
    private void startSearchKeyWord(String keyword) {
        if (TextUtils.isEmpty(keyword)) return;
        List<CountyServerBean.ItemsBean> searchServerBeans = new ArrayList<>();
        for (CountyServerBean serverBean : mCountyServerAllListChildAdapter.getData()) {
            for (CountyServerBean.ItemsBean itemsBean : serverBean.getItems()) {
                if (itemsBean.getTitle().contains(keyword)) {
                    searchServerBeans.add(itemsBean);
                }
            }
        }
        for (CountyServerBean.ItemsBean itemsBean : mCountyServerMineAdapter.getData()) {
            if (itemsBean.getTitle().contains(keyword) && !searchServerBeans.contains(itemsBean)) {
                searchServerBeans.add(itemsBean);
            }
        }
        if (searchServerBeans.size() > 0 ) {
            commonEmptyView.setVisibility(View.GONE);
            mServerDetail.setVisibility(View.GONE);
            mServerSearchResultList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            search_layout.setVisibility(View.VISIBLE);
            CountyServersItemAdapter itemAdapter = new CountyServersItemAdapter(R.layout.core_adapter_county_server_all_item, searchServerBeans);
            mServerSearchResultList.setAdapter(itemAdapter);
            itemAdapter.setEditVM(mCountyServerVM);
        } else {
            commonEmptyView.setEmptyNotice("暂无相关服务");
            commonEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViewModel() {
        mCountyServerVM = getFragmentScopeVM(CountyServerVM.class);
        mCountyServerVM.mServersAllLiveData.observe(this, new Observer<List<CountyServerBean>>() {
            @Override
            public void onChanged(List<CountyServerBean> countyServerBeans) {
                // The VM is passed after the data so rows bound from the new list receive it.
                mCountyServerAllListChildAdapter.setNewInstance(countyServerBeans);
                mCountyServerAllListChildAdapter.setEditVM(mCountyServerVM);
            }
        });
        mCountyServerVM.mServersTitleLiveData.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                initTab(strings);
            }
        });
        mCountyServerVM.mServersMineLiveData.observe(this, new Observer<List<CountyServerBean.ItemsBean>>() {
            @Override
            public void onChanged(List<CountyServerBean.ItemsBean> itemsBeans) {
                // The field now refers to the LiveData's list, and later edit events change that
                // list directly.
                mSeverMineBeans = itemsBeans;
                mCountyServerMineAdapter.setNewInstance(mSeverMineBeans);
                mCountyServerMineAdapter.setEditVM(mCountyServerVM);
            }
        });
        mCountyServerVM.mServersEditLiveData.observe(this, new Observer<CountyEditBean>() {
            @Override
            public void onChanged(CountyEditBean countyEditBean) {
                if (countyEditBean.isAdd()) {
                    // At 8 or more items, an add is refused. For example, with 8 items present, a
                    // ninth add shows the toast and clears that item's selection in the full list.
                    // It then returns before the "mine" list or the count are updated.
                    if (mSeverMineBeans.size() >= 8) {
                        ToastUtils.showShort("超过上限");
                        mCountyServerAllListChildAdapter.flushData(countyEditBean.getItemsBean());
                        return;
                    } else {
                        // Adding the same item twice is ignored.
                        if (!mSeverMineBeans.contains(countyEditBean.getItemsBean())) {
                            mSeverMineBeans.add(countyEditBean.getItemsBean());
                        }
                    }
                } else {
                    // Removal matches by equality and also clears the item's selection in the full
                    // list.
                    mSeverMineBeans.remove(countyEditBean.getItemsBean());
                    mCountyServerAllListChildAdapter.flushData(countyEditBean.getItemsBean());
                }
                mCountyServerMineAdapter.setNewServers();
                // setValue must be called on the main thread, and here it publishes the new size
                // after every accepted change.
                mCountyServerVM.mServersMineCount.setValue(mSeverMineBeans.size());
            }
        });
    }

    @Override
    protected void loadInitData() {
        // Only starts the request. The lists and tabs are filled by the observers registered in
        // initViewModel.
        mCountyServerVM.requestServers();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment leaves edit mode just as pressing "完成" does, including the
        // setNewServers call.
        if (hidden) {
            mCountyServerMineAdapter.setNewServers();
            editToast.setVisibility(View.GONE);
            mCountyServerEdit.setText("编辑");
            mmkv.putBoolean(IS_COUNTY_SERVER_EDIT, false);
            mCountyServerAllListChildAdapter.notifyDataSetChanged();
            mCountyServerMineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call appends one RadioButton per title without removing the existing ones. Null or
     * empty input adds nothing. Padding is in raw pixels, and the underline drawable sits 10dp
     * below the text. A failure to load the color list is only logged. Each button's tag holds its
     * row index, which is used for clicks and for scroll syncing.
     */
    private void initTab(List<String> tabs) {
        if (tabs != null && tabs.size() > 0) {
            mCurrentTab = tabs.get(0);
            for (int i = 0; i < tabs.size(); i++) {
                final RadioButton rb = new RadioButton(getContext());
                final int space = AutoSizeUtils.dp2px(getContext(), 10);
                rb.setPadding(30, 28, 20, 0);
                rb.setButtonDrawable(null);
                rb.setGravity(Gravity.CENTER);
                rb.setText(tabs.get(i));
                rb.setTag(i);
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                try {
                    rb.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.bg_server_title_text));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rb.setCompoundDrawablePadding(space);
                rb.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        ResourcesCompat.getDrawable(getResources(), R.drawable.bg_server_title_tab, null));
                rb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moveToPosition((int) rb.getTag());
                    }
                });
                mRVTabs.addView(rb);
            }
            ((RadioButton) mRVTabs.getChildAt(0)).setChecked(true);
        }
    }

    /**
     * This state is shared with the scroll listener. scrollPosition is the row to align, and
     * isMove requests that alignment once scrolling goes idle.
     */
    private int scrollPosition = -1;
    private boolean isMove = false;

    /**
     * Works from the first and last attached rows. For example, with rows 2 to 5 on screen, n=1
     * smooth-scrolls back. n=4 scrolls by the top of child 2 so row 4 lands at the top. n=8
     * smooth-scrolls forward and sets isMove so the listener realigns the row once scrolling
     * stops.
     */
    private void moveToPosition(int n) {
        int firstItem = mServerList.getChildLayoutPosition(mServerList.getChildAt(0));
        int lastItem = mServerList.getChildLayoutPosition(mServerList.getChildAt(mServerList.getChildCount() - 1));
        if (n < firstItem) {
            mServerList.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int top = n - firstItem;
            if (top >= 0 && top < mServerList.getChildCount()) {
                int childTop = mServerList.getChildAt(top).getTop();
                mServerList.scrollBy(0, childTop);
            }
        } else {
            mServerList.smoothScrollToPosition(n);
            scrollPosition = n;
            isMove = true;
        }
    }
}
