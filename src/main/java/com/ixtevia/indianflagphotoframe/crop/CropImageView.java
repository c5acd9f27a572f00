/*
 * Keeps two rectangles in view coordinates: imageRect, where the bitmap is drawn fitted and
 * centred, and cropRect, the window. fitImage resets cropRect to cover imageRect whenever the
 * bitmap or the view size changes. onTouchEvent turns finger motion into a corner drag, a move or
 * a two-finger scale, clamps each result to imageRect, then redraws. onDraw dims everything
 * outside the window and outlines it. getCroppedImage maps cropRect back to bitmap pixels through
 * imageRect's scale, so a bitmap must have been set and fitted before it is called.
 */
package com.ixtevia.indianflagphotoframe.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image, fitted and centred, under a crop window. Dragging a corner resizes the window,
 * dragging elsewhere moves it, and with multi-touch on two fingers scale it. The window stays on
 * the image and never gets smaller than MIN_SIZE.
 */
public class CropImageView extends View {

    /**
     * ON always draws the thirds lines, OFF never draws them, and ON_TOUCH draws them only while
     * touching is true.
     */
    public enum Guidelines {
        ON, OFF, ON_TOUCH
    }

    /**
     * Both are in view pixels, the same units as touch coordinates; CORNER_REACH is the radius
     * around a corner within which a down press grabs it.
     */
    private static final float MIN_SIZE = 48, CORNER_REACH = 40;

    /**
     * Every touch path clamps cropRect to imageRect, so the window stays inside the drawn image.
     */
    private final RectF imageRect = new RectF(), cropRect = new RectF();
    /**
     * One paint is shared by the dimming fill, the outline and the guidelines, so onDraw sets
     * style, colour and width before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean multiTouchEnabled, touching;
    /**
     * The corner index from cornerAt (0 to 3) grabbed by the current gesture, or -1 when the
     * gesture moves the whole window.
     */
    private int corner;
    /**
     * lastX and lastY hold the single finger's previous position so moves apply deltas; lastSpan
     * holds the finger distance at the previous two-finger event.
     */
    private float lastX, lastY, lastSpan;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setMultiTouchEnabled(boolean multiTouchEnabled) {
        this.multiTouchEnabled = multiTouchEnabled;
    }

    /**
     * If the view is not laid out yet, fitImage returns early and onSizeChanged does the fit
     * later.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Runs on first layout and on every resize, so any earlier crop is dropped and the window
        // is reset to the whole image.
        fitImage();
    }

    /**
     * Fits the image into the view and opens the window over all of it.
     */
    private void fitImage() {
        // Before layout the size is 0, which would give a scale of 0 and an empty imageRect.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio makes the whole image fit: a 400x300 bitmap in a 1000x900 view gives
        // min(2.5, 3.0) = 2.5, drawn 1000x750 with 75 px bands above and below.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        cropRect.set(imageRect);
        invalidate();
    }

