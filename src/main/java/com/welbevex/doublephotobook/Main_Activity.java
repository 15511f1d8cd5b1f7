package com.welbevex.doublephotobook;

import androidx.appcompat.app.AppCompatActivity;

public class Main_Activity extends AppCompatActivity {
    public static int backgroundResId;
}
