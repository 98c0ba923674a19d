/*
 * Has no screen of its own: it opens the system content picker at once and returns when the picker
 * does. Chosen Uris are turned into existing files, capped at the requested count, and returned as
 * absolute paths. When no file is usable, the result is RESULT_CANCELED.
 */
package com.eldero.android.jscomplat.widget.choose_image;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.util.ArrayList;

// Picks up to max_select_count pictures from the device's gallery; answers their paths in select_result
public class MultiImageSelectorActivity extends AppCompatActivity {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_RESULT = "select_result";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the picker is already open, so it is not launched a second time.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1) > 1);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        // With no extra given, the cap is 1.
        int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1);
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                // The cap applies to usable files: with max 3 and five picked items, of which the
                // second cannot be resolved, items 1, 3 and 4 are kept.
                for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                    addPath(paths, clip.getItemAt(i).getUri());
                }
            } else {
                // A single selection comes back in getData rather than in ClipData.
                addPath(paths, data.getData());
            }
        }
        // A picker that was cancelled, and one whose items were all unusable, both end here.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        }
        finish();
    }

    private static void addPath(ArrayList<String> paths, Uri uri) {
        // uri2File may return null for a Uri it cannot map to a file, and such items are skipped.
        File file = uri == null ? null : UriUtils.uri2File(uri);
        if (file != null && file.exists()) {
            paths.add(file.getAbsolutePath());
        }
    }
}
