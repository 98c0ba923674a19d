/*
 * Uploads files written to the app cache dir through FileBurstUtils and UpLoadViewModel, collects
 * LiveData results with observeForever, and downloads the returned online URL to compare bytes.
 * The Before step makes user 1 current in BaseApp and builds an activity that uploadFile receives.
 * FileBurstUtils.upLoadFileResultData is static; each test adds its own observer and checks only
 * the first value in its list.
 */
package com.belbevik.core.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.sd.AppHost;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Uploads to the material server (BASE_URL_MATERIAL): a video in 1 MiB chunks that the server
 * joins, and pictures whole, as the release screens send them.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBurstUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppCompatActivity activity;

    @Before
    public void signIn() {
        UserEntity user = new UserEntity();
        user.setId(1);
        user.setToken("token-1");
        // Only BaseApp gets the user; the database is left unchanged.
        BaseApp.getInstance().setUserEntity(user);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void aVideoGoesUpInChunksAndTheServerHoldsItWhole() throws IOException {
        // 2.5 MB: two whole chunks and a short third one
        byte[] video = new byte[2_500_000];
        // 2 × 1,048,576 = 2,097,152 bytes in whole chunks, leaving 402,848 for the third. The fill
        // varies with the position, so a reordered or dropped chunk changes the joined file and
        // fails the array compare.
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 31 + i / 1000);
        }
        File file = new File(app.getCacheDir(), "clip.mp4");
        Files.write(file.toPath(), video);
        List<List<UpLoadMediaBody>> results = new ArrayList<>();
        // observeForever needs no lifecycle owner, so results are collected without a started
        // screen.
        FileBurstUtils.upLoadFileResultData.observeForever(results::add);

        FileBurstUtils.uploadFile(Collections.singletonList(file.getPath()), activity);

        AppHost.await(() -> !results.isEmpty());
        assertNotNull(results.get(0));
        UpLoadMediaBody body = results.get(0).get(0);
        assertEquals(2, body.getMediaType());
        // The body keeps the local path next to the online URL, and that URL is downloaded to
        // check the join.
        assertEquals(file.getPath(), body.getMediaPath());
        assertArrayEquals(video, download(body.getMediaOnlineUrl()));
    }

    /** A picked file that is gone by the time it is sent ends the upload as failed. */
    @Test
    public void aMissingFileEndsTheUploadAsFailed() {
        List<List<UpLoadMediaBody>> results = new ArrayList<>();
        FileBurstUtils.upLoadFileResultData.observeForever(results::add);

        // The path names a file never written, so the upload posts null instead of a list.
        FileBurstUtils.uploadFile(Collections.singletonList(new File(app.getCacheDir(), "gone.mp4").getPath()), activity);

        AppHost.await(() -> !results.isEmpty());
        assertNull(results.get(0));
    }

    @Test
    public void picturesGoUpWholeWithTheirSize() throws IOException {
        File picture = new File(app.getCacheDir(), "photo.png");
        // A 40×30 image written with ImageIO; the body returned must report those dimensions.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<UpLoadMediaBody> medias = new ArrayList<>();
        medias.add(new UpLoadMediaBody(1, picture.getPath()));
        List<ArrayList<UpLoadMediaBody>> results = new ArrayList<>();

        // upLoadMedias returns its own LiveData, unlike the shared static result used for videos.
        new UpLoadViewModel().upLoadMedias(medias).observeForever(results::add);

        AppHost.await(() -> !results.isEmpty());
        UpLoadMediaBody body = results.get(0).get(0);
        assertEquals(40, body.getWidth());
        assertEquals(30, body.getHeight());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), download(body.getMediaOnlineUrl()));
    }

    private static byte[] download(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Checking for 200 first makes a failed fetch fail here, not as a confusing byte
            // mismatch.
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }
}
