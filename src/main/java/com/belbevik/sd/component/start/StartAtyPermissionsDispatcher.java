/*
 * Calls StartAty.needPermission only when the location, phone-state and storage permissions are
 * all granted, and asks for them if they are not. The activity must forward its permission result
 * here. On a refusal, showNotAsk runs when the system will no longer show a rationale, as after
 * "don't ask again"; otherwise showDenied runs.
 */
package com.belbevik.sd.component.start;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StartAtyPermissionsDispatcher {
  private static final int REQUEST_NEEDPERMISSION = 1;

  private static final String[] PERMISSION_NEEDPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private StartAtyPermissionsDispatcher() {
  }

  static void needPermissionWithPermissionCheck(StartAty target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDPERMISSION)) {
      target.needPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDPERMISSION, REQUEST_NEEDPERMISSION);
    }
  }

  static void onRequestPermissionsResult(StartAty target, int requestCode,
      int[] grantResults) {
    // Results for any other request code are ignored.
    switch (requestCode) {
      case REQUEST_NEEDPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needPermission();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDPERMISSION)) {
          target.showNotAsk();
        } else {
          target.showDenied();
        }
      }
      break;
      default:
      break;
    }
  }
}
