/*
 * Wraps the Intent for CropImageActivity: activity(uri) returns a builder whose options become
 * extras, and start launches the crop screen for a result. getActivityResult reads the returned
 * Uri. The source Uri travels as the Intent's data, and the cropped file's Uri comes back the same
 * way.
 */
package com.ixtevia.indianflagphotoframe.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the crop screen and reads its result: RESULT_OK with the cropped file's Uri, or
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE when the image could not be read or saved.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 300;
    /**
     * This differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a failure
     * from a cancel.
     */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 301;

    /**
     * Package-private keys that CropImageActivity reads under the same names.
     */
    static final String EXTRA_GUIDELINES = "CROP_GUIDELINES";
    static final String EXTRA_MULTI_TOUCH = "CROP_MULTI_TOUCH";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        // Null data, as on cancel or error, gives a result whose getUri is null.
        return new ActivityResult(data == null ? null : data.getData());
    }

    public static final class ActivityBuilder {

        private final Uri uri;
        /**
         * Defaults when the setters are not called: guidelines ON_TOUCH and multitouch off.
         */
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        private boolean multiTouchEnabled;

        private ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            this.multiTouchEnabled = multiTouchEnabled;
            return this;
        }

        public void start(Activity activity) {
            // The enum travels as a Serializable extra.
            Intent intent = new Intent(activity, CropImageActivity.class)
                    .setData(uri)
                    .putExtra(EXTRA_GUIDELINES, guidelines)
                    .putExtra(EXTRA_MULTI_TOUCH, multiTouchEnabled);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;

        private ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
