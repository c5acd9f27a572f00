/*
 * Collects a text and its styling on one screen and returns them in a result Intent; it stores
 * nothing itself. Spinner choices go back as positions, so the font, pattern and combination lists
 * are built from, or counted from, StaticData.arrTextTypeface, Constant.arrTextPattern and
 * Constant.arrColorCombination in their order.
 */
package com.ixtevia.indianflagphotoframe.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtevia.indianflagphotoframe.R;
import com.ixtevia.indianflagphotoframe.utils.Constant;
import com.ixtevia.indianflagphotoframe.utils.StaticData;

/**
 * Asks for a text and its look: colour, font, pattern and colour combination, each of the last
 * two with its own switch. Done returns them to the editor.
 */
public class AddtextActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtext);
        final EditText editText = findViewById(R.id.edit_text);
        // Its items are not set here. Each must be a String that Color.parseColor accepts, or Done
        // throws.
        final Spinner spinnerColor = findViewById(R.id.spinner_color);
        final Spinner spinnerFont = fill(R.id.spinner_font, StaticData.arrTextTypeface);
        // One label per pattern, so position i matches Constant.arrTextPattern[i]; the combination
        // spinner follows the same rule.
        final Spinner spinnerPattern = fill(R.id.spinner_pattern, names("Pattern", Constant.arrTextPattern.length));
        final Spinner spinnerShader = fill(R.id.spinner_shader, names("Combination", Constant.arrColorCombination.length));
        final CheckBox checkPattern = findViewById(R.id.check_pattern);
        final CheckBox checkShader = findViewById(R.id.check_shader);

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pattern and combination positions are sent even when their box is unchecked. The
                // ENABLED flags tell the receiver whether to apply them.
                Intent data = new Intent()
                        .putExtra("TEXT", editText.getText().toString())
                        .putExtra("TEXT_COLOR", Color.parseColor((String) spinnerColor.getSelectedItem()))
                        .putExtra("TEXT_TYPEFACE_POS", spinnerFont.getSelectedItemPosition())
                        .putExtra("TEXT_PATTERN_POS", spinnerPattern.getSelectedItemPosition())
                        .putExtra("TEXT_PATTERN_ENABLED", checkPattern.isChecked())
                        .putExtra("TEXT_SHADER_POS", spinnerShader.getSelectedItemPosition())
                        .putExtra("TEXT_SHADER_ENABLED", checkShader.isChecked());
                // RESULT_OK is set only here. Leaving with Back gives the caller RESULT_CANCELED
                // and no data.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private Spinner fill(int spinnerId, String[] items) {
        Spinner spinner = findViewById(spinnerId);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items));
        return spinner;
    }

    /**
     * names("Pattern", 3) gives "Pattern 1", "Pattern 2" and "Pattern 3": labels count from 1
     * while positions start at 0.
     */
    private static String[] names(String name, int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = name + " " + (i + 1);
        }
        return names;
    }
}
