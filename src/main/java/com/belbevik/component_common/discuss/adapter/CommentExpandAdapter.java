/*
 * Backs an Android ExpandableListView that shows comments as groups and their replies as children,
 * with both taken from one shared list of CommentDetailBean. getGroupView and getChildView fill
 * each row with a round avatar, the name, the time, a like count and the comment text, and add a
 * tappable span when the text is too long. Taps on a row are sent to the host through the
 * DiscussTextViewOnclick callbacks. Likes and the per-group isOpen flag change the beans in the
 * shared list directly, and each change calls notifyDataSetChanged so the list rebinds and
 * recounts its children.
 */
package com.belbevik.component_common.discuss.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belbevik.component_common.R;
import com.belbevik.component_common.discuss.Common_Utils;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class CommentExpandAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "CommentExpandAdapter";
    int line_num = 4; // 定义的超出4行  需要加折叠
    /**
     * Passed to Common_Utils.CountLines, SpanTextMessage and setClickSpan for top-level comment
     * text; num_child plays the same role for replies.
     */
    int num_parent = 23;
    int num_child = 16;
    private Context context;
    /**
     * Held by reference as given, so like toggles and isOpen changes made here also show up in the
     * caller's list.
     */
    private List<CommentDetailBean> commentBeanList;
    private DiscussTextViewOnclick discussTextViewOnclick;
    /**
     * Null means no logged-in user; the like listeners read this field at click time rather than
     * at bind time.
     */
    private UserEntity userEntity;
    private int isParise = 0;

    public CommentExpandAdapter(Context context, List<CommentDetailBean> commentBeanList,
                                DiscussTextViewOnclick discussTextViewOnclick, UserEntity userEntity) {
        this.context = context;
        this.commentBeanList = commentBeanList;
        this.discussTextViewOnclick = discussTextViewOnclick;
        this.userEntity = userEntity;
    }

    /**
     * Swaps the whole data set and forces every visible row to rebind.
     */
    public void setCommentBeanList(List<CommentDetailBean> commentBeanList) {
        this.commentBeanList = commentBeanList;
        notifyDataSetChanged();
    }

    /**
     * Needs no refresh, because each like listener reads userEntity only when it is tapped, so the
     * next tap sees the new value.
     */
    public void UpdateUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    /**
     * A missing or empty children list gives 0, so getChild is only asked for indexes within an
     * existing, non-empty list.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        CommentDetailBean detailBean = commentBeanList.get(groupPosition);
        List<CommentDetailBean> children = detailBean.getChildren();
        if (children != null && children.size() > 0) {
            int size = children.size();
            int show_size = Math.min(size, 3);
            // show_size always ends up equal to size: for 5 children min gives 3 and max(5, 3)
            // gives back 5; for 2 children both steps give 2.
            show_size = Math.max(size, show_size);
            // When isOpen is true the group lists at most three replies; otherwise it lists all of
            // them.
            if (detailBean.isOpen()) {
                size = Math.min(size, 3);
                return size;
            }
            return show_size;
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        CommentDetailBean detailBean = commentBeanList.get(groupPosition);
        return detailBean.getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Packs both positions into one id, and hasStableIds below reports these positional ids as
     * stable.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Reuses a recycled row's GroupHolder from its tag, so views are looked up only when a row is
     * first inflated.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        CommentDetailBean detailBean = commentBeanList.get(groupPosition);
        String logo = detailBean.getHeadImg();
        // A non-empty URL loads with the bundled avatar as the error fallback; an empty or null
        // URL loads that avatar directly; both are cropped to a circle.
        if (!TextUtils.isEmpty(logo)) {
            RequestOptions options = new RequestOptions()
                    .transform(new CircleCrop())
                    .error(R.drawable.avatar);
            Glide.with(context).load(logo).apply(options).into(groupHolder.logo);
        } else {
            RequestOptions options = new RequestOptions()
                    .transform(new CircleCrop());
            Glide.with(context).load(R.drawable.avatar).apply(options).into(groupHolder.logo);
        }
        groupHolder.tv_name.setText(detailBean.getLoginName());
        String attribution = detailBean.getAttribution();
        if (!TextUtils.isEmpty(attribution)) {
            // Joins the timestamp and the attribution with a middle dot, for example "3 min
            // ago·Beijing"; without an attribution only the timestamp shows.
            groupHolder.tv_time.setText(detailBean.getCreateTimeStamp() + "·" + attribution);
        } else {
            groupHolder.tv_time.setText(detailBean.getCreateTimeStamp());
        }
        ImageLike_click(detailBean.getIsPraise(), groupHolder.iv_like);

        String commentContent = detailBean.getCommentContent();
        groupHolder.collapsedTextView.
                setMovementMethod(Common_Utils.MyLinkedMovementMethod.getInstance());
        // The line count uses the raw comment text, and the fold link is added only when it is
        // more than line_num.
        int line = Common_Utils.CountLines(commentContent, num_parent);

        SpannableStringBuilder spanTxt = Common_Utils.SpanTextMessage(context, "", commentContent, num_parent);
        // The click span and the colour both cover the last four characters of the built text, so
        // that text must be at least four characters long whenever the fold applies.
        if (line > line_num) {
            spanTxt.setSpan(Common_Utils.setClickSpan(context, "", commentContent, spanTxt, groupHolder.collapsedTextView, num_parent, 17),
                    spanTxt.length() - 4, spanTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTxt.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.belbevik.core.R.color.primary)),
                    spanTxt.length() - 4, spanTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        groupHolder.collapsedTextView.setText(spanTxt);
        groupHolder.tv_like_num.setText(detailBean.getPraiseNum());
        // A tap from a logged-out user goes to the "login" route and changes nothing.
        groupHolder.iv_like.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (userEntity != null) {
                    // The callback runs before ImageLike_praise, so it gets the praise state from
                    // before the toggle.
                    discussTextViewOnclick.Parise(detailBean.getIsPraise(), detailBean.getCommentKey());
                    ImageLike_praise(groupPosition, -1, detailBean, groupHolder.iv_like);
                } else {
                    AtyIntent.to("login");
                }
            }
        });
        // A tap on the row body or on the reply label asks the host for a reply, with
        // childPosition -1 marking a top-level comment.
        groupHolder.linearLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.HuiFuClick(groupPosition, -1);
            }
        });
        groupHolder.tv_huifu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.HuiFuClick(groupPosition, -1);
            }
        });
        groupHolder.linearLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.HuiFuClick(groupPosition, -1);
            }
        });
        // The dots menu gets the comment key, so the host does not need to look the bean up again.
        groupHolder.tv_diandian.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.DianDianClick(groupPosition, detailBean.getCommentKey());
            }
        });
        // The avatar and the name both raise the same User_icon callback.
        groupHolder.logo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.User_icon(groupPosition, -1);
            }
        });
        groupHolder.tv_name.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.User_icon(groupPosition, -1);
            }
        });
        return convertView;
    }

    /**
     * Has no view holder, so every bind runs findViewById again on the recycled or newly inflated
     * reply row.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout, parent, false);
        }
        CommentDetailBean commentDetailBean = commentBeanList.get(groupPosition);
        List<CommentDetailBean> children = commentDetailBean.getChildren();
        CommentDetailBean detailBean = children.get(childPosition);
        String loginName = detailBean.getLoginName();
        String commentContent = detailBean.getCommentContent();
        TextView userName = convertView.findViewById(R.id.reply_item_userName);
        ImageView logo = convertView.findViewById(R.id.reply_item_logo);
        String logoUrl = detailBean.getHeadImg();
        if (!TextUtils.isEmpty(logoUrl)) {
            RequestOptions options = new RequestOptions()
                    .transform(new CircleCrop())
                    .error(R.drawable.avatar);
            Glide.with(context).load(logoUrl).apply(options).into(logo);
        } else {
            RequestOptions options = new RequestOptions()
                    .transform(new CircleCrop());
            Glide.with(context).load(R.drawable.avatar).apply(options).into(logo);
        }
        LinearLayout layout = convertView.findViewById(R.id.reply_item_layout);
        LinearLayout linearLayout = convertView.findViewById(R.id.reply_item);
        TextView tv_huifu = convertView.findViewById(R.id.reply_item_huifu);
        TextView tv_more = convertView.findViewById(R.id.reply_item_more);
        TextView tv_content = convertView.findViewById(R.id.reply_item_content);
        TextView tv_like_num = convertView.findViewById(R.id.reply_item_likenumber);
        TextView tv_time = convertView.findViewById(R.id.reply_item_time);
        TextView tv_floor = convertView.findViewById(R.id.reply_item_floor);
        View line = convertView.findViewById(R.id.reply_item_fengexian);
        ImageView iv_like = convertView.findViewById(R.id.reply_item_like);
        ImageLike_click(detailBean.getIsPraise(), iv_like);
        userName.setText(loginName);
        String attribution = detailBean.getAttribution();
        if (!TextUtils.isEmpty(attribution)) {
            tv_time.setText(detailBean.getCreateTimeStamp() + "·" + attribution);
        } else {
            tv_time.setText(detailBean.getCreateTimeStamp());
        }
        // The floor number gets the "楼" suffix, for example 12 becomes "12楼".
        tv_floor.setText(detailBean.getFloorNum() + "楼");
        tv_like_num.setText(detailBean.getPraiseNum());
        tv_content.setMovementMethod(Common_Utils.MyLinkedMovementMethod.getInstance());

        String atLoginName = detailBean.getAtLoginName();
        String str_tag = commentContent;
        // If atLoginName is "Ann" and the content is "hi", str_tag becomes "回复Ann:hi"; content
        // that already holds that prefix is left as it is.
        if (!TextUtils.isEmpty(atLoginName)) {
            String replyPrefix = "回复" + atLoginName + ":";
            if (!commentContent.contains(replyPrefix)) {
                str_tag = replyPrefix + commentContent;
            }
        }

        // The line count and SpanTextMessage use the raw content, not str_tag; str_tag goes only
        // to the fold span below.
        int lineCount = Common_Utils.CountLines(commentContent, num_child);
        SpannableStringBuilder spanTxt = Common_Utils.SpanTextMessage(context, atLoginName, commentContent, num_child);
        if (lineCount > line_num) {
            // Unlike the group row, the reply's fold span gets the replier's name, the prefixed
            // text and 15 as its last argument.
            spanTxt.setSpan(Common_Utils.setClickSpan(context, loginName, str_tag, spanTxt, tv_content, num_child, 15), spanTxt.length() - 4, spanTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTxt.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.belbevik.core.R.color.primary)), spanTxt.length() - 4, spanTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tv_content.setText(spanTxt);

        // The divider is hidden under the last visible reply, except in the case just below.
        if (isLastChild) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // A group with more than three replies shows the divider and the toggle link under its
        // last visible reply, whether the list is capped or full.
        if (isLastChild && children.size() > 3) {
            line.setVisibility(View.VISIBLE);
            tv_more.setVisibility(View.VISIBLE);
        } else {
            tv_more.setVisibility(View.GONE);
        }

        // The label is picked from the current isOpen value, so it changes only when the row is
        // bound again.
        if (commentDetailBean.isOpen()) {
            tv_more.setText("展开更多评论 ＞");
        } else {
            tv_more.setText("收起更多");
        }


        // Flipping isOpen and then calling notifyDataSetChanged makes getChildrenCount switch
        // between the capped count and the full count, and each row is bound again with the new
        // label.
        tv_more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                boolean isOpen = !commentDetailBean.isOpen();
                commentDetailBean.setOpen(isOpen);
                notifyDataSetChanged();
            }
        });
        // Same login check and call order as the group like, but it passes the real childPosition
        // so the change goes to the reply.
        iv_like.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (userEntity != null) {
                    discussTextViewOnclick.Parise(detailBean.getIsPraise(), detailBean.getCommentKey());
                    ImageLike_praise(groupPosition, childPosition, detailBean, iv_like);
                } else {
                    AtyIntent.to("login");
                }
            }
        });
        linearLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.HuiFuClick(groupPosition, childPosition);
            }
        });
        tv_huifu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.HuiFuClick(groupPosition, childPosition);
            }
        });
        layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.HuiFuClick(groupPosition, childPosition);
            }
        });
        logo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.User_icon(groupPosition, childPosition);
            }
        });
        userName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.User_icon(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only 0 shows the empty like icon; every other value shows the filled one.
     */
    private void ImageLike_click(int isPraise, ImageView iv_like) {
        if (isPraise == 0) {
            iv_like.setImageResource(R.drawable.icon_comment_like);
        } else {
            iv_like.setImageResource(R.drawable.icon_comment_like1);
        }
    }

    /**
     * Flips the bean's like state and moves its count by one, for example "12" with isPraise 0
     * becomes isPraise 1 and "13"; the count must parse as an int or Integer.parseInt throws
     * NumberFormatException.
     */
    private void ImageLike_praise(int groupPosition, int childPosition, CommentDetailBean detailBean, ImageView iv_like) {
        int like_num = Integer.parseInt(detailBean.getPraiseNum());
        if (detailBean.getIsPraise() == 0) {
            detailBean.setIsPraise(1);
            detailBean.setPraiseNum(like_num + 1 + "");
            iv_like.setImageResource(R.drawable.icon_comment_like1);
        } else {
            detailBean.setIsPraise(0);
            detailBean.setPraiseNum(like_num - 1 + "");
            iv_like.setImageResource(R.drawable.icon_comment_like);
        }
        // A non-negative childPosition stores the bean in the group's children list, and -1 stores
        // it as the group itself.
        if (childPosition >= 0) {
            commentBeanList.get(groupPosition).getChildren().set(childPosition, detailBean);
        } else {
            commentBeanList.set(groupPosition, detailBean);
        }
        // Rebinding makes tv_like_num show the new count, since this method changes only the icon
        // directly.
        notifyDataSetChanged();
    }


    /**
     * Caches the views of comment_item_layout so a recycled group row skips the lookups; it is
     * created only in getGroupView and stored as the view's tag.
     */
    private class GroupHolder {
        private ImageView logo;
        private TextView collapsedTextView;
        private TextView tv_name;
        private TextView tv_like_num;
        private TextView tv_time;
        private TextView tv_floor;
        private ImageView iv_like;
        private ImageView tv_diandian;
        private TextView tv_huifu;
        private LinearLayout layout;
        private LinearLayout linearLayout;

        public GroupHolder(View view) {
            layout = view.findViewById(R.id.comment_item);
            linearLayout = view.findViewById(R.id.comment_item_layout);
            logo = view.findViewById(R.id.comment_item_logo);
            collapsedTextView = view.findViewById(R.id.comment_item_content);
            tv_name = view.findViewById(R.id.comment_item_userName);
            tv_like_num = view.findViewById(R.id.comment_item_likenumber);
            tv_time = view.findViewById(R.id.comment_item_time);
            iv_like = view.findViewById(R.id.comment_item_like);
            tv_huifu = view.findViewById(R.id.comment_item_huifu);
            tv_diandian = view.findViewById(R.id.comment_item_diandian);
        }
    }

    /**
     * Holds the view references for the reply row, looked up by the reply_item ids.
     */
    private class ChildHolder {
        private ImageView logo;
        private TextView collapsedTextView;
        private TextView tv_name;
        private TextView tv_floor;
        private TextView tv_time;
        private TextView tv_content;
        private TextView tv_more;
        private ImageView iv_like;
        private TextView tv_huifu;
        private LinearLayout linearLayout;

        public ChildHolder(View view) {
            linearLayout = view.findViewById(R.id.reply_item_layout);
            tv_floor = view.findViewById(R.id.reply_item_floor);
            logo = view.findViewById(R.id.reply_item_logo);
            collapsedTextView = view.findViewById(R.id.reply_item_content);
            tv_name = view.findViewById(R.id.reply_item_userName);
            tv_time = view.findViewById(R.id.reply_item_time);
            iv_like = view.findViewById(R.id.reply_item_like);
            tv_huifu = view.findViewById(R.id.reply_item_huifu);
        }
    }


    /**
     * Callbacks the host gives the constructor; a childPosition of -1 means the event came from a
     * top-level comment row.
     */
    public interface DiscussTextViewOnclick {
        void HuiFuClick(int groupPosition, int childPosition);

        void ShowMore(int groupPosition);

        /**
         * isParise is the like state before the adapter flips it, and commentKey names the comment
         * that was tapped.
         */
        void Parise(int isParise, String commentKey);

        void DianDianClick(int groupPosition, String commentKey);

        void User_icon(int groupPosition, int childPosition);
    }

}
