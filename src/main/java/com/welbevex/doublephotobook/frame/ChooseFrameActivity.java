package com.welbevex.doublephotobook.frame;

import androidx.appcompat.app.AppCompatActivity;

public class ChooseFrameActivity extends AppCompatActivity {
}
