/*
 * Robolectric tests of the comment page. open routes through AtyIntent.toDiscuss and returns the
 * DiscussFragment placed in the page's container. signIn replaces the stored user and the app's
 * current user. send fills and submits the latest dialog. The tests cover listing an article's
 * comments with their count, posting a comment and a reply with an empty one refused, and a praise
 * and a block that outlast reopening the page.
 */
package com.belbevik.component_common.discuss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_common.R;
import com.belbevik.component_common.discuss.education.EducationAty;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * D2 the comment page (/common/DiscussAty, AtyIntent.toDiscuss) and D1 the comment list it hosts
 * (/comm/ac/DiscussFragment), against the comment server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussAtyTest {

    private static DiscussFragment open(String id) {
        AtyIntent.toDiscuss(id, "article");
        // AppHost.next returns the DiscussAty that toDiscuss started; the fragment is attached
        // later, so the test waits for it.
        DiscussAty aty = AppHost.next(DiscussAty.class);
        AppHost.await(() -> aty.getSupportFragmentManager().findFragmentById(R.id.discuss_container) != null);
        return (DiscussFragment) aty.getSupportFragmentManager().findFragmentById(R.id.discuss_container);
    }

    private static void signIn(boolean in) {
        // All stored users are deleted first, so a signed-out run keeps no user from an earlier
        // test.
        UserDatabase.getInstance().getUserDao().deleteAll();
        UserEntity user = null;
        if (in) {
            user = new UserEntity();
            user.setId(1001);
            user.setToken("tk-1001");
            user.setOrgid(100);
            UserDatabase.getInstance().getUserDao().insertUsers(user);
        }
        // The database and BaseApp are both set, null when signed out, so both hold the same
        // signed-in state.
        BaseApp.getInstance().setUserEntity(user);
    }

    /** Types into the comment dialog the page opened and sends it. */
    private static void send(String text) {
        // Uses whichever dialog opened last, so the caller must open the comment or reply dialog
        // first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.belbevik.core.R.id.comment_content)).setText(text);
        dialog.findViewById(com.belbevik.core.R.id.comment_send).performClick();
    }

    private static CommentDetailBean group(DiscussFragment page, int i) {
        // Each group of the expandable list is one top-level comment, and its replies are its
        // children.
        return (CommentDetailBean) page.commentExpandAdapter.getGroup(i);
    }

    @Test
    public void d2CommentPageListsTheCommentsAndTheirCount() {
        signIn(false);
        // the education page's own client (CommonApi.init_cq) leaves the comments' client alone
        RecyclerView categories = Robolectric.buildActivity(EducationAty.class).setup().get().findViewById(R.id.rv_left);
        // The education page is loaded until its three categories show before the comment page
        // opens.
        AppHost.await(() -> categories.getAdapter().getItemCount() == 3);
        DiscussFragment page = open("101");
        // Article 101 holds one comment; the count text is the number followed by 条评论.
        AppHost.await(() -> page.commentExpandAdapter.getGroupCount() == 1 && "1条评论".contentEquals(page.text_number.getText()));
        assertEquals("公园建得真好，周末带孩子去。", group(page, 0).getCommentContent());
        assertEquals("热心市民", group(page, 0).getLoginName());
    }

    @Test
    public void d1CommentPostedIsListedAndAReplyShowsUnderIt() {
        signIn(true);
        DiscussFragment page = open("105");
        // Article 105 starts with no comments.
        AppHost.await(() -> "0条评论".contentEquals(page.text_number.getText()));

        // an empty comment is refused before anything is sent
        page.editText.performClick();
        send("");
        // An empty text is answered with a toast and nothing is sent.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send("口袋公园真不错");
        AppHost.await(() -> page.commentExpandAdapter.getGroupCount() == 1);
        assertEquals("口袋公园真不错", group(page, 0).getCommentContent());
        // The first comment on an article gets floor 1.
        assertEquals("1", group(page, 0).getFloorNum());

        // the reply button of the comment's row
        page.commentExpandAdapter.getGroupView(0, true, null, new FrameLayout(page.getContext()))
                .findViewById(R.id.comment_item_huifu).performClick();
        // The reply dialog is now the latest; the reply comes back prefixed with 回复, the replied
        // comment author's name and a colon.
        send("同感");
        // The group count stays 1 because a reply is a child of its comment, not a new top-level
        // comment.
        AppHost.await(() -> page.commentExpandAdapter.getGroupCount() == 1 && group(page, 0).getChildren().size() > 0);
        assertEquals("回复本地读者:同感", group(page, 0).getChildren().get(0).getCommentContent());

        // Reopening shows a count of 1 read back from the server, so the comment was kept there,
        // not only shown on the page.
        DiscussFragment again = open("105");
        AppHost.await(() -> "1条评论".contentEquals(again.text_number.getText()));
    }

    @Test
    public void praiseIsKeptForTheUserAndABlockedUsersCommentsGo() {
        signIn(true);
        DiscussFragment page = open("101");
        AppHost.await(() -> page.commentExpandAdapter.getGroupCount() == 1);
        // The starting count is read from the data, so the check below holds whatever number the
        // article starts with.
        int praises = Integer.parseInt(group(page, 0).getPraiseNum());
        // getGroupView builds a row for group 0 outside the list, so its like button can be
        // clicked directly.
        page.commentExpandAdapter.getGroupView(0, true, null, new FrameLayout(page.getContext()))
                .findViewById(R.id.comment_item_like).performClick();

        DiscussFragment again = open("101");
        // Reopening reads the praise back: isPraise is 1 for this user and the count rose by one.
        AppHost.await(() -> again.commentExpandAdapter.getGroupCount() == 1 && group(again, 0).getIsPraise() == 1);
        assertEquals(String.valueOf(praises + 1), group(again, 0).getPraiseNum());

        // block the comment's author from its row's menu
        again.commentExpandAdapter.getGroupView(0, true, null, new FrameLayout(again.getContext()))
                .findViewById(R.id.comment_item_diandian).performClick();
        // The block entry of the row's menu dialog; success is shown by a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.report_dialog_pingbi).performClick();
        AppHost.await(() -> "屏蔽成功".equals(ShadowToast.getTextOfLatestToast()));
        DiscussFragment blocked = open("101");
        // With the only comment's author blocked, the page shows its empty notice and sets no
        // adapter on the list.
        AppHost.await(() -> blocked.getView().findViewById(com.belbevik.core.R.id.txt_empty_notice) != null);
        assertNull(blocked.commentExpandableListView.getExpandableListAdapter());
    }
}
