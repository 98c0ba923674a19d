/*
 * Renders the bottom action bar of a detail screen from a BottomViewBean: a comment prompt, a
 * comment count, favorite, like and share icons, and an optional back button. Taps are forwarded
 * to the activity-scoped CommonBaseViewModel. The caller must invoke showView, which registers the
 * result observers in initData and then lets SetViewMessage draw counts and icons, request the
 * comment count and attach click listeners. Replies arrive as LiveData and update the shared
 * fields isfavorites and praiseNum, the icons and the bean, so the next tap sees the new state.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsAesUtils;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareItemType;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.ReportUtils;
import com.belbevik.core.vm.TextViewModel;
import com.tencent.mmkv.MMKV;

/**
 * 评论收藏分享等view
 */
public class CommonDiscusBottomView extends LinearLayout {

    private Context mContext;
    private TextView tv_message;
    private NumImageView iv_comment;
    private ImageView iv_collection;
    private NumImageView iv_praise;
    private ImageView iv_share;
    private ImageView imgBack;
    private BottomViewBean bottomViewBean;
    private UserEntity userEntity;
    /**
     * isfavorites mirrors the bean's flag, where 1 means favorited; the favorite and share
     * handlers read it. praiseNum keeps the last like count parsed or received and is sent with
     * every like or unlike request. commNum only holds the last parsed comment count.
     */
    private int isfavorites, commNum = 0, praiseNum = 0;
    private CommentDialog dialog;
    /**
     * Set only by the two-argument invisibleBtn and forwarded to the question screen when the
     * prompt is tapped.
     */
    private String zhikuMold;
    private PoliticsDeaprtNewBean zhikuDepartBean;
    /**
     * Assigned only in showView, and only when the context is an AppCompatActivity; every listener
     * and observer in this view dereferences it.
     */
    CommonBaseViewModel commonBaseViewModel;
    private TextViewModel textViewModel;

    public CommonDiscusBottomView(Context context) {
        super(context);
        mContext = context;
        // mContext has to be stored before initView, because the inflater is obtained from it.
        initView();
    }

    public CommonDiscusBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    /**
     * Entry point that must run before any tap or LiveData reply is handled, since it supplies the
     * bean and the view model. The context is later cast to LifecycleOwner and FragmentActivity,
     * so it must be an activity of that kind.
     */
    public void showView(Context context, BottomViewBean bean) {
        mContext = context;
        bottomViewBean = bean;
        if (context instanceof AppCompatActivity) {
            commonBaseViewModel = new ViewModelProvider((AppCompatActivity) context).get(CommonBaseViewModel.class);
            textViewModel = new ViewModelProvider(((FragmentActivity) mContext)).get(TextViewModel.class);
        }
        userEntity = BaseApp.getInstance().getUserEntity();
        // Reports a news view on every showView call; the bean's ShareParam must be non-null
        // because its URL is read here.
        ReportUtils.ReportNews(bean.getId(), bean.getType(), bean.getTitle(),bean.getPublishTime(),bean.getShareParam().getUrl());
        // Observers are registered before SetViewMessage issues the comment count request, so a
        // reply cannot arrive with no observer attached.
        initData();

        SetViewMessage();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // single child of this LinearLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.core_layout_news_detalil_bottom, this, false);
        tv_message = view.findViewById(R.id.tv_message);
        iv_comment = view.findViewById(R.id.iv_comment);
        iv_collection = view.findViewById(R.id.iv_collection);
        iv_praise = view.findViewById(R.id.iv_praise);
        iv_share = view.findViewById(R.id.iv_share);
        imgBack = view.findViewById(R.id.img_back);
        addView(view);
        // The back button finishes the hosting activity. It is made visible only through showBack.
        imgBack.setOnClickListener(v -> ((FragmentActivity) mContext).finish());

        // MMKV decodeInt yields 0 for an absent key, so the like button stays hidden unless the
        // stored flag is exactly 1.
        if (MMKV.defaultMMKV().decodeInt("allowLike") == 1){
            iv_praise.setVisibility(View.VISIBLE);
        }else{
            iv_praise.setVisibility(View.GONE);
        }
    }

