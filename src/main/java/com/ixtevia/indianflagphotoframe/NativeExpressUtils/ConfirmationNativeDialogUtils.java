/*
 * A helper that the editor builds from a context; building it keeps no state and does nothing.
 */
package com.ixtevia.indianflagphotoframe.NativeExpressUtils;

import android.content.Context;

/**
 * The editor only constructs this helper; it shows nothing yet.
 */
public class ConfirmationNativeDialogUtils {

    public ConfirmationNativeDialogUtils(Context context) {
    }
}
