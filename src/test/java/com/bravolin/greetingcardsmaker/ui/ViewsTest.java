/*
 * Robolectric tests of the app's custom views and of ActivityUtils' network check. The views are
 * built from attribute sets made by Robolectric, and their measured size, paint flags and
 * typefaces are checked. TextView here is the app's own class in this package, not the
 * android.widget one.
 */
package com.bravolin.greetingcardsmaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.bravolin.greetingcardsmaker.R;
import com.bravolin.greetingcardsmaker.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * An EXACTLY spec, so the layout is offered exactly this size.
     */
    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void squaredFrameLayoutSizesBySetSide() {
        String[] modes = {"width", "height", "minimum", "maximum"};
        // The layout is offered 300x500. Width and minimum give a 300 px square, height and
        // maximum give 500.
        int[] sides = {300, 500, 300, 500};
        for (int i = 0; i < modes.length; i++) {
            AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.squareSizeBy, modes[i]).build();
            SquaredFrameLayout layout = new SquaredFrameLayout(activity, attrs);
            layout.measure(exactly(300), exactly(500));
            assertEquals(modes[i], sides[i], layout.getMeasuredWidth());
            assertEquals(modes[i], sides[i], layout.getMeasuredHeight());
        }
    }

    @Test
    public void textViewAppliesFontAndStrikeThrough() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fontAsset, "fonts/DejaVuSerif.ttf")
                .addAttribute(R.attr.htmlStyle, "strike_through").build();
        TextView first = new TextView(activity, attrs);
        TextView second = new TextView(activity, attrs);
        // The strike_through htmlStyle sets the paint's strike-through flag.
        assertTrue((first.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertNotEquals(Typeface.DEFAULT, first.getTypeface());
        // Two views using the same asset must share one Typeface instance.
        assertSame(first.getTypeface(), second.getTypeface());
        // A TextView built without attributes has no strike-through.
        assertFalse((new TextView(activity).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void typefaceSpanCachesAssetTypeface() {
        TextPaint drawn = new TextPaint();
        TextPaint measured = new TextPaint();
        new TypefaceSpan(activity, "fonts/DejaVuSans.ttf").updateDrawState(drawn);
        new TypefaceSpan(activity, "fonts/DejaVuSans.ttf").updateMeasureState(measured);
        // Two separate spans for the same asset give the same Typeface instance, whether the paint
        // is drawn or measured.
        assertSame(drawn.getTypeface(), measured.getTypeface());
        assertTrue((drawn.getFlags() & Paint.SUBPIXEL_TEXT_FLAG) != 0);
    }

    @Test
    public void networkCheckToastsWhenOffline() {
        // Robolectric starts with an active network.
        assertTrue(ActivityUtils.isNetworkAvailable(activity));
        // A null active network makes the check fail, and the failure also shows a toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(ActivityUtils.isNetworkAvailable(activity));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
