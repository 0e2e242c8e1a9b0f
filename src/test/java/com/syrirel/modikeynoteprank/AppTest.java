/*
 * Robolectric tests walk the app's screens in order (launcher, start screen, second screen, camera
 * screen, result screen), checking each hop by the intent the previous activity started. The
 * helpers chain: launch feeds second, second feeds camera, and capture plays the camera app
 * against a camera screen. Each next screen is built from the recorded intent rather than started
 * by the framework. The main looper's clock moves only through idle, so delayed work such as the
 * eight-second scan runs only when a test advances it. CameraActivity.rotatedBitmap and getPhoto()
 * are read through the class, so tests that check them capture a photo first in the same test.
 */
package com.syrirel.modikeynoteprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void mediaHost() {
        // ShadowMediaPlayer throws for a data source it has no MediaInfo for, so every source gets
        // an empty one before each test; the activities' players can then prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Starts the activity that the manifest's launcher filter names, as Android does. */
    private static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails here if the manifest's launcher entry resolves to any activity other than
        // MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Checks that {@code from} started {@code type} and starts it with the same intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row check two
        // separate starts; if nothing was started it returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every message due by then;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static SecondActivity second() {
        MainActivity main = launch();
        main.findViewById(R.id.iv2).performClick();
        // Runs anything the click posted before the started intent is read.
        idle(0);
        return next(main, SecondActivity.class);
    }

    private static CameraActivity camera() {
        SecondActivity second = second();
        second.findViewById(R.id.notesImage).performClick();
        return next(second, CameraActivity.class);
    }

    private static File writePhoto(File file, int orientation) throws IOException {
        // The 40 by 20 size is what lets photoIsTurnedScaledAndShown see the rotation: a 90 degree
        // turn gives 20 wide and 40 tall.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    /** Taps the camera button and plays the camera app: it creates the file, then writes the photo or is cancelled. */
    private static File capture(CameraActivity camera, boolean takePhoto) throws IOException {
        camera.findViewById(R.id.cameraImage).performClick();
        Intent intent = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        // The target file comes from the Uri the activity put in EXTRA_OUTPUT, as a real camera
        // app would read it.
        File file = new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The pictures directory may not exist in the sandbox, and createNewFile needs its parent.
        file.getParentFile().mkdirs();
        // Asserting true also checks that the activity had not already created the file.
        assertTrue(file.createNewFile());
        if (takePhoto) {
            writePhoto(file, ExifInterface.ORIENTATION_ROTATE_90);
        }
        // Delivers onActivityResult with no data intent; on cancel the file stays empty, which
        // cancelledCaptureDecodesNothing checks through its length of 0.
        shadowOf(camera).receiveResult(intent, takePhoto ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        return file;
    }

    @Test
    public void launchShowsStartAndBackGoesHome() {
        MainActivity main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv2).getVisibility());
        // Back on the start screen starts the home screen and leaves the activity unfinished, as
        // the three checks below require.
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void startOpensSecondScreen() {
        assertEquals(View.VISIBLE, second().findViewById(R.id.notesImage).getVisibility());
    }

    @Test
    public void notesAndCoinsOpenCameraAndBackOpensMain() {
        SecondActivity second = second();
        // Notes and coins each start the camera screen; back then starts the start screen instead
        // of only finishing.
        second.findViewById(R.id.notesImage).performClick();
        next(second, CameraActivity.class);
        second.findViewById(R.id.coinsImage).performClick();
        next(second, CameraActivity.class);
        second.onBackPressed();
        next(second, MainActivity.class);
    }

    @Test
    public void photoIsTurnedScaledAndShown() throws IOException {
        CameraActivity camera = camera();
        File file = capture(camera, true);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertEquals(pictures.getAbsolutePath(), file.getParent());
        // The name must be eight digits, an underscore, six digits and .jpg, for example
        // 20240101_120000.jpg in form.
        assertTrue(file.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.cameraImage).getVisibility());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.capturePhotoimage).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.scanImage).getVisibility());
        // ROTATE_90 on the 40 by 20 photo swaps the sides, giving 20 by 40.
        assertEquals(20, CameraActivity.rotatedBitmap.getWidth());
        assertEquals(40, CameraActivity.rotatedBitmap.getHeight());
        Bitmap photo = CameraActivity.getPhoto();
        View layout = camera.findViewById(R.id.layout);
        // The shown photo is scaled to half the root view's width, and the same Bitmap object
        // becomes the layout background.
        assertEquals(layout.getRootView().getWidth() / 2, photo.getWidth());
        assertSame(photo, ((BitmapDrawable) layout.getBackground()).getBitmap());
        camera.onBackPressed();
        next(camera, SecondActivity.class);
    }

    @Test
    public void cancelledCaptureDecodesNothing() throws IOException {
        CameraActivity camera = camera();
        // A cancelled capture leaves a zero-length file, no decoded photo, no background, and the
        // scan button still visible.
        assertEquals(0, capture(camera, false).length());
        assertNull(CameraActivity.getPhoto());
        assertNull(camera.findViewById(R.id.layout).getBackground());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.scanImage).getVisibility());
    }

    @Test
    public void orientationFollowsTheExifTag() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Each pair maps an EXIF tag value to the degrees getImageOrientation must return; NORMAL
        // maps to 0.
        int[][] cases = {{ExifInterface.ORIENTATION_ROTATE_90, 90}, {ExifInterface.ORIENTATION_ROTATE_180, 180},
            {ExifInterface.ORIENTATION_ROTATE_270, 270}, {ExifInterface.ORIENTATION_NORMAL, 0}};
        for (int[] c : cases) {
            File file = writePhoto(new File(dir, c[0] + ".jpg"), c[0]);
            assertEquals(c[1], CameraActivity.getImageOrientation(file.getPath()));
        }
        // A file that does not exist also yields 0.
        assertEquals(0, CameraActivity.getImageOrientation(new File(dir, "none.jpg").getPath()));
    }

    @Test
    public void scanOpensResultAfterEightSeconds() throws IOException {
        CameraActivity camera = camera();
        // The scan path works without a photo, so a cancelled capture is enough here.
        capture(camera, false);
        ImageView scan = camera.findViewById(R.id.scanImage);
        scan.performClick();
        assertEquals(View.INVISIBLE, scan.getVisibility());
        assertNotNull(camera.findViewById(R.id.scanProgress).getAnimation());
        assertTrue(camera.mp1.isPlaying());
        // At 7999 ms nothing has started and mp1 is not stopped yet; one more millisecond reaches
        // the 8000 ms delay.
        idle(7999);
        assertNull(shadowOf(camera).peekNextStartedActivity());
        assertNotEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(camera.mp1).getState());
        idle(1);
        Final_activity result = next(camera, Final_activity.class);
        assertEquals(1, result.getIntent().getIntExtra("counts", 0));
        // END means mp1 was released, not just stopped, once the result screen was started.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(camera.mp1).getState());
    }

    @Test
    public void verdictImageAndSoundAgreeAndBackStopsIt() throws IOException {
        CameraActivity camera = camera();
        capture(camera, true);
        camera.findViewById(R.id.scanImage).performClick();
        idle(8000);
        Intent intent = shadowOf(camera).getNextStartedActivity();
        boolean genSeen = false, fakeSeen = false;
        // Result screens are rebuilt from the same intent until both verdicts have appeared, up to
        // 200 tries, because the verdict is chosen at random.
        for (int i = 0; i < 200 && !(genSeen && fakeSeen); i++) {
            Final_activity result = Robolectric.buildActivity(Final_activity.class, intent).setup().get();
            ImageView camiv = result.findViewById(R.id.camiv);
            assertSame(CameraActivity.getPhoto(), ((BitmapDrawable) camiv.getDrawable()).getBitmap());
            ImageView verdict = result.findViewById(R.id.iv);
            // The verdict image must be visible within 10 ms of setup.
            idle(10);
            assertEquals(View.VISIBLE, verdict.getVisibility());
            Drawable.ConstantState shown = verdict.getDrawable().getConstantState();
            // Drawables loaded from the same resource share one ConstantState, so identity shows
            // which image is shown.
            boolean gen = shown == result.getResources().getDrawable(R.drawable.gen).getConstantState();
            boolean fake = shown == result.getResources().getDrawable(R.drawable.fake).getConstantState();
            // Exactly one verdict is shown; gen pairs with mp2 and fake with mp1.
            assertTrue(gen != fake);
            assertEquals(gen, result.mp2.isPlaying());
            assertEquals(fake, result.mp1.isPlaying());
            genSeen |= gen;
            fakeSeen |= fake;
            result.onBackPressed();
            // Back must stop both players and finish the activity.
            assertFalse(result.mp1.isPlaying() || result.mp2.isPlaying());
            assertTrue(result.isFinishing());
        }
        assertTrue(genSeen && fakeSeen);
    }

    @Test
    public void retryOpensCameraAndExitOpensMain() {
        // Built without an intent, so the buttons must work when no counts extra is present.
        Final_activity result = Robolectric.buildActivity(Final_activity.class).setup().get();
        result.findViewById(R.id.retry).performClick();
        next(result, CameraActivity.class);
        result.findViewById(R.id.exit).performClick();
        next(result, MainActivity.class);
    }

    @Test
    public void randIntStaysWithinBothBounds() {
        boolean minSeen = false, maxSeen = false;
        for (int i = 0; i < 1000; i++) {
            // randInt is inclusive at both ends; 1000 draws from 1 to 10 must include both 1 and
            // 10.
            int t = Final_activity.randInt(1, 10);
            assertTrue(t >= 1 && t <= 10);
            minSeen |= t == 1;
            maxSeen |= t == 10;
        }
        assertTrue(minSeen && maxSeen);
    }
}
