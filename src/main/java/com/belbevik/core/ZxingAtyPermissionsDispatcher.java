/*
 * Guards the scanner behind the CAMERA permission. scanWithPermissionCheck starts scanning at once
 * when the permission is held, and otherwise requests it with code 0. The activity forwards the
 * answer to onRequestPermissionsResult. There, a grant starts scanning, a denial the system will
 * not explain again offers the settings screen, and any other denial closes the scanner.
 */
package com.belbevik.core;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ZxingAtyPermissionsDispatcher {
  private static final int REQUEST_SCAN = 0;

  private static final String[] PERMISSION_SCAN = new String[] {"android.permission.CAMERA"};

  private ZxingAtyPermissionsDispatcher() {
  }

  static void scanWithPermissionCheck(@NonNull ZxingAty target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SCAN)) {
      target.scan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SCAN, REQUEST_SCAN);
    }
  }

  static void onRequestPermissionsResult(@NonNull ZxingAty target, int requestCode,
      @NonNull int[] grantResults) {
    // Other request codes are ignored.
    switch (requestCode) {
      case REQUEST_SCAN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.scan();
      } else {
        // After a denial, a false rationale means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SCAN)) {
          target.askAgain();
        } else {
          target.refuseCamera();
        }
      }
      break;
      default:
      break;
    }
  }
}
