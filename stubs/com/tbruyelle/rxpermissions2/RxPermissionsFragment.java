package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

/**
 * Stand-in for RxPermissions' headless fragment: sends the permission requests and hands their results
 * back.
 */
public class RxPermissionsFragment extends Fragment {
    private final SparseArray<ResultListener> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    interface ResultListener {
        void onResult(boolean allGranted);
    }

    void request(String[] permissions, ResultListener listener) {
        int requestCode = nextRequestCode++;
        pending.put(requestCode, listener);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ResultListener listener = pending.get(requestCode);
        if (listener == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        listener.onResult(granted);
    }
}
