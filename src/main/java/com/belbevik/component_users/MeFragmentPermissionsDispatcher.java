/*
 * Guards the camera scan of a MeFragment. scanWithPermissionCheck scans at once when camera
 * permission is held, or requests it under code 0. The fragment's permission result comes back
 * through onRequestPermissionsResult.
 */
package com.belbevik.component_users;

import permissions.dispatcher.PermissionUtils;

final class MeFragmentPermissionsDispatcher {

  private static final int REQUEST_SCAN = 0;

  private static final String[] PERMISSION_SCAN = new String[] {
      "android.permission.CAMERA",};

  private MeFragmentPermissionsDispatcher() {
  }

  static void scanWithPermissionCheck(MeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_SCAN)) {
      target.scan();
    } else {
      target.requestPermissions(PERMISSION_SCAN, REQUEST_SCAN);
    }
  }

  static void onRequestPermissionsResult(MeFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SCAN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.scan();
      } else {
        // After a denial, a false rationale flag means the user chose not to be asked again, so
        // only then does the settings dialog appear.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SCAN)) {
          target.askAgain();
        }
      }
      break;
      default:
      break;
    }
  }
}
