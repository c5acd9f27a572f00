/*
 * Runs the photo-frame editor screen. It reads an image URI from the launching intent, then a
 * background task loads the frame bitmaps and a compressed copy of the photo. The photo is placed
 * in relativeEdit as a shape-masked ShapeView, on top of the selected frame image. The nav menu
 * swaps the bottom panels for frames, shapes and effects. It also opens separate screens for text
 * and stickers, whose results come back through onActivityResult as StickerTextView and ClipArt
 * views in relative_edit1. Each photo is recorded in StaticData.arrShapeCount under its view id,
 * which the shape adapter uses to re-mask the tapped photo. Confirm renders relative_editFrame to
 * a bitmap, trims its transparent border, stores it in Glob.bitmap and opens the next screen.
 */
package com.ixtevia.indianflagphotoframe.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ixtevia.indianflagphotoframe.DcDataUtils.IMGUtils;
import com.ixtevia.indianflagphotoframe.NativeExpressUtils.ConfirmationNativeDialogUtils;
import com.ixtevia.indianflagphotoframe.NativeExpressUtils.UnlockFrameNativeDialogUtils;
import com.ixtevia.indianflagphotoframe.R;
import com.ixtevia.indianflagphotoframe.ShapeUtils.ShapeGetSet;
import com.ixtevia.indianflagphotoframe.ShapeUtils.ShapeView;
import com.ixtevia.indianflagphotoframe.StickUtils.StickUtils.ClipArt;
import com.ixtevia.indianflagphotoframe.StickUtils.StickUtils.StickerTextView;
import com.ixtevia.indianflagphotoframe.StickUtils.StickUtils.StickerView;
import com.ixtevia.indianflagphotoframe.Toaster;
import com.ixtevia.indianflagphotoframe.crop.BitmapImageCompression;
import com.ixtevia.indianflagphotoframe.crop.CropImage;
import com.ixtevia.indianflagphotoframe.crop.CropImageView;
import com.ixtevia.indianflagphotoframe.utils.ConnectionDetector;
import com.ixtevia.indianflagphotoframe.utils.Constant;
import com.ixtevia.indianflagphotoframe.utils.Glob;
import com.ixtevia.indianflagphotoframe.utils.PrefUtils;
import com.ixtevia.indianflagphotoframe.utils.StaticBitmapUtils;
import com.ixtevia.indianflagphotoframe.utils.StaticData;

