/*
 * Tests phone sign-in and account deletion against the server that StandInServer.start() returns.
 * issueCode puts a known SMS code into the server's data, signIn fills the login screen and taps
 * login, and latestToast reads the last toast's text. The captcha test instead finds the gap in
 * the puzzle image, drags the slider to it and reads back the code the server stored.
 */
package com.belbevik.component_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.view.verificode.CodeViewModle;
import com.belbevik.sd.AppHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;

/**
 * J2 sign in with a phone and SMS code, and account deletion (/login/login, /login/logout).
 * J2 asks for the code through the slide captcha; the other cases put a code where CoreArea
 * stores the one it issues once the captcha and the code request have passed.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAtyTest {

    private static void issueCode(String phone, String code) {
        JsonObject data = StandInServer.start().data;
        // Locks data while adding to it and creates sms_codes on first use; a later call for the
        // same phone replaces its code.
        synchronized (data) {
            if (!data.has("sms_codes")) {
                data.add("sms_codes", new JsonObject());
            }
            data.getAsJsonObject("sms_codes").addProperty(phone, code);
        }
    }

    /**
     * Returns straight after the tap; callers either wait for finishing or read a toast.
     */
    private static LoginAty signIn(String phone, String code) {
        LoginAty aty = Robolectric.buildActivity(LoginAty.class).setup().get();
        ((EditText) aty.findViewById(R.id.txt_phone)).setText(phone);
        ((EditText) aty.findViewById(R.id.txt_code)).setText(code);
        aty.findViewById(R.id.bt_login).performClick();
        return aty;
    }

    @Test
    public void j2_signInWithTheCodeAskedForThroughTheCaptcha() {
        LoginAty aty = Robolectric.buildActivity(LoginAty.class).setup().get();
        ((EditText) aty.findViewById(R.id.txt_phone)).setText("13900000002");
        aty.findViewById(R.id.bt_get_code).performClick();
        Dialog captcha = ShadowDialog.getLatestDialog();
        AppHost.await(() -> captcha.findViewById(R.id.slide_image_progress).getVisibility() == View.GONE);
        // the screen shows the puzzle
        View shown = captcha.getWindow().getDecorView();
        // Renders the dialog once, as the screen would, and discards the bitmap; createBitmap
        // needs the decor view to have a width and height above zero.
        shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));
        // The puzzle image is read from the activity's own CodeViewModle.
        Bitmap puzzle = new ViewModelProvider(aty).get(CodeViewModle.class).slideCodeData.getValue().getImage();
        // The gap's x over the image width gives the fraction: a gap at 120 in a 300 wide image is
        // 0.4 of the slider.
        drag(captcha.findViewById(R.id.slide_seekbar), gapLeft(puzzle) / (float) puzzle.getWidth());
        assertEquals("验证码已发送", latestToast());
        // the SMS the server sent
        String code = StandInServer.start().data.getAsJsonObject("sms_codes").get("13900000002").getAsString();
        ((EditText) aty.findViewById(R.id.txt_code)).setText(code);
        aty.findViewById(R.id.bt_login).performClick();
        AppHost.await(aty::isFinishing);
        UserEntity user = BaseApp.getInstance().getUserEntity();
        assertEquals("13900000002", user.getPhone());
        // The token in memory must equal the one stored in the user database.
        assertEquals(user.getToken(), UserDatabase.getInstance().getUserDao().queryUser().getToken());
    }

    /** The left edge of the gap the user sees in the puzzle (lighter than the picture around it). */
    private static int gapLeft(Bitmap puzzle) {
        // Scans rows from the top, each from left to right, and returns the x of the first pixel
        // whose red exceeds 0xC0. That is the leftmost light pixel of the topmost row that has
        // one, not of the whole image; if no pixel is light, the test fails.
        for (int y = 0; y < puzzle.getHeight(); y++) {
            for (int x = 0; x < puzzle.getWidth(); x++) {
                if (Color.red(puzzle.getPixel(x, y)) > 0xC0) {
                    return x;
                }
            }
        }
        throw new AssertionError("no gap in the puzzle");
    }

    /** A finger drags the slider's thumb from its start to {@code fraction} of its width. */
    private static void drag(SeekBar bar, float fraction) {
        long t = SystemClock.uptimeMillis();
        float x = fraction * bar.getWidth();
        float y = bar.getHeight() / 2f;
        // Down at x 0, one move to the target at 100 ms, up at 200 ms; for a 600 wide bar and a
        // fraction of 0.4, the thumb ends at x 240.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void wrongCodeIsRefusedAndNoUserStored() {
        // Clears any stored user first, so no earlier user is left in the database.
        UserDatabase.getInstance().getUserDao().deleteAll();
        issueCode("13900000003", "135790");
        LoginAty aty = signIn("13900000003", "000000");
        assertEquals("验证码错误", latestToast());
        assertNull(BaseApp.getInstance().getUserEntity());
        assertFalse(aty.isFinishing());
    }

    @Test
    public void malformedPhoneOrEmptyCodeIsRefusedOnTheScreen() {
        // A seven-digit phone is refused on the screen; next comes a valid phone with an empty
        // code.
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
        // Waits for any toast to exist, then reads the text from its own view through
        // android.R.id.message.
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

        // The old token is sent straight to the server with OkHttp in the cq-token header, outside
        // the app.
        Request request = new Request.Builder().url(StandInServer.BASE + "/user/message/unread").header("cq-token", token).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // The status field must be 50005 for the deleted account's token.
            assertEquals(50005, JsonParser.parseString(response.body().string()).getAsJsonObject().get("status").getAsInt());
        }
    }
}
