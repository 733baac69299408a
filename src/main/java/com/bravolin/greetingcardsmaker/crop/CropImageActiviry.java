/*
 * Crop screen. The image goes into an ImageView, and a box view is dragged over it by
 * OnDragTouchListener, kept within the image's bounds. The crop button copies the pixels under the
 * box. The result goes to GreetingsActivity through AppController.cachedBitmap rather than the
 * intent. The screen then finishes, so back from the editor does not return to it.
 */
package com.bravolin.greetingcardsmaker.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bravolin.greetingcardsmaker.AppController;
import com.bravolin.greetingcardsmaker.R;
import com.bravolin.greetingcardsmaker.activity.BaseActivity;
import com.bravolin.greetingcardsmaker.activity.GreetingsActivity;
import com.bravolin.greetingcardsmaker.ui.OnDragTouchListener;
import com.bumptech.glide.Glide;

/**
 * Shows the image (imageUrl when hasUrl, else the URI extra) under a square box that the user drags
 * over the part to keep. Crop cuts out what the box covers, leaves it in
 * AppController.cachedBitmap and opens the card editor.
 */
public class CropImageActiviry extends BaseActivity {
    private ImageView image;
    private View cropBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        setTitle("Crop Image");
        image = findViewById(R.id.ivCropImage);
        cropBox = findViewById(R.id.cropBox);
        // The image view is the drag bound, so the box cannot be moved past its edges.
        cropBox.setOnTouchListener(new OnDragTouchListener(cropBox, image));
        Intent intent = getIntent();
        // With hasUrl true the imageUrl string is loaded; otherwise the URI extra, cast to Uri.
        // Either may be null if the extra is absent.
        Object source = intent.getBooleanExtra("hasUrl", false) ? intent.getStringExtra("imageUrl") : (Uri) intent.getParcelableExtra("URI");
        // dontAnimate makes the image appear at once, with no crossfade.
        Glide.with(this).load(source).dontAnimate().error(R.drawable.error).into(image);
        findViewById(R.id.btnCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    /**
     * Renders the image view as shown on screen, with its scaling and any empty margin, into a
     * bitmap of the view's size, then cuts out the box's rectangle. The box's x and y are relative
     * to the box's parent, so they line up with the image only when the image fills that parent
     * from 0,0.
     */
    private void crop() {
        // Sized from the laid-out view; a width or height of 0 makes createBitmap throw.
        Bitmap whole = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(whole));
        // Width and height are capped at the bitmap's size, so a 600 px box on a 500 px wide image
        // gives 500. createBitmap also needs x plus width to fit inside the bitmap, which the drag
        // clamp keeps true.
        AppController.getInstance().cachedBitmap = Bitmap.createBitmap(whole, (int) cropBox.getX(), (int) cropBox.getY(),
                Math.min(cropBox.getWidth(), whole.getWidth()), Math.min(cropBox.getHeight(), whole.getHeight()));
        startActivity(new Intent(this, GreetingsActivity.class));
        // Finishing takes the crop screen off the back stack.
        finish();
    }
}
