/*
 * Runs the search screen. The typed keyword, or the hint when the field is empty, goes to a search
 * web page that is loaded into the embedded web view on the first search. When no type extra is
 * passed, the screen also shows a hot-search ranking and live hot-word suggestions from
 * SearchModel. It also keeps a keyword history in HistoryDao, where each row carries a position
 * and the list is trimmed once it holds six rows. With a type extra those sections stay hidden,
 * and the type is substituted into the page URL. The inherited keyword, ready and index fields
 * carry the current term to JsSendKeyWord.
 */
package com.belbevik.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_search.R;
import com.belbevik.component_search.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.TextHighLight;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.search.histroydao.HistoryDao;
import com.belbevik.search.histroydao.HistoryData;
import com.belbevik.search.histroydao.HistoryDatabase;

import java.util.List;

/**
 * Reachable through ARouter at this path; callers may pass "param" to restrict the search to a
 * type and "hotword" to prefill the hint.
 */
@Route(path = "/search/SearchAty")
public class SearchAty extends BaseLoadingWebAty {

    @BindView(R2.id.search_et)
    EditText searchEt;//搜索

    @BindView(R2.id.serach_close)
    ImageView searchClose;

    @BindView(R2.id.serach_tv)
    TextView searchTv;//搜索按钮

    @BindView(R2.id.search_hotword_rv)
    RecyclerView searchHotwordRv;//搜索热词

    @BindView(R2.id.web_view)
    LoadingX5WebView webView;//中间webView

    @BindView(R2.id.search_hotspot_rv)
    RecyclerView searchHotSpotRv;//热搜榜单

    @BindView(R2.id.search_history_rv)
    RecyclerView searchHistoryRv;//历史搜索记录

    SearchWordHisAdapter searchWordHisAdapter;//历史词
    HotWordAdapter hotWordAdapter;//热词
    @BindView(R2.id.search_history)
    RelativeLayout searchHistory;//历史搜索布局

    @BindView(R2.id.search_del)
    ImageView searchDel;

    @BindView(R2.id.search_hot_title)
    TextView searchHotTitle;

    /**
     * Cleared when text is placed in the field by code (history, hot word, hint), so the watcher
     * does not request suggestions for it; only a tap on the field sets it back to true.
     */
    boolean search = true;
    /**
     * True when no type extra was given; only then are the ranking, suggestions and history
     * active.
     */
    boolean fromHome = true;
    /**
     * Injected from the "hotword" extra; it becomes the input hint, which a tap on the search
     * button can search.
     */
    String hotword;

    /**
     * Injected from the "param" extra; when present it replaces __TYPE__ in the search URL.
     */
    String type;


