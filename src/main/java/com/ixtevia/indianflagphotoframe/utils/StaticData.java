/*
 * Process-wide mutable state shared by screens: a running list of placed photo shapes that
 * outlives any one activity, and the text font names. Callers clear the list themselves.
 */
package com.ixtevia.indianflagphotoframe.utils;

import com.ixtevia.indianflagphotoframe.ShapeUtils.ShapeGetSet;

import java.util.ArrayList;

public class StaticData {

    /**
     * One entry for each photo shape on the editor, in the order they were added.
     */
    public static ArrayList<ShapeGetSet> arrShapeCount = new ArrayList<>();

    /**
     * Font files under the assets folder "style/".
     */
    public static String[] arrTextTypeface = {"DejaVuSansMono.ttf", "DejaVuSerifCondensed-Bold.ttf"};
}
