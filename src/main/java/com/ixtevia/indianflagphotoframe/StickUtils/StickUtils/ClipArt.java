/*
 * Shows a drawable in an image view as the content of a StickerView, which gives it the shared
 * touch and opacity handling.
 */
package com.ixtevia.indianflagphotoframe.StickUtils.StickUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A sticker: the drawable at its own size.
 */
public class ClipArt extends StickerView {

    public ClipArt(Context context, Drawable drawable, SeekBar seekBar, LinearLayout layoutNavMenu, LinearLayout layoutOpacity,
                   LinearLayout layoutShape, LinearLayout layoutFrame, LinearLayout layoutEffect) {
        // The constructor takes the nav menu layout before the opacity layout, the reverse of
        // StickerView's order. This call passes them back in StickerView's order.
        super(context, seekBar, layoutOpacity, layoutNavMenu, layoutShape, layoutFrame, layoutEffect);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        setContent(imageView);
    }
}
