/*
 * Shows a picked or captured photo inside a frame, recolours it on request and saves the framed
 * result as a JPEG. onCreate takes the frame from the static backgroundResId, or from the
 * chooser's AppConstants.frameIndex when that is 0, then decodes the photo from the intent's "uri"
 * extra. The filter button opens a list dialog whose tapped index goes to applyFilter, which hands
 * the photo view to one ImageFilters method. The save button renders the framed view to a bitmap
 * and writes it to MyCreationActivity.folder, where the creations grid reads it back.
 */
package com.welbevex.doublephotobook;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welbevex.doublephotobook.frame.ChooseFrameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Editor: shows the photo handed on by SplashActivity on the chosen frame, colours it with one of
 * the ImageFilters filters and saves the framed photo into the creations folder.
 */
public class Main_Activity extends AppCompatActivity {
    /** The frame drawable shown; SplashActivity resets it to 0 whenever it comes back. */
    public static int backgroundResId;
    private ImageView photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Zero means no frame was forced, so the chooser's pick is used and stored back. A nonzero
        // value set beforehand wins: backgroundResId = FRAMES[0] with frameIndex 2 still shows
        // FRAMES[0].
        if (backgroundResId == 0) {
            backgroundResId = ChooseFrameActivity.FRAMES[AppConstants.frameIndex];
        }
        ((ImageView) findViewById(R.id.frame)).setImageResource(backgroundResId);
        photo = findViewById(R.id.photo);
        // "uri" is a file path when "realPath" is true, else a Uri.
        Uri uri = getIntent().getBooleanExtra("realPath", false)
                ? Uri.fromFile(new File(getIntent().getStringExtra("uri")))
                : getIntent().getParcelableExtra("uri");
        // Try-with-resources closes the stream after decoding. A missing file surfaces as
        // FileNotFoundException, which is an IOException, and it is only logged.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            photo.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Dialog item positions reach applyFilter unchanged, so the order of R.array.filters must
        // match the switch cases there.
        findViewById(R.id.filter).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("Filter")
                .setItems(R.array.filters, (dialog, which) -> applyFilter(which))
                .show());
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    /** Applies the filter at this index of R.array.filters to the photo. */
    private void applyFilter(int index) {
        // Indices 0 to 21 each pick one filter. Any other index falls to the identity filter, such
        // as 22 for the last entry of the 23-item list.
        switch (index) {
            case 0: ImageFilters.applyGrayscale(photo); break;
            case 1: ImageFilters.applyDarkGrayFilter(photo); break;
            case 2: ImageFilters.applyInvertedGrayFilter(photo); break;
            case 3: ImageFilters.applyBrightGrayFilter(photo); break;
            case 4: ImageFilters.applyBlackFilter(photo); break;
            case 5: ImageFilters.applyWarmFilter(photo); break;
            case 6: ImageFilters.applyWarmBoostFilter(photo); break;
            case 7: ImageFilters.applyLightFilter(photo); break;
            case 8: ImageFilters.applyVividFilter(photo); break;
            case 9: ImageFilters.applyCoolFilter(photo); break;
            case 10: ImageFilters.applyCyanTintFilter(photo); break;
            case 11: ImageFilters.applyDesaturatedFilter(photo); break;
            case 12: ImageFilters.applyMildWarmFilter(photo); break;
            case 13: ImageFilters.applySepiaFilter(photo); break;
            case 14: ImageFilters.applyBoostedSepiaFilter(photo); break;
            case 15: ImageFilters.applyNightFilter(photo); break;
            case 16: ImageFilters.applyOverexposeFilter(photo); break;
            case 17: ImageFilters.applyContrastFilter(photo); break;
            case 18: ImageFilters.applyDoubleBrightnessFilter(photo); break;
            case 19: ImageFilters.applyBrightShadowFilter(photo); break;
            case 20: ImageFilters.applyNegativeFilter(photo); break;
            case 21: ImageFilters.applyDarkenFilter(photo); break;
            default: ImageFilters.applyIdentityFilter(photo); break;
        }
    }

    /** Draws the frame with the filtered photo and writes it as a JPEG into the creations folder. */
    private void save() {
        View framed = findViewById(R.id.framed);
        // The bitmap takes the framed view's current size, so the view must already be laid out:
        // createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(framed.getWidth(), framed.getHeight(), Bitmap.Config.ARGB_8888);
        framed.draw(new Canvas(bitmap));
        // The current time in milliseconds names the file, giving a name of digits followed by
        // .jpg.
        File file = new File(MyCreationActivity.folder(this), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality is 90 of 100. The toast follows only a write that raised no
            // IOException; otherwise the error is just logged.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toast.makeText(this, "Saved to My Creations", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
