/*
 * Shows a paged, threaded comment list for one program and lets a signed-in user post, reply, like
 * or unlike, copy, block and report comments. initView picks the header and comment-box layout
 * from headShow and headPingLun, and wires pull-to-refresh, load-more and the adapter.
 * initViewModel registers the LiveData observers and sends the first page request. Page results
 * arrive on mCommentData and are merged into mList, which the adapter, the reply dialog and the
 * report menu all index by group and child position. position and childposition carry the reply
 * target from HuiFuClick through showCommentDialog to SaveContent, and isRefrush decides whether a
 * value on mCommentData_praise reloads page one.
 */
package com.belbevik.component_common.discuss.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belbevik.component_common.R;
import com.belbevik.component_common.R2;
import com.belbevik.component_common.discuss.adapter.CommentExpandAdapter;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.InputTextFragment;
import com.belbevik.core.vm.CommentParamViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ARouter can create this fragment by this path; initView calls inject on the instance before any
 * view setup.
 */
@Route(path = "/comm/ac/DiscussFragment")
public class DiscussFragment extends BaseFragment implements CommentExpandAdapter.DiscussTextViewOnclick, View.OnClickListener{
    private LoadService loadService;
    private CommentViewModel commentViewModel;
    private CommonBaseViewModel commonBaseViewModel;
    CommentExpandAdapter commentExpandAdapter;
    /**
     * Shared with the adapter and indexed by position in replies, reports and SaveContent; it is
     * cleared only when a response arrives while offset is 1, so load-more pages append to it.
     */
    private List<CommentDetailBean> mList = new ArrayList<>();
    @BindView(R2.id.discuss_head_common)
    RelativeLayout layout_common;//公共头部
    @BindView(R2.id.discuss_head_layout)
    RelativeLayout layout_head;//新的头部
    String programId;
    String classifyKey;
    String columnKey;
    /**
     * Any value other than "1" or "2" falls through to the common header.
     */
    String headShow="0";//0为显示大众头部 1新的样式头部 2隐藏头部
    String headPingLun="0";//0底部评论框 1头部评论框

    private EpProgressDialog progressDialog;
    @BindView(R2.id.discuss_head_text)
    TextView text_number;
    @BindView(R2.id.discuss_head_close)
    ImageView image_close;
    @BindView(R2.id.discuss_smart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.discuss_pinglun_edit)
    TextView editText;
    @BindView(R2.id.discuss_commentexpandalelistview)
    ExpandableListView commentExpandableListView;
    @BindView(R2.id.discuss_head_pinglun)
    LinearLayout head_pinglun;
    @BindView(R2.id.discuss_text_layout)
    LinearLayout bottom_pinglun;

    private BottomSheetDialog bottomSheetDialog;

    @BindView(R2.id.img_left)
    ImageView image_left;
    @BindView(R2.id.img_right)
    ImageView image_right;
    @BindView(R2.id.tv_title)
    TextView tv_title;

    /**
     * Reply target as group index and child index, where -1 means none. HuiFuClick sets them and a
     * new top-level comment resets both to -1; position >= 0 with childposition -1 means a reply
     * to the group's own comment.
     */
    private int position;
    private int childposition;
    private CommentDialog dialog;
    private String orgKey;//入参
    private UserEntity userEntity;//入参，用户信息
    private String platformKey = "YOUR_PLATFORM_KEY";
    /**
     * offset is a 1-based page number, not an item offset: refresh resets it to 1, load-more adds
     * one, and the data observer clears mList only when it is 1.
     */
    int pageSize = 10;
    int offset = 1;

    /**
     * Read by the mCommentData_praise observer; SaveContent sets it true and Parise sets it false,
     * so a value arriving after a like or unlike leaves the list as it is.
     */
    private boolean isRefrush = false;//提交评论后是否刷新列表
    private CommentParamViewModel commentParamViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.discuss_fragment_layout;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        // Wrapping the refresh layout lets the data observer swap it for the empty callback or
        // back to the content.
        loadService = LoadSir.getDefault().register(smartRefreshLayout);

