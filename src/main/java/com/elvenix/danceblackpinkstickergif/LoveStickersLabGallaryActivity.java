/*
 * Shows a grid of stickers for one category picked by the "pos" intent extra, with a banner ad and
 * an interstitial ad. onCreate builds the action bar, starts both ad loads, parses the extra,
 * hands it to the grid adapter and then sets the matching title. Back navigation shares the
 * backCount field: the first back press only tries to show the interstitial, and later presses
 * leave the screen.
 */
package com.elvenix.danceblackpinkstickergif;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class LoveStickersLabGallaryActivity extends AppCompatActivity {
	String title = null;
	String position;
	ActionBar actionBar;
	private AdView mAdView;

	private InterstitialAd mInterstitial;

	/**
	 * Counts back presses for this activity instance and is never reset, so only the first press
	 * is intercepted.
	 */
	private int backCount;


	private void setActionBar() {
		// The stored bar is reused by titlebar, so this must run before titlebar does.
		actionBar=this.getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(0xffd84315));
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowTitleEnabled (true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public View findViewById(@IdRes int id) {
		return super.findViewById(id);
	}

	@Override
	public MenuInflater getMenuInflater() {
		return super.getMenuInflater();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId())
		{
			// The Up button goes through onBackPressed first, so on its first use the interstitial
			// may show, and finish then closes the activity whatever backCount is.
			case android.R.id.home			:
				onBackPressed();
				finish();
				return false;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		backCount++;
		// On the first press nothing else happens, so if the interstitial has not finished loading
		// the screen simply stays open until a second press.
		if (backCount == 1) {
			showInterstitial();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	public void onSupportActionModeStarted(@NonNull ActionMode mode) {
		super.onSupportActionModeStarted(mode);
	}

	@Override
	public void setSupportActionBar(@Nullable Toolbar toolbar) {
		super.setSupportActionBar(toolbar);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_images);
		setActionBar();
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.interstitial));
		mInterstitial.loadAd(new AdRequest.Builder().build());
		

		// The extra must be a decimal integer string; if it is missing, Integer.parseInt(null)
		// throws NumberFormatException and onCreate fails.
		position = getIntent().getStringExtra("pos");
		GridView imagegrid = (GridView) findViewById(R.id.gridView1);
		imagegrid.setAdapter(new LoveStickersLabImageAdapter(this,Integer.parseInt(position),imagegrid));
		titlebar();
	}
	
	   private void titlebar() {
		// Maps category index 0 to 15 to a fixed title; any other value leaves title null, and
		// that null is what the action bar receives.
		if (Integer.parseInt(position) == 0) {
			title = "Love Emoji Stickers";

		}
		else if (Integer.parseInt(position) == 1) {
			title = "Flirty Text";

		}
		else if (Integer.parseInt(position) == 2) {
			title = "Teddy Love Stickers";
			
		}
		else if (Integer.parseInt(position) == 3) {
			title = "For Love";

		}
		else if (Integer.parseInt(position) == 4) {
			title = "Love Text Stickers";

		}
		else if (Integer.parseInt(position) == 5) {
			title = "Couple Love Shadow";

		}
		else if (Integer.parseInt(position) == 6) {
			title = "Funny Stickers";

		}
		else if (Integer.parseInt(position) == 7) {
			title = "Propose Love Stickers";

		}
		else if (Integer.parseInt(position) == 8) {
			title = "Sad Stickers";

		}
		else if (Integer.parseInt(position) == 9) {
			title = "Good Morning";

		}
		else if (Integer.parseInt(position) == 10) {
			title = "Meep Stickers";

		}
		else if (Integer.parseInt(position) == 11) {
			title = "Good Night";

		}
		else if (Integer.parseInt(position) == 12) {
			title = "Love Heart Stickers";

		}
		else if (Integer.parseInt(position) == 13) {
			title = "Smiley Stickers";

		}
		else if (Integer.parseInt(position) == 14) {
			title = "Monstar Stickers";

		}
		else if (Integer.parseInt(position) == 15) {
			title = "Popo Stickers";

		}

		actionBar.setTitle(title);
	}
	
	public void showInterstitial() {
		// show is only called once loading has completed; otherwise the call does nothing and is
		// not retried later.
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
	}

}
