/*
 * Lets the user take a photo with the device camera app, shows it as the screen background, then
 * runs a timed "scan" with a sound and opens Final_activity. Tapping cameraImage calls
 * openBackCamera, which picks a timestamped file path and hands it to the camera app.
 * onActivityResult reads that same file back, rotates it upright from its EXIF tag, scales it and
 * stores it in the static photo field. Final_activity later reads that field through getPhoto.
 * onCreate clears the static bitmaps, so a photo from an earlier visit is not shown again.
 */
package com.syrirel.modikeynoteprank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class CameraActivity extends Activity {
	ImageView cameraImage, scanImage, scanProgress, fullPhoto,capturePhotoimage;
	static final int  REQUEST_IMAGE_CAPTURE = 1;
	Uri mImageCaptureUri;
    /**
     * These bitmaps are static so another activity can reach the result after this one starts it;
     * they persist until onCreate resets them.
     */
    static Bitmap myBitmap;
    static Bitmap photo;
    RelativeLayout layout;
    static Bitmap rotatedBitmap;
    public MediaPlayer mp1;
    /**
     * Set by openBackCamera before the capture intent is sent and read back in onActivityResult;
     * the result intent is not used to locate the image.
     */
    private String pictureImagePath = "";
    /**
     * Counts camera launches made by this instance, including cancelled ones, and is sent to
     * Final_activity as the "counts" extra.
     */
    int count=0;
    /**
     * Returns the clockwise rotation in degrees for Matrix.postRotate, read from the EXIF
     * orientation tag. ROTATE_90, ROTATE_180 and ROTATE_270 map to their angles; any other tag, or
     * an IOException while reading, gives 0.
     */
    public static int getImageOrientation(String imagePath){
        int rotate = 0;
        try {

            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

public static Bitmap getPhoto()
{
	return photo;
}

private void openBackCamera() {
    // File names have one-second resolution, so two launches within the same second share a path
    // and the second capture overwrites the first.
    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    String timeStamp = timeStampFormat.format(new Date());
    String imageFileName = timeStamp + ".jpg";
    pictureImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + imageFileName;
    Uri fileUri = Uri.fromFile(new File(pictureImagePath));
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
    startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
    // Incremented when the intent is sent, before any result is known.
    count=count+1;
}
@Override
@SuppressLint("NewApi")
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A bitmap is decoded only when the camera app returns RESULT_OK and the file exists; a
    // cancelled capture may leave an empty file behind.
    if (requestCode == REQUEST_IMAGE_CAPTURE) {

    	
    	// The screen switches to the scan button whenever this request returns, even when no photo
    	// was taken.
    	cameraImage.setVisibility(View.INVISIBLE);
    	capturePhotoimage.setVisibility(View.INVISIBLE);
    	scanImage.setVisibility(View.VISIBLE);
         
    	File imgFile = new  File(pictureImagePath);
    	   if(resultCode == RESULT_OK && imgFile.exists())
    	   {
    		   // Decodes the image at full resolution; all later bitmaps are derived from this
    		   // one.
    		   myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
    		   Matrix matrix = new Matrix();
    		   // The matrix rotates the image upright: with EXIF ROTATE_90 on a 4000x3000 image,
    		   // createBitmap yields a 3000x4000 bitmap.
    		   matrix.postRotate(getImageOrientation(pictureImagePath));

    		    int imgWidth = myBitmap.getWidth();     
    	        int imgHeight = myBitmap.getHeight();
    	        rotatedBitmap = Bitmap.createBitmap(myBitmap,0,0, imgWidth, imgHeight, matrix, true);
    	        
    	       Display display = getWindowManager().getDefaultDisplay();
    	       Point size = new Point();
    	       display.getSize(size);
    	       // Display size in pixels, used only to size the background bitmap.
    	       int width = size.x;
    	       int height = size.y;
    	       
    	       // Scale to half the screen size and use it as the layout background
    	       photo = Bitmap.createScaledBitmap(rotatedBitmap,width/2,height/2, false);      
    	       // For a 1080x1920 display the stored photo is 540x960 whatever the camera's aspect
    	       // ratio, scaled without filtering; Final_activity shows this same bitmap.
    	       BitmapDrawable background = new BitmapDrawable(getResources(), photo);
          		layout.setBackground(background);
    	   }
    }

}
@Override
public void onBackPressed() {
	// Back starts SecondActivity as a new activity instead of finishing this one.
	Intent ir = new Intent(this, SecondActivity.class);
	
	startActivity(ir); 
	}	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.camera_activity);
	AdView mAdView = findViewById(R.id.adView);
	AdRequest adRequest = new AdRequest.Builder().build();
	mAdView.loadAd(adRequest);
	// Loaded once and reused on every scan tap.
	final Animation animation = AnimationUtils.loadAnimation(CameraActivity.this,R.anim.accelerate_decelerate);
	
	// Clearing the statics here keeps getPhoto from returning a bitmap from an earlier session.
	myBitmap=null;
	photo=null;
	rotatedBitmap=null;
	scanProgress=findViewById(R.id.scanProgress);
	capturePhotoimage=findViewById(R.id.capturePhotoimage);
	cameraImage=findViewById(R.id.cameraImage);
	scanImage=findViewById(R.id.scanImage);
	fullPhoto=findViewById(R.id.fullPhoto);
	layout=findViewById(R.id.layout);
	cameraImage.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		        {
			openBackCamera();
		        }							
			});
	scanImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	scanImage.setVisibility(View.INVISIBLE);
    	    scanProgress.setVisibility(View.VISIBLE);
    	    scanProgress.startAnimation(animation);
    	    
    	    mp1=MediaPlayer.create(CameraActivity.this, R.raw.scanner);
            mp1.start();
            scanProgress.setVisibility(View.INVISIBLE);
            // After 8000 ms on the main thread's Handler, Final_activity is opened with the
            // current capture count.
            new Handler().postDelayed(new Runnable(){

				@Override
				public void run() {
					Intent intent = new Intent(CameraActivity.this,Final_activity.class);
					intent.putExtra("counts", count);
					startActivity(intent);
					// The scanner sound is stopped and released only after the next activity has been started.
					mp1.stop();
					mp1.release();
					
				}
            	
            }, 8000L);
        }
    });
	
}

}
