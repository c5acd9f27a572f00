/*
 * Turns a Uri into a Bitmap by decoding the file at its path; the scheme and authority are
 * ignored, so it suits file Uris.
 */
package com.ixtevia.indianflagphotoframe.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class StaticBitmapUtils {

    /**
     * Decodes the image file at the Uri's path; null when it cannot be read.
     */
    public static Bitmap decodeFileFromUriToBitmap(Uri uri) {
        return BitmapFactory.decodeFile(uri.getPath());
    }
}
