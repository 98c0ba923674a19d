/*
 * Gates two LiveReleaseDialog actions behind runtime permissions: CAMERA for permissionsSuccess
 * and RECORD_AUDIO for showSuccessForAudio. Each WithPermissionCheck method runs its action at
 * once when the permission is already held; otherwise it requests the permission through the
 * fragment with its own request code. onRequestPermissionsResult later matches that code and runs
 * the action only if the grant results verify.
 */
package com.belbevik.component_live.live.components;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class LiveReleaseDialogPermissionsDispatcher {
    /**
     * Request codes 0 and 1 must stay distinct, because onRequestPermissionsResult tells the two
     * actions apart only by code.
     */
    private static final int REQUEST_PERMISSIONSSUCCESS = 0;

    private static final String[] PERMISSION_PERMISSIONSSUCCESS = new String[] {"android.permission.CAMERA"};

    private static final int REQUEST_SHOWSUCCESSFORAUDIO = 1;

    private static final String[] PERMISSION_SHOWSUCCESSFORAUDIO = new String[] {"android.permission.RECORD_AUDIO"};

    private LiveReleaseDialogPermissionsDispatcher() {
    }

    static void permissionsSuccessWithPermissionCheck(@NonNull LiveReleaseDialog target) {
        FragmentActivity requireActivity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(requireActivity, PERMISSION_PERMISSIONSSUCCESS)) {
            target.permissionsSuccess();
        } else {
            // Requesting through the fragment sends the answer to
            // LiveReleaseDialog.onRequestPermissionsResult, which forwards it here.
            target.requestPermissions(PERMISSION_PERMISSIONSSUCCESS, REQUEST_PERMISSIONSSUCCESS);
        }
    }

    static void showSuccessForAudioWithPermissionCheck(@NonNull LiveReleaseDialog target) {
        FragmentActivity requireActivity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(requireActivity, PERMISSION_SHOWSUCCESSFORAUDIO)) {
            target.showSuccessForAudio();
        } else {
            target.requestPermissions(PERMISSION_SHOWSUCCESSFORAUDIO, REQUEST_SHOWSUCCESSFORAUDIO);
        }
    }

    static void onRequestPermissionsResult(@NonNull LiveReleaseDialog target,
            int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONSSUCCESS:
                // When the results do not verify, the action is skipped silently.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.permissionsSuccess();
                }
                break;
            case REQUEST_SHOWSUCCESSFORAUDIO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showSuccessForAudio();
                }
                break;
            // Codes from other requests this fragment makes pass through without effect.
            default:
                break;
        }
    }
}
