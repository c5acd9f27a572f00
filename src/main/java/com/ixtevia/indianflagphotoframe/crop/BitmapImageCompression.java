/*
 * Reads an image file twice: first only its size, to pick a power-of-two sample size, then the
 * pixels at that sample size. It writes them as a JPEG at quality 80 to a new temp file.
 */
package com.ixtevia.indianflagphotoframe.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapImageCompression {

    private static final int MAX_SIDE = 1024;

    /**
     * Writes a JPEG copy of the image file, sampled down until no side is longer than MAX_SIDE,
     * into the app's own storage, and returns the copy's path.
     */
    public static String compressImage(Context context, String filePath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = 1;
        // A 4000 by 3000 image tries sample 1 (4000), then 2 (2000), then stops at 4 (1000 <=
        // 1024), so the decode is 1000 by 750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // An unreadable file leaves outWidth and outHeight at -1. The loop then stops at 1, and
        // this decode returns null.
        if (bitmap == null) {
            throw new IOException("Cannot read " + filePath);
        }
        File file = File.createTempFile("compressed_", ".jpg", context.getFilesDir());
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        return file.getAbsolutePath();
    }
}
