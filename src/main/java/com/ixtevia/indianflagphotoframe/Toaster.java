/*
 * Shows a short toast from a string, or from a string resource that the second form looks up and
 * passes to the first.
 */
package com.ixtevia.indianflagphotoframe;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    public static void make(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void make(Context context, int resId) {
        make(context, context.getString(resId));
    }
}
