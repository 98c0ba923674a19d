/*
 * Robolectric tests of the politics question form and the department, city and reporter pickers
 * around it. Before each test a user with id 1001 is signed in and the app is started through
 * MainAty until the "politicsSet" settings are in MMKV; after each test the user and that key are
 * cleared. Results are checked against questions(), the question list StandInServer keeps, so a
 * test proves what reached the server. Pickers are started for a result; picked() builds the
 * started screen and each test hands its result back to the form with receiveResult.
 */
package com.belbevik.component_politics.askPolitics.activity;

import static com.belbevik.component_politics.askPolitics.activity.PoliticsListTest.find;
import static com.belbevik.sd.AppHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_login.LoginAty;
import com.belbevik.component_politics.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;
import com.belbevik.sd.component.main.MainAty;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

/**
 * H2 asking (a recorder that cannot start leaves the question to go without audio), H3 department picker, H9 city picker, H10 reporters: the form as the politics list
 * opens it, signed in, with the politics settings MainAty caches.
 */
@RunWith(RobolectricTestRunner.class)
public class PoliticsAskTest {

    @Before
    public void signedInWithSettings() {
        UserEntity user = new UserEntity();
        // The id set here comes back as the question's memberId.
        user.setId(1001);
        user.setToken("tk-1001");
        user.setPhone("13800000001");
        BaseApp.getInstance().setUserEntity(user);
        startTheApp();
    }

    /** The app's start: MainAty caches the server's politics settings. */
    public static void startTheApp() {
        Activity start = AppHost.launch();
        // Clicks the positive button of the dialog the launch shows, before the requested
        // permissions are granted.
        ShadowDialog.getLatestDialog().findViewById(com.belbevik.sd.R.id.positive).performClick();
        AppHost.grantRequestedPermissions(start);
        next(start, MainAty.class);
        // Returns only after MainAty has stored the politics settings, so every test starts with
        // them cached.
        AppHost.await(() -> MMKV.defaultMMKV().decodeString("politicsSet") != null);
    }

    @After
    public void signOut() {
        BaseApp.getInstance().setUserEntity(null);
        // Removing the key makes the next test's start wait for a fresh copy instead of passing at
        // once on this one.
        MMKV.defaultMMKV().remove("politicsSet");
    }

    private static JsonArray questions() {
        // Read afresh on each call, so a count taken before a test can be compared with one taken
        // after it.
        return StandInServer.start().data.getAsJsonObject("politics").getAsJsonArray("questions");
    }

    private static Activity form() {
        // Opens the form the way the politics list does, as a govAsk question in category "1".
        ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty").withString("TYPE", "govAsk")
                .withString("cateId", "1").navigation();
        return next(PoliticsIWillAty.class);
    }