        image_right.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        image_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getActivity().finish();
            }
        });
        // Sent with every list request and with reports.
        orgKey = BaseApp.orgid;

        editText.setOnClickListener(this);
        head_pinglun.setOnClickListener(this);

        //头部样式
        if (("1").equals(headShow)){
            layout_common.setVisibility(View.GONE);
            layout_head.setVisibility(View.VISIBLE);//显示新的头部
        }else if (("2").equals(headShow)){
            layout_common.setVisibility(View.GONE);
            layout_head.setVisibility(View.GONE);
        } else {
            layout_common.setVisibility(View.VISIBLE);
            layout_head.setVisibility(View.GONE);//显示公共的头部
        }
        // Comparing from the literal side keeps a null field from throwing; anything but "1" shows
        // the bottom comment box.
        if (("1").equals(headPingLun)){
            head_pinglun.setVisibility(View.VISIBLE);//显示评论框
            bottom_pinglun.setVisibility(View.GONE);
        } else {
            head_pinglun.setVisibility(View.GONE);//不显示评论框
            bottom_pinglun.setVisibility(View.VISIBLE);
        }
        // When this fragment sits inside a DialogFragment, closing dismisses that parent rather
        // than finishing the whole activity.
        image_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (getParentFragment() instanceof DialogFragment){
                    ((DialogFragment)getParentFragment()).dismiss();
                }else {
                    getActivity().finish();
                }

            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page. finishLoadMore is called straight away rather than on
                // the response, so the spinner stops before the data arrives.
                offset++;
                commentViewModel.request_comment_all(programId,
                        classifyKey, orgKey, platformKey, pageSize, offset);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //为刷新设置起始索引
                offset = 1;
                commentViewModel.request_comment_all(programId,
                        classifyKey, orgKey, platformKey, pageSize, offset);
                refreshLayout.finishRefresh();
            }
        });
        // Built here but attached to the list only in the data observer, after a non-empty page;
        // onResume passes it the current user via UpdateUserEntity.
        commentExpandAdapter = new CommentExpandAdapter(getActivity(), mList, this,userEntity);
        // Removes the default expand arrow, since groups are always shown expanded and taps on
        // them are swallowed.
        commentExpandableListView.setGroupIndicator(null);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume so that returning from the login screen opened through
        // AtyIntent enables posting, replying and reporting; while it is null those actions go to
        // login.
        userEntity = BaseApp.getInstance().getUserEntity();
        if (commentExpandAdapter != null){
            commentExpandAdapter.UpdateUserEntity(userEntity);
        }
    }

    @Override
    protected void initViewModel() {
        commentViewModel = getFragmentScopeVM(CommentViewModel.class);
        commonBaseViewModel = getFragmentScopeVM(CommonBaseViewModel.class);

        commentViewModel.mCommentData.observe(this, listCommentBean -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Page 1 replaces the list and later pages append. Example: offset 3 with 10 new items
            // grows a 20-item list to 30.
            if (offset == 1) {
                mList.clear();
            }
            if (listCommentBean != null && listCommentBean.size() > 0) {
                loadService.showSuccess();
                mList.addAll(listCommentBean);
                //添加数据后刷新
                commentExpandAdapter.setCommentBeanList(mList);
                // The adapter is set again on every page, so the list rebuilds and
                // initExpandableListView expands all groups again.
                commentExpandableListView.setAdapter(commentExpandAdapter);
                initExpandableListView(mList);
                if (offset > 1) {//选择第x+1页
                    // Example: offset 3 selects (3 - 1) * 10 - 1 = 19, the last group of page 2,
                    // so the view stays where loading started. The literal 10 matches pageSize.
                    commentExpandableListView.setSelectedGroup((offset == 1 ? offset : offset - 1) * 10 - 1);
                }

            } else {
                // An empty later page keeps the loaded items on screen; the empty view appears
                // only when nothing has loaded at all.
                if (mList.size() <= 0) {//第一页加载没数据显示空页面
                    loadService.showCallback(EmptyCallback.class);
                }
            }
        });

        commentViewModel.mCommentData_praise.observe(this, s -> {
            // Reloads from page 1 so a newly saved comment shows up; offset is reset as well, so
            // the data observer clears mList before adding.
            if (isRefrush) {
                offset = 1;
                commentViewModel.request_comment_all(programId,
                        classifyKey, orgKey, platformKey, pageSize, 1);
            }
        });

        commonBaseViewModel.mCommentNumber.observe(this, s -> {
            if (!TextUtils.isEmpty(s)) {
                // Integer.parseInt throws NumberFormatException on a non-numeric count; a null or
                // empty value hides the counter instead.
                int count = Integer.parseInt(s);
                text_number.setText(count + "条评论");
            } else {
                text_number.setVisibility(View.GONE);
            }
        });

        commentViewModel.mCommentData_black.observe(this, s -> Toast.makeText(getActivity(),s, Toast.LENGTH_LONG).show());

        // First request with whatever ids are set at this point; the commentParam observer below
        // sends it again once the app-scoped parameters arrive.
        commentViewModel.request_comment_all(programId, classifyKey, orgKey, platformKey,
                pageSize, offset);

        //获取评论条数
        commonBaseViewModel.getCommentNumber(classifyKey, programId);

        // App-scoped, so parameters posted by other screens reach this fragment. Each change
        // replaces programId, classifyKey and columnKey and reloads with the current offset.
        commentParamViewModel = getAppScopeVM(CommentParamViewModel.class);
        commentParamViewModel.commentParam.observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> param) {
                //调接口重新加载必要参数
                programId = param.get("/comm/ac/DiscussFragment/ID");
                classifyKey = param.get("/comm/ac/DiscussFragment/CLASSKEY");
                columnKey = param.get("/comm/ac/DiscussFragment/COLUMNKEY");
                commentViewModel.request_comment_all(programId, classifyKey, orgKey, platformKey,
                        pageSize, offset);
            }
        });
    }

    /**
     * Called after every page with the full list, so every loaded group is expanded and group
     * clicks are blocked again.
     */
    private void initExpandableListView(final List<CommentDetailBean> commentDetailBeans) {
        int count = commentDetailBeans.size();
        for (int i = 0; i < count; i++) {
            commentExpandableListView.expandGroup(i);//关键步骤1,初始化时，将ExpandableListView以展开的方式呈现
        }
        commentExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;//关键步骤2,重写OnGroupClickListener,并返回true来屏蔽点击事件
            }
        });
        commentExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                return false;//关键步骤3,重写setOnChildClickListener,并返回false来监听二级评论的点击事件
            }
        });
    }

    /**
     * 显示评论弹窗
     *
     * @param isArticle 是否为发表评论（否则为回复）
     */
    private void showCommentDialog(boolean isArticle) {
        if (dialog == null) {
            dialog = new CommentDialog(getActivity());
            // One observer is added when the dialog is created, and the dialog instance is reused.
            // Clearing mutableLiveData after a send drops the sent text.
            dialog.mutableLiveData.observe(this, new Observer<String>() {
                @Override
                public void onChanged(String content) {
                    // Empty text shows a toast and keeps the dialog open for another try.
                    if (!TextUtils.isEmpty(content)) {
                        SaveContent(content);
                        dialog.clearText();
                        dialog.mutableLiveData.clear();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getActivity(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        if (isArticle) {//发表评论
            position = -1;//主要评论position得小于0，从而根据修改界面显示内容
            childposition = -1;
            dialog.setTitle("发表评论").show();
        } else {//弹出回复弹窗
            String replyName = "";
            // childposition >= 0 targets a reply inside group position; otherwise the group's
            // author is the target. Both indices come from HuiFuClick and must be within mList.
            if (childposition >= 0) {
                List<CommentDetailBean> childrenBeans = mList.get(position).getChildren();
                replyName = childrenBeans.get(childposition).getLoginName();
            } else {
                replyName = mList.get(position).getLoginName();
            }
            dialog.setTitle("回复").toReply(replyName)
                    .show();
        }
    }

    /**
     * 显示举报菜单
     *
     * @param commentKey 被举报评论的commentKey
     */
    private void showReportDialog(int position, String commentKey) {

        // A new sheet is built on each call and kept in the field so that the click handlers can
        // dismiss it.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        View view;
        LinearLayout layout_copy;
        LinearLayout layout_pingbi;
        LinearLayout layout_report;
        view = LayoutInflater.from(getActivity()).inflate(R.layout.comment_report_dialog, null);
        layout_copy = view.findViewById(R.id.report_dialog_copy);
        layout_pingbi = view.findViewById(R.id.report_dialog_pingbi);
        layout_report = view.findViewById(R.id.report_dialog_report);
        bottomSheetDialog.setContentView(view);
        // Copy and block act on the group comment at position, while the report sends the
        // commentKey passed in.
        final CommentDetailBean commentDetailBean = mList.get(position);
        layout_copy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                String commentContent = commentDetailBean.getCommentContent();
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("comment", commentContent));
                ToastUtils.showShort("已复制到剪贴板");
                bottomSheetDialog.dismiss();
            }
        });
        layout_pingbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the group author's login id and name to the block call.
                commentViewModel.commonSaveBlack(commentDetailBean.getLoginId(), commentDetailBean.getLoginName(), platformKey);
                bottomSheetDialog.dismiss();
            }
        });
        layout_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputTextFragment inputTextFragment = new InputTextFragment();
                // The input dialog is shown before its title, hint and listener are set; the
                // listener keeps it open with a toast when the reason is empty.
                inputTextFragment.show(getParentFragmentManager(), "input");
                inputTextFragment.setTitle("举报");
                inputTextFragment.setContentHint("请说明举报原因");
                inputTextFragment.setOnTextListener(new InputTextFragment.OnTextListener() {
                    @Override
                    public void setText(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            // The nickname comes from userEntity, which DianDianClick checked for
                            // null before opening this menu.
                            commentViewModel.commonReport(commentKey, userEntity.getNickname(), msg, orgKey, platformKey);
                            inputTextFragment.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "举报原因不能为空！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    @Override
    public void User_icon(int listPosition, int childPosition) {//头像的点击
        if (childPosition >= 0) {
            List<CommentDetailBean> childrenBeans = mList.get(listPosition).getChildren();
            CommentDetailBean commentDetailBean = childrenBeans.get(childPosition);
            String headImg = commentDetailBean.getHeadImg();
        } else {
            String headImg = mList.get(listPosition).getHeadImg();
        }

    }

    @Override
    public void HuiFuClick(int listPosition, int childPosition) {
        // The target must be stored before the dialog opens, because SaveContent reads position
        // and childposition when the text is sent.
        if (userEntity != null) {
            position = listPosition;
            childposition = childPosition;
            showCommentDialog(false);
        } else {
            AtyIntent.to("login");
        }

    }

    @Override
    public void DianDianClick(int listPosition, String commentKey) {
        if (userEntity != null) {
            showReportDialog(listPosition, commentKey);
        } else {
            AtyIntent.to("login");
        }

    }

    @Override
    public void Parise(int praiseCount, String commentId) {
        isRefrush = false;
        // A count of 0 is taken as not yet liked and sends a like; any other value sends an
        // unlike. isRefrush is cleared first so the result does not reload the list.
        if (praiseCount == 0) {
            commentViewModel.common_praise(commentId);
        } else {
            commentViewModel.common_cancel_praise(commentId);
        }

    }

    @Override
    public void ShowMore(int showCount) {
        Toast.makeText(getActivity(), "Position:" + showCount, Toast.LENGTH_LONG).show();
        // Expands the group whose index showCount names.
        commentExpandableListView.expandGroup(showCount);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the bottom box and the header box start a new top-level comment.
        if (id == R.id.discuss_pinglun_edit || id == R.id.discuss_head_pinglun) {//发表评论
            if (userEntity != null) {
                showCommentDialog(true);
            } else {
                AtyIntent.to("login");
            }
        }
    }

    /**
     * 后台接口保存提交评论的文字
     *
     * @param ed_content 评论文字内容
     */
    private void SaveContent(String ed_content) {
        isRefrush = true;
        String atCommentKey = "";
        String atLoginId = "";
        String atLoginName = "";
        // position -1, set for a new comment, leaves all three reply fields empty. For a child
        // reply the comment key is still the group's, while the id and name are the child
        // author's.
        if (position >= 0) {
            if (childposition >= 0) {//回复子评论
                atCommentKey = mList.get(position).getCommentKey();
                //账户信息
                atLoginId = mList.get(position).getChildren().get(childposition).getLoginId();
                atLoginName = mList.get(position).getChildren().get(childposition).getLoginName();
            } else {//回复主评论
                atCommentKey = mList.get(position).getCommentKey();
                //账户信息
                atLoginId = mList.get(position).getLoginId();
                atLoginName = mList.get(position).getLoginName();
            }
        }


        // The progress dialog is created once and shown again on later saves; the data observer
        // dismisses it when the next page arrives.
        if (progressDialog == null) {
            progressDialog = EpProgressDialog.getInstance(getActivity());
            progressDialog.show();
        } else if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }


        // Example: replying to user A with the text ok sends 回复A:ok, while top-level comments are
        // sent unchanged.
        if (!TextUtils.isEmpty(atLoginName)) {
            ed_content = "回复" + atLoginName + ":" + ed_content;
        }
        // The org id is turned into a string by concatenation, and redirectStr is always sent
        // empty.
        commentViewModel.commonSaveContent(programId, ed_content, classifyKey,
                userEntity.getOrgid() + "", platformKey,columnKey,atCommentKey, atLoginId, atLoginName,"");

    }

}
