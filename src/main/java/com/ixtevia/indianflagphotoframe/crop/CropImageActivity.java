/*
 * Loads the image at the Intent's data Uri, with the guideline and multitouch options from
 * CropImage's extras, then waits for the crop button. Every failure, on load or on save, ends the
 * screen with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, so the caller sees one error result whatever
 * went wrong.
 */
package com.ixtevia.indianflagphotoframe.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtevia.indianflagphotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The crop screen: the image from the Intent's data with a crop window; its button saves the part
 * inside the window as a JPEG file and returns that file's Uri.
 */
public class CropImageActivity extends AppCompatActivity {

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImageView = findViewById(R.id.cropImageView);
        Intent intent = getIntent();
        cropImageView.setGuidelines((CropImageView.Guidelines) intent.getSerializableExtra(CropImage.EXTRA_GUIDELINES));
        cropImageView.setMultiTouchEnabled(intent.getBooleanExtra(CropImage.EXTRA_MULTI_TOUCH, false));

        Bitmap bitmap = null;
        // IOException covers a Uri that cannot be opened, and RuntimeException covers cases such
        // as a SecurityException from a provider that refuses access. Both leave bitmap null.
        try (InputStream stream = getContentResolver().openInputStream(intent.getData())) {
            // The whole image is decoded at full size; null means the data is not a decodable
            // image.
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            // Returning right after finish keeps the crop button from being wired to a view with
            // no image.
            finishWithError();
            return;
        }
        cropImageView.setImageBitmap(bitmap);

        findViewById(R.id.btn_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCroppedImage();
            }
        });
    }

    private void saveCroppedImage() {
        try {
            // A new, uniquely named file in the app's private files folder for each crop, so
            // earlier crops are not overwritten.
            File file = File.createTempFile("crop_", ".jpg", getFilesDir());
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // compress reports failure by returning false. That is turned into an IOException
                // so it takes the same error path.
                if (!cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                    throw new IOException("Cannot write " + file);
                }
            }
            // The result is set only after try-with-resources has closed the stream, so the file
            // is complete when the caller reads it.
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            finishWithError();
        }
    }

    private void finishWithError() {
        // No data goes with the error code, so CropImage.getActivityResult gives a null Uri for
        // it.
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        finish();
    }
}
