/*
 * Robolectric tests of browsing and of DbHandler against the bundled data. They cover opening a
 * category, passing a greeting to the crop screen and the toast for an empty category. They also
 * cover record writes, updates and deletes, and the upgrade path that empties the tables until the
 * next start reloads them. Each test starts with freshly seeded data.
 */
package com.bravolin.greetingcardsmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.greetingcardsmaker.activity.CategoryItemsActivity;
import com.bravolin.greetingcardsmaker.activity.CategoryListActivity;
import com.bravolin.greetingcardsmaker.crop.CropImageActiviry;
import com.bravolin.greetingcardsmaker.model.DbHandler;
import com.bravolin.greetingcardsmaker.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * The test's application; its onCreate has already run, so the bundled rows are in the
     * database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private CategoryListActivity startList() throws Exception {
        return Screens.start(new Intent(app, CategoryListActivity.class));
    }

    @Test
    public void categoryOpensGridAndGreetingOpensCrop() throws Exception {
        CategoryListActivity list = startList();
        // Row 0 is the first bundled category, Birthday.
        Screens.tapRow(list.findViewById(R.id.recyclerView), 0);

        CategoryItemsActivity grid = Screens.next(list);
        // The grid's title is the category title with " Cards" added.
        assertEquals("Birthday Cards", grid.getTitle().toString());
        RecyclerView cards = grid.findViewById(R.id.recyclerView);
        assertEquals(2, cards.getAdapter().getItemCount());
        // Both cards are laid out as child views, so tapRow can find row 1.
        assertEquals(2, cards.getChildCount());

        Screens.tapRow(cards, 1);
        Intent crop = shadowOf(grid).getNextStartedActivity();
        // A bundled asset URL, which the grid passes both as the imageUrl string with hasUrl and
        // parsed into the URI extra.
        String url = "file:///android_asset/cards/birthday_2.png";
        assertEquals(CropImageActiviry.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getBooleanExtra("hasUrl", false));
        assertEquals(url, crop.getStringExtra("imageUrl"));
        assertEquals(Uri.parse(url), crop.getParcelableExtra("URI"));

        // Acts as the toolbar's up arrow; the grid finishes with the backward slide, whose enter
        // animation is slide_right.
        grid.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(grid.isFinishing());
        assertEquals(R.anim.slide_right, shadowOf(grid).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void emptyCategoryShowsToast() throws Exception {
        CategoryListActivity list = startList();
        // Position 3 is the fourth bundled category, which has no greetings, so no screen starts
        // and a toast shows instead.
        Screens.tapRow(list.findViewById(R.id.recyclerView), 3);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("Sorry!!! No Gretings in this category. We will add some soon.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dbHandlerWritesAndChecksRecords() {
        DbHandler db = new DbHandler(app);
        ContentValues row = new ContentValues();
        row.put("catid", 9);
        row.put("title", "Old");
        db.insertRecord("tblCategory", row);
        row.put("title", "New");
        // The same catid 9 is inserted twice: the second row replaces the first instead of adding
        // one, so four bundled categories plus one give five, and the title is New.
        db.insertRecord("tblCategory", row);
        assertEquals(5, db.getCategory().size());
        assertEquals("New", db.getCategory().get(4).getTitle());
        // The three-argument form matches a column value; the two-argument form below takes a
        // where clause.
        assertTrue(db.checkRecordIsAvailable("tblCategory", "title", "New"));
        assertFalse(db.checkRecordIsAvailable("tblCategory", "title", "Old"));

        ContentValues update = new ContentValues();
        update.put("url", "file:///changed.png");
        // updateRecord takes a raw where clause; only url changes, and catid 2 is kept.
        db.updateRecord("tblGreeting", "id=3", update);
        assertEquals("file:///changed.png", db.getGreetingDetails(3).getUrl());
        assertEquals(2, db.getGreetingDetails(3).getCatid());

        // Deletes every greeting of category 1 and leaves those of category 2.
        db.deleteRecord("tblGreeting", "catid=1");
        assertFalse(db.checkRecordIsAvailable("tblGreeting", "catid=1"));
        assertTrue(db.checkRecordIsAvailable("tblGreeting", "catid=2"));
        assertEquals(0, db.getGreetings(1).size());
    }

    @Test
    public void upgradeWipesTablesAndNextStartReloads() {
        DbHandler db = new DbHandler(app);
        // Called directly with versions 1 to 2, as an upgrade of the database would call it.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getCategory().size());
        assertEquals(0, db.getGreetings(1).size());
        // The default is true, so the assertion shows the flag was stored as false and not merely
        // missing.
        assertFalse(PrefUtils.getBoolean(app, "IsUpdateDb", true));

        // Runs onCreate again as a restart would; with the flag false it reloads the bundled rows.
        app.onCreate();
        assertEquals(4, db.getCategory().size());
        assertEquals(2, db.getGreetings(1).size());
    }
}
