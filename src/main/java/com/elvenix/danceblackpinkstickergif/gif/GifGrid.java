/*
 * Shows every sticker in a scrollable grid with banner and interstitial ads, and opens the
 * full-screen pager for the one tapped. onCreate fixes the category and count, builds the list of
 * drawable names, sizes cells from the window width and attaches the adapter; a broadcast receiver
 * and onStart both refresh it. A tap records the position and then either shows a loaded
 * interstitial, whose close listener starts GifScreenActivity, or starts that activity at once.
 * The position always travels as the "id" extra. The static category and count are shared state
 * read by buildListforAdapter.
 */
package com.elvenix.danceblackpinkstickergif.gif;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvenix.danceblackpinkstickergif.R;
import com.elvenix.danceblackpinkstickergif.adapter.GifStickersArrayadapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GifGrid extends AppCompatActivity implements
        AdapterView.OnItemClickListener {

    private SharedPreferences sp;
    private int CELL_WIDTH, CELL_HEIGHT;
    /**
     * Folder under external storage where createNewFile writes its JPEG.
     */
    private final static String APP_NAME = "memes";
    /**
     * Set in onCreate; the grid list holds NO_OF_stickers names, each the category followed by
     * 1..NO_OF_stickers.
     */
    public static int NO_OF_stickers;
    public static String category;
    public static int No_of_stickersOnServer;
    ArrayList stickerList;
    ArrayAdapter adapter;
    private GridView stickers_grid;
    private int counter;
    /**
     * Last tapped position, kept in a field so the interstitial close listener can still pass it
     * after the ad is dismissed.
     */
    int clickedPosition;
    private com.google.android.gms.ads.AdView mAdView;
    private Toolbar mToolbar;
    private com.google.android.gms.ads.InterstitialAd mInterstitial;
    /**
     * Any broadcast with action "notify_adapter" redraws the grid; the receiver is registered in
     * onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver adapterRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };
    private int backCount;

    /**
     * Appends names built from the static category rather than the parameter: with go_play_tones_
     * and 67 it adds go_play_tones_1 through go_play_tones_67, the same order as
     * GifScreenActivity's resource array, so grid position p matches page p.
     */
    private void buildListforAdapter(String imagePrefix) {
        for (int i = 1; i <= NO_OF_stickers; i++) {
            stickerList.add(category + i);
        }
    }

    /**
     * Decodes the drawable whose numeric id is given as a string, compresses it to JPEG at quality
     * 100 in memory, and writes it to APP_NAME/sticker.jpg on external storage. It returns that
     * file, or null after a toast if writing fails; a non-numeric id throws NumberFormatException.
     */
    private File createNewFile(String id) {
        // Convert resource to bitmap

        Resources res = getResources();
        int drawableId = Integer.parseInt(id);

        Bitmap bitmap = BitmapFactory.decodeResource(res, drawableId);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        File directory = new File(Environment.getExternalStorageDirectory()
                + File.separator + APP_NAME);
        // mkdirs returns false when the folder already exists; writing goes ahead either way.
        directory.mkdirs();

        File stickerFile = new File(Environment.getExternalStorageDirectory()
                + File.separator + APP_NAME + File.separator
                + "sticker.jpg");

        try {
            stickerFile.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(stickerFile)) {
                fos.write(bos.toByteArray());
            }

            return stickerFile;
        } catch (IOException e) {
            Toast.makeText(this, "Error in sdcard access", Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();

            return null;
        }

    }

    private void findViews(String category, String stickerNamePrefix) {
        stickers_grid = (GridView) findViewById(R.id.stickers_grid);

        // Both sizes use half the width, so cells are square; a 1080-pixel-wide display gives
        // 540x540 cells. This must run before setRandomAdapter, which hands these sizes to the
        // adapter.
        CELL_WIDTH = get_window_width() / 2;
        CELL_HEIGHT = get_window_width() / 2;

    }

    private void setRandomAdapter(GridView gridview, String stickerNamePrefix) {

        adapter = new GifStickersArrayadapter(this,
                android.R.layout.simple_list_item_1, stickerList, CELL_WIDTH,
                CELL_HEIGHT, NO_OF_stickers);

        // On API 15 and up, a coin flip decides whether the adapter is wrapped to animate items in
        // from the bottom; otherwise, and on older versions, the plain adapter is set.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                && (Math.random() < .5)) {

            SwingBottomInAnimationAdapter animationAdap = new SwingBottomInAnimationAdapter(

                    adapter);
            animationAdap.setAbsListView(stickers_grid);

            stickers_grid.setAdapter(animationAdap);
        } else {
            stickers_grid.setAdapter(adapter);
        }
    }

    private void setToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("Gif Listing");

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Copies the named drawable's raw bytes to sharingGif.gif at the external storage root in
     * chunks of 512000 bytes. It then offers the file through a send chooser as image/gif with an
     * extra text line. An IOException only shows a toast, and nothing is sent.
     */
    private void shareGif(String pid) {
        String extStorageDirectory = Environment.getExternalStorageDirectory()
                .getAbsolutePath();

        File tempFile = new File(extStorageDirectory, "sharingGif" + ".gif");

        try {
            byte[] buffer = new byte[512000];
            int bytesRead = 0;
            int id = getResources().getIdentifier(pid, "drawable",
                    getPackageName());
            try (InputStream is = getResources().openRawResource(id);
                    OutputStream output = new FileOutputStream(tempFile)) {
                while ((bytesRead = is.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);

                }
            }

        } catch (IOException e) {
            Toast.makeText(this, "Error in sdcard access", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/gif");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(tempFile));
        intent.putExtra(
                Intent.EXTRA_TEXT,
                "Share Via " + getResources().getString(R.string.app_name)
                        + ", You can also download it : "
                        + "http://apps.example/download");

        startActivity(Intent.createChooser(intent, "Share Gif"));
    }

    private void showAd() {
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void closeContextMenu() {
        super.closeContextMenu();
    }

    @Override
    public void closeOptionsMenu() {
        super.closeOptionsMenu();
    }

    /**
     * Width in pixels of the default display, used for cell sizing.
     */
    public int get_window_width() {

        return getWindowManager().getDefaultDisplay().getWidth();
    }

    public boolean isPackageExists(String packagename) {

        List<ApplicationInfo> list = getPackageManager()
                .getInstalledApplications(0);

        // Returns as soon as a match is found, so the result is false only when nothing matched.
        for (ApplicationInfo objAppInfo : list) {
            if (objAppInfo.packageName.equals(packagename)) {
                return true;
            }

        }

        return false;

    }

    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stickerslist_layout);
        category = "go_play_tones_";
        NO_OF_stickers = 67;
        // Order matters here: findViews sets the grid and cell sizes, and stickerList is filled,
        // before setRandomAdapter uses all three.
        findViews(category, category);

        stickerList = new ArrayList();
        buildListforAdapter(category);

        setRandomAdapter(stickers_grid, category);
        registerReceiver(adapterRefreshReceiver, new IntentFilter(
                "notify_adapter"));

        stickers_grid.setOnItemClickListener(this);

        showAd();
        overridePendingTransition(R.anim.activity_open_translate,
                R.anim.activity_close_scale);

        // onItemClick reads mInterstitial, so it is created and its first load requested during
        // onCreate, before any tap can arrive.
        mInterstitial = new com.google.android.gms.ads.InterstitialAd(
                GifGrid.this);
        mInterstitial.setAdUnitId(getResources().getString(
                R.string.interstitial));
        loadInterstitial();
        // After a shown ad, navigation happens only when the ad closes and uses the stored
        // clickedPosition; e.g. tapping cell 4 opens the pager at page 4 once the ad is dismissed.
        mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                Intent intent = new Intent(getApplicationContext(),
                        GifScreenActivity.class);
                intent.putExtra("id", clickedPosition);
                startActivity(intent);
            }

        });
        setToolbar();

        sp = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext());

    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        clickedPosition = position;

        // If no interstitial has finished loading, the pager opens right away with the same "id"
        // extra the close listener would send.
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();

        } else {
            Intent intent = new Intent(getApplicationContext(),
                    GifScreenActivity.class);
            intent.putExtra("id", clickedPosition);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up arrow runs the back handling and then finishes the activity.
        if (id == android.R.id.home) {

            onBackPressed();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        if (mAdView != null) {
            mAdView.pause();

        }

        super.onPause();
        overridePendingTransition(R.anim.activity_open_scale,
                R.anim.activity_close_translate);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAdView is assigned by showAd in onCreate, which runs before onResume.
        mAdView.resume();
    }

    @Override
    protected void onStart() {

        // Refreshes the grid each time the activity becomes visible; adapter already exists
        // because onCreate runs first.
        adapter.notifyDataSetChanged();

        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so the receiver is removed before the
        // activity is destroyed.
        unregisterReceiver(adapterRefreshReceiver);
        super.onDestroy();
    }

    /**
     * Shows the interstitial only if it has loaded, otherwise does nothing; showing it brings in
     * the close listener, which opens the pager at clickedPosition.
     */
    public void showInterstitial() {
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
        }

    }

    public void showInterstitialfz(int position) {

        if (mInterstitial.isLoaded()) {

            mInterstitial.show();
        }
    }

}
