package com.welbevex.doublephotobook;

import androidx.appcompat.app.AppCompatActivity;

public class MyCreationActivity extends AppCompatActivity {
}
