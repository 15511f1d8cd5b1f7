package com.welbevex.doublephotobook.frame;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.welbevex.doublephotobook.AppConstants;
import com.welbevex.doublephotobook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the frames in a grid. Tapping one records it in AppConstants.frameIndex and returns
 * RESULT_OK to the start screen.
 */
public class ChooseFrameActivity extends AppCompatActivity {
    /** The frames, by index; Main_Activity shows the chosen one. */
    public static final int[] FRAMES = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Drawable> frames = new ArrayList<>();
        for (int frame : FRAMES) {
            frames.add(getDrawable(frame));
        }
        showGrid(this, frames).setOnItemClickListener((parent, view, position, id) -> {
            AppConstants.frameIndex = position;
            setResult(RESULT_OK);
            finish();
        });
    }

    /** Sets the activity's screen to a grid of the images and returns the grid. */
    public static GridView showGrid(Activity activity, List<Drawable> images) {
        activity.setContentView(R.layout.grid_activity);
        GridView grid = activity.findViewById(R.id.grid);
        grid.setAdapter(new ArrayAdapter<Drawable>(activity, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(activity);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageDrawable(getItem(position));
                return image;
            }
        });
        return grid;
    }
}
