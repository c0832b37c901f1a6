/*
 * Pages through the animated stickers full screen, one fragment per entry of stickerResIds, and
 * lets the user share the one shown. It opens at the page given by the "id" extra, or at a saved
 * SELECTED_PAGE when state is restored. The share menu item and both view handlers map the pager's
 * current item to its resource id and pass it to shareGif. Back handling works in stages: the
 * first press only shows a loaded interstitial, and later presses leave.
 */
package com.elvenix.danceblackpinkstickergif.gif;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ToxicBakery.viewpager.transforms.FlipHorizontalTransformer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvenix.danceblackpinkstickergif.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GifScreenActivity extends AppCompatActivity implements
		ActionBar.OnNavigationListener {

	private Toolbar mToolbar;
	private boolean flag = true;
	private com.google.android.gms.ads.InterstitialAd mInterstitial;
	/**
	 * Counts back presses over the activity's life; only the value 1 turns a press into the
	 * interstitial.
	 */
	private int backCount;
	private ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	private com.google.android.gms.ads.AdView mAdView;
	private int counter;

	/**
	 * Drawable ids in page order, so index p is page p; its length of 67 sets the pager's page
	 * count.
	 */
	static int[] stickerResIds = { R.drawable.go_play_tones_1,
			R.drawable.go_play_tones_2, R.drawable.go_play_tones_3,
			R.drawable.go_play_tones_4, R.drawable.go_play_tones_5,
			R.drawable.go_play_tones_6, R.drawable.go_play_tones_7,
			R.drawable.go_play_tones_8, R.drawable.go_play_tones_9,
			R.drawable.go_play_tones_10, R.drawable.go_play_tones_11,
			R.drawable.go_play_tones_12, R.drawable.go_play_tones_13,
			R.drawable.go_play_tones_14, R.drawable.go_play_tones_15,
			R.drawable.go_play_tones_16, R.drawable.go_play_tones_17,
			R.drawable.go_play_tones_18, R.drawable.go_play_tones_19,
			R.drawable.go_play_tones_20, R.drawable.go_play_tones_21,
			R.drawable.go_play_tones_22, R.drawable.go_play_tones_23,
			R.drawable.go_play_tones_24, R.drawable.go_play_tones_25,
			R.drawable.go_play_tones_26, R.drawable.go_play_tones_27,
			R.drawable.go_play_tones_28, R.drawable.go_play_tones_29,
			R.drawable.go_play_tones_30, R.drawable.go_play_tones_31,
			R.drawable.go_play_tones_32, R.drawable.go_play_tones_33,
			R.drawable.go_play_tones_34, R.drawable.go_play_tones_35,
			R.drawable.go_play_tones_36, R.drawable.go_play_tones_37,
			R.drawable.go_play_tones_38, R.drawable.go_play_tones_39,
			R.drawable.go_play_tones_40, R.drawable.go_play_tones_41,
			R.drawable.go_play_tones_42, R.drawable.go_play_tones_43,
			R.drawable.go_play_tones_44, R.drawable.go_play_tones_45,
			R.drawable.go_play_tones_46, R.drawable.go_play_tones_47,
			R.drawable.go_play_tones_48, R.drawable.go_play_tones_49,
			R.drawable.go_play_tones_50, R.drawable.go_play_tones_51,
			R.drawable.go_play_tones_52, R.drawable.go_play_tones_53,
			R.drawable.go_play_tones_54, R.drawable.go_play_tones_55,
			R.drawable.go_play_tones_56, R.drawable.go_play_tones_57,
			R.drawable.go_play_tones_58, R.drawable.go_play_tones_59,
			R.drawable.go_play_tones_60, R.drawable.go_play_tones_61,
			R.drawable.go_play_tones_62, R.drawable.go_play_tones_63,
			R.drawable.go_play_tones_64, R.drawable.go_play_tones_65,
			R.drawable.go_play_tones_66, R.drawable.go_play_tones_67 };
	int startPosition;

	private void setToolbar() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		setTitle("Share Gif");

		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	/**
	 * Treats pid as a drawable name and copies that raw resource to sharingGif.gif at the external
	 * storage root, 512000 bytes at a time. It then opens a send chooser for the file as
	 * image/gif. An IOException shows a toast and returns before any intent is built, so a failed
	 * copy never reaches the chooser.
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

		startActivity(Intent.createChooser(intent, "Share Gif"));
	}

	private void showAd() {
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	public void OnShare(View w) {
		// Maps the visible page to its resource id and passes it as a decimal string; e.g. page 0
		// passes String.valueOf(R.drawable.go_play_tones_1).
		shareGif(String.valueOf(stickerResIds[mPager.getCurrentItem()]));

	}

	public void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {
		// On the first press backCount becomes 1 and only showInterstitial runs, so the activity
		// stays even when no ad is loaded. The second press makes it 2 and goes back, and since
		// the counter is never lowered, every press after the first leaves.
		backCount = backCount + 1;

		if (backCount == 1) {
			showInterstitial();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen_activity);

		// Needs an int "id" extra; GifGrid supplies the tapped grid position.
		startPosition = getIntent().getExtras().getInt("id");

		mPager = (ViewPager) findViewById(R.id.pagercontainer);
		mPagerAdapter = new PageAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);

		ViewPager.PageTransformer transformer = new FlipHorizontalTransformer();

		// Passing true draws pages in reverse order while the flip transform runs; it is set
		// before the first page is selected.
		mPager.setPageTransformer(true, transformer);

		if (savedInstanceState != null) {
			// If there is an instance state, restore selected page
			startPosition = savedInstanceState.getInt("SELECTED_PAGE");
		}
		// Selecting startPosition after setAdapter makes the pager open on the tapped sticker
		// instead of page 0.
		mPager.setCurrentItem(startPosition);

		setToolbar();
		mInterstitial = new com.google.android.gms.ads.InterstitialAd(
				GifScreenActivity.this);
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.interstitial));
		loadInterstitial();
		showAd();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == android.R.id.home) {

			// The up arrow calls onBackPressed and then finish, so it always leaves, even on the
			// first press when onBackPressed only shows an ad.
			onBackPressed();
			finish();
			return true;

		} else if (id == R.id.menuShare) {
			// Same sharing path as OnShare and onShare.
			shareGif(String.valueOf(stickerResIds[mPager.getCurrentItem()]));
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
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Returning false reports the navigation event as not handled.
		return false;
	}

	/**
	 * FragmentStatePagerAdapter keeps fragments only for pages near the current one and saves the
	 * state of the rest, so the 67 pages are not all held at once.
	 */
	private final class PageAdapter extends FragmentStatePagerAdapter {

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return stickerResIds.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Each request builds a new fragment and stores its position in the arguments bundle,
			// which the framework keeps when it recreates the fragment.
			Bundle arguments = new Bundle();
			arguments.putInt(PlaceholderFragment.EXTRA_POSITION, position);
			Fragment fragment = new PlaceholderFragment();
			fragment.setArguments(arguments);
			return fragment;
		}

	}

	public void onShare(View view) {

		shareGif(String.valueOf(stickerResIds[mPager.getCurrentItem()]));

	}

	@SuppressLint("ValidFragment")
	public static class PlaceholderFragment extends Fragment {
		private static final String EXTRA_POSITION = "EXTRA_POSITION";

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			Bundle arguments = getArguments();
			// Reads the position that getItem stored; it indexes stickerResIds directly, so it
			// must lie within 0..66.
			final int position = arguments.getInt(PlaceholderFragment.EXTRA_POSITION);

			ImageView imgV = (ImageView) inflater.inflate(R.layout.fg_layout,
					container, false);

			// Decodes the resource as an animated GIF; SOURCE caching keeps the original data on
			// disk rather than transformed results.
			Glide.with(this)
					.load(stickerResIds[position])
					.asGif()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.crossFade()
					.into(imgV);

			// Each channel is floor(random*128)+64, which falls in 64..191; a draw of 0.5 gives
			// 64+64=128. A new colour is picked each time the view is created.
			imgV.setBackgroundColor(Color.rgb(
					(int) Math.floor(Math.random() * 128) + 64,
					(int) Math.floor(Math.random() * 128) + 64,
					(int) Math.floor(Math.random() * 128) + 64));
			return imgV;
		}
	}

	/**
	 * Shows the interstitial only if it has loaded; no listener is set in this activity, so
	 * closing the ad returns to the pager.
	 */
	public void showInterstitial() {
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();

		}

	}

}
