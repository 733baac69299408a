/*
 * Robolectric tests of the photo path from CategoryListActivity through ImagePreview and
 * CropImageActiviry into GreetingsActivity. Setup writes a 100x100 plain blue PNG into the cache
 * folder as the photo to pick. Picking it needs two permission answers, code 2011 before the
 * picker opens and 201 after its result, before the preview starts. Cropping hands the cut-out to
 * the editor through AppController.cachedBitmap. The grid test takes the same crop path from a
 * category card.
 */
package com.bravolin.greetingcardsmaker.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bravolin.greetingcardsmaker.AppController;
import com.bravolin.greetingcardsmaker.R;
import com.bravolin.greetingcardsmaker.Screens;
import com.bravolin.greetingcardsmaker.activity.CategoryItemsActivity;
import com.bravolin.greetingcardsmaker.activity.CategoryListActivity;
import com.bravolin.greetingcardsmaker.activity.GreetingsActivity;
import com.bravolin.greetingcardsmaker.activity.ImagePreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CategoryListActivity list;
    private Uri photo;

    @Before
    public void startAndMakePhoto() throws Exception {
        list = Screens.start(new Intent(app, CategoryListActivity.class));
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo = Uri.fromFile(file);
    }

    /** Answers the last permission request as the user would; returns its request code. */
    private int answerPermission(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        // Clears the intent recorded for the permission request, so the next read of started
        // activities sees only what the answer caused.
        shadowOf(list).getNextStartedActivityForResult();
        // The result array has a single entry, so this answers one permission.
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        return request.requestCode;
    }

    private ImagePreview pickOwnPhoto() throws Exception {
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_gallery));
        assertEquals(2011, answerPermission(0));
        Intent picker = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Returns the photo to the list as the gallery picker's successful result.
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(201, answerPermission(0));
        return Screens.next(list);
    }

    /** Drags the box over the image, crops, and checks the editor shows the cut-out. */
    private Bitmap cropAndOpenEditor(CropImageActiviry crop) throws Exception {
        View box = crop.findViewById(R.id.cropBox);
        Screens.touch(box, MotionEvent.ACTION_DOWN, 10, 10);
        // A drag from (10,10) to (40,60) moves the box 30 px in x, so it starts at x 0. The y move
        // is not checked.
        Screens.touch(box, MotionEvent.ACTION_MOVE, 40, 60);
        assertEquals(30f, box.getX(), 0);
        crop.findViewById(R.id.btnCrop).performClick();
        Bitmap cropped = AppController.getInstance().cachedBitmap;
        // The cropped bitmap is as wide as the box.
        assertEquals(box.getWidth(), cropped.getWidth());
        GreetingsActivity editor = Screens.next(crop);
        // The editor must show the very bitmap that was cached, not a copy.
        assertSame(cropped, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivGreetingImage)).getDrawable()).getBitmap());
        return cropped;
    }

    @Test
    public void ownPhotoPreviewCropsIntoEditor() throws Exception {
        ImagePreview preview = pickOwnPhoto();
        assertEquals(photo, preview.getIntent().getParcelableExtra("URI"));
        // The preview shows the picked photo at its own 100 px width.
        assertEquals(100, ((ImageView) preview.findViewById(R.id.ivGalarySelectedImage)).getDrawable().getIntrinsicWidth());

        preview.onOptionsItemSelected(new RoboMenuItem(R.id.action_crop));
        CropImageActiviry crop = Screens.next(preview);
        Bitmap cropped = cropAndOpenEditor(crop);
        // The photo is plain blue, so any pixel inside the cut-out is blue. This needs the crop to
        // be at least 81 px in each direction.
        assertEquals(Color.BLUE, cropped.getPixel(80, 80));
    }

    @Test
    public void previewDoneOpensEditorWithPhoto() throws Exception {
        ImagePreview preview = pickOwnPhoto();
        preview.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        Screens.idle();
        Intent editor = shadowOf(preview).getNextStartedActivity();
        assertEquals(GreetingsActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getParcelableExtra("URI"));
        // Done passes the photo, a bold style and an empty text to the editor.
        assertEquals(Typeface.BOLD, editor.getIntExtra("STYLE", -1));
        assertEquals("", editor.getStringExtra("TEXT"));
    }

    @Test
    public void refusedPermissionShowsToast() {
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_gallery));
        // -1 refuses the permission, so no picker is started.
        answerPermission(-1);
        assertNull(shadowOf(list).getNextStartedActivityForResult());
        assertEquals("Cancelling, required permissions are not granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void greetingFromGridIsCropped() throws Exception {
        Intent love = new Intent(app, CategoryItemsActivity.class).putExtra("title", "Love").putExtra("catid", 2);
        CategoryItemsActivity grid = Screens.start(love);
        Screens.tapRow(grid.findViewById(R.id.recyclerView), 0);
        Bitmap cropped = cropAndOpenEditor(Screens.next(grid));
        // The first Love card's image is expected to hold this colour at (80,80) of the cut-out.
        assertEquals(Color.rgb(229, 57, 53), cropped.getPixel(80, 80));
    }
}
