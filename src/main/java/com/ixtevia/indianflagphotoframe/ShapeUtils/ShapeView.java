/*
 * Wraps a bitmap in an image view that fills a StickerView, so the photo gets the sticker's move,
 * scale, rotate and opacity handling. The view sizes itself to the largest box with the bitmap's
 * proportions that fits the room it is given. The ratio is fixed in the constructor, from the
 * bitmap passed then.
 */
package com.ixtevia.indianflagphotoframe.ShapeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ixtevia.indianflagphotoframe.StickUtils.StickUtils.StickerView;

/**
 * A photo on the editor: the bitmap is its image view's background, as large as the room it is
 * given allows with the bitmap's proportions kept.
 */
public class ShapeView extends StickerView {

    private final ImageView imageView;
    private final float aspectRatio;

    public ShapeView(Context context, Bitmap bitmap, SeekBar seekBar, LinearLayout layoutOpacity, LinearLayout layoutNavMenu,
                     LinearLayout layoutShape, LinearLayout layoutFrame, LinearLayout layoutEffect) {
        super(context, seekBar, layoutOpacity, layoutNavMenu, layoutShape, layoutFrame, layoutEffect);
        // Width over height as a float, e.g. 1200 by 800 gives 1.5.
        aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        imageView = new ImageView(context);
        imageView.setBackground(new BitmapDrawable(getResources(), bitmap));
        setContent(imageView);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void setOpacity(int alpha) {
        opacity = alpha;
        // Fades only the background drawable that holds the bitmap, not the whole content view as
        // the superclass does. It still records the value so the opacity bar reopens at it.
        imageView.getBackground().setAlpha(alpha);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With room 1000 by 500 and ratio 1.5, 1000 > 750, so the width shrinks to 750. With room
        // 1000 by 800, 1000 <= 1200, so the height becomes round(1000 / 1.5) = 667.
        if (width > height * aspectRatio) {
            width = Math.round(height * aspectRatio);
        } else {
            height = Math.round(width / aspectRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
