/*
 * Guards the camera scan of a MeOtherFragment. scanWithPermissionCheck scans at once when camera
 * permission is held, or requests it under code 1. MeOtherFragment forwards its permission result
 * to onRequestPermissionsResult.
 */
package com.belbevik.component_users;

import permissions.dispatcher.PermissionUtils;

final class MeOtherFragmentPermissionsDispatcher {

  private static final int REQUEST_SCAN = 1;

  private static final String[] PERMISSION_SCAN = new String[] {
      "android.permission.CAMERA",};

  private MeOtherFragmentPermissionsDispatcher() {
  }

  static void scanWithPermissionCheck(MeOtherFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_SCAN)) {
      target.scan();
    } else {
      target.requestPermissions(PERMISSION_SCAN, REQUEST_SCAN);
    }
  }

  static void onRequestPermissionsResult(MeOtherFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SCAN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.scan();
      } else {
        // A false rationale flag after denial means no more prompts will appear, so askAgain
        // offers the system settings instead.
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
