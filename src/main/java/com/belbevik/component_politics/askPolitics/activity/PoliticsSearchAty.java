/*
 * Lets the user search questions by keyword and page through the results. onCreate injects JourId
 * and mold, initView wires the views and the view model, and initData observes results and
 * attaches the search, text and refresh listeners. Every search path goes through
 * startSearchKeyWord, which reads the current text, sends the shared page number and registers
 * LoadSir on first use. The observer switches between the result list and an empty notice. It
 * replaces data on page 1 and appends on later pages.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.net.PoliticsNetViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 搜索页面
 */
@Route(path = "/politics/PoliticsSearchAty")
public class PoliticsSearchAty extends BaseAty {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LoadService loadService;
    private CommonNewsAdapter commonNewsAdapter;
    private ImageView image_left,image_clear;//返回、清空
    /**
     * Shared by the editor action, the refresh listeners and the observer; the observer's
     * replace-or-append choice depends on its value when results arrive.
     */
    private int page=1;
    private EditText text_title;//搜索标题
    private PoliticsNetViewModel politicsSearchModel;
    private CommonEmptyView commonEmptyView;
    /**
     * Defaults to "0", meaning no department; overwritten by injection when the "JourId" extra
     * exists.
     */
    String JourId="0";
    String mold="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_search_aty);
        //设置状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        commonEmptyView=findViewById(R.id.politics_search_commonemptyview);
        // Created here, before initData registers the observer on it.
        politicsSearchModel=getAtyScopeVM(PoliticsNetViewModel.class);
        image_left=findViewById(R.id.politics_serach_back);
        image_clear=findViewById(R.id.politics_serach_clear);
        text_title=findViewById(R.id.politics_search_title);
        //list
        smartRefreshLayout=findViewById(R.id.politics_search_refreshlayout);
        recyclerView=findViewById(R.id.politics_search_recyclerview);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        commonNewsAdapter=new CommonNewsAdapter();
        recyclerView.setAdapter(commonNewsAdapter);

        image_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        image_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clearing the text also triggers onTextChanged, which hides this button again.
                text_title.setText("");
            }
        });

    }

    private void initData() {
        politicsSearchModel.mCommentData.observe(this,list->{
            // loadService stays null until the first search with a non-empty keyword registers it,
            // so this check covers results that arrive before then.
            if (loadService != null) {
                loadService.showSuccess();
            }
            commonEmptyView.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            // A null or empty list on page 1 hides the list and shows the empty notice. On later
            // pages it changes nothing, so earlier results stay visible.
            if(list!=null&&list.size()>0){
                if(page==1){
                    commonNewsAdapter.setNewInstance(list);
                }else{
                    commonNewsAdapter.addData(list);
                }
            }else{
                if(page==1){
                    commonEmptyView.setEmptyNotice("暂无相关内容");
                    commonEmptyView.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                }
            }
        });

        //监听输入框
        text_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows whenever the box holds any text; INVISIBLE keeps its
                // layout space while hidden.
                if(!"".equals(s.toString())){
                    image_clear.setVisibility(View.VISIBLE);
                }else{
                    image_clear.setVisibility(View.INVISIBLE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //点击搜索
        text_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED has the same value as IME_NULL, which an Enter key
                // reports, so both Enter and the keyboard's search key start a search.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A null event or an ACTION_DOWN event triggers a search. This avoids searching
                    // twice for the down and up of one key press. An IME action that arrives with
                    // a null event also searches.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // A new keyword search always starts from page 1, so the observer replaces
                        // the old results.
                        page=1;
                        //隐藏键盘
                        KeyboardUtils.hideSoftInput(PoliticsSearchAty.this);
                        startSearchKeyWord();
                        // Returning true consumes the action; every other action or key event
                        // returns false and falls through to default handling.
                        return true;
                    }
                 }
                return false;
            }
        });


        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after a first search, page goes from 1 to 2 and the results for page 2
                // are appended.
                page++;
                startSearchKeyWord();
                // The indicator is ended as soon as the request is issued, not when results
                // arrive.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                startSearchKeyWord();
                refreshLayout.finishRefresh();
            }
        });
    }

    //搜索方法
    private void startSearchKeyWord() {
        // Read on each call, so paging uses whatever text is in the box now, not the text of the
        // first search.
        String keyword = text_title.getText().toString();
        // The check uses the untrimmed text, and the request below sends it trimmed, e.g. "  tax "
        // is sent as "tax".
        if (!TextUtils.isEmpty(keyword)) {
            //查询
            try{
                // An empty JourId or the default "0" means no department: type "1" searches all
                // questions. Any other JourId limits the search to that department with type "2".
                if(TextUtils.isEmpty(JourId)||"0".equals(JourId)){
                    politicsSearchModel.request_politicsnets(page,"GovAskNew",keyword.trim(),"","1","");
                }else{
                    politicsSearchModel.request_politicsnets(page,"GovAskNew",keyword.trim(),JourId,"2","");
                }
            }catch(Exception e){

            }
            // Registered once, on the first accepted search, then reused by later searches and by
            // the observer.
            if (loadService == null) {
                loadService = LoadSir.getDefault().register(smartRefreshLayout);
            }
        } else {
            // An empty box sends no request and only shows a toast.
            ToastUtils.showLong("关键词不能为空");
        }
    }
}
