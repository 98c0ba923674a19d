/*
 * Builds intents for dialling, texting, mailing and taking a picture. The first three only
 * pre-fill the address, and the camera intent is handed a content Uri to write into.
 */
package com.eldero.android.jscomplat.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class IntentUtils {

    public static Intent getDialIntent(String phoneNumber) {
        // NEW_TASK lets the intent start from the Application or another non-activity context.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent getSendSmsIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent getSendMailIntent(String email) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // The camera writes its picture into the given file
    public static Intent getCameraIntent(File outFile) {
        // The authority must match a FileProvider declared as the package name plus ".provider",
        // and outFile must lie under a path that provider exposes; otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(UtilsInit.getApp(), UtilsInit.getApp().getPackageName() + ".provider", outFile);
        // The write grant lets the camera app write through the content Uri.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
