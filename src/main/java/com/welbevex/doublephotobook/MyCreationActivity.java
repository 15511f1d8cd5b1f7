/*
 * Lists every file in the app-specific external "MyCreation" folder as a drawable and shows them
 * through ChooseFrameActivity.showGrid, with no tap handling.
 */
package com.welbevex.doublephotobook;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welbevex.doublephotobook.frame.ChooseFrameActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Shows the creations that Main_Activity saved, in a grid. */
public class MyCreationActivity extends AppCompatActivity {
    /** The creations folder: Main_Activity saves into it. */
    public static File folder(Context context) {
        return context.getExternalFilesDir("MyCreation");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Drawable> creations = new ArrayList<>();
        // Each file is decoded by path in listing order, and nothing filters by extension.
        for (File file : folder(this).listFiles()) {
            creations.add(Drawable.createFromPath(file.getPath()));
        }
        ChooseFrameActivity.showGrid(this, creations);
    }
}
