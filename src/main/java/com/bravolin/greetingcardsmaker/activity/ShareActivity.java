/*
 * Screen that previews a card image from the intent's data URI and offers it to other apps through
 * the system chooser.
 */
package com.bravolin.greetingcardsmaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bravolin.greetingcardsmaker.R;

/**
 * Shows the saved card, given as the intent's data URI, and shares it.
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Final so the click listener can share the same URI that the preview shows.
        final Uri cardUri = getIntent().getData();
        ((ImageView) findViewById(R.id.ivShareImage)).setImageURI(cardUri);
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                // Typed as JPEG whatever the URI actually holds; the type decides which apps the
                // chooser lists.
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, cardUri);
                // Lets the receiving app read the URI without holding its own permission for it.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, "Share card"));
            }
        });
    }
}
