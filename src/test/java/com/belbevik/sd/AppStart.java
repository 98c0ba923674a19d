package com.belbevik.sd;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.belbevik.sd.component.main.MainAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


/**
 * README's start command: starts the app under Robolectric as its host does (AppHost), answers
 * the first-run agreement with "agree" and the permission request, and saves a PNG of each screen
 * it reaches under target/screens. Not part of `mvn -B test`'s run:
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        Activity start = AppHost.launch();
        save(start.getWindow().getDecorView(), "1-start");
        Dialog agreement = ShadowDialog.getLatestDialog();
        save(agreement.getWindow().getDecorView(), "2-agreement");
        agreement.findViewById(R.id.positive).performClick();
        AppHost.grantRequestedPermissions(start);
        MainAty main = AppHost.next(start, MainAty.class);
        ViewGroup tabs = main.findViewById(R.id.bottomView);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            // two seconds for the tab's requests to be answered and drawn
            long drawn = System.currentTimeMillis() + 2000;
            AppHost.await(() -> System.currentTimeMillis() > drawn);
            save(main.getWindow().getDecorView(), "3-main-tab" + (i + 1));
        }
    }

    private static void save(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
