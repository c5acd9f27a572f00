/*
 * Puts a centred TextView inside a StickerView and styles it through its paint: a colour, a
 * typeface, or a shader. The shader is either a tiled pattern or a vertical two-colour gradient.
 * Both shader setters go through paintWith, which replaces the paint's shader, so the last one
 * applied wins.
 */
package com.ixtevia.indianflagphotoframe.StickUtils.StickUtils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixtevia.indianflagphotoframe.utils.Constant;

/**
 * A text on the editor, centred in its box.
 */
public class StickerTextView extends StickerView {

    private final TextView textView;

    public StickerTextView(Context context, SeekBar seekBar, LinearLayout layoutOpacity, LinearLayout layoutNavMenu,
                           LinearLayout layoutShape, LinearLayout layoutFrame, LinearLayout layoutEffect) {
        super(context, seekBar, layoutOpacity, layoutNavMenu, layoutShape, layoutFrame, layoutEffect);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // The size is in scaled pixels, the unit setTextSize uses by default.
        textView.setTextSize(36);
        setContent(textView);
    }

    public void settext(String text) {
        textView.setText(text);
    }

    public void settextcolor(int color) {
        textView.setTextColor(color);
    }

    public void settypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /**
     * When enabled, the text is painted with the pattern Constant.arrTextPattern[position], tiled.
     */
    public void setshader(int position, boolean enabled) {
        // When not enabled nothing changes, so a shader set earlier stays on the paint.
        if (enabled) {
            paintWith(new BitmapShader(BitmapFactory.decodeResource(getResources(), Constant.arrTextPattern[position]),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    /**
     * When enabled, the text runs from the first colour of Constant.arrColorCombination[position]
     * at the top of its letters to the second at their foot.
     */
    public void setColorCombinationShaderAddText(int position, boolean enabled) {
        if (enabled) {
            // Indexes 0 and 1 are read, so each entry needs at least two colours.
            int[] colors = Constant.arrColorCombination[position];
            String text = textView.getText().toString();
            Rect letters = new Rect();
            // The bounds come from the text set at this moment, so call this after settext. Text
            // set later keeps the gradient measured here.
            textView.getPaint().getTextBounds(text, 0, text.length(), letters);
            // The first line's baseline lies this far below the top of the text.
            float baseline = -textView.getPaint().getFontMetrics().top;
            // Text bounds are measured from the baseline, so top is negative. With a font top of
            // -40 and letters from -30 to 8, the gradient runs from y 10 to y 48, and CLAMP holds
            // the end colours beyond that.
            paintWith(new LinearGradient(0, baseline + letters.top, 0, baseline + letters.bottom, colors[0], colors[1], Shader.TileMode.CLAMP));
        }
    }

    private void paintWith(Shader shader) {
        textView.getPaint().setShader(shader);
        // Replacing the shader does not redraw the view by itself, hence invalidate.
        textView.invalidate();
    }
}
