/*
 * Robolectric tests that drive GreetingsActivity through its real views and dialogs. Before each
 * test, a 200x200 yellow bitmap is cached in AppController and the editor is started with the text
 * "Hello". External storage is also pointed at one folder under target. The helpers open the
 * add-text and colour dialogs, set sliders and pickers directly, click Ok and let Screens.idle run
 * the posted work. The tests then check the text styling, clip-art gestures, the JPEG that is
 * saved and shared, and the write-permission round trip.
 */
package com.bravolin.greetingcardsmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.greetingcardsmaker.AppController;
import com.bravolin.greetingcardsmaker.R;
import com.bravolin.greetingcardsmaker.Screens;
import com.bravolin.greetingcardsmaker.design.Slider;
import com.bravolin.greetingcardsmaker.ui.ClipArt;
import com.bravolin.greetingcardsmaker.ui.MagicTextView;
import com.rarepebble.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GreetingsActivity editor;
    private FrameLayout frame;

    @Before
    public void openEditor() throws Exception {
        // The card is cached before Screens.start so it is in place when the activity is built.
        // The save test later expects this yellow in the middle of the JPEG.
        Bitmap card = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.YELLOW);
        AppController.getInstance().cachedBitmap = card;
        editor = Screens.start(new Intent(app, GreetingsActivity.class).putExtra("TEXT", "Hello"));
        frame = editor.findViewById(R.id.greetingMainFrame);
        // As on a device, Pictures/ lies in the external storage that the FileProvider shares. One
        // folder for all tests, as FileProvider keeps the roots it found first.
        Path storage = Paths.get("target", "external-storage").toAbsolutePath();
        // Both the private and the public external directory get the same path. The save test
        // reads the JPEG back through getExternalStoragePublicDirectory.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    /**
     * The toasts checked with this helper carry a custom view, so the text is read from its
     * textViewMsg TextView. It fails with a NullPointerException if no toast has been shown.
     */
    private static String customToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textViewMsg)).getText().toString();
    }

    /** Opens the colour popup from a view, picks the colour and presses Ok. */
    private static void pickColor(View opener, int color) {
        opener.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((ColorPickerView) popup.findViewById(R.id.colorPicker)).setColor(color);
        popup.findViewById(R.id.btnPopupPositive).performClick();
        // Runs the posted work so the chosen colour has reached its target before the caller
        // asserts.
        Screens.idle();
    }

    /**
     * Sets the Slider's value directly instead of dragging it.
     */
    private static void slide(Dialog dialog, int id, int value) {
        ((Slider) dialog.findViewById(id)).setValue(value, false);
    }

    /**
     * Returns the frame's last child because the new clip is appended at the end, which is index 2
     * on a fresh card.
     */
    private ClipArt addText(String text) {
        editor.findViewById(R.id.cardAddText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text)).setText(text);
        dialog.findViewById(R.id.ok).performClick();
        Screens.idle();
        return (ClipArt) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void textDialogPutsStyledTextOnCard() {
        editor.findViewById(R.id.cardAddText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text)).setText("Happy");
        View textColor = dialog.findViewById(R.id.ivTextDialogTextColor);
        textColor.performClick();
        Screens.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The colour is chosen by a touch at the picker's corner (0,0), not by setColor. The
        // assertions below expect that touch to give Color.RED.
        Screens.touch(popup.findViewById(R.id.colorPicker), MotionEvent.ACTION_DOWN, 0, 0);
        popup.findViewById(R.id.btnPopupPositive).performClick();
        Screens.idle();
        // The slider values 5, 4, 2 and -3 come back unchanged below as stroke width, shadow
        // radius, dx and dy. The -3 checks that a negative offset passes through.
        slide(dialog, R.id.slAdjustStrokeSize, 5);
        pickColor(dialog.findViewById(R.id.ivTextDialogStrokeColor), Color.BLUE);
        slide(dialog, R.id.slTextDialogShadowRadius, 4);
        slide(dialog, R.id.slTextDialogShadowDx, 2);
        slide(dialog, R.id.slTextDialogShadowDy, -3);
        pickColor(dialog.findViewById(R.id.ivTextDialogShadowColor), Color.BLACK);

        MagicTextView preview = dialog.findViewById(R.id.tvMagicalTextView);
        assertEquals("Happy", preview.getText().toString());
        assertEquals(Color.RED, preview.getCurrentTextColor());
        assertEquals(5f, preview.getStrokeWidth(), 0);

        dialog.findViewById(R.id.ok).performClick();
        Screens.idle();
        // Ok with non-empty text closes the dialog.
        assertTrue(!dialog.isShowing());
        // Index 2 is the first clip added, after the two children the frame starts with (see
        // emptyTextIsRefused).
        MagicTextView text = ((ClipArt) frame.getChildAt(2)).getImageView();
        assertEquals("Happy", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(5f, text.getStrokeWidth(), 0);
        assertEquals(Color.BLUE, text.getStrokeColor());
        assertEquals(4f, text.getRadius(), 0);
        assertEquals(2f, text.getDx(), 0);
        assertEquals(-3f, text.getDy(), 0);
        assertEquals(Color.BLACK, text.getColor());

        // Editing only the words keeps the stroke and shadow colours.
        editor.findViewById(R.id.cardEditText).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.text)).setText("Happy day");
        edit.findViewById(R.id.ok).performClick();
        Screens.idle();
        assertEquals(Color.BLUE, text.getStrokeColor());
        assertEquals(Color.BLACK, text.getColor());
    }

    @Test
    public void emptyTextIsRefused() {
        editor.findViewById(R.id.cardAddText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ok is pressed with the text field left empty.
        dialog.findViewById(R.id.ok).performClick();
        Screens.idle();
        assertEquals("Please enter your text.", customToast());
        assertTrue(dialog.isShowing());
        // Nothing was added, so the frame keeps only its two starting children.
        assertEquals(2, frame.getChildCount());
    }

    @Test
    public void selectedTextIsEditedRecolouredResizedAndRefonted() {
        // The size slider is always shown; before any text is added it changes nothing.
        ((Slider) editor.findViewById(R.id.slTextSize)).setValue(40, false);
        MagicTextView text = addText("Hi").getImageView();
        List<String> words = new ArrayList<>();
        // Collects the texts under the decor view. Once a text is added and selected, the screen
        // must offer Colour and Close.
        Screens.texts(editor.getWindow().getDecorView(), words);
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Colour", "Close")));

        editor.findViewById(R.id.cardEditText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Hi", ((EditText) dialog.findViewById(R.id.text)).getText().toString());
        ((EditText) dialog.findViewById(R.id.text)).setText("Hi there");
        dialog.findViewById(R.id.ok).performClick();
        Screens.idle();
        assertEquals("Hi there", text.getText().toString());

        pickColor(editor.findViewById(R.id.cardChangeColor), Color.GREEN);
        assertEquals(Color.GREEN, text.getCurrentTextColor());

        ((Slider) editor.findViewById(R.id.slTextSize)).setValue(60, false);
        // The slider value is read as sp. With a font scale of 1 on mdpi metrics, 60 sp is 60 px;
        // the 0.01 tolerance absorbs float rounding.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 60, app.getResources().getDisplayMetrics());
        assertEquals(px, text.getTextSize(), 0.01);

        RecyclerView fonts = editor.findViewById(R.id.recyclerViewFonts);
        // Row 1 of the font list must be DejaVuSerif before it is tapped.
        assertEquals("DejaVuSerif", ((TextView) fonts.getLayoutManager().findViewByPosition(1)).getText().toString());
        Typeface before = text.getTypeface();
        Screens.tapRow(fonts, 1);
        // Identity is compared, so any new Typeface instance counts as a change.
        assertNotSame(before, text.getTypeface());

        ArrayList<View> close = new ArrayList<>();
        // The Close button is found by its visible text, not by id.
        editor.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertTrue(editor.isFinishing());
        // The card still draws while the screen closes.
        frame.draw(new Canvas(Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void clipArtHandlesMoveRotateScaleAndDelete() {
        ClipArt clip = addText("Move me");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) clip.getLayoutParams();
        // Dragging from (125,125) to (175,155) is a delta of (50,30). Since the margins then read
        // 50 and 30, they start at 0 and follow the drag one to one.
        Screens.touch(clip, MotionEvent.ACTION_DOWN, 125, 125);
        Screens.touch(clip, MotionEvent.ACTION_MOVE, 175, 155);
        Screens.idle();
        assertEquals(50, params.leftMargin);
        assertEquals(30, params.topMargin);

        int[] origin = new int[2];
        frame.getLocationOnScreen(origin);
        // The pivot is the clip's centre on screen: the frame's origin, plus the margins 50 and
        // 30, plus half the clip's size.
        int pivotX = origin[0] + 50 + clip.getWidth() / 2;
        int pivotY = origin[1] + 30 + clip.getHeight() / 2;
        View rotate = clip.findViewById(R.id.rotate);
        // The touch goes from 100 px right of the pivot to 100 px below it, a quarter turn, so the
        // rotation must be 90 within half a degree.
        Screens.touch(rotate, MotionEvent.ACTION_DOWN, pivotX + 100, pivotY);
        Screens.touch(rotate, MotionEvent.ACTION_MOVE, pivotX, pivotY + 100);
        assertEquals(90f, clip.getRotation(), 0.5f);

        // The rotation is reset so that the next scale drag is measured along the screen axes.
        clip.setRotation(0);
        View scale = clip.findViewById(R.id.sacle);
        // A 40 px drag to the right moves leftMargin from 50 to 10, so the clip widens to the left
        // as well as to the right and its width ends at 330.
        Screens.touch(scale, MotionEvent.ACTION_DOWN, 200, 200);
        Screens.touch(scale, MotionEvent.ACTION_MOVE, 240, 200);
        Screens.idle();
        assertEquals(330, clip.getWidth());
        assertEquals(10, params.leftMargin);

        // On a clip turned a quarter, a drag along the screen's x axis runs along its height.
        clip.setRotation(90);
        int height = clip.getHeight();
        int top = params.topMargin;
        Screens.touch(scale, MotionEvent.ACTION_DOWN, 200, 200);
        // At 90 degrees, a 40 px drag to the left, from 200 to 160, adds 80 to the height and
        // moves topMargin up by 40. The clip grows by twice the drag around its centre.
        Screens.touch(scale, MotionEvent.ACTION_MOVE, 160, 200);
        Screens.idle();
        assertEquals(height + 80, clip.getHeight());
        assertEquals(top - 40, params.topMargin);

        clip.findViewById(R.id.del).performClick();
        assertEquals(-1, frame.indexOfChild(clip));
        // With the clip gone, the edit-text button is hidden again.
        assertEquals(View.GONE, editor.findViewById(R.id.cardEditText).getVisibility());
    }

    @Test
    public void messageDragsAndCardTapDeselects() {
        View message = editor.findViewById(R.id.message);
        Screens.touch(message, MotionEvent.ACTION_DOWN, 0, 0);
        // A drag from (0,0) to (30,40) puts the message at x 30 and y 40, so it starts at the
        // origin and follows the delta.
        Screens.touch(message, MotionEvent.ACTION_MOVE, 30, 40);
        assertEquals(30f, message.getX(), 0);
        assertEquals(40f, message.getY(), 0);

        ClipArt clip = addText("Tap");
        // A newly added clip is selected and shows its delete handle.
        assertEquals(View.VISIBLE, clip.findViewById(R.id.del).getVisibility());
        // Tapping the card itself clears the selection. The handle becomes INVISIBLE while the
        // colour button becomes GONE.
        frame.performClick();
        assertEquals(View.INVISIBLE, clip.findViewById(R.id.del).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.cardChangeColor).getVisibility());
    }

    @Test
    public void saveWritesJpegAndShareSendsIt() throws Exception {
        // The permission is granted up front so that Save goes straight to writing instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addText("Saved");
        editor.findViewById(R.id.cardSave).performClick();
        Screens.idle();
        assertEquals("Image saved to gallery..!", customToast());

        // Screens.next gives the activity the editor started after saving, here ShareActivity.
        ShareActivity share = Screens.next(editor);
        Uri card = share.getIntent().getData();
        // The URI must come from the app's FileProvider authority, not be a file URI.
        assertEquals("com.bravolin.greetingcardsmaker.provider", card.getAuthority());
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Greeting Cards Maker");
        Bitmap jpeg;
        // The file is looked up in Pictures/Greeting Cards Maker under the URI's last path
        // segment, so the shared name must match the file on disk.
        try (FileInputStream in = new FileInputStream(new File(album, card.getLastPathSegment()))) {
            jpeg = BitmapFactory.decodeStream(in);
        }
        // The JPEG is as wide as the frame, not the 200 px source bitmap.
        assertEquals(frame.getWidth(), jpeg.getWidth());
        int middle = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
        // JPEG is lossy, so yellow is checked with thresholds (red and green above 230, blue below
        // 60) instead of an exact value.
        assertTrue("yellow card, JPEG-near: " + Integer.toHexString(middle), Color.red(middle) > 230 && Color.green(middle) > 230 && Color.blue(middle) < 60);

        assertNotNull(((ImageView) share.findViewById(R.id.ivShareImage)).getDrawable());
        share.findViewById(R.id.btnShare).performClick();
        // Share wraps an ACTION_SEND intent in a chooser. That intent must carry image/jpeg and
        // the same URI the share screen was opened with.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(card, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void writePermissionRefusedThenGranted() throws Exception {
        editor.findViewById(R.id.cardShare).performClick();
        // Share without the write permission requests it with code 5.
        assertEquals(5, shadowOf(editor).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        // Clears any started intent recorded so far, so the assertNull below sees only what the
        // refusal started.
        shadowOf(editor).getNextStartedActivity();
        // -1 is PackageManager.PERMISSION_DENIED for each of the two permissions asked.
        editor.onRequestPermissionsResult(5, asked, new int[]{-1, -1});
        assertEquals("Permission not granted.", customToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // The shadow grant is made as well, so any permission check after the result also passes.
        // 0 below is PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(asked);
        editor.onRequestPermissionsResult(5, asked, new int[]{0, 0});
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
