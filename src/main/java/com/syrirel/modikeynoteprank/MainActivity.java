/*
 * Entry screen: shows a splash, initialises the StartApp SDK and shows its ad, then waits for a
 * tap on iv2. The tap starts loading an interstitial and immediately opens SecondActivity. The
 * interstitial is shown only once its load completes. Back sends the user to the home screen
 * rather than closing the activity.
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
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

@SuppressLint("NewApi")
public class MainActivity extends Activity {
	ImageView  iv;
	private StartAppAd startAppAd = new StartAppAd(this);
	private InterstitialAd interstitialAds = null;
	/**
	 * Built once per instance, marked for the emulator test device, and reused for every tap's
	 * interstitial load.
	 */
	final AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("5554")  // An example device ID
			.build();
	@Override
	public void onBackPressed() {
	   // Launching the HOME intent moves the user away while this activity stays in its task.
	   Intent i = new Intent(Intent.ACTION_MAIN);
	    i.addCategory(Intent.CATEGORY_HOME);
	    startActivity(i);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The splash is requested before setContentView, using the saved state to decide whether
		// to show.
		StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.GLOOMY)
                        .setLogo(R.drawable.ic_launcher)
                        .setAppName("Modi Keynote Prank")

        );
		setContentView(R.layout.activity_main);
		
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		startAppAd.showAd();
		startAppAd.loadAd();
		
		interstitialAds = new InterstitialAd(getApplicationContext());
		interstitialAds.setAdUnitId("YOUR_AD_UNIT_ID");
		
		iv = findViewById(R.id.iv2);

		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap starts a new load and installs a fresh listener; the ad can appear
				// after SecondActivity has already opened.
				interstitialAds.loadAd(adRequest);
				interstitialAds.setAdListener(new AdListener() {
		            @Override
		            public void onAdLoaded() {
		                displayInterstitial();
		            }
		        });
				Intent intent = new Intent(MainActivity.this,
						SecondActivity.class);
				startActivity(intent);
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});
	      

	}

	private void displayInterstitial() {

		// show is called only when the load has completed.
		if (interstitialAds.isLoaded()) {
			interstitialAds.show();

		}
	}
}
