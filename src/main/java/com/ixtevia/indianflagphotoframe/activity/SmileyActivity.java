/*
 * Builds its whole screen in code: a vertical list inside a ScrollView, with a title and a row of
 * images for each array in CATAGORIES. Each image gets its own listener carrying its category name
 * and index. A tap ends the activity with those two values as its result.
 */
package com.ixtevia.indianflagphotoframe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtevia.indianflagphotoframe.utils.Constant;

/**
 * The stickers, one row for each category "1" to "8". A tap returns the category and the
 * sticker's position in it.
 */
public class SmileyActivity extends AppCompatActivity {

    /**
     * Order matters: the array at index c is reported as category name c + 1.
     */
    private static final Integer[][] CATAGORIES = {Constant.SMILEY_CATAGORY_1, Constant.SMILEY_CATAGORY_2,
            Constant.SMILEY_CATAGORY_3, Constant.SMILEY_CATAGORY_4, Constant.SMILEY_CATAGORY_5,
            Constant.SMILEY_CATAGORY_6, Constant.SMILEY_CATAGORY_7, Constant.SMILEY_CATAGORY_8};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int c = 0; c < CATAGORIES.length; c++) {
            TextView title = new TextView(this);
            title.setText("Category " + (c + 1));
            list.addView(title);
            // The row keeps LinearLayout's default horizontal orientation, so a category's
            // stickers sit side by side.
            LinearLayout row = new LinearLayout(this);
            for (int i = 0; i < CATAGORIES[c].length; i++) {
                ImageView item = new ImageView(this);
                item.setImageResource(CATAGORIES[c][i]);
                // The category goes out as a string, "1" to "8". For example, the third sticker of
                // the second row returns "2" and position 2.
                item.setOnClickListener(choose(String.valueOf(c + 1), i));
                row.addView(item);
            }
            list.addView(row);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    /**
     * The final parameters let each listener keep the values of its own row and item.
     */
    private View.OnClickListener choose(final String catagoryName, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("CATAGORY_NAME", catagoryName).putExtra("SELECT_SMILEY_POSITION", position));
                finish();
            }
        };
    }
}
