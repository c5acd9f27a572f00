/*
 * Turns Android's permission request into two callbacks, granted or denied, keyed by the caller's
 * request code. Subclasses start the check in startGalleryCheck and receive the answer in the
 * other two abstract methods.
 */
package com.ixtevia.indianflagphotoframe.activity;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for permissions and reports the answer for the whole request code: granted only when every
 * permission is.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    public void requestAppPermissions(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission is enough to request the whole array, held ones included.
                // The answer comes later through onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        // When every permission is already held, the grant callback runs synchronously, before
        // this method returns.
        onPermissionsGranted(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as denied; [GRANTED, DENIED]
        // also ends false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            onPermissionsDenied(requestCode);
        }
    }

    public abstract void startGalleryCheck();

    public abstract void onPermissionsGranted(int requestCode);

    public abstract void onPermissionsDenied(int requestCode);
}