import java.io.IOException;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, UnlockFrameNativeDialogUtils.OnUnlockNativeDialogClick, View.OnTouchListener {

    /**
     * Container for the text and sticker views; disableallText and disableallSticker walk its
     * children.
     */
    RelativeLayout relative_edit1;
    RecyclerView recyclerViewFrame, recyclerViewShape, recyclerViewEffect;
    /**
     * imageCurrentFrame displays the frame bitmap chosen from arrBitmapBgList.
     */
    ImageView imageCurrentFrame, imageView;
    /**
     * The whole composition; getbitmap draws this layout to produce the saved image.
     */
    FrameLayout relative_editFrame;
    RelativeLayout relativeStickerView;
    LinearLayout layBack;

    ImageView btnBackShape, btnBackFrame, btnBackEffect;
    LinearLayout layoutNavMenu, layoutFrame, layoutShape, layoutEffect, layoutShapeOpacity;
    LinearLayout btnAddPhotoNAVMENU, btnShapeNAVMENU, btnFrameNAVMENU, btnEffectNAVMENU, btnConfirmNAVMENU, btnTextNAVMENU, btnStickerNAVMENU;
    /**
     * Holds one ShapeView per added photo; the shape and effect guards read its child count.
     */
    RelativeLayout relativeEdit;
    /**
     * Passed into every shape, text and sticker view; its progress is also used directly as the
     * drawable alpha when a shape is re-masked.
     */
    SeekBar seekBarShapeOpacity;

    Uri imageUri;
    Uri fileUri;
    /**
     * Parsed from the FINAL_URI extra; the first photo is loaded from it, and it is decoded again
     * after each crop.
     */
    Uri strImageMainUri;

    /**
     * Unmasked bitmap of the photo most recently added or tapped.
     */
    Bitmap bitmapSelectedSourceEffect, filterSelectedSourceEffect;

    private InterstitialAd interstitialAd;
    /**
     * Frame bitmaps filled on the background thread by setDCUtilsData; indices match
     * GalleryFrameAdapter positions and setImageFrame arguments.
     */
    ArrayList<Bitmap> arrBitmapBgList;

    /**
     * defaultShapePosition is the Constant.arrShape index given to every new photo; index 0 takes
     * the DST_OVER path in SHAPE_MASKING_PROCESSING.
     */
    int defaultFramePosition = 0, defaultShapePosition = 0;
    int frame_position;

    ConnectionDetector connectionDetector;

    ConfirmationNativeDialogUtils confirmationNativeDialogUtils;
    UnlockFrameNativeDialogUtils unlockFrameNativeDialogUtils;

    ShapeView shapeView;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    ClipArt clipArt;
    StickerTextView stickerTextView;

    GalleryFrameAdapter galleryFrameAdapter;
    GalleryShapeAdapter galleryShapeAdapter;

    /**
     * countShapeID is pre-incremented, so the first ShapeView gets id 1, while text and sticker
     * ids are post-incremented and start at 0.
     */
    int countShapeID = 0, countStickerID = 0, countTextID = 0;
    /**
     * View id of the tapped ShapeView, or -1 after tapping the empty edit area; shape thumbnails
     * only re-mask when it is not -1.
     */
    int prefShapePosition = 0;

    /**
     * currentFrameBgPosition records the last tapped frame row, including locked ones.
     */
    int currentSelectedMaskingPosition = 0, currentFrameBgPosition = 0;

    /*
     *
     * Bitmap to get the Masking Processing Bitmap
     */
    Bitmap maskingProcessBitmap;

    /*
     * Bitmap Value to get the FinalResult Bitmap
     */
    Bitmap resultMaskingProcessBitmap;

    Bitmap bitmapFilterMaskingResult;

    int selectedFilterIndex;

    /**
     * Set just before the unlock dialog opens; onUnlockOkNativeDialogClick checks it before
     * opening the store page.
     */
    String strConfirmDlgTitle = "";

    /**
     * The three added flags gate isCheckDisableSelected. isSelected becomes true only when a
     * ShapeView is tapped, and the shape and effect panels require it.
     */
    boolean isShapeAdded = false,
            isSmileyAdded = false,
            isTextAdded = false,
            isSelected = false;

    /**
     * Assigned from strImageMainUri each time a crop result arrives.
     */
    Bitmap firstImageLoadBitmap = null;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Registers the device key from resources as an Audience Network test device.
        AdSettings.addTestDevice(getResources().getString(R.string.Facebook_device_key));
        // Init must come before load, because loadAdmobInterstitial does nothing while
        // mInterstitialAd is null.
        initAdmobInterstitial();
        loadAdmobInterstitial();
        connectionDetector = new ConnectionDetector(this);
        confirmationNativeDialogUtils = new ConfirmationNativeDialogUtils(this);
        unlockFrameNativeDialogUtils = new UnlockFrameNativeDialogUtils(this);

        layBack = findViewById(R.id.layBack);

        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // MainActivity is started and this activity is finished.
                Intent intent = new Intent(EditActivity.this,MainActivity.class);
                startActivity(intent);
                finish();

            }
        });

        // Must run before the layout managers are set below, since it assigns the RecyclerView
        // fields.
        initial();


        // Any exception while reading or parsing the extra, or while starting the task, is only
        // printed, and the screen is left without a photo.
        try {

            Intent it = getIntent();
            if (it != null) {
                strImageMainUri = Uri.parse(it.getStringExtra("FINAL_URI"));

                // onPostExecute runs on the main thread after onCreate returns, so the layout
                // managers set below are in place before the adapters are attached there.
                new FirstTimeImageLoadingTask(strImageMainUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each RecyclerView needs its own LayoutManager instance, because a manager cannot be
        // attached to two lists.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(
                getApplicationContext(),
                LinearLayoutManager.HORIZONTAL,
                false);


        LinearLayoutManager smLayoutManager
                = new LinearLayoutManager(
                getApplicationContext(),
                LinearLayoutManager.HORIZONTAL,
                false);

        recyclerViewShape.setLayoutManager(layoutManager);
        recyclerViewFrame.setLayoutManager(smLayoutManager);

        LinearLayoutManager layoutManagerBrightness = new LinearLayoutManager(this);
        layoutManagerBrightness.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewEffect.setLayoutManager(layoutManagerBrightness);
    }


    /**
     * Looks up every view this screen uses and routes the nav buttons, back buttons, panels and
     * both edit containers to onClick.
     */
    private void initial() {

        imageView = findViewById(R.id.imageFrame1);
        imageCurrentFrame = findViewById(R.id.imageFrame);

        relativeEdit = findViewById(R.id.relative_edit);
        relative_editFrame = findViewById(R.id.relative_editFrame);
        relativeStickerView = findViewById(R.id.relative_stickerview);

        recyclerViewFrame = findViewById(R.id.recyclerViewFrame);
        recyclerViewShape = findViewById(R.id.recyclerViewShape);
        recyclerViewEffect = findViewById(R.id.recyclerViewEffect);

        relative_edit1 = findViewById(R.id.relative_edit1);

        layoutNavMenu = findViewById(R.id.layout_navigation_menu);
        layoutShape = findViewById(R.id.layout_shape);
        layoutFrame = findViewById(R.id.layout_frame);
        layoutEffect = findViewById(R.id.layout_effect);
        layoutShapeOpacity = findViewById(R.id.layout_opacity_shape);

        btnAddPhotoNAVMENU = findViewById(R.id.btn_addNAVMENU);
        btnShapeNAVMENU = findViewById(R.id.btn_shapeNAVMENU);
        btnFrameNAVMENU = findViewById(R.id.btn_frameNAVMENU);
        btnEffectNAVMENU = findViewById(R.id.btn_effectNAVMENU);
        btnConfirmNAVMENU = findViewById(R.id.btn_confirmNAVMENU);
        btnTextNAVMENU = findViewById(R.id.btn_textNAVMENU);
        btnStickerNAVMENU = findViewById(R.id.btn_stickerNAVMENU);

        btnBackShape = findViewById(R.id.btn_back_shape);
        btnBackFrame = findViewById(R.id.btn_back_frame);
        btnBackEffect = findViewById(R.id.btn_back_effect);

        seekBarShapeOpacity = findViewById(R.id.seekbar_opacity_shape);

        btnAddPhotoNAVMENU.setOnClickListener(this);
        btnShapeNAVMENU.setOnClickListener(this);
        btnFrameNAVMENU.setOnClickListener(this);
        btnEffectNAVMENU.setOnClickListener(this);
        btnConfirmNAVMENU.setOnClickListener(this);
        btnTextNAVMENU.setOnClickListener(this);
        btnStickerNAVMENU.setOnClickListener(this);

        btnBackShape.setOnClickListener(this);
        btnBackFrame.setOnClickListener(this);
        btnBackEffect.setOnClickListener(this);

        layoutNavMenu.setOnClickListener(this);
        layoutShape.setOnClickListener(this);
        layoutFrame.setOnClickListener(this);

        relativeEdit.setOnClickListener(this);
        relativeStickerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids with no matching case are ignored.
        switch (v.getId()) {
            case R.id.btn_addNAVMENU:
                {
                   // Adding a photo drops the current selection, so shape and effect stay blocked
                   // until the new photo is tapped.
                   isSelected = false;

                    currentSelectedMaskingPosition = 0;

                    // Once arrShapeCount holds ten records, the picker is not opened and a toast
                    // is shown instead.
                    if (StaticData.arrShapeCount.size() == 10) {
                        Toaster.make(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                    } else {
                        startGalleryCheck();
                    }
                }
                break;

            case R.id.btn_frameNAVMENU:
                {
                    // The ad only appears if one has loaded; the frame panel opens either way.
                    showAdmobIntrestitial();

                    layoutNavMenu.setVisibility(View.GONE);
                    layoutFrame.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_shapeNAVMENU:
                {
                    // With only one child in relativeEdit, or with no ShapeView tapped, the shape
                    // panel stays closed and a toast explains why.
                    if (relativeEdit.getChildCount() == 1) {
                        Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!isSelected) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            layoutNavMenu.setVisibility(View.GONE);
                            layoutShape.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;

            case R.id.btn_effectNAVMENU:
                {
                    // Uses the same two guards as the shape panel before the effect panel is
                    // shown.
                    if (relativeEdit.getChildCount() == 1) {
                        Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!isSelected) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            layoutNavMenu.setVisibility(View.GONE);
                            layoutEffect.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;

            case R.id.btn_confirmNAVMENU:
                // disableall runs first, so each ShapeView's disableAll state is applied before
                // relative_editFrame is drawn into the saved bitmap.
                disableall();
                create_Save_Image();
                break;

            case R.id.btn_textNAVMENU:   // Add text
            {

                // Shape and StickerView controls are switched off before the text screen opens;
                // its result returns with request code 2.
                disableall();
                disableallText();
                Intent i = new Intent(getApplicationContext(), AddtextActivity.class);
                startActivityForResult(i, 2);
            }
            break;

            case R.id.btn_stickerNAVMENU:   // Add Smiley
            {
                // The chosen sticker returns with request code 3 and is resolved by
                // selectSmileyCatagoryChoose.
                Intent i = new Intent(getApplicationContext(), SmileyActivity.class);
                startActivityForResult(i, 3);

            }
            break;


            case R.id.btn_back_frame:
                // Each back button resets its list to the first item, hides its panel and restores
                // the nav menu.
                recyclerViewFrame.scrollToPosition(0);
                layoutFrame.setVisibility(View.GONE);
                layoutNavMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back_shape:
                recyclerViewShape.scrollToPosition(0);
                layoutShape.setVisibility(View.GONE);
                layoutNavMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back_effect:
                recyclerViewEffect.scrollToPosition(0);
                layoutEffect.setVisibility(View.GONE);
                layoutNavMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.relative_stickerview:

                // Tapping the empty sticker area switches off the controls of every ClipArt.
                disableallSticker();
                break;

            case R.id.relative_edit:
                // Tapping empty edit space deselects the photo. The nav menu reappears unless the
                // shape or frame panel is open, and -1 makes later shape thumbnail taps do
                // nothing.
                layoutShapeOpacity.setVisibility(View.GONE);
                if (layoutShape.getVisibility() == View.VISIBLE || layoutFrame.getVisibility() == View.VISIBLE) {
                    layoutNavMenu.setVisibility(View.GONE);
                } else {
                    layoutNavMenu.setVisibility(View.VISIBLE);
                }
                isSelected = false;
                isCheckDisableSelected();
                setPrefShapePosition(-1);
                break;
        }
    }


    /**
     * Replaces arrBitmapBgList with the frame bitmaps from IMGUtils.IMGDataFrame. Because the new
     * empty list is assigned first, either caught exception leaves it empty, and the frame setup
     * steps skip.
     */
    private void setDCUtilsData() {
        try {
            arrBitmapBgList = new ArrayList<>();
            if (arrBitmapBgList.size() == 0) {
                arrBitmapBgList = IMGUtils.IMGDataFrame(getApplicationContext());
            }
        } catch (IOException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

    }
    /**
     * Shows the frame at the given index. An empty list does nothing, and an out-of-range index
     * lands in the catch, which shows the error toast.
     */
    private void setImageFrame(int postion) {
        try {
            if (arrBitmapBgList.size() != 0) {
                imageCurrentFrame.setImageBitmap(arrBitmapBgList.get(postion));
            }
        } catch (Exception e) {
            Toaster.make(getApplicationContext(), R.string.error_went_wrong);
        }

    }

    /**
     * Turns a photo into a masked ShapeView in relativeEdit and records it in
     * StaticData.arrShapeCount. The record keeps the unmasked bitmap as both original and effect
     * bitmap, so later re-masking always starts from the full photo.
     */
    private void addNewShape(Bitmap sourceEffect) {
        disableall();

        try {
            if (relativeEdit.getChildCount() != 0) {
                disableall();
            }

            bitmapSelectedSourceEffect = sourceEffect;

            Bitmap maskBitmap = SHAPE_MASKING_PROCESSING(defaultShapePosition, sourceEffect);
            shapeView = new ShapeView(getApplicationContext(), maskBitmap, seekBarShapeOpacity, layoutShapeOpacity,
                    layoutNavMenu, layoutShape, layoutFrame, layoutEffect);
            relativeEdit.addView(shapeView);

            countShapeID++;
            // The view id equals the record's imageID; tap handlers and the shape adapter rely on
            // this to find the record for a view.
            shapeView.setId(countShapeID);

            ShapeGetSet shapeGetSet = new ShapeGetSet();
            shapeGetSet.setImage(shapeView.getImageView());
            shapeGetSet.setImageID(countShapeID);
            shapeGetSet.setOriginalBitmap(sourceEffect);
            shapeGetSet.setMaskBitmap(maskBitmap);
            shapeGetSet.setMaskingShapePosition(defaultShapePosition);
            shapeGetSet.setEffectBitmap(bitmapSelectedSourceEffect);
            StaticData.arrShapeCount.add(shapeGetSet);

            // Setting the flag before isCheckDisableSelected makes that call actually clear every
            // control, including those of the new view.
            this.isShapeAdded = true;

            isCheckDisableSelected();

            // Tapping a photo selects it: it closes the opacity panel, then finds the record whose
            // imageID matches the view id and loads its id, original bitmap and mask index.
            shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSelected = true;
                    isCheckDisableSelected();

                    if (layoutShapeOpacity.getVisibility() == View.VISIBLE) {
                        layoutShapeOpacity.setVisibility(View.GONE);
                        layoutNavMenu.setVisibility(View.VISIBLE);
                    }

                    for (int i = 0; i < StaticData.arrShapeCount.size(); i++) {

                        if (StaticData.arrShapeCount.get(i).getImageID() == v.getId()) {
                            setPrefShapePosition(v.getId());

                            ShapeGetSet shapeGetSet = StaticData.arrShapeCount.get(i);

                            bitmapSelectedSourceEffect = shapeGetSet.getOriginalBitmap();   // loading original bitmap
                            currentSelectedMaskingPosition = shapeGetSet.getMaskingShapePosition();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system image picker; the result arrives in onActivityResult with request code 1.
     */
    private void startGallery() {
        try {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/*");
            startActivityForResult(i, 1);
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.make(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getPrefShapePosition() {
        return prefShapePosition;
    }

    public void setPrefShapePosition(int position) {
        this.prefShapePosition = position;
    }





    /**
     * Scales shape resource Constant.arrShape[position] to the photo size and composites it over
     * the photo into a new ARGB bitmap. For an 800x600 photo, the mask is stretched to 800x600, so
     * each mask pixel lines up with the same photo pixel. A null source or an OutOfMemoryError
     * returns whatever resultMaskingProcessBitmap already held.
     */
    private Bitmap SHAPE_MASKING_PROCESSING(int position, Bitmap sourceBitmap) {
        if (sourceBitmap != null) {
            try {
                int sourceWidth = sourceBitmap.getWidth();
                int sourceHeight = sourceBitmap.getHeight();

                resultMaskingProcessBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);

                maskingProcessBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), Constant.arrShape[position]), sourceWidth, sourceHeight, true);

                Canvas canvas = new Canvas(resultMaskingProcessBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_OVER leaves the photo on top and lets the mask show only where the photo is
                // transparent, so an opaque photo stays whole. DST_IN keeps photo pixels only
                // where the mask has alpha, scaled by that alpha.
                if (position == 0) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                } else {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                }
                canvas.drawBitmap(sourceBitmap, 0, 0, null);
                canvas.drawBitmap(maskingProcessBitmap, 0, 0, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        return resultMaskingProcessBitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 does not add the photo directly; sendImageUri sends it through the crop
        // screen first.
        if (requestCode == 1) {  // Image picked from the gallery

            if (resultCode == RESULT_OK) {
                try {
                    // The Intent can be null even on RESULT_OK. The catch below then drops the
                    // pick silently.
                    Uri selectedImage = data.getData();
                    sendImageUri(selectedImage);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == 2) {  // Text added

            if (resultCode == RESULT_OK) {

                // Missing extras fall back to colour 0, index 0 and disabled pattern and shader.
                setNewText(data.getStringExtra("TEXT"),
                        data.getIntExtra("TEXT_COLOR", 0),
                        data.getIntExtra("TEXT_TYPEFACE_POS", 0),
                        data.getIntExtra("TEXT_PATTERN_POS", 0),
                        data.getBooleanExtra("TEXT_PATTERN_ENABLED", false),
                        data.getIntExtra("TEXT_SHADER_POS", 0),
                        data.getBooleanExtra("TEXT_SHADER_ENABLED", false));

            }

        } else if (requestCode == 3) {  // Smiley chosen

            if (resultCode == RESULT_OK) {
                String catagoryName = data.getStringExtra("CATAGORY_NAME");
                int smileyPos = data.getIntExtra("SELECT_SMILEY_POSITION", 0);
                selectSmileyCatagoryChoose(catagoryName, smileyPos);
            }
        }




        // This check runs independently of the chain above; the crop result is read before
        // resultCode is checked.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                try {   //Crop image and do same work as below....
                    Uri resultUri = result.getUri();
                    // The cropped file is compressed to a new path, and that path is parsed and
                    // decoded into the bitmap that becomes the new ShapeView.
                    Bitmap resizeImage = StaticBitmapUtils.decodeFileFromUriToBitmap(Uri.parse(BitmapImageCompression.compressImage(getApplicationContext(), resultUri.getPath())));

                    firstImageLoadBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), strImageMainUri);
                    addNewShape(resizeImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Maps category "1" to "8" onto the Constant.SMILEY_CATAGORY arrays. An unmatched name leaves
     * finalSmiley null, so unboxing it for getDrawable throws inside the try. An out-of-range
     * position also throws, and in both cases no sticker is added.
     */
    private void selectSmileyCatagoryChoose(String catagoryName, int position) {
        try {
            Integer finalSmiley = null;
            if (catagoryName.equalsIgnoreCase("1")) {
                finalSmiley = Constant.SMILEY_CATAGORY_1[position];

            } else if (catagoryName.equalsIgnoreCase("2")) {
                finalSmiley = Constant.SMILEY_CATAGORY_2[position];

            } else if (catagoryName.equalsIgnoreCase("3")) {
                finalSmiley = Constant.SMILEY_CATAGORY_3[position];

            } else if (catagoryName.equalsIgnoreCase("4")) {
                finalSmiley = Constant.SMILEY_CATAGORY_4[position];

            } else if (catagoryName.equalsIgnoreCase("5")) {
                finalSmiley = Constant.SMILEY_CATAGORY_5[position];

            } else if (catagoryName.equalsIgnoreCase("6")) {
                finalSmiley = Constant.SMILEY_CATAGORY_6[position];

            } else if (catagoryName.equalsIgnoreCase("7")) {
                finalSmiley = Constant.SMILEY_CATAGORY_7[position];
            } else if (catagoryName.equalsIgnoreCase("8")) {
                finalSmiley = Constant.SMILEY_CATAGORY_8[position];
            }

            setNewSmiley(ContextCompat.getDrawable(getApplicationContext(), finalSmiley));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Calls setControlItemsHidden on every StickerView child of relative_edit1.
     */
    public void disableallText() {
        try {
            for (int i = 0; i < relative_edit1.getChildCount(); i++) {
                if (relative_edit1.getChildAt(i) instanceof StickerView) {
                    StickerView stickerView = (StickerView) relative_edit1.getChildAt(i);
                    stickerView.setControlItemsHidden();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a text sticker from the text screen's extras and adds it, centred, to relative_edit1.
     */
    private void setNewText(String text, int textColor, int textTypeface, int texturePattern, boolean texturePatternEnabled, int shaderPos, boolean shaderEnabled) {
        try {
            stickerTextView = new StickerTextView(this, seekBarShapeOpacity, layoutShapeOpacity, layoutNavMenu, layoutShape, layoutFrame, layoutEffect);

            stickerTextView.settext(text);
            stickerTextView.settextcolor(textColor);

            // The font file is loaded from the assets folder "style/" using the name at
            // textTypeface in StaticData.arrTextTypeface; a bad index or missing file ends in the
            // catch.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "style/" + StaticData.arrTextTypeface[textTypeface]);
            stickerTextView.settypeface(typeface);

            stickerTextView.setshader(texturePattern, texturePatternEnabled);
            stickerTextView.setColorCombinationShaderAddText(shaderPos, shaderEnabled);

            // The text view is a fixed 400x250 px box, centred in relative_edit1.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(400, 250);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            relative_edit1.addView(stickerTextView, relativeParams);
            // Post-increment, so the first text view gets id 0.
            stickerTextView.setId(countTextID++);

            isTextAdded = true;
            isSelected = false;
            isCheckDisableSelected();


            stickerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping text clears the photo selection, so the shape and effect panels need
                    // another photo tap.
                    isSelected = false;

                    if (layoutShapeOpacity.getVisibility() == View.VISIBLE) {
                        layoutShapeOpacity.setVisibility(View.GONE);
                        layoutNavMenu.setVisibility(View.VISIBLE);
                    }
                    isCheckDisableSelected();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the crop screen with guidelines always shown; the result returns under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void sendImageUri(Uri selectedImage) {
        CropImage.activity(selectedImage)
                // CropImageView.Guidelines - ON, OFF, ON_TOUCH
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(EditActivity.this);
    }


    @Override
    public void startGalleryCheck() {
        // Request code 200 is what onPermissionsGranted matches before opening the gallery.
        String[] reqPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        requestAppPermissions(reqPermissions, 200);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        if (requestCode == 200) {
            startGallery();
        }
    }

    /**
     * On denial nothing happens and the picker is not opened.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {

    }


    /**
     * Frame thumbnails backed by arrBitmapBgList as it was at construction; rows at or past
     * Constant.intRateUsLIMIT stay locked until the rateus_status preference is true.
     */
    public class GalleryFrameAdapter extends RecyclerView.Adapter<GalleryFrameAdapter.GalleryViewHolder> {
        Context context;
        ArrayList<Bitmap> imagesGallery;

        public GalleryFrameAdapter(Context context) {
            this.context = context;
            this.imagesGallery = arrBitmapBgList;
        }

        @NonNull
        @Override
        public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false);

            return new GalleryViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull GalleryViewHolder holder, final int position) {

            // The preference is read on each bind, and the click handler uses this captured value;
            // onResume attaches a fresh adapter, so rows are rebound after returning from the
            // store.
            boolean isRateUs = PrefUtils.getPref(getApplicationContext(), "rateus_status", false);

            // A new 250x100 unfiltered thumbnail is scaled on every bind.
            holder.imageView.setImageBitmap(Bitmap.createScaledBitmap(imagesGallery.get(position), 250, 100, false));
            // The overlay is reset to hidden first, because recycled rows may still show it from
            // an earlier locked position.
            holder.layoutRateUs.setVisibility(View.GONE);
            if (position >= Constant.intRateUsLIMIT && !isRateUs) {
                holder.layoutRateUs.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentFrameBgPosition = position;

                    // Free rows apply the frame at once. Locked rows open the unlock dialog with
                    // the rate-us title, which onUnlockOkNativeDialogClick needs.
                    if (position < Constant.intRateUsLIMIT) {
                        setImageFrame(position);
                    } else if (position >= Constant.intRateUsLIMIT) {
                        if (isRateUs) {
                            setImageFrame(position);
                        } else {
                            strConfirmDlgTitle = Constant.strRateUsTitle;
                            unlockFrameNativeDialogUtils.setUnlockNativeDialog();
                        }
                    } else {
                        setImageFrame(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return imagesGallery.size();
        }

        public class GalleryViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            LinearLayout layoutRateUs;

            public GalleryViewHolder(@NonNull View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.gallery_frame_imageview);
                layoutRateUs = itemView.findViewById(R.id.layout_rateframe);
            }
        }
    }

    /**
     * Shape thumbnails; the item count comes from imagesGallery, while images come from
     * Constant.arrShape_thumb by the same index, so that array must be at least as long.
     */
    public class GalleryShapeAdapter extends RecyclerView.Adapter<GalleryShapeAdapter.GalleryViewHolder> {

        private Context context;
        private Integer[] imagesGallery;

        public GalleryShapeAdapter(Context context, Integer[] imagesGallery) {
            this.context = context;
            this.imagesGallery = imagesGallery;
        }

        @NonNull
        @Override
        public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_shape_row, parent, false);
            return new GalleryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final GalleryViewHolder holder, final int position) {
            Glide.with(context).load(Constant.arrShape_thumb[position]).crossFade().into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Re-masks the tapped photo with the chosen shape. It locates the record
                        // by prefShapePosition and stores the new mask index. It then rebuilds the
                        // masked bitmap from the record's effect bitmap and sets it as the photo
                        // ImageView's background.
                        int selectedImageId = getPrefShapePosition();

                        if (relativeEdit.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (!isSelected) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            if (selectedImageId != -1) {
                                for (int i = 0; i < StaticData.arrShapeCount.size(); i++) {
                                    if (StaticData.arrShapeCount.get(i).getImageID() == selectedImageId) {
                                        ShapeGetSet shapeGetSet = StaticData.arrShapeCount.get(i);
                                        StaticData.arrShapeCount.get(i).setMaskingShapePosition(holder.getAdapterPosition());
                                        Bitmap newMaskingBitmap = SHAPE_MASKING_PROCESSING(shapeGetSet.getMaskingShapePosition(), shapeGetSet.getEffectBitmap());

                                        ImageView imageView = shapeGetSet.getImage();
                                        // View.setBackground exists only from API 16, so both
                                        // background calls are gated on JELLY_BEAN.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            imageView.setBackground(null);
                                        }
                                        Drawable drawable = new BitmapDrawable(getResources(), newMaskingBitmap);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            imageView.setBackground(drawable);
                                        }
                                        // Drawable alpha runs from 0 to 255, so a seek bar
                                        // progress of 128 gives about half opacity.
                                        imageView.getBackground().setAlpha(seekBarShapeOpacity.getProgress());

                                        // The BitmapDrawable keeps its own reference, so clearing
                                        // these fields does not affect the shown shape.
                                        if (resultMaskingProcessBitmap != null) {
                                            resultMaskingProcessBitmap = null;
                                            maskingProcessBitmap = null;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return imagesGallery.length;
        }

        class GalleryViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            GalleryViewHolder(View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.gallery_shape_imageview);
            }
        }
    }

    /***
     * Handle Result while user will come back after sharing or rating to the app
     */
    @Override
    protected void onResume() {
        // While arrBitmapBgList is still null or empty, no adapter is attached here, and
        // onPostExecute attaches one once loading finishes.
        super.onResume();
        try {
            galleryFrameAdapter = new GalleryFrameAdapter(this);
            if (arrBitmapBgList != null && arrBitmapBgList.size() != 0) {
                recyclerViewFrame.setAdapter(galleryFrameAdapter);
            }
            // After rating, the list jumps back to the first frame.
            if (PrefUtils.getPref(getApplicationContext(), "rateus_status", false)) {
                recyclerViewFrame.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a sticker to relative_edit1 with default layout params; ids are post-incremented from
     * 0.
     */
    private void setNewSmiley(Drawable smileyDrawable) {
        try {
            clipArt = new ClipArt(this, smileyDrawable, seekBarShapeOpacity, layoutNavMenu, layoutShapeOpacity, layoutShape, layoutFrame, layoutEffect);
            relative_edit1.addView(clipArt);
            isSelected = false;

            isSmileyAdded = true;
            clipArt.setId(countStickerID++);
            isCheckDisableSelected();

            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a sticker clears the photo selection, just as tapping text does.
                    isSelected = false;

                    if (layoutShapeOpacity.getVisibility() == View.VISIBLE) {
                        layoutShapeOpacity.setVisibility(View.GONE);
                        layoutNavMenu.setVisibility(View.VISIBLE);
                    }

                    isCheckDisableSelected();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing until at least one shape, text or sticker has been added; after that it clears
     * the controls of all three kinds.
     */
    private void isCheckDisableSelected() {
        if (this.isTextAdded || this.isShapeAdded || this.isSmileyAdded) {
            disableall();
            disableallSticker();
            disableallText();
        }
    }

    /**
     * Calls disableAll on every ShapeView in relativeEdit; other children are skipped.
     */
    public void disableall() {
        for (int i = 0; i < relativeEdit.getChildCount(); i++) {
            if (relativeEdit.getChildAt(i) instanceof ShapeView) {
                ShapeView stickerView = (ShapeView) relativeEdit.getChildAt(i);
                stickerView.disableAll();
            }
        }
    }

    /**
     * Same pass over relative_edit1, limited to ClipArt children.
     */
    public void disableallSticker() {
        for (int i = 0; i < relative_edit1.getChildCount(); i++) {
            if (relative_edit1.getChildAt(i) instanceof ClipArt) {
                ClipArt stickerView = (ClipArt) relative_edit1.getChildAt(i);
                stickerView.disableAll();
            }
        }
    }

    /**
     * "Exit" starts MainActivity and finishes this activity.
     */
    @Override
    public void onBackPressed() {

            // The dialog cannot be dismissed by tapping outside it; CANCEL just closes it and
            // keeps the editor open.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(" Are You  Sure you, Want to Exit.... ? ");
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            alertDialog.setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.create().show();

    }




    @Override
    protected void onDestroy() {
        // StaticData.arrShapeCount is a static list that outlives this activity, so it is emptied
        // here to keep the ten-photo count and id lookups from carrying into the next editor. The
        // other resets run only when that list is non-empty.
        super.onDestroy();
        if (StaticData.arrShapeCount.size() != 0) {
            StaticData.arrShapeCount.clear();
            arrBitmapBgList.clear();
            bitmapSelectedSourceEffect = null;
            filterSelectedSourceEffect = null;
            isSelected = false;
            currentSelectedMaskingPosition = 0;
        }
    }

    @Override
    public void onUnlockOkNativeDialogClick() {
        // Nothing happens offline, or when the dialog was opened for another title.
        if (connectionDetector.isConnectingToInternet()) {
            if (strConfirmDlgTitle.equalsIgnoreCase(Constant.strRateUsTitle)) {
                dlgRateUsProcess();
            }
        }
    }
    /**
     * Tries the store app URI first and falls back to the web page if no activity handles it.
     * rateus_status is set as soon as either launch starts, which unlocks the frames on the next
     * bind.
     */
    private void dlgRateUsProcess() {
        try {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixtevia.indianflagphotoframe")));
            PrefUtils.setPref(getApplicationContext(), "rateus_status", true);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ixtevia.indianflagphotoframe")));
            PrefUtils.setPref(getApplicationContext(), "rateus_status", true);
        }
    }

    private void create_Save_Image() {
        // Glob.bitmap carries the image to the next screen; it is null when the rendered layout is
        // fully transparent.
        Glob.bitmap = getbitmap(relative_editFrame);

       startActivity(new Intent(EditActivity.this, MIlanSticker_Activity.class));

        // The ad is shown after the next screen is started.
        showAdmobIntrestitial();
    }

    /**
     * Draws the laid-out frame at its current pixel size into an ARGB bitmap, then trims its
     * transparent border.
     */
    private Bitmap getbitmap(FrameLayout temp_edit)
    {
           Bitmap image = Bitmap.createBitmap(temp_edit.getWidth(), temp_edit.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(image);
            temp_edit.draw(canvas);
            return CropBitmapTransparency(image);
    }

    /**
     * Finds the bounding box of all pixels with non-zero alpha and returns a bitmap of just that
     * box. For a 100x100 image whose visible pixels span x 10 to 89 and y 20 to 79, the crop
     * starts at (10, 20) and is 80x60. Every pixel is read with getPixel, so the cost grows with
     * width times height.
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
    {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for(int y = 0; y < sourceBitmap.getHeight(); y++)
        {
            for(int x = 0; x < sourceBitmap.getWidth(); x++)
            {
                // Shifting the ARGB int right by 24 bits and masking with 255 leaves the alpha
                // byte; for example, 0x80FF0000 gives 128.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if(alpha > 0)   // pixel is not 100% transparent
                {
                    if(x < minX)
                        minX = x;
                    if(x > maxX)
                        maxX = x;
                    if(y < minY)
                        minY = y;
                    if(y > maxY)
                        maxY = y;
                }
            }
        }
        // With no visible pixel, maxX stays -1, below the starting minX.
        if((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false leaves every touch event unconsumed.
        return false;
    }


    /**
     * Loads the first image with a progress dialog
     */
    private class FirstTimeImageLoadingTask extends AsyncTask<Object, Void, Bitmap> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute whether or not loading succeeded.
         */
        ProgressDialog progressDialog;
        private Uri newUri;

        public FirstTimeImageLoadingTask(Uri uri) {
            newUri = uri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setMessage("Please wait while loading image...");
            progressDialog.show();
            // The dialog cannot be cancelled, so the screen stays blocked until loading finishes.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

        }

        @Override
        protected Bitmap doInBackground(Object... objects) {
            Bitmap bitmap = null;
            try {

                // Frame bitmaps load here, off the main thread, before the photo is compressed.
                setDCUtilsData();           // Loading DCUtils Data

                // Only the path part of the URI is passed on; the compressed file's path is parsed
                // back into a URI for decoding.
                String imagePath = BitmapImageCompression.compressImage(getApplicationContext(), newUri.getPath());
                bitmap = StaticBitmapUtils.decodeFileFromUriToBitmap(Uri.parse(imagePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null result, from any caught failure, skips all setup and shows the error toast.
            if (bitmap != null) {

                // The default frame is applied before the photo is added as the first ShapeView.
                setImageFrame(defaultFramePosition);

                addNewShape(bitmap);


                // Both adapters are attached only when their data is non-empty.
                if (arrBitmapBgList.size() != 0) {
                    galleryFrameAdapter = new GalleryFrameAdapter(EditActivity.this);
                    recyclerViewFrame.setAdapter(galleryFrameAdapter);
                }

                if (Constant.arrShape.length > 0) {
                    galleryShapeAdapter = new GalleryShapeAdapter(getApplicationContext(), Constant.arrShape);
                    recyclerViewShape.setAdapter(galleryShapeAdapter);
                }

            } else {
                Toaster.make(getApplicationContext(), R.string.error_went_wrong);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Creates the AdMob interstitial with the unit id from resources. Closing an ad immediately
     * loads the next one, so a later show call can find one ready. The other callbacks only call
     * the base class.
     */
    public  void initAdmobInterstitial() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    public  void loadAdmobInterstitial() {
        // Does nothing until initAdmobInterstitial has created the ad.
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public  void showAdmobIntrestitial() {
        // If no ad has loaded yet, the call is skipped and the caller carries on as usual.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