    /**
     * Reads like and favorite state from the current bean, draws icons and counts, asks the view
     * model for the comment count and attaches all click listeners. UpdateAllNumber calls it again
     * with a new bean.
     */
    private void SetViewMessage() {
        int isliked = bottomViewBean.getIsliked();
        isfavorites = bottomViewBean.getIsfavorites();

        // Empty replies are ignored. A reply of "5" gives commNum 5, a red badge showing 5, and
        // the bean's commentnum set to "5". A non-numeric string throws NumberFormatException in
        // parseInt.
        commonBaseViewModel.mCommentNumber.observe(((LifecycleOwner) mContext), s -> {
            if (!TextUtils.isEmpty(s)) {
                commNum = Integer.parseInt(s);
                iv_comment.setCircleColor(mContext.getResources().getColor(R.color.red_num));
                iv_comment.setNumColor(mContext.getResources().getColor(R.color.white));
                iv_comment.setNum(commNum);
                bottomViewBean.setCommentnum(s);
            }
        });

        // govAsk ids are passed through PoliticsAesUtils.aesDecode before the count request; every
        // other type sends the id unchanged.
        if (bottomViewBean.getType().equals("govAsk")) {
            commonBaseViewModel.getCommentNumber(bottomViewBean.getType(), PoliticsAesUtils.aesDecode(bottomViewBean.getId()));
        } else {
            commonBaseViewModel.getCommentNumber(bottomViewBean.getType(), bottomViewBean.getId());
        }
        String likenum = bottomViewBean.getLikenum();
        // Any nonzero isliked counts as liked and gets the red icon and number color.
        if (isliked != 0) {
            iv_praise.setImageResource(R.drawable.news_detail_dianzan_red);
            iv_praise.setNumColor(mContext.getResources().getColor(R.color.red_num));
        } else {
            iv_praise.setImageResource(R.drawable.news_detail_dianzan);
            iv_praise.setNumColor(mContext.getResources().getColor(R.color.black_999));
        }
        // likenum "12" sets praiseNum to 12 and shows 12. A null, empty or "0" value shows 0 and
        // leaves praiseNum at its previous value. Non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(likenum) && Integer.parseInt(likenum) > 0) {
            praiseNum = Integer.parseInt(likenum);
            iv_praise.setNum(praiseNum);
        } else {
            iv_praise.setNum(0);
        }
        if (isfavorites == 1) {
            iv_collection.setImageResource(R.drawable.news_detail_shoucang_red);
        } else {
            iv_collection.setImageResource(R.drawable.news_detail_shoucang);
        }

