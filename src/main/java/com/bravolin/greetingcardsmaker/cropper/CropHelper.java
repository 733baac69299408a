/*
 * Opens the system gallery picker for one image, with the result going back to the calling
 * activity.
 */
package com.bravolin.greetingcardsmaker.cropper;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public final class CropHelper {
    /**
     * The picked image comes back to the activity's onActivityResult under this code.
     */
    public static final int REQUEST_PICK_IMAGE = 2012;

    private CropHelper() {
    }

    public static void pickImage(Activity activity) {
        // ACTION_PICK on the external images collection lets the user choose one image from shared
        // storage.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
}
