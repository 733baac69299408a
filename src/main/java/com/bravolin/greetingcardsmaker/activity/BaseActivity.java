/*
 * Base for the app's screens, tying the one shared AdManager to each screen's lifecycle through
 * AppController.getInstance().
 */
package com.bravolin.greetingcardsmaker.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravolin.greetingcardsmaker.AppController;
import com.bravolin.greetingcardsmaker.R;

/**
 * Passes the screen's lifecycle to the AdManager, and starts the banner on screens whose layout
 * holds the banner holder.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Runs after onCreate, so the subclass has already set its content view and the holder lookup
     * can find the view.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (findViewById(R.id.llAdHolder) != null) {
            AppController.getInstance().adManager.showBanner(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController.getInstance().adManager.resume();
    }

    @Override
    protected void onPause() {
        // Ads are paused before the platform's own pause, and in onDestroy they are destroyed
        // before the platform's destroy.
        AppController.getInstance().adManager.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // This calls destroy on the one AdManager shared by all screens, not on one that belongs
        // to this screen.
        AppController.getInstance().adManager.destroy();
        super.onDestroy();
    }
}
