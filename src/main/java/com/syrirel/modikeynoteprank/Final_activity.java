/*
 * Shows the photo captured in CameraActivity, and shortly after creation a random verdict image
 * with a matching sound. About eight times in ten the verdict is the "gen" image, otherwise
 * "fake". Retry returns to CameraActivity and home goes to MainActivity; both show an interstitial
 * ad first. Both sound players are created in onCreate, stopped on back and released in onDestroy.
 */
package com.syrirel.modikeynoteprank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.startapp.android.publish.StartAppAd;

import java.util.Random;

@SuppressLint("NewApi")
public class Final_activity extends Activity {
	ImageView home,retry,camPhoto,verdictImage;
	Bitmap photo;
	public MediaPlayer mp1,mp2;
	private StartAppAd startAppAd = new StartAppAd(this);
	int[] imageArray = new int[]{R.drawable.fake,R.drawable.gen};
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_layout);
		retry = findViewById(R.id.retry);
		home = findViewById(R.id.exit);
		camPhoto=findViewById(R.id.camiv);
		verdictImage=findViewById(R.id.iv);
		// photo is null when no capture was decoded in CameraActivity. In that case
		// setImageBitmap(null) leaves the view empty.
		photo=CameraActivity.getPhoto();
		
		camPhoto.setImageBitmap(photo);
		mp1=MediaPlayer.create(Final_activity.this, R.raw.space);
        mp2=MediaPlayer.create(Final_activity.this, R.raw.light);
		// Posting with a 10 ms delay runs showVerdict after onCreate has returned and the layout
		// is attached.
		new Handler().postDelayed(new Runnable(){

			@Override
			public void run() {
				showVerdict();
				
			}
			
		},10L);
		
		retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Final_activity.this, CameraActivity.class);
                startActivity(intent);
                // Shows the ad already cached, then starts loading the next one for later clicks.
                startAppAd.showAd();
                startAppAd.loadAd();

            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Final_activity.this, MainActivity.class);
                startActivity(intent);
                startAppAd.showAd();
                startAppAd.loadAd();
            }
        });
		
	}
	/**
	 * Both bounds are inclusive: randInt(1,10) computes nextInt(10) + 1, giving 1 to 10.
	 */
	public static int randInt(int min, int max) {

	    Random rand = new Random();
	    return rand.nextInt((max - min) + 1) + min;
	}
	public void showVerdict() {
		verdictImage.setVisibility(View.VISIBLE);
		int t = randInt(1,10);
		// Values 3 to 10 (eight of the ten) show "gen" with mp2's sound; 1 or 2 show "fake" with
		// mp1's sound.
		if(t>=3)
		{
		verdictImage.setImageDrawable(getResources().getDrawable( R.drawable.gen));
		mp2.start();
		}
		else
		{
			verdictImage.setImageDrawable(getResources().getDrawable( R.drawable.fake));
			mp1.start();
		}
		
	
	}
	@Override
	public void onBackPressed() {
		
		// Both verdict sounds are stopped on back.
		if(mp1!=null)
			mp1.stop();
		if(mp2!=null)
			mp2.stop();
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mp1!=null)
			mp1.release();
		if(mp2!=null)
			mp2.release();
	}
}