    /**
     * The part of the image under the window, at the image's own resolution.
     */
    public Bitmap getCroppedImage() {
        // Bitmap pixels per view pixel; the fit scales both axes equally, so this one factor
        // serves x and y (a 400-wide bitmap drawn 1000 wide gives 0.4).
        float scale = bitmap.getWidth() / imageRect.width();
        // The window's offset inside imageRect times scale; a window 100 view px from the image's
        // left edge starts at bitmap column 40 when scale is 0.4.
        int x = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
        int y = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
        // The min keeps x + w inside the bitmap when rounding pushes past the edge, because
        // createBitmap rejects a region that goes outside its source.
        int w = Math.min(bitmap.getWidth() - x, Math.round(cropRect.width() * scale));
        int h = Math.min(bitmap.getHeight() - y, Math.round(cropRect.height() * scale));
        // createBitmap needs a width and height of at least 1.
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // A null source rectangle draws the whole bitmap scaled into imageRect, the same rectangle
        // the touch math uses.
        canvas.drawBitmap(bitmap, null, imageRect, null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Four bands dim imageRect around the window: full width above and below, then left and
        // right only between the window's top and bottom, so no area is dimmed twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, paint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, paint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, paint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        // Drawn after the dimming so the outline sits on top.
        canvas.drawRect(cropRect, paint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            paint.setStrokeWidth(1);
            // i = 1 and 2 place lines at one and two thirds, splitting the window into a 3x3 grid.
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3, y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, paint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action has the pointer index stripped, so a second finger's down or up
        // matches the POINTER cases.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastX = event.getX();
                lastY = event.getY();
                // The corner is chosen once, at the down press, and later moves keep dragging it
                // even after the finger leaves CORNER_REACH.
                corner = cornerAt(lastX, lastY);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Sets the pinch baseline; without it the first two-finger move would compare
                // against the previous gesture's span, or 0.
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // lastSpan > 0 avoids dividing by zero when both fingers start at the same
                    // point; with multi-touch off, two fingers change nothing and lastX, lastY are
                    // left as they were.
                    if (multiTouchEnabled && lastSpan > 0) {
                        float span = span(event);
                        // Fingers that move from 100 px apart to 150 px give a factor of 1.5, so a
                        // 200 px window grows to 300 px about its centre.
                        scaleWindow(span / lastSpan);
                        lastSpan = span;
                    }
                } else {
                    float x = event.getX(), y = event.getY();
                    if (corner >= 0) {
                        dragCorner(x, y);
                    } else {
                        // Each delta is clamped to the room left between the window and the image
                        // edge, so the window stops flush with the edge: 10 px from the left, a
                        // drag of -30 moves it only -10.
                        cropRect.offset(clamp(x - lastX, imageRect.left - cropRect.left, imageRect.right - cropRect.right),
                                clamp(y - lastY, imageRect.top - cropRect.top, imageRect.bottom - cropRect.bottom));
                    }
                    // The baseline follows the finger even when the clamp ate part of the move, so
                    // moving back moves the window at once.
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the window from where it is now.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                // -1 makes the remaining finger move the window instead of resuming a corner drag.
                corner = -1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only hides ON_TOUCH guidelines; corner and lastSpan keep their values until the
                // next down.
                touching = false;
                break;
        }
        // Redraws after every event, even ones that change nothing, so ON_TOUCH guidelines appear
        // and disappear with the finger.
        invalidate();
        // Returning true at ACTION_DOWN is what makes the view receive the rest of the gesture.
        return true;
    }

    /**
     * 0 to 3 for the corner within reach (top left, top right, bottom right, bottom left), or -1.
     */
    private int cornerAt(float x, float y) {
        // The order matters to dragCorner: indexes 0 and 3 share the left edge, 0 and 1 the top
        // edge.
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // The first match wins: a window MIN_SIZE (48) wide has corners closer together than
            // twice CORNER_REACH (80), so two can be in reach and the lower index is taken.
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= CORNER_REACH) {
                return i;
            }
        }
        return -1;
    }

    private void dragCorner(float x, float y) {
        // Each edge keeps MIN_SIZE from the opposite edge and stays inside imageRect: with the
        // right edge at 300, dragging the left edge to 290 leaves it at 252.
        if (corner == 0 || corner == 3) {
            cropRect.left = clamp(x, imageRect.left, cropRect.right - MIN_SIZE);
        } else {
            cropRect.right = clamp(x, cropRect.left + MIN_SIZE, imageRect.right);
        }
        // Corners 0 and 1 move the top edge, 2 and 3 the bottom, with the same MIN_SIZE gap.
        if (corner <= 1) {
            cropRect.top = clamp(y, imageRect.top, cropRect.bottom - MIN_SIZE);
        } else {
            cropRect.bottom = clamp(y, cropRect.top + MIN_SIZE, imageRect.bottom);
        }
    }

    private void scaleWindow(float factor) {
        // Half sizes are floored at MIN_SIZE / 2 about the current centre; the edges are then
        // clipped to imageRect, so growth on a side that reaches an image edge is lost there.
        float halfW = Math.max(MIN_SIZE, cropRect.width() * factor) / 2, halfH = Math.max(MIN_SIZE, cropRect.height() * factor) / 2;
        float cx = cropRect.centerX(), cy = cropRect.centerY();
        cropRect.set(Math.max(imageRect.left, cx - halfW), Math.max(imageRect.top, cy - halfH),
                Math.min(imageRect.right, cx + halfW), Math.min(imageRect.bottom, cy + halfH));
    }

    /**
     * If min is greater than max, the result is min.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float span(MotionEvent e) {
        // Only pointers 0 and 1 count, whatever other fingers are down.
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }
}
