package com.welbevex.doublephotobook;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class MyCreationActivity extends AppCompatActivity {
    /** The creations folder: Main_Activity saves into it. */
    public static File folder(Context context) {
        return context.getExternalFilesDir("MyCreation");
    }
}
