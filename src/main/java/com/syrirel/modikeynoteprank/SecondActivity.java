/*
 * Menu screen with a banner ad and two images, notes and coins. Both images do the same thing:
 * start an interstitial load and open CameraActivity. The interstitial is shown from its listener
 * once loaded. Back explicitly starts MainActivity instead of finishing this one.
 */
package com.syrirel.modikeynoteprank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

@SuppressLint("NewApi")
public class SecondActivity extends Activity {
	
	 private StartAppAd startAppAd = new StartAppAd(this);
	private InterstitialAd interstitialAds = null;
	/**
	 * Marked for the emulator test device and used only for the interstitial; the banner gets its
	 * own plain request in onCreate.
	 */
	final AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("5554")  // An example device ID
			.build();	
	@Override
	public void onBackPressed() {
		Intent ir = new Intent(this, MainActivity.class);
		
		startActivity(ir); 
		}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_layout);
		AdView mAdView = findViewById(R.id.adView);
		AdRequest bannerAdRequest = new AdRequest.Builder().build();
		// The banner load starts as soon as the layout is set, independent of any tap.
		mAdView.loadAd(bannerAdRequest);
		
		// Created with the application context and reused by both image handlers.
		interstitialAds = new InterstitialAd(getApplicationContext());
		interstitialAds.setAdUnitId("YOUR_AD_UNIT_ID");
		ImageView notes = findViewById(R.id.notesImage);
		ImageView coins = findViewById(R.id.coinsImage);
		// Notes and coins run identical handlers, so either choice leads to the same camera flow.
		notes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				interstitialAds.loadAd(adRequest);
				interstitialAds.setAdListener(new AdListener() {
		            @Override
		            public void onAdLoaded() {
		                displayInterstitial();
		            }
		        });
				Intent intent = new Intent(SecondActivity.this,
						CameraActivity.class);
				startActivity(intent);
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});

		// Repeats the notes handler, including a fresh interstitial load and listener on each tap.
		coins.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				interstitialAds.loadAd(adRequest);
				interstitialAds.setAdListener(new AdListener() {
		            @Override
		            public void onAdLoaded() {
		                displayInterstitial();
		            }
		        });
				Intent intent = new Intent(SecondActivity.this,
						CameraActivity.class);
				startActivity(intent);
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});
		    }
	/**
	 * Called from onAdLoaded; the isLoaded check keeps show from running on an ad that is not
	 * ready.
	 */
	private void displayInterstitial() {

		if (interstitialAds.isLoaded()) {
			interstitialAds.show();

		}
	}
}
