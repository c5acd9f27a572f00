/*
 * Builds and shows a new OK-or-Cancel dialog on each call to setUnlockNativeDialog. OK hands
 * control back to the context through OnUnlockNativeDialogClick, and Cancel only closes the
 * dialog.
 */
package com.ixtevia.indianflagphotoframe.NativeExpressUtils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ixtevia.indianflagphotoframe.utils.Constant;

/**
 * The dialog that offers to unlock the frames by rating the app. Its context must implement
 * OnUnlockNativeDialogClick, which receives OK.
 */
public class UnlockFrameNativeDialogUtils {

    public interface OnUnlockNativeDialogClick {
        void onUnlockOkNativeDialogClick();
    }

    /**
     * The cast to OnUnlockNativeDialogClick runs only when OK is pressed. A context that lacks the
     * interface fails then, with a ClassCastException, not when the dialog is built.
     */
    private final Context context;

    public UnlockFrameNativeDialogUtils(Context context) {
        this.context = context;
    }

    public void setUnlockNativeDialog() {
        // The appcompat AlertDialog.Builder needs a context with an AppCompat theme.
        new AlertDialog.Builder(context)
                .setTitle(Constant.strRateUsTitle)
                .setMessage("Rate the app to unlock every frame.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OnUnlockNativeDialogClick) context).onUnlockOkNativeDialogClick();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
