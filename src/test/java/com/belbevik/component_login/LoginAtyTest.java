package com.belbevik.component_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.sd.AppHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;

/**
 * J2 sign in with a phone and SMS code, and account deletion (/login/login, /login/logout).
 * The code is one the server issued for the phone: what CoreArea stores once the slide captcha
 * and the code request have passed.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAtyTest {

    private static void issueCode(String phone, String code) {
        JsonObject data = StandInServer.start().data;
        synchronized (data) {
            if (!data.has("sms_codes")) {
                data.add("sms_codes", new JsonObject());
            }
            data.getAsJsonObject("sms_codes").addProperty(phone, code);
        }
    }

    private static LoginAty signIn(String phone, String code) {
        LoginAty aty = Robolectric.buildActivity(LoginAty.class).setup().get();
        ((EditText) aty.findViewById(R.id.txt_phone)).setText(phone);
        ((EditText) aty.findViewById(R.id.txt_code)).setText(code);
        aty.findViewById(R.id.bt_login).performClick();
        return aty;
    }

    @Test
    public void j2_signInWithTheIssuedCodeHoldsTheUser() {
        issueCode("13900000002", "246810");
        LoginAty aty = signIn("13900000002", "246810");
        AppHost.await(aty::isFinishing);
        UserEntity user = BaseApp.getInstance().getUserEntity();
        assertEquals("13900000002", user.getPhone());
        assertEquals(user.getToken(), UserDatabase.getInstance().getUserDao().queryUser().getToken());
    }

    @Test
    public void wrongCodeIsRefusedAndNoUserStored() {
        UserDatabase.getInstance().getUserDao().deleteAll();
        issueCode("13900000003", "135790");
        LoginAty aty = signIn("13900000003", "000000");
        assertEquals("验证码错误", latestToast());
        assertNull(BaseApp.getInstance().getUserEntity());
        assertFalse(aty.isFinishing());
    }

    @Test
    public void malformedPhoneOrEmptyCodeIsRefusedOnTheScreen() {
        LoginAty aty = signIn("1390000", "123456");
        assertEquals("手机号格式不正确", latestToast());
        ((EditText) aty.findViewById(R.id.txt_phone)).setText("13900000005");
        ((EditText) aty.findViewById(R.id.txt_code)).setText("");
        aty.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入验证码", latestToast());
        assertFalse(aty.isFinishing());
    }

    private static String latestToast() {
        AppHost.await(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void deleteAccountSignsOutAndTheOldTokenIsRefused() throws Exception {
        issueCode("13900000004", "112233");
        AppHost.await(signIn("13900000004", "112233")::isFinishing);
        String token = BaseApp.getInstance().getUserEntity().getToken();

        LogoutAty logout = Robolectric.buildActivity(LogoutAty.class).setup().get();
        logout.findViewById(R.id.bt_ensure).performClick();
        AppHost.await(logout::isFinishing);
        assertNull(BaseApp.getInstance().getUserEntity());
        assertNull(UserDatabase.getInstance().getUserDao().queryUser());

        Request request = new Request.Builder().url(StandInServer.BASE + "/user/message/unread").header("cq-token", token).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(50005, JsonParser.parseString(response.body().string()).getAsJsonObject().get("status").getAsInt());
        }
    }
}
