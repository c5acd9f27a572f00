/*
 * A static slot that passes the editor's snapshot bitmap between screens.
 */
package com.ixtevia.indianflagphotoframe.utils;

import android.graphics.Bitmap;

public class Glob {

    /**
     * The editor's snapshot, handed to MIlanSticker_Activity. May be null.
     */
    public static Bitmap bitmap;
}
