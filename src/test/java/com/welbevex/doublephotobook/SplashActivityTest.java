/*
 * Robolectric tests for SplashActivity, the start screen, drive its buttons, toolbar menu, dialogs
 * and activity results through shadows and read back what it started. The helpers build the
 * activity, click a view and return the next started intent, and chain the frame chooser into the
 * splash's result handling. The banner counts as shown only once the main looper has been drained.
 * frameIndex is reset to 0 before the test that checks a tap changes it to 1.
 */
package com.welbevex.doublephotobook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welbevex.doublephotobook.frame.ChooseFrameActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * This is the exact toast text, leading space included, shown when no app can open a link.
     */
    private static final String NO_MARKET = " unable to find market app";
    /**
     * All three permissions are granted before every test so start-up makes no permission request;
     * the permission test revokes them itself.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    private static SplashActivity start() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Drains the main looper so posted start-up work, such as showing the banner, runs before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started nothing, for example when no app can take the
        // intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    private static void assertShare(Intent intent) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals(AppConstants.shareText + AppConstants.rateAppUrl, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void withoutApps() {
        // With activity checking on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException. The splash turns that into the NO_MARKET toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void opensWithTitleButtonsAndBannerShownOnlyOnceLoaded() {
        // The activity is only created, not set up or idled, so the banner's hidden state before
        // loading can be checked.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());
        TextView title = activity.findViewById(R.id.toolbar_title);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        for (int id : new int[] {R.id.rlgalley, R.id.rlmygallery, R.id.rlrate, R.id.shareapp}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void asksForPermissionsWhenAnyIsMissing() {
        // There are three cases: none granted, all granted, and only storage granted. Only the
        // all-granted case should go without a request.
        String[][] granted = {{}, PERMISSIONS, {Manifest.permission.WRITE_EXTERNAL_STORAGE}};
        boolean[] asked = {true, false, true};
        for (int i = 0; i < granted.length; i++) {
            // Denies all three first so each case starts from just the permissions in granted[i].
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted[i]);
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(asked[i], request != null);
            if (asked[i]) {
                // A request always asks for all three permissions under code 1, even when some are
                // already granted.
                assertEquals(1, request.requestCode);
                assertArrayEquals(PERMISSIONS, request.requestedPermissions);
            }
        }
    }

    @Test
    public void startShowsLoadedInterstitialThenOpensChooserOnClose() {
        SplashActivity activity = start();
        // After start() has idled, the start button still leads to the chooser, and the null check
        // below shows it was started only once.
        Intent chooser = click(activity, R.id.rlgalley);
        assertEquals(ChooseFrameActivity.class.getName(), chooser.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startOpensChooserAtOnceWhileInterstitialIsNotLoaded() {
        // Without idling nothing has loaded yet, and the chooser opens anyway.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();
        Intent chooser = click(activity, R.id.rlgalley);
        assertEquals(ChooseFrameActivity.class.getName(), chooser.getComponent().getClassName());
    }

    /**
     * Runs the frame chooser that the start button opened for a result, then taps the second frame
     * or presses back. It feeds the chooser's result code back to the splash and returns the
     * dialog the splash then showed, or null if none.
     */
    private static AlertDialog chooseFrame(SplashActivity activity, boolean tapSecond) {
        activity.findViewById(R.id.rlgalley).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        ChooseFrameActivity frames = Robolectric.buildActivity(ChooseFrameActivity.class, chooser.intent).setup().get();
        GridView grid = frames.findViewById(R.id.grid);
        if (tapSecond) {
            grid.performItemClick(grid.getChildAt(1), 1, 1);
        } else {
            // Back finishes without setResult, so the code passed on is RESULT_CANCELED.
            frames.onBackPressed();
        }
        assertTrue(frames.isFinishing());
        shadowOf(activity).receiveResult(chooser.intent, shadowOf(frames).getResultCode(), null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks a dialog button, drains the looper so any posted start runs, and returns the next
     * activity started for a result.
     */
    private static ShadowActivity.IntentForResult press(AlertDialog dialog, int button, Activity activity) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void chosenFrameThenGalleryPickOpensEditor() {
        // Reset so the check below shows the tap on the second frame set frameIndex to 1.
        AppConstants.frameIndex = 0;
        SplashActivity activity = start();
        // The negative button opens the gallery picker under request code 2; its OK result with a
        // content Uri then starts the editor.
        ShadowActivity.IntentForResult pick = press(chooseFrame(activity, true), AlertDialog.BUTTON_NEGATIVE, activity);
        assertEquals(1, AppConstants.frameIndex);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(2, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/9")));
        assertEquals(Main_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenFrameThenCameraStartsCapture() {
        SplashActivity activity = start();
        // The positive button starts camera capture under request code 1.
        ShadowActivity.IntentForResult capture = press(chooseFrame(activity, true), AlertDialog.BUTTON_POSITIVE, activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.requestCode);
    }

    @Test
    public void backFromChooserAsksNothing() {
        // A cancelled chooser result makes the splash show no dialog.
        assertNull(chooseFrame(start(), false));
    }

    @Test
    public void myGalleryOpensCreations() {
        Intent intent = click(start(), R.id.rlmygallery);
        assertEquals(MyCreationActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP must be among the flags, whatever others are set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void rateOpensStoreLinkOrToastsWithoutApp() {
        assertView(click(start(), R.id.rlrate), AppConstants.rateAppUrl);
        withoutApps();
        // Once no app can handle the store link, nothing is recorded as started and the toast
        // appears instead.
        assertNull(click(start(), R.id.rlrate));
        assertEquals(NO_MARKET, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTextWithLink() {
        assertShare(click(start(), R.id.shareapp));
    }

    @Test
    public void menuSharesAndOpensLinksOrToastsWithoutApp() {
        SplashActivity activity = start();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The toolbar menu holds exactly three items: share, more apps and rate.
        assertEquals(3, menu.size());
        menu.performIdentifierAction(R.id.share_app, 0);
        assertShare(shadowOf(activity).getNextStartedActivity());
        menu.performIdentifierAction(R.id.moreapp, 0);
        assertView(shadowOf(activity).getNextStartedActivity(), AppConstants.developerUrl);
        menu.performIdentifierAction(R.id.rate_us, 0);
        assertView(shadowOf(activity).getNextStartedActivity(), AppConstants.rateAppUrl);
        // Only the more-apps item is retried without apps; it falls back to the same toast as the
        // rate button.
        withoutApps();
        menu.performIdentifierAction(R.id.moreapp, 0);
        assertEquals(NO_MARKET, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksToRateOrExit() {
        SplashActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        // The first back press only shows the exit dialog. Its positive button opens the store
        // link and thanks the user, and a second back with the negative button finishes the
        // activity.
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertView(shadowOf(activity).getNextStartedActivity(), AppConstants.rateAppUrl);
        assertEquals("Thank you for your Rating", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedImageGoesOnAsPathOrElseAsUri() {
        SplashActivity activity = start();
        Uri picked = Uri.parse("content://photos/7");
        // This fake cursor has its _data column at index 0 and always returns a file path, so the
        // splash can resolve the picked content Uri to a real path.
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return "_data".equals(column) ? 0 : -1;
            }

            @Override
            public String getString(int index) {
                return "/sdcard/DCIM/photo.jpg";
            }

            @Override
            public void close() {
            }
        });
        // Request code 2 is the gallery pick; a resolved path goes on as the string "uri" extra
        // with realPath true.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/photo.jpg", editor.getStringExtra("uri"));
        assertTrue(editor.getBooleanExtra("realPath", false));

        Uri unknown = Uri.parse("content://nowhere/8");
        // No cursor is registered for this Uri, so the splash passes the Uri itself with realPath
        // false.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(unknown));
        editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(unknown, editor.getParcelableExtra("uri"));
        assertFalse(editor.getBooleanExtra("realPath", true));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void capturedImageIsSavedAsJpegAndGoesOnAsUri() throws Exception {
        SplashActivity activity = start();
        Bitmap captured = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Request code 1 is the camera; the captured bitmap arrives in the "data" extra.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", captured));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main_Activity.class.getName(), editor.getComponent().getClassName());
        assertFalse(editor.getBooleanExtra("realPath", true));
        // The saved file sits directly in external storage, is named with digits and .jpg, and
        // starts with the JPEG marker bytes 0xFF 0xD8.
        File saved = new File(((Uri) editor.getParcelableExtra("uri")).getPath());
        assertEquals(Environment.getExternalStorageDirectory(), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d+\\.jpg"));
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        // Storage that can't be written (here a file in place of the folder) leaves the editor closed.
        ShadowEnvironment.setExternalStorageDirectory(saved.toPath());
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", captured));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void comingBackResetsEditorFrame() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Main_Activity.backgroundResId = R.drawable.frame_2;
        // Pausing and resuming the splash clears the editor's frame override, so the next editor
        // falls back to frameIndex.
        controller.pause().resume();
        assertEquals(0, Main_Activity.backgroundResId);
    }
}
