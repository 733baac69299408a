/*
 * Lets the user build a greeting card from a background image, a draggable message line and any
 * number of extra text items, then save it and pass it on to sharing. The background comes from a
 * shared cached bitmap if one exists, otherwise from a passed URI, otherwise from a database
 * record's URL. Each added text is wrapped in a ClipArt child of greetingFrame. Selection is just
 * selectedId matched against those children's view ids, and the editing controls act on whatever
 * getSelectedText finds. Save, share and the save menu item all capture greetingFrame to a
 * white-backed JPEG in the public Pictures album, then open ShareActivity with its FileProvider
 * URI once an interstitial ad closes.
 */
package com.bravolin.greetingcardsmaker.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.greetingcardsmaker.AppController;
import com.bravolin.greetingcardsmaker.R;
import com.bravolin.greetingcardsmaker.ads.AdCallback;
import com.bravolin.greetingcardsmaker.ads.AdManager;
import com.bravolin.greetingcardsmaker.adapter.FontAdapter;
import com.bravolin.greetingcardsmaker.design.Slider;
import com.bravolin.greetingcardsmaker.model.DbHandler;
import com.bravolin.greetingcardsmaker.ui.AVLoadingIndicatorView;
import com.bravolin.greetingcardsmaker.ui.ClipArt;
import com.bravolin.greetingcardsmaker.ui.ColorPickerPopup;
import com.bravolin.greetingcardsmaker.ui.CustomToast;
import com.bravolin.greetingcardsmaker.ui.MagicTextView;
import com.bravolin.greetingcardsmaker.ui.MessageEditerDialog;
import com.bravolin.greetingcardsmaker.ui.OnDragTouchListener;
import com.bravolin.greetingcardsmaker.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GreetingsActivity extends BaseActivity {

    FrameLayout greetingFrame;
    LinearLayout frameContainer;
    Slider textSizeSlider;
    RecyclerView fontRecycler;
    ArrayList<String> fontFiles;
    FontAdapter fontAdapter;
    CardView addTextCard, editTextCard, changeColorCard, shareCard, saveCard;
    MagicTextView currentText;
    LinearLayout adProgressLayout;
    AVLoadingIndicatorView progressIndicator;
    List<MagicTextView> textViews;
    /**
     * selectedId is the view id of the ClipArt whose text the slider, font list, color and edit
     * controls change. deselectAll does not reset it, so getSelectedText keeps returning the last
     * selected text afterwards.
     */
    int greetingId, selectedId;
    /**
     * Set by saveBitmap on every successful save and read by the ad-closed callbacks to start
     * ShareActivity.
     */
    Uri shareUri;
    private TextView messageView;
    private ImageView greetingImage;
    int textStyle = Typeface.NORMAL;
    String greetingText = "";
    /**
     * Each added text takes nextId and bumps it, so the first gets 1000 and the second 1001.
     * currentId holds the id of the text being added, and the handler later gives that id to its
     * ClipArt.
     */
    int nextId = 1000, currentId = 0;
    // request codes passed to the editor and color picker dialogs
    int addTextRequest = 0, editTextRequest = 1, colorRequest = 2;
    /**
     * Message codes: addTextRequest finishes adding a new text. It wraps
     * currentText in a ClipArt, copying its text, color, stroke and shadow. colorRequest carries
     * the picked color in arg1. Other codes are ignored here.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == addTextRequest) {
                ClipArt clipArt = new ClipArt(GreetingsActivity.this);
                // textViews gets the dialog's MagicTextView, not the ClipArt's inner view that is
                // actually shown.
                textViews.add(currentText);
                clipArt.image.setText(currentText.getText());
                clipArt.image.setTextColor(currentText.getCurrentTextColor());
                clipArt.image.setStroke(currentText.getStrokeWidth(), currentText.getStrokeColor());
                clipArt.image.addOuterShadow(currentText.getRadius(), currentText.getDx(), currentText.getDy(), currentText.getColor());
                greetingFrame.addView(clipArt);
                // Giving the ClipArt currentId, which equals selectedId from the add click, makes
                // getSelectedText return the new text straight away.
                clipArt.setId(currentId);
                setEditorVisibility(View.VISIBLE);
                clipArt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deselectAll();
                        // Tapping a text selects it by its view id; deselectAll runs first so only
                        // this one is left active.
                        selectedId = v.getId();
                        setEditorVisibility(View.VISIBLE);
                    }
                });
            } else if (msg.what == colorRequest) {
                getSelectedText().setTextColor(msg.arg1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greetings);
        setTitle(getString(R.string.create_card));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Order matters: views must be found before initContent uses them, initContent fills
        // fontFiles before setupFontList builds the adapter from it, and listeners are bound last.
        findViews();
        initContent();
        setupFontList();
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_save:
                deselectAll();
                // False when the permission request is still pending or the write failed, and then
                // neither the ad nor ShareActivity follows.
                if (saveCardImage()) {
                    AdManager adManager = AppController.getInstance().adManager;
                    // ShareActivity opens only from onAdClosed; onAdFailed does nothing, so a
                    // failed ad leaves the user on this screen with the file already saved.
                    adManager.showInterstitialByLastType(new AdCallback() {
                        @Override
                        public void onAdFailed() {

                        }

                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(GreetingsActivity.this, ShareActivity.class);
                            intent.setData(shareUri);
                            startActivity(intent);
                        }
                    }, adProgressLayout, progressIndicator);
                }
                break;

        }
        // Every item, handled or not, is passed on to the superclass and its result returned.
        return super.onOptionsItemSelected(item);
    }

    private void bindListeners() {
        addTextCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    currentText = new MagicTextView(GreetingsActivity.this);
                    // Post-increment: with nextId at 1000, currentId becomes 1000 and nextId 1001.
                    currentId = nextId++;
                    currentText.setId(currentId);
                    currentText.setTextColor(getResources().getColor(R.color.action_bar_color));
                    // The new id is selected before the dialog returns, so the text counts as
                    // selected once the handler adds it.
                    selectedId = currentId;
                    // The dialog fills currentText and reports back with addTextRequest, where the
                    // handler wraps it in a ClipArt.
                    new MessageEditerDialog(GreetingsActivity.this, currentText, messageHandler, addTextRequest).show();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        textSizeSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                // The slider is always shown; with no text selected there is nothing to resize.
                if (getSelectedText() != null) {
                    // newValue stays within 20 to 80, the range set in initContent.
                    getSelectedText().setTextSize(newValue);
                    getSelectedText().invalidate();
                }
            }
        });
        changeColorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts from the selected text's color and sends the chosen one back
                // with colorRequest.
                new ColorPickerPopup(
                        GreetingsActivity.this,
                        getSelectedText().getCurrentTextColor(),
                        messageHandler, colorRequest).show();

            }
        });
        // Does the same work as the save card. It is also the click that
        // onRequestPermissionsResult replays after a grant.
        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ClipArt children go through disableAll and the editing controls are hidden
                // before greetingFrame is captured.
                deselectAll();
                if (saveCardImage()) {
                    AdManager adManager = AppController.getInstance().adManager;
                    adManager.showInterstitialByLastType(new AdCallback() {
                        @Override
                        public void onAdFailed() {

                        }

                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(GreetingsActivity.this, ShareActivity.class);
                            intent.setData(shareUri);
                            startActivity(intent);
                            ActivityUtils.overrideTransition(GreetingsActivity.this, true);
                        }
                    }, adProgressLayout, progressIndicator);
                }
            }
        });
        // Makes the main message view draggable; it stays outside the ClipArt selection scheme.
        messageView.setOnTouchListener(new OnDragTouchListener(messageView, greetingImage));
        fontRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes fontFiles, the same list the adapter shows, so an entry such as
                // "fonts/a.ttf" is loaded straight from assets.
                getSelectedText().setTypeface(Typeface.createFromAsset(getAssets(), fontFiles.get(position)));
            }
        });
        editTextCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MessageEditerDialog(GreetingsActivity.this, getSelectedText(), messageHandler, editTextRequest).show();
            }
        });
        saveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAll();
                if (saveCardImage()) {
                    AdManager adManager = AppController.getInstance().adManager;
                    adManager.showInterstitialByLastType(new AdCallback() {
                        @Override
                        public void onAdFailed() {

                        }

                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(GreetingsActivity.this, ShareActivity.class);
                            intent.setData(shareUri);
                            startActivity(intent);
                            ActivityUtils.overrideTransition(GreetingsActivity.this, true);
                        }
                    }, adProgressLayout, progressIndicator);
                }
            }
        });
        // Taps on the card background or its container clear the selection and hide the editors.
        greetingFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAll();
            }
        });
        frameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAll();
            }
        });
    }

    private boolean hasStoragePermission() {
        // From API 23 on, a missing write permission triggers a request for read and write with
        // code 5 and returns false, leaving the rest to onRequestPermissionsResult. Older versions
        // always return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Captures through the view's drawing cache, so the bitmap returned belongs to that cache;
     * writeBitmapJpeg draws it onto a new bitmap before compressing.
     */
    private Bitmap captureView(View view) {
        view.invalidate();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache(true);
    }

    /**
     * Returns asset paths of .ttf fonts only, matched by case. For example, "a.ttf" and "b.otf"
     * give ["fonts/a.ttf"]. On an IOException it returns null, which then goes to the font
     * adapter.
     */
    private ArrayList<String> listFontAssets() {
        try {
            String[] fontList = getAssets().list("fonts");
            ArrayList<String> fontNames = new ArrayList<>();
            for (int i = 0; i < fontList.length; i++) {
                if (fontList[i].endsWith(".ttf")) {
                    fontNames.add("fonts/" + fontList[i]);
                }
            }
            return fontNames;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initContent() {
        textViews = new ArrayList<>();
        if (getIntent() != null) {
            // A missing extra gives null text; TextView shows it as empty.
            greetingText = getIntent().getStringExtra("TEXT");
            textStyle = getIntent().getIntExtra("STYLE", Typeface.NORMAL);
            // The ID is used only when there is neither a cached bitmap nor a URI extra.
            greetingId = getIntent().getIntExtra("ID", 0);
        }
        messageView.setText(greetingText);
        messageView.setTypeface(null, textStyle);
        messageView.setDrawingCacheEnabled(true);
        textSizeSlider.setValueRange(20, 80, true);
        fontFiles = listFontAssets();
        Uri uri = getIntent().getParcelableExtra("URI");
        // Priority: the shared cached bitmap first, then the URI extra, then the URL stored for
        // greetingId. Glide shows a placeholder while loading and an error image on failure.
        if (AppController.getInstance().cachedBitmap != null) {
            greetingImage.setImageBitmap(AppController.getInstance().cachedBitmap);
        } else {
            if (uri != null) {
                Glide.with(this).load(uri).dontAnimate().placeholder(R.drawable.progress_animation).error(R.drawable.error).into(greetingImage);
            } else {
                DbHandler dbHandler = new DbHandler(this);
                Glide.with(this).load(dbHandler.getGreetingDetails(greetingId).getUrl()).dontAnimate().placeholder(R.drawable.progress_animation).error(R.drawable.error).into(greetingImage);
            }
        }
    }

    /**
     * Takes the shared bitmap off the card image, recycles it and clears the reference, so neither
     * this closing screen nor a later one draws a recycled bitmap. It runs on both exit paths.
     */
    private void releaseCachedBitmap() {
        if (AppController.getInstance().cachedBitmap != null) {
            greetingImage.setImageDrawable(null);
            AppController.getInstance().cachedBitmap.recycle();
            AppController.getInstance().cachedBitmap = null;
        }
    }

    /**
     * Capture and write happen only once storage permission is granted. Each outcome shows a toast
     * except the pending-permission case.
     */
    private Boolean saveCardImage() {
        if (hasStoragePermission()) {
            Bitmap bitmap = captureView(greetingFrame);
            if (saveBitmap(bitmap)) {
                showToast("Image saved to gallery..!");
                return true;
            } else {
                showToast("Unable to store the Image");
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // The shared bitmap is released before the screen closes.
        releaseCachedBitmap();
        super.onBackPressed();
        ActivityUtils.finishWithAnimation(this);
    }

    /**
     * Broadcasts the new file's path so the media scanner adds it to the gallery.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    private void setupFontList() {
        fontAdapter = new FontAdapter(R.layout.list_item_icon_text, fontFiles);
        fontRecycler.setAdapter(fontAdapter);
    }

    private void findViews() {
        messageView = findViewById(R.id.message);
        greetingImage = findViewById(R.id.ivGreetingImage);
        greetingFrame = findViewById(R.id.greetingMainFrame);
        frameContainer = findViewById(R.id.lnrFrame);
        fontRecycler = findViewById(R.id.recyclerViewFonts);
        ImageView textFormatColor = findViewById(R.id.textFormatColor);
        ImageView changeText = findViewById(R.id.changeText);
        ImageView ivAddText = findViewById(R.id.ivAddText);
        addTextCard = findViewById(R.id.cardAddText);
        editTextCard = findViewById(R.id.cardEditText);
        changeColorCard = findViewById(R.id.cardChangeColor);
        shareCard = findViewById(R.id.cardShare);
        saveCard = findViewById(R.id.cardSave);
        textSizeSlider = findViewById(R.id.slTextSize);
        adProgressLayout = findViewById(R.id.lnProgressViewAds);
        progressIndicator = findViewById(R.id.avIndicator);
        fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    public boolean saveBitmap(Bitmap bitmap) {
        boolean isOkay = true;
        try {
            // The app name plus the current time in milliseconds gives the file name. For example,
            // a name "Cards" at time 1500 gives "Cards_1500.jpg".
            String fileName = String.format(getString(R.string.app_name) + "_%d.jpg", System.currentTimeMillis());
            File file = new File(getAlbumDir(getString(R.string.app_name)), fileName);
            writeBitmapJpeg(bitmap, file);
            scanMediaFile(file);
            // The authority string must match the FileProvider declared for the app so
            // ShareActivity can open the URI.
            shareUri = FileProvider.getUriForFile(this, "com.bravolin.greetingcardsmaker.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
            isOkay = false;
        }
        return isOkay;
    }

    public void deselectAll() {
        // Only ClipArt children are touched; the background image and message view are left as
        // they are.
        for (int j = 0; j < greetingFrame.getChildCount(); j++) {
            if (greetingFrame.getChildAt(j) instanceof ClipArt) {
                ((ClipArt) greetingFrame.getChildAt(j)).disableAll();
            }
        }
        setEditorVisibility(View.GONE);
    }

    /**
     * Releases the shared bitmap and finishes without the exit animation that onBackPressed adds.
     */
    public void onImageViewClicked(View view) {
        releaseCachedBitmap();
        finish();
    }

    public File getAlbumDir(String albumName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs also returns false when the album already exists, so the error is logged on every
        // save after the first, and the file is returned either way.
        boolean created = file.mkdirs();
        if (!created) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * Linear search over greetingFrame's ClipArt children, returning the inner text view of the
     * first one whose id equals selectedId. Before any text is added, selectedId is 0 and ids
     * start at 1000, so the result is null.
     */
    public MagicTextView getSelectedText() {
        for (int j = 0; j < greetingFrame.getChildCount(); j++) {
            if (greetingFrame.getChildAt(j) instanceof ClipArt) {
                if (((ClipArt) greetingFrame.getChildAt(j)).getId() == selectedId) {
                    return ((ClipArt) greetingFrame.getChildAt(j)).getImageView();
                }
            }
        }
        return null;
    }

    public void writeBitmapJpeg(Bitmap bitmap, File saveLocation) throws IOException {
        // JPEG has no alpha, so the capture is drawn over solid white on a new bitmap of the same
        // size; transparent areas come out white instead of undefined.
        Bitmap opaqueBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(opaqueBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        OutputStream fout = new FileOutputStream(saveLocation);
        // Quality 80 of 100.
        opaqueBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
        fout.close();
    }

    /**
     * The font list is shown only for VISIBLE; any other value makes it INVISIBLE so
     * it keeps its space. The two cards take the value as passed, for example GONE.
     */
    public void setEditorVisibility(int visibility) {
        fontRecycler.setVisibility(visibility == View.VISIBLE ? visibility : View.INVISIBLE);
        changeColorCard.setVisibility(visibility);
        editTextCard.setVisibility(visibility);
    }

    public void showToast(String message) {
        CustomToast.showToast(this, message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 5 comes from hasStoragePermission. A grant replays the share card click whichever
        // button asked, so the save runs again.
        if (requestCode == 5) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareCard.callOnClick();
            } else {
                showToast("Permission not granted.");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
