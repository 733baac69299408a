package com.bravolin.greetingcardsmaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.greetingcardsmaker.AppController;
import com.bravolin.greetingcardsmaker.R;
import com.bravolin.greetingcardsmaker.adapter.GreetingAdapter;
import com.bravolin.greetingcardsmaker.ads.AdCallback;
import com.bravolin.greetingcardsmaker.crop.CropImageActiviry;
import com.bravolin.greetingcardsmaker.model.DbHandler;
import com.bravolin.greetingcardsmaker.model.Greetings;
import com.bravolin.greetingcardsmaker.ui.AVLoadingIndicatorView;
import com.bravolin.greetingcardsmaker.util.ActivityUtils;
import com.bravolin.greetingcardsmaker.util.DbConstants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the greetings of one category in a two-column grid. Picking one shows an ad and then opens
 * the crop screen with that card's URL.
 */
public final class CategoryItemsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private DbHandler dbHandler;
    /**
     * Starts empty, but initData replaces it with the list for the category, or with null. The
     * adapter and both click handlers index into this same list.
     */
    private ArrayList<Greetings> greetings = new ArrayList<>();
    private GreetingAdapter adapter;

    private HashMap<Integer, View> viewCache;

    public CategoryItemsActivity() {
        new MessageHandler();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.finishWithAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        // initData must run before setupRecycler, because the adapter is built on whatever list
        // greetings holds at that point.
        this.initData();
        this.setupRecycler();
        this.setupItemClick();
        ActivityUtils.isNetworkAvailable(this);
    }

    private void setupRecycler() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        ((RecyclerView) this.findCachedView(R.id.recyclerView)).setLayoutManager(layoutManager);
        // Stops here when no list was loaded, rather than handing null to the adapter.
        if (this.greetings == null) {
            throw new NullPointerException();
        }

        adapter = new GreetingAdapter(R.layout.greeting_list_row, this.greetings);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs extras holding the category id and a non-null title, as put by CategoryListActivity.
     * With no extras, getExtras() returns null and this throws.
     */
    private void initData() {
        androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
        if (actionBar == null) {
            throw new NullPointerException();
        }
        actionBar.setDisplayHomeAsUpEnabled(true);

        this.dbHandler = new DbHandler(this);
        if (this.getIntent() != null) {
            this.greetings = this.dbHandler != null ? this.dbHandler.getGreetings(this.getIntent().getExtras().getInt(DbConstants.CATEGORY_ID_COLUMN)) : null;
            String categoryTitle = this.getIntent().getExtras().getString(DbConstants.TITLE_COLUMN);
            if (categoryTitle == null) {
                throw new NullPointerException();
            }
            // The title gets " Cards" appended, so a category titled "Birthday" shows as "Birthday
            // Cards".
            this.setTitle(categoryTitle + " Cards");
        }

    }

    private void setupItemClick() {
        ((RecyclerView) this.findCachedView(R.id.recyclerView)).addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the grid, which is built on greetings, so it indexes
                // that list.
                if (CategoryItemsActivity.this.getAdapter() != null) {
                    showAdAndCrop(greetings.get(position).getUrl(), Uri.parse(greetings.get(position).getUrl()));
                }
            }
        });
    }


    private void showAdAndCrop(String imageUrl, Uri uri) {
        AppController.getInstance().adManager.showInterstitialByLastType(new AdCallback() {
            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClosed() {
                // The crop screen is opened only from onAdClosed, and onAdFailed starts nothing.
                Intent intent = new Intent(CategoryItemsActivity.this, CropImageActiviry.class);
                // The same URL goes out both as a Uri and as a string. These extra keys have to
                // match what CropImageActiviry reads.
                intent.putExtra("hasUrl", true);
                intent.putExtra("URI", uri);
                intent.putExtra("imageUrl", imageUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
            }

        }, (LinearLayout) this.findCachedView(R.id.adLayout), (AVLoadingIndicatorView) this.findCachedView(R.id.loadingIndicator));
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Reads the same greetings list as the grid click, so the position must fall inside it.
        showAdAndCrop(getGreetings().get(position).getUrl(), Uri.parse(getGreetings().get(position).getUrl()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public final GreetingAdapter getAdapter() {
        return this.adapter;
    }

    public final ArrayList<Greetings> getGreetings() {
        return this.greetings;
    }

    // Looks views up once and keeps them by id.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A missing id is stored as null, so it is looked up again on every call rather than
        // staying cached.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
