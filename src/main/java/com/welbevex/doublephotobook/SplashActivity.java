/*
 * Runs the start screen and carries a frame choice through to the editor using numbered activity
 * results. The gallery button either shows the loaded interstitial, whose close callback opens
 * ChooseFrameActivity, or opens it at once under code 3. A successful code 3 raises the
 * Camera/Gallery dialog. Code 1 returns a camera bitmap saved as a JPEG, and code 2 a picked
 * content Uri turned into a file path when possible; both start Main_Activity with "uri" and
 * "realPath" extras. Permission requests reuse code 1 but answer through
 * onRequestPermissionsResult. Each onResume clears Main_Activity.backgroundResId.
 */
package com.welbevex.doublephotobook;

import android.os.Build;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Start screen with the entry buttons, banner and interstitial ads, and the back-press dialog. Once
 * a frame is chosen it asks Camera or Gallery, and passes the captured or picked image on to
 * Main_Activity.
 */
public class SplashActivity extends AppCompatActivity {
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * activity, context and appContext are set in onCreate before the permission check. That check
     * reads appContext in hasMissingPermission and activity in requestPermissions, so the
     * assignments must come first.
     */
    private android.app.Activity activity;
    private android.content.Context context;
    private android.content.Context appContext;
    /**
     * Holds the last image received in onActivityResult, kept apart from the static
     * AppConstants.imageUri.
     */
    private android.net.Uri imageUri;
    private ImageView galleryButton;
    private ImageView myGalleryButton;
    private ImageView rateButton;
    private ImageView shareButton;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        android.widget.TextView titleTextView = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar, so these calls
        // must stay below it; they blank the action bar's own title.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        context = this;
        activity = this;
        appContext = getApplicationContext();

