/*
 * Shows a dialog pinned to the bottom of the screen, three fifths of its height, that hosts a
 * discussion fragment for one article. The static entry point stores the article id in the
 * arguments and onCreate reads it back. onCreateView then looks up the discussion fragment through
 * an ARouter route with that id and adds it as a child, and onDestroyView removes that child
 * again. The child's fixed tag lets both places find an earlier child.
 */
package com.belbevik.component_live.live.home_video;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.belbevik.component_live.R;

import java.util.Objects;

/**
 * 说明：视频评论对话框
 */
public class HomeVideoCommentDialog extends DialogFragment {
    //tag
    private static final String HOME_VIDEO_COMMENT = "home_video_comment";
    /**
     * Tag of the discussion child in the child fragment manager, used to find it for removal when
     * the view is rebuilt and in onDestroyView.
     */
    private static final String HOME_VIDEO_COMMENT_CHILD = "HomeVideoCommentChild";

    // 这里定义传递过来的参数名，可以多个，然后通过#newInstance 传递
    private String articleID;

    /**
     * The context must be an AppCompatActivity or the cast throws ClassCastException; the dialog
     * is shown on that activity's support fragment manager under HOME_VIDEO_COMMENT.
     */
    public static void newInstance(Context context, String ID) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment preFragment = fm.findFragmentByTag(HOME_VIDEO_COMMENT);
        if (preFragment != null) {
            ft.remove(preFragment);
        }
        ft.addToBackStack(HOME_VIDEO_COMMENT);
        HomeVideoCommentDialog homeVideoCommentDialog = new HomeVideoCommentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("id", ID);
        homeVideoCommentDialog.setArguments(bundle);
        homeVideoCommentDialog.show(fm, HOME_VIDEO_COMMENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no frame, the dialog_home_video theme sets the look; articleID stays null when the
        // dialog was built without arguments.
        setStyle(STYLE_NO_FRAME, R.style.dialog_home_video);
        if (getArguments() != null) {
            articleID = getArguments().getString("id");
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.live_fragment_home_video_comment, container, false);

        FragmentManager fm = this.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The route gets the article id, class key "article" and head flag "1"; the result is cast
        // to Fragment, so the route must resolve to a fragment.
        Fragment mArticleDetailsFragment = (Fragment) ARouter.getInstance().build("/comm/ac/DiscussFragment")
                .withString("/comm/ac/DiscussFragment/ID", articleID)
                .withString("/comm/ac/DiscussFragment/CLASSKEY", "article")
                .withString("/comm/ac/DiscussFragment/HEAD", "1")
                .navigation();
        // When navigation yields null, no child is added and the dialog shows only its own
        // inflated layout.
        if (null != mArticleDetailsFragment) {
            Fragment preFragment = fm.findFragmentByTag(HOME_VIDEO_COMMENT_CHILD);
            if (preFragment != null) {
                ft.remove(preFragment);
            }
            ft.addToBackStack(HOME_VIDEO_COMMENT_CHILD);
            // The child goes into home_video_comment_parent inside the view just inflated, and is
            // committed on the child manager, apart from the activity's transactions.
            ft.add(R.id.home_video_comment_parent, mArticleDetailsFragment, HOME_VIDEO_COMMENT_CHILD).commit();
        }
        // set click cancel.
        getDialog().setCanceledOnTouchOutside(true);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window win = Objects.requireNonNull(getDialog()).getWindow();
        if (win != null) {
            if (getContext() == null) return;
            WindowManager.LayoutParams params = win.getAttributes();
            // Full width by three fifths of screen height: on a 2400 px tall screen the window is
            // 1440 px, and bottom gravity places it against the bottom edge.
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 3 / 5);
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Fragment second = getChildFragmentManager().findFragmentByTag(HOME_VIDEO_COMMENT_CHILD);
        if (second != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // commitAllowingStateLoss lets the removal go through even when the view is torn down
            // after the host's state was saved, where a plain commit would throw.
            transaction.remove(second).commitAllowingStateLoss();
        }
    }
}
