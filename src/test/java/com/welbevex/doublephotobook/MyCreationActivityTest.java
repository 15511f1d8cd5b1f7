/*
 * Checks that the creations screen starts empty and then shows one image per JPEG written into
 * MyCreationActivity.folder.
 */
package com.welbevex.doublephotobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationActivityTest {
    private static GridView open() {
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get().findViewById(R.id.grid);
    }

    @Test
    public void listsSavedCreationsOrNone() throws Exception {
        // Expects an empty creations folder at the start of the test.
        assertEquals(0, open().getCount());
        // Writes two 4x4 JPEGs directly into the folder, without going through the editor.
        for (String name : new String[] {"1.jpg", "2.jpg"}) {
            File file = new File(MyCreationActivity.folder(RuntimeEnvironment.getApplication()), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        GridView grid = open();
        // getChildCount counts views the grid has laid out. This checks that the adapter built an
        // ImageView for each file, not just that it holds two items.
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertNotNull(((ImageView) grid.getChildAt(i)).getDrawable());
        }
    }
}