    SearchModel searchModel;
    HistoryDao historyDao;
    List<HistoryData> historyDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_search_activity);
        initView();
    }


    private void initView() {

        bind = ButterKnife.bind(this);
        this.initStatusBar();

        // Injection has to precede the type check below, otherwise type is still unset and the
        // screen always takes the home path.
        ARouter.getInstance().inject(this);
        setTitleTypeface(searchHotTitle);
        Log.e("qwh", "type:" + type);
        if(TextUtils.isEmpty(type)){
            fromHome = true;
        }else {
            searchHistory.setVisibility(View.GONE);
            searchHotTitle.setVisibility(View.GONE);
            searchHotSpotRv.setVisibility(View.GONE);
            fromHome = false;
        }
        // getHotList also assigns searchModel, which getHotWordList and the text watcher use, so
        // it must run before them.
        getHotList();
        setWebView(webView);
        webView.dissmissLoading();
        hotWordAdapter = new HotWordAdapter(R.layout.component_list_item_search_hot_word);
        searchHotwordRv.setLayoutManager(new LinearLayoutManager(this));
        searchHotwordRv.setAdapter(hotWordAdapter);

        // Starts disabled; afterTextChanged enables it once there is text or a hint to search.
        searchTv.setClickable(false);
        searchEt.setHint(TextUtils.isEmpty(hotword) ? getResources().getString(R.string.search_hint) : hotword);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear icon and, only for user edits on the home path
                // with BaseApp.isSd set, fetches suggestions for the whole current text; empty
                // text hides and empties the suggestion list.
                if (!"".equals(s.toString())) {
                    searchClose.setVisibility(View.VISIBLE);
                    if (search && fromHome &&  BaseApp.isSd) {
                        searchModel.requestHotWordList(s.toString());
                    }
                } else {
                    searchClose.setVisibility(View.INVISIBLE);
                    searchHotwordRv.setVisibility(View.GONE);
                    hotWordAdapter.getData().clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text becomes the keyword. Empty text with a hint clears the keyword
                // but keeps the button active so a tap can search the hint. Without a hint, the
                // button is disabled and greyed.
                if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                    searchTv.setClickable(true);
                    searchTv.setTextColor(getResources().getColor(R.color.subscib_introduce));
                    keyword = searchEt.getText().toString();
                } else if(searchEt.getHint() != null){
                    keyword = "";
                    searchTv.setClickable(true);
                    searchTv.setTextColor(getResources().getColor(R.color.subscib_introduce));

                    searchClose.setVisibility(View.INVISIBLE);
                    searchHotwordRv.setVisibility(View.GONE);
                    hotWordAdapter.getData().clear();
                }else {
                    keyword = "";
                    searchTv.setClickable(false);
                    searchTv.setTextColor(ContextCompat.getColor(SearchAty.this, R.color.news_back_five));

                    searchClose.setVisibility(View.INVISIBLE);
                    searchHotwordRv.setVisibility(View.GONE);
                    hotWordAdapter.getData().clear();
                }
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Both the search action and the unspecified action (value 0, also sent for Enter
                // on a hardware keyboard) start a search and consume the event; other actions fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(SearchAty.this);
                    startSearchKeyWord();
                    return true;
                }
                return false;
            }
        });

        searchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap marks later edits as user input again, moves the cursor to the end and, on
                // the home path, re-requests suggestions for the text already present.
                search = true;
                if (!TextUtils.isEmpty(searchEt.getText().toString()) && search) {
                    searchEt.setSelection(searchEt.getText().toString().length());
                    if(fromHome && BaseApp.isSd){
                        searchModel.requestHotWordList(searchEt.getText().toString());
                    }
                }
            }
        });

        searchTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                KeyboardUtils.hideSoftInput(SearchAty.this);
                // With an empty field, the hint is copied in while search is false, so the watcher
                // stores it as keyword without fetching suggestions, and the search below then
                // uses it.
                if ((searchEt.getText().toString() == null || searchEt.getText().toString().length() == 0)&& searchEt.getHint().toString() != null){
                    search = false;
                    searchEt.setText(searchEt.getHint().toString());
                    searchEt.setSelection(searchEt.getText().toString().length());
                }
                startSearchKeyWord();
            }
        });

        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text runs the watcher, which empties keyword; on the home path the
                // suggestions are then hidden and the history shown again.
                searchEt.setText("");
                if(!fromHome){
                   return;
                }
                searchHotwordRv.setVisibility(View.GONE);
                hotWordAdapter.getData().clear();
                showSearchHis();
            }
        });

        getHotWordList();
            // History rows come back in the DAO's position order and are laid out in two columns.
            historyDao = HistoryDatabase.getInstance().getHistoryDao();
            historyDataList = historyDao.loadAllByPosition();
            searchWordHisAdapter = new SearchWordHisAdapter(this, historyDataList);
            searchHistoryRv.setLayoutManager(new GridLayoutManager(this, 2));
            searchHistoryRv.setAdapter(searchWordHisAdapter);
            // A tapped history word arrives through the adapter's LiveData and follows the same
            // path as a tapped hot word.
            searchWordHisAdapter.searchWordHisMutableLiveData.observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    keyWordSearch(s);
                }
            });
            // Only the home path shows history; otherwise the section stays hidden as set above.
            if(fromHome){
            showSearchHis();
        }
    }



    /**
     * An empty keyword only shows a toast and stops here.
     */
    private void startSearchKeyWord() {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort("关键词不能为空");
            return;
        }
        // The page is loaded only when the web view has no URL yet, so later searches reuse it and
        // only send a new keyword; __ORG_ID__ is always filled and __TYPE__ only when a type was
        // passed.
        if(webView.getWebView().getUrl() == null){
            String url = ApiConstance.API_SEARCH_URL.replace("__ORG_ID__", BaseApp.orgid);
            if (!TextUtils.isEmpty(type)){
                url = url.replace("__TYPE__", type);
                webView.getWebView().loadUrl(url);
            }else {
                webView.getWebView().loadUrl(url);
            }
        }
        // The keyword reaches the page by script only once the inherited ready flag is set, and
        // index is lowered by one after each send.
        if (ready) {
            JsSendKeyWord(index, keyword);
            index--;
        }
        webView.setVisibility(View.VISIBLE);
        // Off the home path, the search never touches history.
        if (!fromHome){
            return;
        }
        if (searchHotwordRv.getVisibility() == View.VISIBLE) {
            searchHotwordRv.setVisibility(View.GONE);
        }
        KeyboardUtils.hideSoftInput(this);
        // keyword is re-read from the field before it is recorded.
        keyword = searchEt.getText().toString();

        //插入数据，显示历史搜索
        historyDataList = historyDao.loadAllByPosition();
        // For a keyword already stored, the loop walks the rows in returned order, lowering each
        // one by one until the match, which takes position size - 1; rows after the match are
        // untouched. For example, with rows A, B, K, D, the rows A and B drop by one and K gets 3.
        if (historyDao.findHistoryByKeyWord(keyword) != null) {//更新最新搜索记录的序号
            for (HistoryData beans : historyDataList) {
                if (keyword.equals(beans.getKeyWord())) {
                    beans.setPosition(historyDataList.size() - 1);
                    historyDao.upDate(beans);
                    break;
                } else {
                    beans.setPosition(beans.getPosition() - 1);
                    historyDao.upDate(beans);
                }
            }
        } else {
            HistoryData historyByKeyWord = null;
            Log.e("qwh","historyDataList.size():"+historyDataList.size());
            // At six rows, the last row returned is deleted and every other row drops one
            // position, so the new keyword is inserted at position 5 (the size after removal).
            if (historyDataList.size() == 6) {//已存满6条时先删除一条
                HistoryData historyData = historyDataList.get(historyDataList.size() -1);
                historyDao.delete(historyData);
                historyDataList.remove(historyData);
                Log.e("qwh","historyData:"+historyData.toString());
                for (HistoryData beans : historyDataList) {//其余记录的position依次减一
                    beans.setPosition(beans.getPosition() - 1);
                    historyDao.upDate(beans);
                    Log.e("qwh","beans:"+beans.toString());
                }
                historyByKeyWord = new HistoryData(historyDataList.size(), keyword);
            } else {//未存满时直接添加
                // Below six rows, the new keyword takes position size; for example, three stored
                // rows give it position 3.
                historyByKeyWord = new HistoryData(historyDataList.size(), keyword);
            }
            Log.e("qwh","historyByKeyWord:"+historyByKeyWord.toString());
            historyDao.insert(historyByKeyWord);
        }
        showSearchHis();
    }

    //展示历史搜索
    private void showSearchHis() {
        // Reloads from the DAO and hides the section when the result is null or empty.
        historyDataList = historyDao.loadAllByPosition();
        if (historyDataList!=null){
            searchHistory.setVisibility(historyDataList.size() > 0 ? View.VISIBLE : View.GONE);
            searchWordHisAdapter.setHisData(historyDataList);
        }else {
            searchHistory.setVisibility(View.GONE);
        }

    }
    //清空历史搜索记录
    private void deleteSearchHistory(){
        searchHistory.setVisibility(View.GONE);
        // Deletes only the rows held in the cached historyDataList, which showSearchHis and
        // startSearchKeyWord keep in step with the DAO, then empties that list.
        for (HistoryData beans : historyDataList) {
            historyDao.delete(beans);
        }
        historyDataList.clear();

    }

    private void getHotList() {
        // searchModel is assigned before the early return, so it is set on every path.
        searchModel = getAtyScopeVM(SearchModel.class);
        if(!fromHome){
            return;
        }
        searchModel.mutableLiveData.observe(this, new Observer<List<SearchBean>>() {
            @Override
            public void onChanged(List<SearchBean> searchBeans) {
                // Each result builds a new adapter; a null list from a failed request shows an
                // empty ranking.
                HotSpotAdapter hotSpotAdapter = new HotSpotAdapter(SearchAty.this, searchBeans);
                searchHotSpotRv.setLayoutManager(new LinearLayoutManager(SearchAty.this));
                searchHotSpotRv.setAdapter(hotSpotAdapter);
            }
        });
        // The empty string is passed through to SearchRepository.request as its url argument.
        searchModel.request("");
    }

    private void getHotWordList() {
        if(!fromHome){
            return;
        }
        searchModel.hotWordListMutableLiveData.observe(this, new Observer<HotWordList>() {
            @Override
            public void onChanged(HotWordList hotWord) {
                // Every result replaces the suggestions; the list is shown only when the result
                // holds at least one word, otherwise it is hidden.
                hotWordAdapter.getData().clear();
                hotWordAdapter.notifyDataSetChanged();
                if (hotWord != null && hotWord.getResultdata() != null && hotWord.getResultdata().size() > 0) {
                    searchHotwordRv.setVisibility(View.VISIBLE);
                    hotWordAdapter.addData(hotWord.getResultdata());
                } else {
                    searchHotwordRv.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R2.id.serach_back)
    public void goBack() {
        finish();
    }

    @OnClick(R2.id.search_del)
    public void goDel() {
        // Only the positive button clears the history, and the dialog is dismissed after the rows
        // are deleted.
        CommonDialog dialog = new CommonDialog(SearchAty.this);
        dialog.setTitle("删除历史搜索记录")
                .setPositive("确定")
                .setNegtive("取消")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        deleteSearchHistory();
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogDismiss() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }
                }).show();
    }

    /**
     * 热搜词和历史记录点击搜索
     */
    private void keyWordSearch(String s) {
        // search is cleared before setText, so the watcher stores s as keyword without requesting
        // suggestions, and the cursor is placed after the last character.
        search = false;
        searchEt.setText(s);
        searchEt.setSelection(s.length());
        startSearchKeyWord();
    }

    /**
     * Lists suggestion strings, highlighting the current keyword within each through
     * TextHighLight, and searches a word when its row is tapped.
     */
    private class HotWordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        HotWordAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // A null keyword shows the word plain, since there is nothing to highlight.
            if (keyword != null) {
                helper.setText(R.id.tv_name, TextHighLight.matcherSearchContentString(item, keyword));
            } else {
                helper.setText(R.id.tv_name, item);
            }
            helper.getView(R.id.ll_back).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    keyWordSearch(item);
                }
            });

        }
    }
}
