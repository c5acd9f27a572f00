/*
 * Reads the shared static Glob.bitmap twice, once to display it and again when Save is pressed, so
 * a bitmap changed in between is the one saved. Saving writes a new PNG to the app's own pictures
 * folder and reports the path or an error in a toast.
 */
package com.ixtevia.indianflagphotoframe.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtevia.indianflagphotoframe.R;
import com.ixtevia.indianflagphotoframe.Toaster;
import com.ixtevia.indianflagphotoframe.utils.Glob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the editor's snapshot (Glob.bitmap) and saves it as a PNG file in the app's pictures
 * folder.
 */
public class MIlanSticker_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_milan_sticker);
        ((ImageView) findViewById(R.id.image_result)).setImageBitmap(Glob.bitmap);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage(Glob.bitmap);
            }
        });
    }

    private void saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            Toaster.make(this, "There is no image to save");
            return;
        }
        // The millisecond timestamp gives each save its own name, so earlier saves stay. This
        // app-specific folder needs no storage permission.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IndianFlagFrame_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Toaster.make(this, "Saved to " + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            Toaster.make(this, R.string.error_went_wrong);
        }
    }
}
