/*
 * Shared static tables of image ids, a label and colour pairs that the editor screens index by
 * position. Each array position is the index a screen passes around, so parallel arrays such as
 * arrShape and arrShape_thumb must keep the same length and order, and reordering an entry changes
 * what an existing index shows. The colours are ARGB values with a full alpha byte.
 */
package com.ixtevia.indianflagphotoframe.utils;

import com.ixtevia.indianflagphotoframe.R;

public class Constant {

    /**
     * Shape masks: the photo is kept where the mask is opaque. Position 0 is drawn behind the
     * photo, so it leaves the photo whole.
     */
    public static final Integer[] arrShape = {R.drawable.shape_0, R.drawable.shape_1, R.drawable.shape_2, R.drawable.shape_3};

    /**
     * The shape strip's thumbnails, one for each entry of arrShape.
     */
    public static final Integer[] arrShape_thumb = {R.drawable.shape_thumb_0, R.drawable.shape_thumb_1, R.drawable.shape_thumb_2, R.drawable.shape_thumb_3};

    /**
     * Eight sticker lists with two images each, named by number as they stand.
     */
    public static final Integer[] SMILEY_CATAGORY_1 = {R.drawable.sticker_1_1, R.drawable.sticker_1_2};
    public static final Integer[] SMILEY_CATAGORY_2 = {R.drawable.sticker_2_1, R.drawable.sticker_2_2};
    public static final Integer[] SMILEY_CATAGORY_3 = {R.drawable.sticker_3_1, R.drawable.sticker_3_2};
    public static final Integer[] SMILEY_CATAGORY_4 = {R.drawable.sticker_4_1, R.drawable.sticker_4_2};
    public static final Integer[] SMILEY_CATAGORY_5 = {R.drawable.sticker_5_1, R.drawable.sticker_5_2};
    public static final Integer[] SMILEY_CATAGORY_6 = {R.drawable.sticker_6_1, R.drawable.sticker_6_2};
    public static final Integer[] SMILEY_CATAGORY_7 = {R.drawable.sticker_7_1, R.drawable.sticker_7_2};
    public static final Integer[] SMILEY_CATAGORY_8 = {R.drawable.sticker_8_1, R.drawable.sticker_8_2};

    /**
     * Frames at this position and after stay locked until the user rates the app.
     */
    public static final int intRateUsLIMIT = 3;

    /**
     * The title text for the rating prompt.
     */
    public static final String strRateUsTitle = "Rate Us";

    /**
     * Images tiled over the text when its pattern is on.
     */
    public static final Integer[] arrTextPattern = {R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3};

    /**
     * Colour pairs for the text's gradient when its colour combination is on.
     */
    public static final int[][] arrColorCombination = {
            {0xFFFF9933, 0xFF138808},
            {0xFF000080, 0xFFFF9933},
            {0xFFE53935, 0xFFFDD835}};
}
