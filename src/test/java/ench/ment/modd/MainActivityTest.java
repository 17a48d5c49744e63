/*
 * Robolectric tests that drive MainActivity by clicks and then check the visible rows, heart
 * icons, the favourite flags saved in SharedPreferences, the fragment in the container and the
 * intents started. Each click idles the main looper so posted work has run before an assertion,
 * and list() lays the RecyclerView out again on each call so row lookups see the current adapter.
 * Positions given to favourites() are full-list positions, while rows read after it are numbered
 * within the favourites list.
 */
package ench.ment.modd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app from MainActivity on the shipped assets, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The order the download requests them in; answerPermissions sends one result for each of
     * these two names.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Replaced by a second activity in savedFlagsSurviveARestart, so the helpers always read the
     * current one.
     */
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // FileProvider keeps each authority's root folder in a static cache, while the host gives
        // every test a new files folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so reflection is needed to reach and clear it.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // setup() takes the activity through create, start and resume, so the list is in place
        // when each test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(View view) {
        view.performClick();
        // Without this idle, fragment transactions and other posted work would still be pending
        // when the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.lines_list);
        // An explicit measure and layout at a fixed 480x1600 size makes the RecyclerView bind
        // holders for the rows that fit, which row() then looks up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private View row(int position) {
        // Only rows laid out inside the 1600-pixel-high area have a holder here.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private int heart(View parent, int id) {
        // Compares the resource id the drawable was created from, which tells ic_red_heart from
        // ic_gray_heart without comparing images.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private List<Integer> saved() throws Exception {
        // The preferences file and the key share the FAV_PREFS name; the value decodes to one
        // Integer per full-list entry, with 1 for liked, for example [0, 1, 0] after liking the
        // second entry.
        return (List<Integer>) ObjectSerializer.deserialize(activity.getSharedPreferences(
                MainActivity.FAV_PREFS, Context.MODE_PRIVATE).getString(MainActivity.FAV_PREFS, null));
    }

    private Fragment shown() {
        // Either the list fragment or the detail fragment, whichever the container holds now.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragments_to_show);
    }

    /** Likes the entries at these full-list positions, then opens the favourites list. */
    private void favourites(int... positions) {
        // Launch shows the full list, so these positions address it directly; each click idles, so
        // every flag is saved before the next click.
        for (int position : positions) {
            click(row(position).findViewById(R.id.small_image));
        }
        // The favourites list numbers its rows from 0 in full-list order, so favourites(0, 2) puts
        // the Ocean pack at row 1.
        click(R.id.grey_heart_button);
    }

    private void openDownload() {
        // Row 0 of the full list is the Forest pack, whose asset keks/forest.pack the download
        // test compares with the copy.
        click(row(0).findViewById(R.id.main_image));
        click(R.id.button_download);
    }

    private void answerPermissions(int result) {
        // The permission request shows up as a started activity; sending back the platform's extra
        // names with a result for each permission delivers the answer as the permission dialog
        // would.
        Intent request = shadowOf(activity).getNextStartedActivity();
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        shadowOf(getMainLooper()).idle();
    }

    /** Grants the storage permissions that the download asked for and waits for its label. */
    private void grantAndWait() {
        // Granting on the application as well makes later permission checks pass, not just the
        // delivered result.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        assertEquals(activity.getString(R.string.downloading_text), text(shown().getView(), R.id.text_download));
        // Moving the main looper clock two seconds forward lets the delayed download work finish,
        // after which the label reads the install text.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.install_text), text(shown().getView(), R.id.text_download));
    }

    @Test
    public void launchShowsEveryEntryWithAGreyHeart() throws Exception {
        // Three entries are shipped, and the flags list is saved with all zeros even before
        // anything is liked.
        assertEquals(3, list().getAdapter().getItemCount());
        View second = row(1);
        assertEquals("Desert pack", text(second, R.id.header));
        assertEquals("Dunes, cacti and an old temple under the sand.", text(second, R.id.main_text));
        assertTrue(((ImageView) second.findViewById(R.id.main_image)).getDrawable() != null);
        assertEquals(R.drawable.ic_gray_heart, heart(second, R.id.small_image));
        assertEquals(Arrays.asList(0, 0, 0), saved());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.red_house_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.red_heart_button).getVisibility());
    }

    @Test
    public void menuButtonsShowAndHideTheSmallButtons() {
        View container = activity.findViewById(R.id.small_buttons_container);
        click(R.id.x_open_button);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.x_open_button).getVisibility());
        click(R.id.x_close_button);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.x_open_button).getVisibility());
    }

    @Test
    public void buttonsSwitchBetweenFavouritesAndTheFullList() {
        // Only the Ocean pack is liked, so the favourites list holds one row.
        favourites(2);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Ocean pack", text(row(0), R.id.header));
        assertEquals(R.drawable.ic_red_heart, heart(row(0), R.id.small_image));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.red_heart_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.red_house_button).getVisibility());

        click(R.id.grey_house_button);
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.red_house_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.red_heart_button).getVisibility());
    }

    @Test
    public void heartOnTheFullListTogglesAndSavesTheFlag() throws Exception {
        // Two clicks on the same heart toggle the flag on and then off again.
        click(row(1).findViewById(R.id.small_image));
        assertEquals(R.drawable.ic_red_heart, heart(row(1), R.id.small_image));
        assertEquals(Arrays.asList(0, 1, 0), saved());
        click(row(1).findViewById(R.id.small_image));
        assertEquals(R.drawable.ic_gray_heart, heart(row(1), R.id.small_image));
        assertEquals(Arrays.asList(0, 0, 0), saved());
    }

    @Test
    public void heartOnFavouritesRemovesTheRowAndClearsItsFullListFlag() throws Exception {
        favourites(0, 2);
        // Row 1 of the favourites list is full-list entry 2, so its flag at index 2 is cleared
        // while entry 0 stays liked.
        click(row(1).findViewById(R.id.small_image));
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Forest pack", text(row(0), R.id.header));
        assertEquals(Arrays.asList(1, 0, 0), saved());
    }

    @Test
    public void rowImageOpensTheDetailOfThatEntry() {
        favourites(0, 2);
        click(row(1).findViewById(R.id.main_image));
        View detail = shown().getView();
        assertTrue(shown() instanceof MagicMakingFragment);
        assertEquals("Ocean pack", text(detail, R.id.text_name));
        assertEquals("Reefs, shipwrecks and new fish in deep water.", text(detail, R.id.text_main));
        assertTrue(((ImageView) detail.findViewById(R.id.image_large)).getDrawable() != null);
        assertEquals(R.drawable.ic_red_heart, heart(detail, R.id.image_heart));
    }

    @Test
    public void detailHeartSavesAndBackShowsTheListItCameFrom() throws Exception {
        favourites(2);
        click(row(0).findViewById(R.id.main_image));
        // Unliking the only favourite from the detail view leaves the favourites list empty once
        // back is pressed.
        click(R.id.button_heart);
        assertEquals(R.drawable.ic_gray_heart, heart(shown().getView(), R.id.image_heart));
        assertEquals(Arrays.asList(0, 0, 0), saved());

        click(R.id.button_back);
        assertTrue(shown() instanceof ListLinesFragment);
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.red_heart_button).getVisibility());
    }

    @Test
    public void savedFlagsSurviveARestart() throws Exception {
        click(row(2).findViewById(R.id.small_image));
        // A fresh activity has to read the flags from preferences, so a red heart on row 2 shows
        // that they were loaded rather than defaulted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList(0, 0, 1), saved());
        assertEquals(R.drawable.ic_red_heart, heart(row(2), R.id.small_image));
    }

    @Test
    public void downloadCopiesThePackAndOpensItThroughTheProvider() throws Exception {
        openDownload();
        // Index 1 of the request is the read permission, matching the order in STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        grantAndWait();
        // The second press, made once the install label shows, copies the pack into files/imp and
        // starts a viewer on it.
        click(R.id.button_download);

        byte[] copied = Files.readAllBytes(new File(activity.getFilesDir(), "imp/forest.pack").toPath());
        try (InputStream asset = activity.getAssets().open("keks/forest.pack")) {
            assertArrayEquals(asset.readAllBytes(), copied);
        }
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent's URI comes from the app's FileProvider authority, and the read-grant
        // flag lets the receiving app open it.
        assertEquals("ench.ment.modd.fprovider", view.getData().getAuthority());
        assertEquals("application/octet-stream", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deniedPermissionCopiesAndStartsNothing() {
        openDownload();
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals(activity.getString(R.string.download), text(shown().getView(), R.id.text_download));
        // A denial has to stop the download before the imp folder is even created.
        assertFalse(new File(activity.getFilesDir(), "imp").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void packWithNoViewerOpensTheStorePage() {
        // The only registered activity handles https VIEW intents, so nothing matches the pack's
        // octet-stream view intent.
        ComponentName browser = new ComponentName("web.browser", "web.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);

        openDownload();
        grantAndWait();
        // With activity checking on, starting an intent that no activity resolves throws, which
        // sends the app down its store-page path.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.button_download);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https", store.getData().getScheme());
    }

    @Test
    public void backReturnsFromTheDetailAndFinishesOnAList() {
        favourites(1);
        click(row(0).findViewById(R.id.main_image));
        // Back from the detail view returns to the favourites list it was opened from, not to the
        // full list.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown() instanceof ListLinesFragment);
        assertEquals("Desert pack", text(row(0), R.id.header));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.red_heart_button).getVisibility());
        assertFalse(activity.isFinishing());

        // A second back press, made while a list is showing, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
