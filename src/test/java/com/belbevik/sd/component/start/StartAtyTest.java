/*
 * Covers the first start from the launcher intent, where the user agreement is shown.
 * AppHost.launch builds the launcher activity and idles three seconds for the splash. The tests
 * then answer the agreement dialog and check what MMKV stores under MainAty.USER_AGREEMENT.
 */
package com.belbevik.sd.component.start;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.belbevik.sd.AppHost;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * A1, A2: the first start from the launcher intent asks for the user agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAtyTest {

    @Test
    public void agreeingReachesTheMainScreenWithTheConfigTabs() {
        Activity start = AppHost.launch();
        assertTrue(start.findViewById(R.id.start_iv).isShown());
        // Agreeing stores "agree" at once, before any permission answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals("agree", MMKV.defaultMMKV().decodeString(MainAty.USER_AGREEMENT));
        AppHost.grantRequestedPermissions(start);

        MainAty main = AppHost.next(start, MainAty.class);
        // The main screen's bottom bar holds five tabs.
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.bottomView)).getChildCount());
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        AppHost.launch();
        // A first refusal opens a confirmation dialog rather than closing the app.
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        SecurityManager before = System.getSecurityManager();
        // The replacement turns an exit into a SecurityException so the test JVM survives, and its
        // empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            confirm.findViewById(R.id.negtive).performClick();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The earlier manager is put back even if the exit never happened.
            System.setSecurityManager(before);
        }
        // Read with an empty default, nothing stored counts as empty, so after refusing no
        // agreement is saved.
        assertTrue(MMKV.defaultMMKV().decodeString(MainAty.USER_AGREEMENT, "").isEmpty());
    }
}