        // Permissions are requested only above API 21, and whenever one of the three is missing.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && hasMissingPermission()) {
            // Uses request code 1. The answer arrives later in onRequestPermissionsResult while
            // onCreate goes on wiring the screen.
            requestPermissions();
        }

        this.galleryButton = findViewById(R.id.rlgalley);
        this.myGalleryButton = findViewById(R.id.rlmygallery);


        this.myGalleryButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {

                android.content.Intent intent = null;
                try {
                    intent = new android.content.Intent(SplashActivity.this, MyCreationActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP: when MyCreationActivity already sits in the task,
                    // the activities above it are finished instead of a second copy being stacked.
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } catch (java.lang.NumberFormatException e) {
                    e.printStackTrace();
                } catch (java.lang.NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (java.lang.IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (java.lang.NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });


        this.galleryButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                try {


                    // Exceptions and NoSuchMethodError thrown while showing the ad or opening the
                    // chooser are printed and swallowed. The NoSuchMethodError catch can follow
                    // Exception because an Error is not an Exception.
                    showAdOrOpenFrame();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (java.lang.NoSuchMethodError e) {
                    e.printStackTrace();
                }
            }
        });
        this.rateButton = findViewById(R.id.rlrate);

        this.rateButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                android.net.Uri uri = android.net.Uri.parse(com.welbevex.doublephotobook.AppConstants.rateAppUrl);
                android.content.Intent i = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
                try {
                    // Opens the store page through ACTION_VIEW. If no app can handle it, the
                    // ActivityNotFoundException becomes a long toast.
                    startActivity(i);
                } catch (android.content.ActivityNotFoundException e) {

                    android.widget.Toast.makeText(getApplicationContext(), " unable to find market app", android.widget.Toast.LENGTH_LONG).show();
                }
            }
        });

        this.shareButton = findViewById(R.id.shareapp);

        this.shareButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // shareText is joined to rateAppUrl with no separator, so the link follows the
                // final period directly. onOptionsItemSelected builds the same text.
                java.lang.String sharingMessage = com.welbevex.doublephotobook.AppConstants.shareText + com.welbevex.doublephotobook.AppConstants.rateAppUrl;
                android.content.Intent intent = new android.content.Intent();
                intent.setAction(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, sharingMessage);
                startActivity(intent);
            }
        });

        this.adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        // The banner is made visible only from this listener's onAdLoaded callback; onAdFailedToLoad
        // just defers to the superclass.
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(android.view.View.VISIBLE);
            }
        });
        this.interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the ad_id_interstitial string resource, and the close listener
        // is attached before loadInterstitialAd runs.
        this.interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        // The onAdClosed callback opens the same chooser that showAdOrOpenFrame opens directly when
        // isLoaded() is false, so both paths open ChooseFrameActivity for a result.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openChooseFrame();
            }
        });
        loadInterstitialAd();
    }

    /**
     * Builds a new request only when the ad is neither loading nor loaded; called once, from
     * onCreate.
     */
    private void loadInterstitialAd() {
        // Skipping while isLoading() or isLoaded() is true avoids a second request for an ad that
        // is already on its way or ready.
        if (this.interstitialAd.isLoading() || this.interstitialAd.isLoaded()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);
    }

    private void showAdOrOpenFrame() {
        // With interstitialAd null or not loaded the chooser opens directly; otherwise only show() is
        // called here and the chooser is left to the listener's onAdClosed().
        if (this.interstitialAd == null || !this.interstitialAd.isLoaded()) {
            openChooseFrame();
        } else {
            this.interstitialAd.show();
        }
    }

    /**
     * Opens the frame chooser for a result, under request code 3. Launch failures are caught and
     * only printed, so the user stays on this screen with no message.
     */
    private void openChooseFrame() {
        try {
            android.content.Intent intent = new android.content.Intent(this, com.welbevex.doublephotobook.frame.ChooseFrameActivity.class);
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 3 routes the chooser's answer to onActivityResult. Only RESULT_OK
            // raises the Camera/Gallery dialog, so backing out of the chooser returns here
            // silently.
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the photo of the chosen frame: the camera's capture comes back under request code
     * 1, the gallery's pick under request code 2.
     */
    private void askCameraOrGallery() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setMessage("Take a photo for your frame, or pick one from the gallery");
        alertDialogBuilder.setIcon(R.mipmap.logo_bookdual);
        alertDialogBuilder.setPositiveButton("Camera", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                // Without EXTRA_OUTPUT the camera app returns only a small Bitmap under "data" in
                // the result extras, and onActivityResult reads it for code 1.
                startActivityForResult(new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), 1);
            }
        });
        alertDialogBuilder.setNegativeButton("Gallery", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                // ACTION_PICK on the external images collection returns the chosen item's content
                // Uri through getData().
                startActivityForResult(new android.content.Intent(android.content.Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
            }
        });
        alertDialogBuilder.show();
    }

    // True as soon as at least one of the three permissions is not granted
    private boolean hasMissingPermission() {
        // Checks through appContext, so appContext must already be set. The three names are the
        // same, in the same order, as the array in requestPermissions.
        return (androidx.core.content.ContextCompat.checkSelfPermission(this.appContext, "android.permission.WRITE_EXTERNAL_STORAGE") != android.content.pm.PackageManager.PERMISSION_GRANTED) || (androidx.core.content.ContextCompat.checkSelfPermission(this.appContext, "android.permission.CAMERA") != android.content.pm.PackageManager.PERMISSION_GRANTED) || (androidx.core.content.ContextCompat.checkSelfPermission(this.appContext, "android.permission.READ_PHONE_STATE") != android.content.pm.PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermissions() {
        // grantResults in onRequestPermissionsResult follow this array's order: index 0 is
        // storage, 1 camera, 2 phone state.
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE"}, 1);
    }

    public java.lang.String getRealPathFromUri(android.net.Uri contentUri) {
        // Reads the "_data" column of the first row. A null cursor, an empty result or a missing
        // column (index -1) throws here, and the caller's catch then passes the raw Uri instead.
        // try-with-resources closes the cursor even when the read fails.
        try (android.database.Cursor cursor = getContentResolver().query(contentUri, null, null, null, null)) {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex("_data");
            return cursor.getString(idx);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel, is ignored, and each request code is tested in
        // its own if.
        if (resultCode == RESULT_OK) {
            // Request code 3 is the frame chooser: a frame is chosen, so its photo is asked for.
            if (requestCode == 3) {
                askCameraOrGallery();
            }
            if (requestCode == 2) {
                this.imageUri = data.getData();
                if (this.imageUri != null) {
                    android.content.Intent intent = new android.content.Intent(this, com.welbevex.doublephotobook.Main_Activity.class);
                    // The "uri" extra changes type with the flag: a String file path when realPath
                    // is true, the original Uri when it is false. The receiver must read realPath
                    // before reading uri.
                    try {
                        intent.putExtra("uri", getRealPathFromUri(this.imageUri));
                        intent.putExtra("realPath", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        intent.putExtra("uri", this.imageUri);
                        intent.putExtra("realPath", false);
                    }
                    startActivity(intent);
                } else {
                    android.util.Log.e("Error", "Error wile fetching image from gallery");
                }
            }
            if (requestCode == 1) {
                android.graphics.Bitmap imageBitmap = (android.graphics.Bitmap) data.getExtras().get("data");
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                // The bitmap is compressed to JPEG at quality 90 in memory. It is then written to
                // the external storage root, in a file named after the current time in
                // milliseconds. When that write fails, the editor is not opened.
                imageBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, bytes);
                java.io.File f = new java.io.File(android.os.Environment.getExternalStorageDirectory(), java.lang.System.currentTimeMillis() + ".jpg");
                try {
                    // createNewFile's result is not needed, since FileOutputStream creates or
                    // truncates the file either way. try-with-resources closes the stream before
                    // the Uri is built.
                    f.createNewFile();
                    try (java.io.FileOutputStream fo = new java.io.FileOutputStream(f)) {
                        fo.write(bytes.toByteArray());
                    }
                } catch (java.io.FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                    return;
                }
                this.imageUri = android.net.Uri.fromFile(f);
                if (this.imageUri != null) {
                    android.content.Intent intent = new android.content.Intent(this, com.welbevex.doublephotobook.Main_Activity.class);
                    try {
                        // A camera image is passed only as a file Uri with realPath false, never
                        // as a path String.
                        intent.putExtra("uri", this.imageUri);
                        intent.putExtra("realPath", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                } else {
                    android.util.Log.e("Error", "Error wile fetching image from gallery");
                }
            }
            if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                android.provider.Settings.canDrawOverlays(this);
            }
        }
    }

    /**
     * super is not called, so Back never finishes the activity directly. Only the dialog's Exit
     * button calls finish(), and dismissing the dialog leaves the screen open.
     */
    @Override
    public void onBackPressed() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setMessage("Thank You For Using Our Application Please Give Us Your Suggestions and Feedback ");
        alertDialogBuilder.setIcon(R.mipmap.logo_bookdual);
        alertDialogBuilder.setPositiveButton("Rate App Now", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(android.net.Uri.parse(com.welbevex.doublephotobook.AppConstants.rateAppUrl));
                try {
                    startActivity(intent);
                    // This toast shows as soon as startActivity returns without throwing, before
                    // any rating is given.
                    android.widget.Toast.makeText(SplashActivity.this, "Thank you for your Rating", android.widget.Toast.LENGTH_SHORT).show();
                } catch (android.content.ActivityNotFoundException e) {
                    android.widget.Toast.makeText(getApplicationContext(), " unable to find market app", android.widget.Toast.LENGTH_LONG).show();
                }
            }
        });
        alertDialogBuilder.setNegativeButton("Exit", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        android.view.MenuInflater inflater = getMenuInflater();
        // Returning true shows the menu_main items in the toolbar.
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int id = item.getItemId();
        // Home is consumed here; ids other than the three handled below go straight to super.
        if (id == android.R.id.home) {
            return true;
        } else if ((id != R.id.share_app) && (id != R.id.moreapp) && (id != R.id.rate_us)) {
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.share_app) {
            java.lang.String sharingMessage = com.welbevex.doublephotobook.AppConstants.shareText + com.welbevex.doublephotobook.AppConstants.rateAppUrl;
            android.content.Intent intent = new android.content.Intent();
            intent.setAction(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, sharingMessage);
            startActivity(intent);
        } else {
            android.content.Intent intent;
            android.net.Uri uri;
            if (item.getItemId() == R.id.moreapp) {
                uri = android.net.Uri.parse(com.welbevex.doublephotobook.AppConstants.developerUrl);
                intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
            } else {
                uri = android.net.Uri.parse(com.welbevex.doublephotobook.AppConstants.rateAppUrl);
                intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
            }
            try {
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                android.widget.Toast.makeText(getApplicationContext(), " unable to find market app", android.widget.Toast.LENGTH_LONG).show();
            }
        }
        // Even after share, more apps or rate is handled, the return value comes from super rather
        // than true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, java.lang.String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if ((grantResults.length > 0) && (grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) && (grantResults[1] == android.content.pm.PackageManager.PERMISSION_GRANTED) && (grantResults[2] != android.content.pm.PackageManager.PERMISSION_GRANTED)) {
                }
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the editor's static background selection each time this screen comes to the
        // foreground, including when the user returns from another screen.
        com.welbevex.doublephotobook.Main_Activity.backgroundResId = 0;
    }
}
