/*
 * Loads every image in the assets folder "frames" as a list of bitmaps. Sorting the names fixes
 * the order, so a position in the list names the same frame on every call.
 */
package com.ixtevia.indianflagphotoframe.DcDataUtils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.NoSuchPaddingException;

public class IMGUtils {

    /**
     * The frame images in the assets folder "frames", in name order. The frames are plain images:
     * NoSuchPaddingException is declared for the callers that catch it, and never thrown.
     */
    public static ArrayList<Bitmap> IMGDataFrame(Context context) throws IOException, NoSuchPaddingException {
        AssetManager assets = context.getAssets();
        String[] names = assets.list("frames");
        // The names are compared as strings, so "frame10" sorts before "frame2".
        Arrays.sort(names);
        ArrayList<Bitmap> frames = new ArrayList<>();
        for (String name : names) {
            try (InputStream stream = assets.open("frames/" + name)) {
                // Each frame is decoded at full size and kept, so all of them are in memory at
                // once. A file that does not decode adds null, which keeps the positions of the
                // later frames unchanged.
                frames.add(BitmapFactory.decodeStream(stream));
            }
        }
        return frames;
    }
}
