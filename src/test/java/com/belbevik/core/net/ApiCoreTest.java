/*
 * Drives real requests through BaseRepository.requestData, CommonRepository and DownloadRepository
 * against StandInServer routes. Each request reports to a Result callback, and the test waits on
 * it with AppHost.await before asserting. Signing in writes the user to both UserDatabase and
 * BaseApp. The tests check that the token then travels as the cq-token header, and that a rejected
 * token clears both stores. The server instance and the signed-in user outlive a single call, so
 * each test sets up the user state it needs before making requests.
 */
package com.belbevik.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.DownloadRepository;
import com.belbevik.core.common.CommonRepository;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.sd.AppHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.StandInServer;

/**
 * Requests as the app makes them (ApiCore / BaseApi / BaseRepository) against the stand-in server:
 * headers and envelope, the error paths of a failing status, cookies and download progress.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCoreTest {

    /** Collects what a request hands its callback. */
    private static class Result<T> extends BaseCallBack<T> {
        /**
         * The fields are volatile because the callback may run on another thread while
         * AppHost.await polls done from the test thread. done is written after data or error, so
         * whichever one was set is visible once the wait ends.
         */
        volatile T data;
        volatile String error;
        volatile boolean done;

        @Override
        public void onSdSuccess(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onError(String message) {
            error = message;
            done = true;
        }
    }

    /**
     * Makes user 1001 current in both the database and BaseApp, so the sign-out checks can see
     * each store cleared separately. The token given here is the one later requests send as
     * cq-token.
     */
    private static UserEntity signIn(String token) {
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setToken(token);
        UserDatabase.getInstance().getUserDao().insertUsers(user);
        BaseApp.getInstance().setUserEntity(user);
        return user;
    }

    @Test
    public void requestCarriesTheAppHeadersAndComesBackParsed() {
        AtomicReference<StandInServer.Request> seen = new AtomicReference<>();
        // Keeps the incoming request so its query params and headers can be checked after the
        // callback. The reply's status 1 and data object come back parsed as ApiResponse.
        StandInServer.start().route("GET", "/test/headers", r -> {
            seen.set(r);
            return StandInServer.ok(JsonParser.parseString("{\"theme\":\"tt\"}"));
        });
        signIn("tk-1001");
        Result<ApiResponse<JsonObject>> result = new Result<>();
        // The anonymous subclass exists only to reach requestData, which runs the call and hands
        // the parsed response or the error to the callback.
        new BaseRepository() {
        }.requestData(ApiCore.init().requestTopNavs(ApiConstance.API_CORE + "test/headers"), result);
        AppHost.await(() -> result.done);

        assertEquals(1, result.data.getStatus());
        assertEquals("tt", result.data.getData().get("theme").getAsString());
        StandInServer.Request request = seen.get();
        // The e=1 query parameter arrives even though the path passed to requestTopNavs has no
        // query.
        assertEquals("1", request.params.get("e"));
        assertEquals("tk-1001", request.header("cq-token"));
        assertEquals("100", request.header("orgid"));
        assertEquals("android", request.header("platform"));
        assertTrue(request.header("User-Agent").contains(" chuangqi.o.100.com.belbevik.sd/"));
        assertEquals("android", JsonParser.parseString(request.header("CQ-AGENT")).getAsJsonObject().get("os").getAsString());
        assertNotNull(request.header("version"));
    }

    @Test
    public void failingStatusReachesTheErrorPathAnd50005SignsOut() {
        // Starting signed out in both places makes the first call take the no-user branch: it ends
        // in onError and data stays null.
        BaseApp.getInstance().setUserEntity(null);
        UserDatabase.getInstance().getUserDao().deleteAll();
        Result<ApiResponse<String>> anonymous = new Result<>();
        CommonRepository.instance().customLikeRequest("101", "article", anonymous);
        AppHost.await(() -> anonymous.done);
        assertNull(anonymous.data);
        assertEquals("请先登录", anonymous.error);

        // The expired token makes the call fail. The two null checks after it show that this error
        // path removes the user from the database and from BaseApp.
        signIn("tk-expired");
        Result<ApiResponse<String>> expired = new Result<>();
        CommonRepository.instance().customLikeRequest("101", "article", expired);
        AppHost.await(() -> expired.done);
        assertEquals("登录已失效，请重新登录", expired.error);
        assertNull(UserDatabase.getInstance().getUserDao().queryUser());
        assertNull(BaseApp.getInstance().getUserEntity());

        // A valid token again: the call succeeds and, unlike the expired case, the stored user is
        // still there afterwards.
        signIn("tk-1001");
        Result<ApiResponse<String>> liked = new Result<>();
        CommonRepository.instance().customLikeRequest("102", "article", liked);
        AppHost.await(() -> liked.done);
        assertEquals("1", liked.data.getData());
        assertNotNull(UserDatabase.getInstance().getUserDao().queryUser());
    }

    @Test
    public void cookieTheServerSetsGoesBackWithTheNextRequest() {
        AtomicReference<String> cookie = new AtomicReference<>();
        StandInServer server = StandInServer.start();
        server.route("GET", "/test/cookie/set", r -> {
            // The Reply is built by hand so a header can be added; Set-Cookie carries the session
            // cookie with its attributes.
            StandInServer.Reply reply = new StandInServer.Reply(200, "application/json", StandInServer.ok(new JsonObject()).toString());
            reply.headers.put("Set-Cookie", Collections.singletonList("session=s-42; Path=/; Max-Age=3600"));
            return reply;
        });
        server.route("GET", "/test/cookie/echo", r -> {
            cookie.set(r.header("Cookie"));
            return StandInServer.ok(new JsonObject());
        });
        // Order matters: the set route must run first so the client holds session=s-42 when echo
        // is called. Each request is awaited before the next one starts.
        for (String path : new String[]{"test/cookie/set", "test/cookie/echo"}) {
            Result<ApiResponse<JsonObject>> result = new Result<>();
            new BaseRepository() {
            }.requestData(ApiCore.init().requestTopNavs(ApiConstance.API_CORE + path), result);
            AppHost.await(() -> result.done);
        }
        // Only the name=value pair is sent back; the Path and Max-Age attributes are not.
        assertEquals("session=s-42", cookie.get());
    }

    @Test
    public void downloadReportsProgress() throws Exception {
        List<Long> progress = new CopyOnWriteArrayList<>();
        AtomicReference<Boolean> finished = new AtomicReference<>(false);
        Result<ResponseBody> result = new Result<>();
        // The listener gets a progress value and a done flag. Reports may come from a non-test
        // thread, hence the CopyOnWriteArrayList.
        DownloadRepository.getInstance().downloadFile(StandInServer.BASE + "/download/app.apk", (p, done) -> {
            progress.add(p);
            finished.set(done);
        }, result);
        AppHost.await(() -> result.done);

        assertTrue(result.data.bytes().length > 0);
        assertTrue(progress.size() > 1);
        // Progress is a percentage: the last report must be 100 with the flag set, and the loop
        // below checks each pair so the values never go down.
        assertEquals(100L, (long) progress.get(progress.size() - 1));
        assertTrue(finished.get());
        for (int i = 1; i < progress.size(); i++) {
            assertFalse(progress.get(i) < progress.get(i - 1));
        }
    }
}
