/*
 * Holds one content view plus an opacity button in a FrameLayout centred in a RelativeLayout
 * parent. Touch becomes translation, scale and rotation of the whole view. The button's visibility
 * doubles as the selected state: a tap shows it with the orange border, and setControlItemsHidden
 * clears both. The opacity bar is shared: the view whose button was pressed last becomes its
 * listener and is the only view the bar changes.
 */
package com.ixtevia.indianflagphotoframe.StickUtils.StickUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A view placed on the editor: one finger moves it, two fingers scale and rotate it, and a tap
 * runs its click listener, then shows its controls (a border and the opacity button). The opacity
 * button puts the opacity bar in place of the editor's menu and panels, and the bar then sets this
 * view's opacity.
 */
public class StickerView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private final SeekBar seekBarOpacity;
    private final LinearLayout layoutOpacity;
    private final LinearLayout[] layoutsReplaced;
    private final TextView btnOpacity;
    private final Paint borderPaint = new Paint();
    /**
     * The distance in pixels a single finger must travel before a press counts as a drag rather
     * than a tap.
     */
    private final int touchSlop;

    protected View content;
    /**
     * Alpha from 0 to 255, starting fully opaque. It is kept so the shared bar can be set back to
     * this view's value.
     */
    protected int opacity = 255;

    /**
     * True once the gesture has dragged past touchSlop or used a second finger; a gesture that
     * ends with it still false is a tap.
     */
    private boolean moved;
    private float downX, downY, startTranslationX, startTranslationY;
    /**
     * Values taken when a second finger lands. startSpan 0 means no pinch is active.
     */
    private float startSpan, startAngle, startScale, startRotation;

    public StickerView(Context context, SeekBar seekBar, LinearLayout layoutOpacity, LinearLayout layoutNavMenu,
                       LinearLayout layoutShape, LinearLayout layoutFrame, LinearLayout layoutEffect) {
        super(context);
        this.seekBarOpacity = seekBar;
        this.layoutOpacity = layoutOpacity;
        this.layoutsReplaced = new LinearLayout[]{layoutNavMenu, layoutShape, layoutFrame, layoutEffect};
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);

        // These params require a RelativeLayout parent. The view starts centred in it and moves
        // only by translation from there.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(0xFFFF9933);

        btnOpacity = new TextView(context);
        btnOpacity.setText("Opacity");
        btnOpacity.setTextColor(Color.WHITE);
        btnOpacity.setBackgroundColor(0xFF000080);
        btnOpacity.setPadding(8, 4, 8, 4);
        btnOpacity.setVisibility(GONE);
        btnOpacity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The opacity panel takes the place of the menu and panels; nothing in this class
                // shows them again.
                for (LinearLayout layout : layoutsReplaced) {
                    layout.setVisibility(GONE);
                }
                StickerView.this.layoutOpacity.setVisibility(VISIBLE);
                // The listener is handed over first, so the progress set next cannot reach the
                // view that had the bar before.
                seekBarOpacity.setOnSeekBarChangeListener(StickerView.this);
                seekBarOpacity.setProgress(opacity);
            }
        });
        addView(btnOpacity, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Puts the view's content under its controls, filling the view.
     */
    protected void setContent(View view) {
        content = view;
        // Index 0 puts the content below the opacity button, which the constructor added before
        // any subclass calls this.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the opacity, from 0 (transparent) to 255.
     */
    protected void setOpacity(int alpha) {
        opacity = alpha;
        // Maps 0–255 onto View alpha 0–1, e.g. 128 gives about 0.5.
        content.setAlpha(alpha / 255f);
    }

    public void setControlItemsHidden() {
        btnOpacity.setVisibility(GONE);
        // Redraws without the border, which dispatchDraw draws only while the button is visible.
        invalidate();
    }

    public void disableAll() {
        setControlItemsHidden();
    }

    private void setControlItemsVisible() {
        btnOpacity.setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (btnOpacity.getVisibility() == VISIBLE) {
            // Drawn after the children so the border lies on top. The inset of 1 keeps most of the
            // 3-pixel stroke, which is centred on the rectangle, inside the view.
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In the parent's coordinates, which the view's own moves, scaling and rotation leave fixed.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(getMatrix());
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts as a possible tap, with the first finger as the drag
                // anchor.
                moved = false;
                startMove(e, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means the gesture can no longer end as a tap.
                moved = true;
                // Only the second finger starts a pinch; a third leaves the baseline from the
                // first two in place.
                if (e.getPointerCount() == 2) {
                    startSpan = span(e);
                    startAngle = angle(e);
                    startScale = getScaleX();
                    startRotation = getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // startSpan > 0 skips scaling when no pinch baseline exists, as after a finger
                // lifts. It also keeps two fingers that started at one point from dividing by
                // zero.
                if (e.getPointerCount() >= 2 && startSpan > 0) {
                    // Scale is relative to the pinch start: a span of 200 growing to 300 at start
                    // scale 1 gives 1.5.
                    setScaleX(startScale * span(e) / startSpan);
                    // Y copies X so the content keeps its proportions.
                    setScaleY(getScaleX());
                    // Angles are in degrees. Crossing from 179 to -179 adds -358, which looks the
                    // same as +2.
                    setRotation(startRotation + angle(e) - startAngle);
                } else if (e.getPointerCount() == 1) {
                    float dx = e.getX() - downX, dy = e.getY() - downY;
                    // Once past the slop, moved stays true for the rest of the gesture. With a
                    // slop of 8, a drift of 6 leaves the view still. At 10 the translation becomes
                    // start + 10, because dx is measured from the down point.
                    moved |= Math.hypot(dx, dy) > touchSlop;
                    if (moved) {
                        setTranslationX(startTranslationX + dx);
                        setTranslationY(startTranslationY + dy);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the view from where it is now.
                startSpan = 0;
                // The event still holds the lifting finger at getActionIndex. The other of the
                // first two fingers becomes the anchor, from the view's current translation, so
                // the view does not jump.
                startMove(e, e.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A tap fires the click listener first, then shows the controls.
                    performClick();
                    setControlItemsVisible();
                }
                break;
        }
        // Only the copy from obtain is recycled; the event passed in is left as it was.
        e.recycle();
        // Returning true claims the whole gesture, so its later events come here.
        return true;
    }

    private void startMove(MotionEvent e, int pointerIndex) {
        // The anchor is in parent coordinates, paired with the translation current at this moment.
        downX = e.getX(pointerIndex);
        downY = e.getY(pointerIndex);
        startTranslationX = getTranslationX();
        startTranslationY = getTranslationY();
    }

    private static float span(MotionEvent e) {
        // Reads pointers 0 and 1 only, so the event must hold at least two.
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress change, by hand or by setProgress, sets this view's opacity.
        setOpacity(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
