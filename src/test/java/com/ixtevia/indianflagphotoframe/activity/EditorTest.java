/*
 * Robolectric tests that drive the real screens through their widgets and check the outcome on
 * views, toasts, started intents and saved files. Screens are chained by hand: answer builds the
 * activity the caller started, from that intent, lets a lambda act on it, and feeds its result
 * back; openEditor runs the start button, a gallery reply and the crop screen before building
 * EditActivity. Static state such as StaticData.arrShapeCount and Glob.bitmap lives on between
 * tests in the same process, so the shape list is cleared after each one. Background work is
 * waited for by settle, which polls while idling the main looper.
 */
package com.ixtevia.indianflagphotoframe.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixtevia.indianflagphotoframe.R;
import com.ixtevia.indianflagphotoframe.ShapeUtils.ShapeGetSet;
import com.ixtevia.indianflagphotoframe.ShapeUtils.ShapeView;
import com.ixtevia.indianflagphotoframe.StickUtils.StickUtils.ClipArt;
import com.ixtevia.indianflagphotoframe.crop.CropImage;
import com.ixtevia.indianflagphotoframe.crop.CropImageActivity;
import com.ixtevia.indianflagphotoframe.utils.Glob;
import com.ixtevia.indianflagphotoframe.utils.PrefUtils;
import com.ixtevia.indianflagphotoframe.utils.StaticData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Runs the app as a user does, from MainActivity: a photo made here is picked, cropped and edited.
 * No ad ever loads, so every Frame and Save here also runs the editor's ad path.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Permission results are matched by index against this order, so a results array such as
     * granted, denied means write granted and read denied.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can drive the editor's lifecycle, as with pause and resume.
     */
    ActivityController<EditActivity> editorController;

    @After
    public void clearShapes() {
        // The list is static, so shapes added in one test would otherwise count in the next.
        StaticData.arrShapeCount.clear();
    }

    // ---- Helpers

    Uri makePhoto(int color) throws Exception {
        // Tests depend on this 400x300 size (the crop test expects half of it) and on the solid
        // colour (the save test looks for it).
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".jpg", app.getCacheDir());
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // JPEG is lossy, so pixels come back near the colour rather than equal to it, and
            // holds compares within a margin.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        }
        return Uri.fromFile(file);
    }

    /** Runs the screen the activity started, then hands its result back. */
    static <T extends Activity> T answer(Activity activity, Class<T> screen, Consumer<T> use) {
        // getNextStartedActivity removes the intent from the queue, so each start can be read only
        // once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Built from the caller's intent so its data and extras reach the screen, and set up
        // through to visible before the lambda runs.
        T answering = Robolectric.buildActivity(screen, started).setup().get();
        use.accept(answering);
        // Result code and intent are read after the lambda, so whatever it clicked decides what
        // the caller receives for its request.
        shadowOf(activity).receiveResult(started, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
        return answering;
    }

    /** Answers the gallery pick with the photo, and crops it whole on the crop screen. */
    void pickAndCrop(Activity activity, Uri photo) {
        // The pending intent is the gallery pick; replying OK with the photo as data makes the
        // caller start the crop screen, which answer then handles.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        // Nothing touched the window, so the crop covers the whole photo.
        answer(activity, CropImageActivity.class, crop -> crop.findViewById(R.id.btn_crop).performClick());
    }

    EditActivity openEditor() throws Exception {
        // Granted first so the start button goes straight to the gallery instead of asking.
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_start).performClick();
        pickAndCrop(main, makePhoto(Color.BLUE));
        // The crop result makes MainActivity start EditActivity; building from that intent carries
        // the cropped photo along.
        editorController = Robolectric.buildActivity(EditActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        EditActivity editor = editorController.get();
        // A second child in relativeEdit means the photo shape has been added.
        settle(() -> editor.relativeEdit.getChildCount() > 1);
        return editor;
    }

    /** Lets background work (the image loading task, Glide) finish and the main thread catch up. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 20 ms, about 2 s, then it returns without failing, leaving the
        // caller's asserts to report it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // One more idle runs tasks posted during the last round.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a touch event with one pointer for each x, y pair. */
    static void touch(View view, int action, float... xy) {
        // Pointer ids run from 0 to count - 1, matching their indexes; for POINTER_DOWN or
        // POINTER_UP the caller must already have put the pointer index into action.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both times are 0, precision is 1 on each axis, and meta state, buttons, device, edge
        // flags, source and flags are all 0; dispatchTouchEvent passes it through listeners and
        // onTouchEvent as a real touch would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void tap(View view) {
        // Down and up at the same point, so the view sees a tap rather than a drag.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String startedClass(Activity activity) {
        // Consumes the next started intent, as getNextStartedActivity does.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    // ---- Start, leave

    @Test
    public void startOpensEditorWithPhotoUnderFirstFrame() throws Exception {
        EditActivity editor = openEditor();
        // Two children: the photo shape is child 1.
        assertEquals(2, editor.relativeEdit.getChildCount());
        assertTrue(editor.relativeEdit.getChildAt(1) instanceof ShapeView);
        assertFrame(editor, 0);
        // Five frame rows and four shape rows, one for each of arrShape's four entries.
        assertEquals(5, editor.recyclerViewFrame.getAdapter().getItemCount());
        assertEquals(4, editor.recyclerViewShape.getAdapter().getItemCount());
    }

    @Test
    public void deniedStorageOpensNoGallery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_start).performClick();
        // 100 is the request code MainActivity uses for storage; the editor uses 200.
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        // Cleared so the check below sees only what the permission result starts.
        shadowOf(main).clearNextStartedActivities();
        // One denied permission out of two is enough to keep the gallery closed.
        main.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Storage permission is needed to pick a photo", lastToast());
    }

    @Test
    public void backArrowAndExitOpenMainActivityAndFinish() throws Exception {
        EditActivity editor = openEditor();
        editor.layBack.performClick();
        assertEquals(MainActivity.class.getName(), startedClass(editor));
        assertTrue(editor.isFinishing());
        editor = openEditor();
        // Back asks for confirmation in a dialog; OK leaves the same way as the arrow.
        editor.onBackPressed();
        clickOk();
        assertEquals(MainActivity.class.getName(), startedClass(editor));
        assertTrue(editor.isFinishing());
    }

    // ---- Photos

    @Test
    public void addPhotoAsksStoragePicksAndCrops() throws Exception {
        EditActivity editor = openEditor();
        // Denied after the editor opened, so the add button has to ask again.
        shadowOf(app).denyPermissions(STORAGE);
        editor.btnAddPhotoNAVMENU.performClick();
        assertEquals(200, shadowOf(editor).getLastRequestedPermission().requestCode);
        shadowOf(editor).clearNextStartedActivities();
        // With both granted the editor opens the gallery, which pickAndCrop answers.
        editor.onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        pickAndCrop(editor, makePhoto(Color.RED));
        // The second photo adds a third child and a second shape entry.
        assertEquals(3, editor.relativeEdit.getChildCount());
        assertEquals(2, StaticData.arrShapeCount.size());
    }

    @Test
    public void addIsRefusedAtTenPhotos() throws Exception {
        EditActivity editor = openEditor();
        // Fills the shared list directly to reach ten without running the pick and crop ten times.
        while (StaticData.arrShapeCount.size() < 10) {
            StaticData.arrShapeCount.add(new ShapeGetSet());
        }
        editor.btnAddPhotoNAVMENU.performClick();
        assertEquals("Sorry, you can't add more than 3 photos", lastToast());
        // No intent was started, so no gallery opened.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void cropWindowResizesAndMoves() throws Exception {
        // Only a host here, built without setup, to start the crop screen and receive its result.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        CropImage.activity(makePhoto(Color.GREEN)).start(main);
        CropImageActivity crop = answer(main, CropImageActivity.class, screen -> {
            View window = screen.findViewById(R.id.cropImageView);
            // Repeats the crop view's fit and centre sum, so left and top are the image's top-left
            // corner in view pixels and scale converts bitmap pixels to view pixels.
            float scale = Math.min(window.getWidth() / 400f, window.getHeight() / 300f);
            float left = (window.getWidth() - 400 * scale) / 2, top = (window.getHeight() - 300 * scale) / 2;
            // The press on the top-left corner grabs corner 0; moving it to the image's middle
            // leaves the window as the bottom-right quarter, 200x150 bitmap pixels.
            touch(window, MotionEvent.ACTION_DOWN, left, top);
            touch(window, MotionEvent.ACTION_MOVE, left + 200 * scale, top + 150 * scale);
            touch(window, MotionEvent.ACTION_UP, left + 200 * scale, top + 150 * scale);
            // This press lands inside the window and away from its corners, so it moves the
            // window; the far up-left move is clamped, and the window slides to the image's
            // top-left with its size kept.
            touch(window, MotionEvent.ACTION_DOWN, left + 300 * scale, top + 200 * scale);
            touch(window, MotionEvent.ACTION_MOVE, left - 500, top - 500);
            screen.findViewById(R.id.btn_crop).performClick();
        });
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getData().getPath());
        // A delta of 1 allows for rounding in the crop.
        assertEquals(200, cropped.getWidth(), 1);
        assertEquals(150, cropped.getHeight(), 1);
    }

    @Test
    public void unreadableImageReturnsCropError() throws Exception {
        EditActivity editor = openEditor();
        // No file exists at this path, so the crop screen cannot load it.
        CropImage.activity(Uri.parse("file:///nowhere.jpg")).start(editor);
        CropImageActivity crop = answer(editor, CropImageActivity.class, screen -> { });
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(crop).getResultCode());
        assertEquals(app.getString(R.string.error_went_wrong), lastToast());
        // The editor still holds only its first photo.
        assertEquals(2, editor.relativeEdit.getChildCount());
    }

    @Test
    public void tapSelectsDragMovesPinchScalesAndRotates() throws Exception {
        EditActivity editor = openEditor();
        ShapeView shape = (ShapeView) editor.relativeEdit.getChildAt(1);
        // The shape's second child is its opacity button, shown only while the shape is selected.
        View opacityButton = shape.getChildAt(1);
        tap(shape);
        assertTrue(editor.isSelected);
        assertEquals(View.VISIBLE, opacityButton.getVisibility());

        // A one-finger drag by (40, 20) moves the shape by the same translation.
        touch(shape, MotionEvent.ACTION_DOWN, 50, 50);
        touch(shape, MotionEvent.ACTION_MOVE, 90, 70);
        touch(shape, MotionEvent.ACTION_UP, 90, 70);
        assertEquals(40, shape.getTranslationX(), 0.5);
        assertEquals(20, shape.getTranslationY(), 0.5);

        // The second finger starts 100 px right of the first; moving it to 200 px below the first
        // doubles the span and turns the angle from 0 to 90 degrees.
        touch(shape, MotionEvent.ACTION_DOWN, 50, 50);
        touch(shape, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 150, 50);
        touch(shape, MotionEvent.ACTION_MOVE, 50, 50, 50, 250);
        assertEquals(2, shape.getScaleX(), 0.01);
        assertEquals(90, shape.getRotation(), 0.5);

        // A click on the background clears the selection.
        editor.relativeEdit.performClick();
        assertFalse(editor.isSelected);
        assertEquals(View.GONE, opacityButton.getVisibility());
    }

    @Test
    public void shapeStripMasksSelectedPhoto() throws Exception {
        EditActivity editor = openEditor();
        // Nothing is selected yet, so the shape button only shows a toast.
        editor.btnShapeNAVMENU.performClick();
        assertEquals("Please Tap to Select Image", lastToast());
        ShapeView shape = (ShapeView) editor.relativeEdit.getChildAt(1);
        tap(shape);
        editor.btnShapeNAVMENU.performClick();
        assertEquals(View.VISIBLE, editor.layoutShape.getVisibility());
        // Waits until all four shape rows are bound.
        settle(() -> editor.recyclerViewShape.getChildCount() == 4);

        // Row 1 applies shape_1: the photo's corner pixel becomes transparent and its centre stays
        // opaque.
        editor.recyclerViewShape.getChildAt(1).performClick();
        Bitmap masked = ((BitmapDrawable) shape.getImageView().getBackground()).getBitmap();
        assertEquals(0, Color.alpha(masked.getPixel(0, 0)));
        assertEquals(255, Color.alpha(masked.getPixel(masked.getWidth() / 2, masked.getHeight() / 2)));

        editor.btnBackShape.performClick();
        assertEquals(View.GONE, editor.layoutShape.getVisibility());
        assertEquals(View.VISIBLE, editor.layoutNavMenu.getVisibility());
    }

    @Test
    public void shapeAndEffectAreRefusedWithoutPhoto() {
        // Built without an intent, so there is no photo and both buttons refuse.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        editor.btnShapeNAVMENU.performClick();
        assertEquals("Please Add More Shape", lastToast());
        editor.btnEffectNAVMENU.performClick();
        assertEquals("Please Add More Shape", lastToast());
        assertEquals(View.GONE, editor.layoutEffect.getVisibility());
    }

    @Test
    public void opacityBarSetsPhotoAlpha() throws Exception {
        EditActivity editor = openEditor();
        ShapeView shape = (ShapeView) editor.relativeEdit.getChildAt(1);
        tap(shape);
        // The opacity button replaces the nav menu with the opacity bar.
        shape.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, editor.layoutShapeOpacity.getVisibility());
        assertEquals(View.GONE, editor.layoutNavMenu.getVisibility());
        // The progress is used directly as the alpha, out of 255.
        editor.seekBarShapeOpacity.setProgress(128);
        assertEquals(128, shape.getImageView().getBackground().getAlpha());
    }

    // ---- Frames

    /** Opens the frame panel and returns its row at the position, scrolled into view. */
    static View frameRow(EditActivity editor, int position) {
        editor.btnFrameNAVMENU.performClick();
        // Scrolling binds the row; findViewHolderForAdapterPosition gives null for a row that is
        // not laid out.
        editor.recyclerViewFrame.scrollToPosition(position);
        idle();
        return editor.recyclerViewFrame.findViewHolderForAdapterPosition(position).itemView;
    }

    static void assertFrame(EditActivity editor, int position) {
        // assertSame checks that the frame shows the very bitmap held in arrBitmapBgList.
        assertSame(editor.arrBitmapBgList.get(position), ((BitmapDrawable) editor.imageCurrentFrame.getDrawable()).getBitmap());
    }

    @Test
    public void freeFrameGoesOverPhoto() throws Exception {
        EditActivity editor = openEditor();
        // Position 2 is below intRateUsLIMIT (3), so it applies at once.
        frameRow(editor, 2).performClick();
        assertEquals(View.VISIBLE, editor.layoutFrame.getVisibility());
        assertFrame(editor, 2);
        editor.btnBackFrame.performClick();
        assertEquals(View.GONE, editor.layoutFrame.getVisibility());
    }

    @Test
    public void ratingUnlocksLockedFrames() throws Exception {
        EditActivity editor = openEditor();
        // Position 3 equals the limit, so the row shows its lock overlay.
        View locked = frameRow(editor, 3);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.layout_rateframe).getVisibility());
        // Clicking a locked row asks for a rating; after OK the frame stays at 0 and a view intent
        // for the app's store page is started.
        locked.performClick();
        clickOk();
        assertFrame(editor, 0);
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ixtevia.indianflagphotoframe", store.getDataString());

        // After pausing and resuming, as on coming back from the store, row 3 is drawn without its
        // lock and applies.
        editorController.pause().resume();
        View unlocked = frameRow(editor, 3);
        assertEquals(View.GONE, unlocked.findViewById(R.id.layout_rateframe).getVisibility());
        unlocked.performClick();
        assertFrame(editor, 3);
    }

    @Test
    public void offlineOkOpensNothing() throws Exception {
        EditActivity editor = openEditor();
        // No active network, so ConnectionDetector reports offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        frameRow(editor, 3).performClick();
        clickOk();
        assertNull(shadowOf(editor).getNextStartedActivity());
        // OK while offline starts nothing and leaves the rating flag unset.
        assertFalse(PrefUtils.getPref(app, "rateus_status", false));
    }

    // ---- Text and stickers

    static TextView text(EditActivity editor) {
        // The text sits in the first child of relative_edit1, as that container's own first child.
        return (TextView) ((ViewGroup) editor.relative_edit1.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void textScreenAddsStyledText() throws Exception {
        EditActivity editor = openEditor();
        editor.btnTextNAVMENU.performClick();
        answer(editor, AddtextActivity.class, screen -> {
            ((EditText) screen.findViewById(R.id.edit_text)).setText("Jai Hind");
            ((Spinner) screen.findViewById(R.id.spinner_color)).setSelection(2);
            ((Spinner) screen.findViewById(R.id.spinner_font)).setSelection(1);
            ((CheckBox) screen.findViewById(R.id.check_pattern)).setChecked(true);
            screen.findViewById(R.id.btn_done).performClick();
        });
        TextView text = text(editor);
        assertEquals("Jai Hind", text.getText().toString());
        // Colour spinner position 2 gives red.
        assertEquals(Color.RED, text.getCurrentTextColor());
        // Font position 1 loads a typeface other than the default.
        assertNotSame(Typeface.DEFAULT, text.getTypeface());
        // Checking the pattern box puts a bitmap shader on the text paint.
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);
    }

    /**
     * Skips the text screen's widgets by answering its started intent directly with the given
     * extras.
     */
    void addText(EditActivity editor, Intent extras) {
        editor.btnTextNAVMENU.performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, extras);
    }

    /**
     * Does the same for the sticker screen, passing the category as a string and the position in
     * it.
     */
    void addSticker(EditActivity editor, String catagory, int position) {
        editor.btnStickerNAVMENU.performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CATAGORY_NAME", catagory).putExtra("SELECT_SMILEY_POSITION", position));
    }

    @Test
    public void colourCombinationPaintsGradient() throws Exception {
        EditActivity editor = openEditor();
        // With TEXT_SHADER_ENABLED set, position 1 paints a linear gradient rather than a pattern.
        addText(editor, new Intent().putExtra("TEXT", "India").putExtra("TEXT_SHADER_POS", 1).putExtra("TEXT_SHADER_ENABLED", true));
        assertTrue(text(editor).getPaint().getShader() instanceof LinearGradient);
    }

    @Test
    public void stickerScreenAddsSticker() throws Exception {
        EditActivity editor = openEditor();
        editor.btnStickerNAVMENU.performClick();
        answer(editor, SmileyActivity.class, screen -> {
            // Rows follow their titles: index 5 is category "3".
            ViewGroup list = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(5)).getChildAt(0).performClick();
        });
        // The sticker becomes relative_edit1's first child, with its image in the sticker's first
        // child.
        ClipArt sticker = (ClipArt) editor.relative_edit1.getChildAt(0);
        Bitmap image = ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(Color.rgb(240, 220, 40), image.getPixel(48, 48));
        // A tap shows the sticker's second child and a click on the background hides it again.
        tap(sticker);
        assertEquals(View.VISIBLE, sticker.getChildAt(1).getVisibility());
        editor.relativeStickerView.performClick();
        assertEquals(View.GONE, sticker.getChildAt(1).getVisibility());
    }

    @Test
    public void unknownCategoryAddsNothing() throws Exception {
        EditActivity editor = openEditor();
        // An unknown category adds nothing and does not fail.
        addSticker(editor, "9", 0);
        assertEquals(0, editor.relative_edit1.getChildCount());
    }

    // ---- Effect panel, save

    @Test
    public void effectPanelOpensForSelectedPhotoAndCloses() throws Exception {
        EditActivity editor = openEditor();
        // The photo must be selected before the effect panel opens.
        tap(editor.relativeEdit.getChildAt(1));
        editor.btnEffectNAVMENU.performClick();
        assertEquals(View.VISIBLE, editor.layoutEffect.getVisibility());
        editor.btnBackEffect.performClick();
        assertEquals(View.GONE, editor.layoutEffect.getVisibility());
        assertEquals(View.VISIBLE, editor.layoutNavMenu.getVisibility());
    }

    /**
     * Scans every pixel and returns true at the first whose red, green and blue differences add to
     * less than 30, ignoring alpha: (250, 5, 5) against pure red sums to 15 and matches.
     */
    static boolean holds(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color)) + Math.abs(Color.blue(p) - Color.blue(color)) < 30) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void saveWritesSnapshotWithPhotoFrameTextAndSticker() throws Exception {
        EditActivity editor = openEditor();
        // Red text and a sticker, so the saved image holds the photo, frame, text and sticker
        // colours.
        addText(editor, new Intent().putExtra("TEXT", "INDIA").putExtra("TEXT_COLOR", Color.RED));
        addSticker(editor, "4", 1);
        // Lets the work queued by adding the sticker run before the snapshot.
        idle();
        editor.btnConfirmNAVMENU.performClick();
        // Confirm starts MIlanSticker_Activity, handing the snapshot over through Glob.bitmap.
        MIlanSticker_Activity result = Robolectric.buildActivity(MIlanSticker_Activity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        result.findViewById(R.id.btn_save).performClick();
        // The save goes to the app's external Pictures folder, which should then hold exactly one
        // file.
        File[] saved = result.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(lastToast().contains(saved[0].getAbsolutePath()));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The PNG keeps the snapshot's exact size.
        assertEquals(Glob.bitmap.getWidth(), png.getWidth());
        assertEquals(Glob.bitmap.getHeight(), png.getHeight());
        // Each colour must appear somewhere: the photo's blue, the text's red and two further
        // fixed colours.
        for (int color : new int[]{Color.BLUE, 0xFFFF9933, Color.RED, Color.rgb(19, 136, 8)}) {
            assertTrue(Integer.toHexString(color), holds(png, color));
        }
    }

    @Test
    public void nothingToSaveIsReported() {
        // With no snapshot, the result screen has nothing to save.
        Glob.bitmap = null;
        MIlanSticker_Activity result = Robolectric.buildActivity(MIlanSticker_Activity.class).setup().get();
        result.findViewById(R.id.btn_save).performClick();
        assertEquals("There is no image to save", lastToast());
    }

    @Test
    public void snapshotIsCroppedToVisiblePart() {
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap gives null.
        assertNull(editor.CropBitmapTransparency(bitmap));
        // Row 5 gets opaque black and row 7 an alpha of only 1, which still counts as visible.
        for (int x = 10; x < 20; x++) {
            bitmap.setPixel(x, 5, Color.BLACK);
            bitmap.setPixel(x, 7, 0x01000000);
        }
        Bitmap cropped = editor.CropBitmapTransparency(bitmap);
        // The crop is the bounding box of the visible pixels: x 10 to 19 is 10 wide, and y 5 to 7
        // is 3 tall, taking in the empty row 6.
        assertEquals(10, cropped.getWidth());
        assertEquals(3, cropped.getHeight());
    }
}
