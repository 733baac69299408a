/*
 * Previews the image whose URI arrives in the "URI" extra and offers two menu actions. Crop passes
 * the same URI to CropImageActiviry. Done posts message 0 to newMessageHandler, which opens
 * GreetingsActivity with the URI, a style and a text. Both come from styleTextView, which is built
 * in code and not placed in the layout. Bold with empty text, it makes GreetingsActivity receive
 * Typeface.BOLD and "".
 */
package com.bravolin.greetingcardsmaker.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.greetingcardsmaker.R;
import com.bravolin.greetingcardsmaker.crop.CropImageActiviry;

public class ImagePreview extends BaseActivity {
    TextView styleTextView;
    ImageView previewImage;
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galary_image_preview);
        setTitle("Select Image");
        styleTextView = new TextView(this);
        styleTextView.setTypeface(null, Typeface.BOLD);
        previewImage = findViewById(R.id.ivGalarySelectedImage);
        // With no URI extra the preview stays blank, and null is what crop and done pass on.
        imageUri = getIntent().getParcelableExtra("URI");
        if (imageUri != null) {
            previewImage.setImageURI(imageUri);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.preview_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_crop) {
            openCrop();
            return true;
        } else if (id == R.id.action_done) {
            newMessageHandler.sendEmptyMessage(0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openGreetings(int style, String text) {
        Intent intent = new Intent(ImagePreview.this, GreetingsActivity.class);
        intent.putExtra("URI", imageUri);
        intent.putExtra("STYLE", style);
        intent.putExtra("TEXT", text);
        startActivity(intent);
    }

    public void openCrop() {
        Intent i = new Intent(ImagePreview.this, CropImageActiviry.class);
        i.putExtra("URI", imageUri);
        startActivity(i);
    }

    Handler newMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // styleTextView's typeface was set bold in onCreate, so its style is
                // Typeface.BOLD; its text was never set, so it is the empty string.
                openGreetings(styleTextView.getTypeface().getStyle(), styleTextView.getText().toString());
            }
        }
    };
}
