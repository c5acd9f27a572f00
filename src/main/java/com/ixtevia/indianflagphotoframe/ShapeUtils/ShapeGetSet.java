/*
 * A plain holder with no logic: each setter stores its value as given and each getter returns it.
 * One instance carries one photo shape's state through the editor.
 */
package com.ixtevia.indianflagphotoframe.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * What the editor keeps for each photo shape: its image view and id, the photo as added, the
 * masked bitmap, the bitmap that is re-masked, and the position of its mask in Constant.arrShape.
 */
public class ShapeGetSet {

    /**
     * The view and the bitmaps are null until their setters run.
     */
    private ImageView image;
    private int imageID;
    private Bitmap originalBitmap, maskBitmap, effectBitmap;
    /**
     * Zero until set, which points at the first entry of Constant.arrShape; imageID likewise
     * starts at zero.
     */
    private int maskingShapePosition;

    public ImageView getImage() {
        return image;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    public Bitmap getEffectBitmap() {
        return effectBitmap;
    }

    public void setEffectBitmap(Bitmap effectBitmap) {
        this.effectBitmap = effectBitmap;
    }

    public int getMaskingShapePosition() {
        return maskingShapePosition;
    }

    public void setMaskingShapePosition(int maskingShapePosition) {
        this.maskingShapePosition = maskingShapePosition;
    }
}