    /** The screen the form started for a result, created as Android would. */
    private static Activity picked(Activity form, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Waits for the form's startActivityForResult, checks which screen it asked for, and
        // builds that screen from the same Intent so it sees the form's extras.
        AppHost.await(() -> (started[0] = shadowOf(form).getNextStartedActivityForResult()) != null);
        assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0].intent).setup().get();
    }

    @Test
    public void h2AskedQuestionReachesTheServerAndIsListed() {
        Activity form = form();
        ((EditText) form.findViewById(R.id.politics_iwill_title)).setText("南湖路口红绿灯时间太短");
        ((EditText) form.findViewById(R.id.politics_iwill_content)).setText("行人绿灯只有十五秒，老人过不去。");
        // the type sheet: the second choice, "complain", is sent as type 2
        form.findViewById(R.id.politics_iwill_type).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppHost.await(() -> find(sheet, "投诉") != null);
        // The row is the ListView's second item, so performItemClick with position 1 runs the
        // sheet's item listener for "投诉".
        View complain = find(sheet, "投诉");
        ((ListView) complain.getParent()).performItemClick(complain, 1, 1);
        assertEquals("投诉", ((TextView) form.findViewById(R.id.politics_iwill_type_name)).getText().toString());
        form.findViewById(R.id.politics_iwill_release).performClick();
        // Finishing is the sign the release went through; the toast then confirms it.
        AppHost.await(form::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        // Index 0: the new question is the first in the server's list.
        assertEquals("1001", questions().get(0).getAsJsonObject().get("memberId").getAsString());
        assertEquals("2", questions().get(0).getAsJsonObject().get("politicsType").getAsString());

        // The list for category "1" then shows the new title.
        AtyIntent.to("govAsk", "1");
        RecyclerView list = next(PoliticsAty.class).findViewById(R.id.politics_net_recyclerview);
        AppHost.await(() -> find(list, "南湖路口红绿灯时间太短") != null);
    }

    @Test
    public void h2EmptyTitleIsRefusedAndNothingIsSent() {
        int before = questions().size();
        Activity form = form();
        ((EditText) form.findViewById(R.id.politics_iwill_content)).setText("只有内容没有标题");
        form.findViewById(R.id.politics_iwill_release).performClick();
        AppHost.await(() -> true);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // A refused release leaves the form open and the server's count unchanged.
        assertFalse(form.isFinishing());
        assertEquals(before, questions().size());
    }

    @Test
    public void h2SignedOutAskingIsRefused() {
        int before = questions().size();
        // MainAty's refresh of the member answers with the server's user (a nickname) and signs in again
        AppHost.await(() -> BaseApp.getInstance().getUserEntity().getNickname() != null);
        // Signing out only after that refresh has landed, so the refresh cannot sign the user back
        // in afterwards.
        BaseApp.getInstance().setUserEntity(null);
        Activity form = form();
        // Opening the form signed out shows this toast and starts LoginAty.
        AppHost.await(() -> ShadowToast.getLatestToast() != null && "发布问政需要登陆".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText()));
        AppHost.started(LoginAty.class);
        ((EditText) form.findViewById(R.id.politics_iwill_title)).setText("未登录的提问");
        ((EditText) form.findViewById(R.id.politics_iwill_content)).setText("不应发出");
        // Releasing anyway starts LoginAty again and sends nothing.
        form.findViewById(R.id.politics_iwill_release).performClick();
        AppHost.started(LoginAty.class);
        assertFalse(form.isFinishing());
        assertEquals(before, questions().size());
    }

    @Test
    public void h2RecorderFailsToStartAndTheQuestionStillGoes() {
        // Grants audio recording beforehand, so the test does not depend on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity form = form();
        RecyclerView media = form.findViewById(R.id.politics_iwill_pic_recyclerview);
        // Waits until the media grid has two children; the second one opens the recorder dialog.
        AppHost.await(() -> media.getChildCount() == 2);
        media.getChildAt(1).performClick();
        Dialog recorder = ShadowDialog.getLatestDialog();
        recorder.findViewById(com.belbevik.core.R.id.audio_record).performClick();
        // The recorder cannot start here, so its failure toast is awaited before cancel closes the
        // dialog.
        AppHost.await(() -> ShadowToast.getLatestToast() != null && "录音失败".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText()));
        recorder.findViewById(com.belbevik.core.R.id.audio_cancel).performClick();

        ((EditText) form.findViewById(R.id.politics_iwill_title)).setText("社区录音设备坏了");
        ((EditText) form.findViewById(R.id.politics_iwill_content)).setText("没有录音也能提问。");
        form.findViewById(R.id.politics_iwill_release).performClick();
        AppHost.await(form::isFinishing);
        // The title on the server shows the question went out without audio.
        assertEquals("社区录音设备坏了", questions().get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void h3PickedDepartmentReturnsToTheForm() {
        Activity form = form();
        form.findViewById(R.id.politics_iwill_department).performClick();
        Activity departs = picked(form, PoliticsDepartmentAty.class);
        RecyclerView list = departs.findViewById(R.id.politics_depart_recyclerview);
        // Once the name shows, its parent row is clicked rather than the text.
        AppHost.await(() -> find(list, "市住房和城乡建设局") != null);
        ((View) find(list, "市住房和城乡建设局").getParent()).performClick();
        AppHost.await(departs::isFinishing);
        // Robolectric does not pass results between these activities, so the picker's result code
        // and Intent are handed to the form by hand.
        shadowOf(form).receiveResult(departs.getIntent(), shadowOf(departs).getResultCode(), shadowOf(departs).getResultIntent());
        assertEquals("市住房和城乡建设局", ((TextView) form.findViewById(R.id.politics_iwill_department_name)).getText().toString());
    }

    @Test
    public void h3CategoryWithoutDepartmentsClearsTheList() {
        // A category with id 4 and no departments is added to the server's data before the picker
        // loads its categories.
        JsonObject empty = new JsonObject();
        empty.addProperty("id", 4);
        empty.addProperty("name", "乡镇");
        StandInServer.start().data.getAsJsonObject("politics").getAsJsonArray("dep_cates").add(empty);
        Activity form = form();
        form.findViewById(R.id.politics_iwill_department).performClick();
        Activity departs = picked(form, PoliticsDepartmentAty.class);
        RecyclerView list = departs.findViewById(R.id.politics_depart_recyclerview);
        RecyclerView cates = departs.findViewById(R.id.politics_depart_class);
        AppHost.await(() -> find(list, "市住房和城乡建设局") != null && find(cates, "乡镇") != null);
        find(cates, "乡镇").performClick();
        // Choosing it must empty the list, not leave the previous category's departments in it.
        AppHost.await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void h9PickedCityReturnsToTheForm() {
        Activity form = form();
        form.findViewById(R.id.politics_iwill_location).performClick();
        Activity cities = picked(form, PoliticsLocationAty.class);
        RecyclerView list = cities.findViewById(R.id.politics_location_recyclerview);
        AppHost.await(() -> find(list, "东岭县") != null);
        ((View) find(list, "东岭县").getParent()).performClick();
        AppHost.await(cities::isFinishing);
        // The city comes back as an "id" extra taken from the server's data.
        assertEquals("3714", shadowOf(cities).getResultIntent().getStringExtra("id"));
        shadowOf(form).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("东岭县", ((TextView) form.findViewById(R.id.politics_iwill_location_name)).getText().toString());
    }

    @Test
    public void h10ReporterListAsksTheChosenReporter() {
        AtyIntent.to("reporter_list");
        Activity reporters = next(com.belbevik.component_politics.askJourna.activity.JournaPersonsActivity.class);
        RecyclerView list = reporters.findViewById(R.id.journaperson_recyclerview);
        AppHost.await(() -> find(list, "记者 周航") != null);
        // Only reporters are listed; a department from the server's data is absent.
        assertEquals(null, find(list, "市交通运输局"));
        // Two parents up from the name is the row that holds the ask button.
        View row = (View) find(list, "记者 周航").getParent().getParent();
        row.findViewById(R.id.journa_person_ask).performClick();
        Activity form = next(PoliticsIWillAty.class);
        // The form opens with the chosen reporter in the department field, and the reporter list
        // has finished.
        assertEquals("记者 周航", ((TextView) form.findViewById(R.id.politics_iwill_department_name)).getText().toString());
        assertTrue(reporters.isFinishing());
    }
}
