/*
 * Robolectric tests for Main_Activity run with native graphics, so bitmaps really decode and draw.
 * open writes a 2x1 red and blue PNG to a temp file and starts the editor with it as a path or a
 * file Uri. photoWidth reads the decoded width back, and frameColor samples the frame drawable.
 * The tests cover frame choice, the filter dialog, saving and the colour values of single filters
 * on one-pixel images.
 */
package com.welbevex.doublephotobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.welbevex.doublephotobook.frame.ChooseFrameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.UnaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private static Main_Activity open(boolean realPath) throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The image is two pixels wide, so a decoded width of 2 proves the photo came from
            // this file.
            Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_Activity.class).putExtra("realPath", realPath);
        if (realPath) {
            intent.putExtra("uri", file.getPath());
        } else {
            intent.putExtra("uri", Uri.fromFile(file));
        }
        return Robolectric.buildActivity(Main_Activity.class, intent).setup().get();
    }

    private static int photoWidth(Main_Activity activity) {
        return ((ImageView) activity.findViewById(R.id.photo)).getDrawable().getIntrinsicWidth();
    }

    private static int frameColor(Main_Activity activity) {
        ImageView frame = activity.findViewById(R.id.frame);
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Draws the frame drawable into a one-pixel bitmap; the tests compare that pixel with a
        // fixed colour per frame.
        frame.getDrawable().draw(new Canvas(pixel));
        return pixel.getPixel(0, 0);
    }

    @Test
    public void showsPhotoByPathOrUriOnChosenFrame() throws Exception {
        // frameIndex 2 with backgroundResId 0 makes onCreate take FRAMES[2] and store it back in
        // the static.
        AppConstants.frameIndex = 2;
        Main_Activity.backgroundResId = 0;
        Main_Activity byPath = open(true);
        assertEquals(2, photoWidth(byPath));
        assertEquals(ChooseFrameActivity.FRAMES[2], Main_Activity.backgroundResId);
        assertEquals(Color.rgb(13, 71, 161), frameColor(byPath));

        // A preset nonzero frame overrides frameIndex, which is still 2 here.
        Main_Activity.backgroundResId = ChooseFrameActivity.FRAMES[0];
        Main_Activity byUri = open(false);
        assertEquals(2, photoWidth(byUri));
        assertEquals(ChooseFrameActivity.FRAMES[0], Main_Activity.backgroundResId);
        assertEquals(Color.rgb(183, 28, 28), frameColor(byUri));
    }

    /**
     * The cast needs every filter to install a ColorMatrixColorFilter; with no filter set,
     * getColorFilter returns null.
     */
    private static float[] matrix(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void eachFilterInTheDialogSetsItsOwnMatrixOnThePhoto() throws Exception {
        Main_Activity activity = open(true);
        ImageView photo = activity.findViewById(R.id.photo);
        Set<String> matrices = new HashSet<>();
        // Reopens the dialog for each of the 23 entries, taps entry i and records the resulting
        // matrix. Getting 23 distinct strings shows that no two entries share a matrix, identity
        // included.
        for (int i = 0; i < 23; i++) {
            activity.findViewById(R.id.filter).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(23, dialog.getListView().getCount());
            shadowOf(dialog).clickOnItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            matrices.add(Arrays.toString(matrix(photo)));
        }
        assertEquals(23, matrices.size());
        // Taps entry 15 on the last dialog once more, after all the others. Matching a freshly
        // night-filtered view shows that this filter replaces the earlier ones rather than adding
        // to them.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(15);
        ImageView night = ImageFilters.applyNightFilter(new ImageView(activity));
        assertEquals(Arrays.toString(matrix(night)), Arrays.toString(matrix(photo)));
    }

    @Test
    public void saveWritesJpegIntoCreations() throws Exception {
        Main_Activity activity = open(true);
        activity.findViewById(R.id.save).performClick();
        File[] saved = MyCreationActivity.folder(activity).listFiles();
        // Expects this single save to be the only file in the creations folder.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertEquals("Saved to My Creations", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Filters a one-pixel image of colour in, draws the view and compares alpha, red, green and
     * blue with the expected values, allowing a difference of up to 3 each. It also checks that
     * the filter returns the same view.
     */
    private static void assertFiltered(UnaryOperator<ImageView> filter, int in, int a, int r, int g, int b) {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(new int[] {in}, 1, 1, Bitmap.Config.ARGB_8888));
        assertEquals(view, filter.apply(view));
        // Gives the view a 1x1 size so it draws over the single output pixel.
        view.layout(0, 0, 1, 1);
        Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        int pixel = out.getPixel(0, 0);
        int[] expected = {a, r, g, b};
        int[] actual = {Color.alpha(pixel), Color.red(pixel), Color.green(pixel), Color.blue(pixel)};
        for (int i = 0; i < 4; i++) {
            assertEquals(Arrays.toString(actual), expected[i], actual[i], 3);
        }
    }

    @Test
    public void filtersGiveTheValuesTheirCommentsState() {
        // For example, pure red turns grey 54 in each channel, and the night filter takes (200,
        // 100, 50) to alpha 55 with (100, 20, 0).
        assertFiltered(ImageFilters::applyGrayscale, Color.RED, 255, 54, 54, 54);
        assertFiltered(ImageFilters::applyDarkGrayFilter, Color.rgb(100, 100, 100), 255, 40, 40, 10);
        assertFiltered(ImageFilters::applyNightFilter, Color.rgb(200, 100, 50), 55, 100, 20, 0);
        assertFiltered(ImageFilters::applySepiaFilter, Color.rgb(100, 100, 100), 185, 120, 67, 40);
        assertFiltered(ImageFilters::applyDesaturatedFilter, Color.rgb(200, 200, 200), 255, 200, 200, 160);
        assertFiltered(ImageFilters::applyBlackFilter, Color.RED, 255, 0, 0, 0);
        assertFiltered(ImageFilters::applyContrastFilter, Color.rgb(40, 128, 220), 255, 0, 128, 255);
        assertFiltered(ImageFilters::applyIdentityFilter, Color.rgb(12, 34, 56), 255, 12, 34, 56);
        assertFiltered(ImageFilters::applyBrightShadowFilter, Color.rgb(128, 60, 0), 255, 255, 120, 0);
    }
}
