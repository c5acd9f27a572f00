/*
 * Runs the first steps in order. Start asks for storage access, a grant opens the gallery picker,
 * and the picked image goes to the crop screen. The cropped file then opens EditActivity with its
 * Uri as the string extra FINAL_URI. Each step starts the next from a callback, and
 * onActivityResult tells the steps apart by request code.
 */
package com.ixtevia.indianflagphotoframe.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.ixtevia.indianflagphotoframe.R;
import com.ixtevia.indianflagphotoframe.Toaster;
import com.ixtevia.indianflagphotoframe.crop.CropImage;
import com.ixtevia.indianflagphotoframe.crop.CropImageView;

/**
 * The launcher: picks a photo from the gallery, crops it, and opens the editor on it.
 */
public class MainActivity extends RuntimePermissionsActivity {

    /**
     * These differ from each other and from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE (300),
     * since every result arrives in the one onActivityResult.
     */
    private static final int REQUEST_STORAGE = 100, REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGalleryCheck();
            }
        });
    }

    @Override
    public void startGalleryCheck() {
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Runs at once when both permissions are already held, or later from the permission
        // answer.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        Toaster.make(this, "Storage permission is needed to pick a photo");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives no RESULT_OK and starts nothing.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            // start(this) makes this activity receive the crop result under
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, EditActivity.class);
                intent.putExtra("FINAL_URI", CropImage.getActivityResult(data).getUri().toString());
                startActivity(intent);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toaster.make(this, R.string.error_went_wrong);
            }
        }
    }
}