        // The text prompt needs a logged-in user. It either opens the comment input dialog or, in
        // question mode, routes to the question screen.
        tv_message.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (!checkLogin()) {
                    return;
                }
                // The comparison text is the placeholder that invisibleBtn(bean, mold) writes into
                // tv_message. Any other prompt text opens the comment dialog.
                if (!"向TA提问...".equals(tv_message.getText().toString())) {
                    dialog = new CommentDialog(mContext);
                    dialog.show();
                    dialog.mutableLiveData.observe((LifecycleOwner) mContext, new Observer<String>() {
                        @Override
                        public void onChanged(String s) {
                            // Empty input is ignored and leaves the dialog open. Non-empty input
                            // is posted with the decoded id for govAsk and the raw id otherwise.
                            if (!TextUtils.isEmpty(s)) {

                                if (bottomViewBean.getType().equals("govAsk")) {
                                    commonBaseViewModel.toComment(s, PoliticsAesUtils.aesDecode(bottomViewBean.getId()), bottomViewBean.getType(), bottomViewBean.getColumnKey());
                                } else {
                                    commonBaseViewModel.toComment(s, bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getColumnKey());
                                }
                                // Clearing the text and the dialog's LiveData before dismissing
                                // keeps the submitted comment from being carried into a later
                                // dialog.
                                dialog.clearText();
                                dialog.mutableLiveData.clear();
                                dialog.dismiss();
                            }

                        }
                    });

                } else {
                    // Question mode: opens the ask screen through ARouter with the mold and
                    // department bean stored by invisibleBtn.
                    ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty")
                            .withString("ZHIKU", "true").withString("TYPE", "jourAsk")
                            .withString("MOLD",zhikuMold)
                            .withParcelable("BEAN", zhikuDepartBean).navigation();
                }
            }
        });

        // Opening the discussion list has no login check. It reports a comment event and passes
        // the decoded id for govAsk.
        iv_comment.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ReportUtils.ReportComment(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(),bottomViewBean.getPublishTime(),bottomViewBean.getShareParam().getUrl());
                String id = bottomViewBean.getId();
                if (bottomViewBean.getType().equals("govAsk")) {
                    id = PoliticsAesUtils.aesDecode(bottomViewBean.getId());
                }
                ARouter.getInstance().build("/common/DiscussAty")
                        .withString("id", id)
                        .withString("classifyKey", bottomViewBean.getType())
                        .withString("columnKey", bottomViewBean.getColumnKey()).navigation();
            }
        });

        iv_collection.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (checkLogin()) {
                    // For govAsk, politicsFavorites is called with the raw id whatever isfavorites
                    // is. The reply string handled in favoritesData decides the new state.
                    if (bottomViewBean.getType().equals("govAsk")) {
                        if (isfavorites != 1) {
                            commonBaseViewModel.politicsFavorites(bottomViewBean.getId());
                        } else {
                            commonBaseViewModel.politicsFavorites(bottomViewBean.getId());
                        }
                    } else {
                        //自定义收藏、取消收藏
                        if (isfavorites != 1) {
                            // Other types choose between add and cancel from the local isfavorites
                            // flag.
                            commonBaseViewModel.customFavorites(bottomViewBean.getTitle(), bottomViewBean.getOpentype(), bottomViewBean.getId(), bottomViewBean.getType());
                        } else {
                            commonBaseViewModel.customCancleFavorites(bottomViewBean.getType(), bottomViewBean.getId());
                        }
                    }
                }
            }
        });

        iv_praise.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (checkLogin()) {
                    // The like request is chosen by type. The current state is read from the icon,
                    // not from the bean.
                    if (bottomViewBean.getType().equals("article")) {
                        // Compares the icon's ConstantState with a freshly loaded plain icon. If
                        // they match, the item is not yet liked and a like is sent; otherwise a
                        // cancel is sent.
                        if (iv_praise.getDrawable().getConstantState().equals(mContext.getResources().getDrawable(R.drawable.news_detail_dianzan).getConstantState())) {
                            commonBaseViewModel.articleLike(bottomViewBean.getId(), praiseNum);
                        } else {
                            commonBaseViewModel.articleCancleLike(bottomViewBean.getId(), praiseNum);
                        }
                    } else if (bottomViewBean.getType().equals("govAsk")) {
                        if (iv_praise.getDrawable().getConstantState().equals(mContext.getResources().getDrawable(R.drawable.news_detail_dianzan).getConstantState())) {
                            commonBaseViewModel.politicsPriase(bottomViewBean.getId());
                        } else {
                            commonBaseViewModel.politicsCanclePriase(bottomViewBean.getId());
                        }
                    } else if(bottomViewBean.getType().equals("snapshot")) {
                        if(iv_praise.getDrawable().getConstantState().equals(mContext.getResources().getDrawable(R.drawable.news_detail_dianzan).getConstantState())) {
                            // snapshot items send opentype as the category argument, while the
                            // final branch sends type.
                            commonBaseViewModel.customLike(bottomViewBean.getOpentype(),bottomViewBean.getId(), praiseNum);
                        } else {
                            commonBaseViewModel.cancleLike(bottomViewBean.getOpentype(),bottomViewBean.getId(), praiseNum);
                        }
                    }else {
                        if (iv_praise.getDrawable().getConstantState().equals(mContext.getResources().getDrawable(R.drawable.news_detail_dianzan).getConstantState())) {
                            commonBaseViewModel.customLike(bottomViewBean.getType(),bottomViewBean.getId(), praiseNum);
                        } else {
                            commonBaseViewModel.cancleLike(bottomViewBean.getType(),bottomViewBean.getId(), praiseNum);
                        }
                    }
                }
            }
        });
        iv_share.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Opens the share sheet through the activity's FragmentManager and then configures
                // it with share, favorite and report data from the bean.
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "share");
                shareDialog.setShareParam(bottomViewBean.shareParam);
                shareDialog.setCollected(isfavorites == 1);
                shareDialog.setFavoritesParams(bottomViewBean.getTitle(), bottomViewBean.getType(), bottomViewBean.getOpentype(), bottomViewBean.getId());
                shareDialog.setReportParam(bottomViewBean.getTitle(), bottomViewBean.getType(),bottomViewBean.getId());

                String classify = bottomViewBean.getType();
                // A share card id is set for every type except snapshot, govAsk and newsclue.
                if (!"snapshot".equals(classify) && !"govAsk".equals(classify) && !"newsclue".equals(classify)) {
                    String cardId = bottomViewBean.getId();
                    shareDialog.setShareCardId(cardId, classify);
                }

                // contains matches any type holding "article", so such types also get the font and
                // night-mode options.
                if (bottomViewBean.getType().contains("article")){
                    shareDialog.setShowFont(true);
                    shareDialog.setShowNightModel(true);
                }

                shareDialog.setOnItemSelectListener(new ShareDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(ShareEntity shareEntity, boolean isChecked) {
                        //收藏状态修改
                        if (shareEntity.getId() == ShareItemType.COLLECT) {
                            // The sheet's collect item changes local state directly, with no
                            // view-model reply. The icon and isfavorites follow the checkbox, and
                            // a share report is sent only when the item becomes checked.
                            isfavorites = isChecked ? 1 : 0;
                            iv_collection.setImageResource(isChecked ? R.drawable.news_detail_shoucang_red : R.drawable.news_detail_shoucang);
                            if (isChecked) {
                                ReportUtils.ReportShare(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(),bottomViewBean.getPublishTime(),bottomViewBean.getShareParam().getUrl());
                            }
                        }
                    }
                });
            }
        });
    }

    public void showBack() {
        // Reveals the back button, which initView leaves in its layout-defined visibility.
        imgBack.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to question mode. It stores the department bean and mold, replaces the prompt text
     * with the placeholder checked by the prompt's listener, and hides the comment and favorite
     * icons. INVISIBLE keeps their space in the row.
     */
    public void invisibleBtn(PoliticsDeaprtNewBean bean, String mold){
        zhikuDepartBean = bean;
        zhikuMold = mold;
        tv_message.setText("向TA提问...");
        iv_comment.setVisibility(INVISIBLE);
        iv_collection.setVisibility(INVISIBLE);
    }

    public void invisibleBtn(){
        // Hides the comment and favorite icons without entering question mode.
        iv_comment.setVisibility(INVISIBLE);
        iv_collection.setVisibility(INVISIBLE);
    }

    /**
     * 检测用户是否登陆
     *
     * @return true位登陆  false未登陆
     */
    private boolean checkLogin() {
        // Reads the user fresh on every call, so a login completed after showView is noticed. A
        // null user routes to the "login" target and returns false.
        userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity == null) {
            AtyIntent.to("login");
            return false;
        }
        return true;
    }

    /**
     * Registers one observer per view-model result stream, all bound to the hosting activity's
     * lifecycle.
     */
    private void initData() {
        commonBaseViewModel.mLikeLiveData.observe((LifecycleOwner) mContext, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ToastUtils.showShort("点赞成功");
                // A like reply carries the new total. For example 13 shows 13 with the red icon,
                // stores "13" in the bean with isliked 1, and reports the like.
                praiseNum = integer;
                iv_praise.setNum(praiseNum);
                iv_praise.setNumColor(mContext.getResources().getColor(R.color.red_num));
                iv_praise.setImageResource(R.drawable.news_detail_dianzan_red);
                bottomViewBean.setLikenum(integer + "");
                bottomViewBean.setIsliked(1);
                ReportUtils.ReportLike(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(),bottomViewBean.getPublishTime());
            }
        });

        commonBaseViewModel.unlikeData.observe((LifecycleOwner) mContext, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ToastUtils.showShort("取消点赞");
                // An unlike reply carries the new total, restores the grey icon and number color,
                // and clears isliked in the bean.
                praiseNum = integer;
                iv_praise.setNum(praiseNum);
                iv_praise.setNumColor(mContext.getResources().getColor(R.color.black_999));
                iv_praise.setImageResource(R.drawable.news_detail_dianzan);
                bottomViewBean.setLikenum(integer + "");
                bottomViewBean.setIsliked(0);
            }
        });

        commonBaseViewModel.favoritesData.observe((LifecycleOwner) mContext, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // For govAsk the reply text decides the outcome: only the two exact strings
                // compared here change state, and any other text leaves the icon alone. For other
                // types every emission is treated as a successful favorite and reported.
                if (bottomViewBean.getType().equals("govAsk")) {
                    if ("收藏成功".equals(s)) {
                        ToastUtils.showShort("收藏成功");
                        isfavorites = 1;
                        iv_collection.setImageResource(R.drawable.news_detail_shoucang_red);
                        bottomViewBean.setIsfavorites(isfavorites);
                    } else if ("取消收藏".equals(s)) {
                        ToastUtils.showShort("取消收藏");
                        isfavorites = 0;
                        iv_collection.setImageResource(R.drawable.news_detail_shoucang);
                        bottomViewBean.setIsfavorites(isfavorites);
                    }
                } else {
                    ToastUtils.showShort("收藏成功");
                    isfavorites = 1;
                    iv_collection.setImageResource(R.drawable.news_detail_shoucang_red);
                    bottomViewBean.setIsfavorites(isfavorites);
                    ReportUtils.ReportCollect(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(),bottomViewBean.getPublishTime());
                }
            }
        });
        commonBaseViewModel.unfavoritesData.observe((LifecycleOwner) mContext, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtils.showShort("取消收藏");
                // A cancel reply always resets the flag to 0, in both the field and the bean.
                isfavorites = 0;
                iv_collection.setImageResource(R.drawable.news_detail_shoucang);
                bottomViewBean.setIsfavorites(isfavorites);
            }
        });
        commonBaseViewModel.commentData.observe((LifecycleOwner) mContext, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Shows the server message and then calls UpdateAllNumber with the same bean. That
                // redraws the bar and issues a new comment count request, so the badge picks up
                // the new comment.
                ToastUtils.showShort(s);
                UpdateAllNumber(bottomViewBean);
                ReportUtils.ReportComment(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(),bottomViewBean.getPublishTime(),bottomViewBean.getShareParam().getUrl());
            }
        });

    }

    public void onDestory() {
        // Only detaches the inflated child views. Observers stay tied to the activity's lifecycle.
        removeAllViews();
    }

    public void UpdateAllNumber(BottomViewBean viewbean) {
        // Replaces the bean and reruns SetViewMessage, so counts, icons and listeners all read the
        // new values.
        bottomViewBean = viewbean;
        SetViewMessage();
    }

    /**
     * Holds the state the bar draws: counts as strings, like and favorite flags as ints where
     * nonzero or 1 means set, and the share parameters.
     */
    public static class BottomViewBean {
        private String id, type, opentype, likenum, commentnum, title, columnKey;
        private ShareParam shareParam;
        private int isliked, isfavorites;
        /**
         * Not part of the constructor; it stays null until setPublishTime is called, and the
         * report calls pass that value along.
         */
        private String publishTime;

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        /**
         * The argument order differs from the field order: columnKey and title come before type,
         * and the two int flags before the share parameters.
         */
        public BottomViewBean(String id, String columnKey, String title, String type, String opentype, String likenum, String commentnum,
                              int isliked, int isfavorites, ShareParam param) {
            this.id = id;
            this.columnKey = columnKey;
            this.title = title;
            this.type = type;
            this.opentype = opentype;
            this.likenum = likenum;
            this.commentnum = commentnum;
            this.isliked = isliked;
            this.isfavorites = isfavorites;
            this.shareParam = param;
        }

        public String getColumnKey() {
            return columnKey;
        }

        public void setColumnKey(String columnKey) {
            this.columnKey = columnKey;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOpentype() {
            // Returns an empty string instead of null, so the like and favorite calls that pass
            // opentype always receive a non-null value.
            if (opentype == null) {
                return "";
            } else {
                return opentype;
            }
        }

        public void setOpentype(String opentype) {
            this.opentype = opentype;
        }

        public ShareParam getShareParam() {
            return shareParam;
        }

        public void setShareParam(ShareParam shareParam) {
            this.shareParam = shareParam;
        }

        public String getLikenum() {
            return likenum;
        }

        public void setLikenum(String likenum) {
            this.likenum = likenum;
        }

        public String getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(String commentnum) {
            this.commentnum = commentnum;
        }

        public int getIsliked() {
            return isliked;
        }

        public void setIsliked(int isliked) {
            this.isliked = isliked;
        }

        public int getIsfavorites() {
            return isfavorites;
        }

        public void setIsfavorites(int isfavorites) {
            this.isfavorites = isfavorites;
        }
    }


}
