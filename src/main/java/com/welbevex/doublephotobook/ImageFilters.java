/*
 * Offers stateless helpers that each set one ColorMatrixColorFilter on a non-null ImageView and
 * return the same view for chaining. Every matrix has 4 rows of 5 values, row-major. Each row
 * computes one output channel (R, G, B, A) as a weighted sum of the input R, G, B and A, plus an
 * offset on the 0–255 scale, and results clamp to 0–255. A new filter replaces the view's previous
 * one, so calls never stack. The GS_ weights feed the grayscale, gray and negative matrices.
 */
package com.welbevex.doublephotobook;

public class ImageFilters {
    /**
     * Luminance weights for red, green and blue. They add up to exactly 1.0, so white
     * (255,255,255) keeps a weighted sum of 255 and black keeps 0.
     */
    private static final float GS_RED = 0.213f;
    private static final float GS_GREEN = 0.715f;
    private static final float GS_BLUE = 0.072f;

    /**
     * Removes all saturation and then scales blue by 0.8. postConcat applies blueScaleCM after the
     * desaturation, so white comes out as (255,255,204), a warm gray, with alpha unchanged.
     */
    private static android.graphics.ColorMatrix createDesaturatedMatrix(){

        android.graphics.ColorMatrix desaturateCM = new android.graphics.ColorMatrix();

        desaturateCM.setSaturation(0);

        android.graphics.ColorMatrix blueScaleCM = new android.graphics.ColorMatrix();

        blueScaleCM.setScale(1, 1, 0.8f, 1.0f);

        desaturateCM.postConcat(blueScaleCM);

        return desaturateCM;

    }

    /**
     * Applies a grayscale filter to the given view and returns it.
     * @param imgView
     */
    public static android.widget.ImageView applyGrayscale(android.widget.ImageView imgView) {
        // Array to tranform color values
        float[] array = {
                GS_RED, GS_GREEN, GS_BLUE, 0, 0,
                GS_RED, GS_GREEN, GS_BLUE, 0, 0,
                GS_RED, GS_GREEN, GS_BLUE, 0, 0,
                0, 0, 0, 1, 0
        };
        // All three color rows share the GS_ weights, so every channel gets the same gray. Pure
        // red (255,0,0) becomes about (54,54,54), and the fourth row passes alpha through.
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array));
        return imgView;
    }

    /**
     * Shifts red and green down by 60 and blue by 90, so (100,100,100) becomes (40,40,10). The
     * alpha row adds 255 to a non-negative luminance, so after clamping every pixel is fully
     * opaque, even a transparent one.
     */
    public static android.widget.ImageView applyDarkGrayFilter(android.widget.ImageView imgView) {
        // For Dark gray
        float[] mat = new float[] {
                1, 0, 0, 0, -60,
                0, 1, 0, 0, -60,
                0, 0, 1, 0, -90,
                GS_RED, GS_GREEN, GS_BLUE, 0, 255 };
        android.graphics.ColorMatrixColorFilter filter = new android.graphics.ColorMatrixColorFilter(mat);
        imgView.setColorFilter(filter);
        return imgView;
    }

    /**
     * Applies the same color shift as the dark gray filter, but alpha becomes 255 minus luminance.
     * Black stays opaque, while white, shifted to (195,195,165), gets alpha 0 and vanishes.
     */
    public static android.widget.ImageView applyInvertedGrayFilter(android.widget.ImageView imgView) {
        // For inverted gray
        float[] mat = new float[] {
                1, 0, 0, 0, -60,
                0, 1, 0, 0, -60,
                0, 0, 1, 0, -90,
                -GS_RED, -GS_GREEN, -GS_BLUE, 0, 255 };
        android.graphics.ColorMatrixColorFilter filter = new android.graphics.ColorMatrixColorFilter(mat);
        imgView.setColorFilter(filter);
        return imgView;
    }

    /**
     * Keeps red and green and adds 90 to blue, so (100,100,100) becomes (100,100,190) and any blue
     * above 165 clips at 255. As in the dark gray filter, alpha is forced to 255.
     */
    public static android.widget.ImageView applyBrightGrayFilter(android.widget.ImageView imgView) {
        // for bright gray
        float[] mat = new float[] {
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 90,
                GS_RED, GS_GREEN, GS_BLUE, 0, 255 };
        android.graphics.ColorMatrixColorFilter filter = new android.graphics.ColorMatrixColorFilter(mat);
        imgView.setColorFilter(filter);
        return imgView;
    }

    /**
     * Outputs black everywhere and copies the source red channel into alpha. A pixel with red 255
     * becomes opaque black and one with red 0 becomes transparent, whatever its green and blue.
     */
    public static android.widget.ImageView applyBlackFilter(android.widget.ImageView imgView){
        float[] matrix = new float[]
                {
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            1, 0, 0, 0, 0
        };

        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(matrix));

        return imgView;

    }

    /**
     * Uses pure per-channel scales with no offsets, and alpha is scaled too. Red 200 gives 275,
     * clamped to 255, and opaque alpha stays 255 because its factor is above 1.
     */
    public static android.widget.ImageView applyWarmFilter(android.widget.ImageView imgView) {
        float[] array = {
                1.375f, 0f, 0f, 0f, 0f,
                0f, 1.390625f, 0f, 0f, 0f,
                0f, 0f, 1.1640625f, 0f, 0f,
                0f, 0f, 0f, 1.6796875f, 0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array));
        return imgView;
    }

    /**
     * Same diagonal form with a stronger red. For 160 in each channel, red gives about 244, green
     * about 193, and blue barely moves.
     */
    public static android.widget.ImageView applyWarmBoostFilter(android.widget.ImageView imgView) {
        float[] array = {
                1.5234375f, 0f, 0f, 0f, 0f,
                0f, 1.203125f, 0f, 0f, 0f,
                0f, 0f, 1.015625f, 0f, 0f,
                0f, 0f, 0f, 1.28125f, 0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array));
        return imgView;
    }

    /**
     * Blue gets the largest scale, 1.5, so blue 120 becomes 180 while red 120 only reaches about
     * 125.
     */
    public static android.widget.ImageView applyLightFilter(android.widget.ImageView imgView) {
        float[] array = {
                1.0390625f, 0f, 0f, 0f, 0f,
                0f, 1.3671875f, 0f, 0f, 0f,
                0f, 0f, 1.5f, 0f, 0f,
                0f, 0f, 0f, 1.4921875f, 0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array)  );

        return imgView;

    }

    /**
     * Red and green scale by about 1.56 while blue stays at 1.0, so (100,100,100) becomes about
     * (156,157,100).
     */
    public static android.widget.ImageView applyVividFilter(android.widget.ImageView imgView) {
        float[] array = {
                1.5625f, 0f, 0f, 0f, 0f,
                0f, 1.565625f, 0f, 0f, 0f,
                0f, 0f, 1.0f, 0f, 0f,
                0f, 0f, 0f, 1.5234375f, 0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array) );

        return imgView;

    }

    /**
     * Green and blue rise while red is slightly cut. The alpha factor below 1 makes an opaque
     * pixel partly transparent, with 255 becoming about 205.
     */
    public static android.widget.ImageView applyCoolFilter(android.widget.ImageView imgView) {
        float[] array = {
                0.9609375f, 0f, 0f, 0f, 0f,
                0f, 1.6171875f, 0f, 0f, 0f,
                0f, 0f, 1.40625f, 0f, 0f,
                0f, 0f, 0f, 0.8046875f, 0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array) );

        return imgView;

    }

    /**
     * Red drops to about 71 percent while green and blue rise about 35 percent, so (100,100,100)
     * becomes about (71,134,136). Alpha nearly doubles but clamps at 255 for opaque pixels.
     */
    public static android.widget.ImageView applyCyanTintFilter(android.widget.ImageView imgView) {
        float[] array = {
                0.7109375f, 0f, 0f, 0f, 0f,
                0f, 1.34375f, 0f, 0f, 0f,
                0f, 0f, 1.35625f, 0f, 0f,
                0f, 0f, 0f, 1.9921875f, 0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array) );

        return imgView;

    }

    /**
     * The matrix from createDesaturatedMatrix is rebuilt on every call.
     */
    public static android.widget.ImageView applyDesaturatedFilter(android.widget.ImageView imgView){
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(createDesaturatedMatrix()));

        return imgView;

    }

    /**
     * Moderate scales: green 100 becomes 125 and blue 100 about 114.
     */
    public static android.widget.ImageView applyMildWarmFilter(android.widget.ImageView imgView) {
        float[] array = {
                1.0703125f, 0f, 0f, 0f, 0f,
                0f, 1.25f, 0f, 0f, 0f,
                0f, 0f, 1.140625f, 0f, 0f,
                0f, 0f, 0f, 1.4140625f, 0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array)  );

        return imgView;

    }

    /**
     * Keeps red near full strength and cuts blue to about 40 percent, so (100,100,100) becomes
     * about (120,67,40). Alpha factor 0.7265625 turns opaque 255 into about 185.
     */
    public static android.widget.ImageView applySepiaFilter(android.widget.ImageView imgView) {
        float[] array = {
                1.1953125f, 0f, 0f, 0f, 0f,
                0f, 0.671875f, 0f, 0f, 0f,
                0f, 0f, 0.3984375f, 0f, 0f,
                0f, 0f, 0f, 0.7265625f, 0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array) );

        return imgView;

    }

    /**
     * The color rows match applySepiaFilter; only the alpha scale differs. Opaque pixels stay at
     * 255, and an alpha of 100 rises to about 187.
     */
    public static android.widget.ImageView applyBoostedSepiaFilter(android.widget.ImageView imgView) {
        float[] array = {
                1.1953125f, 0f, 0f, 0f, 0f,
                0f, 0.671875f, 0f, 0f, 0f,
                0f, 0f, 0.3984375f, 0f, 0f,
                0f, 0f, 0f, 1.8671875f, 0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array) );

        return imgView;

    }

    /**
     * Blue is multiplied by -1.8, so any non-negative input clamps it to 0. Alpha becomes alpha
     * minus red, so an opaque pixel with red 255 turns transparent and one with red 100 keeps
     * alpha 155.
     */
    public static android.widget.ImageView applyNightFilter(android.widget.ImageView imgView){
        float[] array = {
                0.5f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.2f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f,-1.8f, 0.0f, 0.0f,
                -1.0f,0.0f, 0.0f,  1.0f, 0.0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array));
        return imgView;
    }

    /**
     * A 3.2 slope with offset -280.5 keeps 127.5 fixed, since 3.2 × 127.5 − 280.5 = 127.5. Inputs
     * up to about 87 fall to 0, and inputs from about 168 upward reach 255.
     */
    public static android.widget.ImageView applyOverexposeFilter(android.widget.ImageView imgView){
        float[] array = {
                3.2f,  0.0f,   0.0f, 0.0f,-280.5f,
                0.0f,  3.2f,   0.0f, 0.0f,-280.5f,
                0.0f,  0.0f,   3.2f, 0.0f,-280.5f,
                0.0f,  0.0f,   0.0f, 1.0f,0.0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array));
        return imgView;
    }

    /**
     * Stretches contrast around mid-gray: 1.5 × 127.5 − 63.75 = 127.5, so 127.5 stays put.
     * Meanwhile 200 becomes 236.25, and anything up to 42.5 clamps to 0.
     */
    public static android.widget.ImageView applyContrastFilter(android.widget.ImageView imgView){
        float[] array = {
                1.5f,  0.0f,   0.0f, 0.0f,-63.75f,
                0.0f,  1.5f,   0.0f, 0.0f,-63.75f,
                0.0f,  0.0f,   1.5f, 0.0f,-63.75f,
                0.0f,  0.0f,   0.0f, 1.0f, 0.0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array));
        return imgView;
    }

    /**
     * Doubles each color, so 100 becomes 200 and anything from 128 up clips to 255. Alpha is
     * halved, so an opaque pixel ends near 127.
     */
    public static android.widget.ImageView applyDoubleBrightnessFilter(android.widget.ImageView imgView){

        float[] array = {
                2.0f,  0.0f,   0.0f, 0.0f,  0.0f,
                0.0f,  2.0f,   0.0f, 0.0f,  0.0f,
                0.0f,  0.0f,   2.0f, 0.0f,  0.0f,
                0.0f,  0.0f,   0.0f, 0.5f,  0.0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array));
        return imgView;
    }

    /**
     * With the fifth row dropped, this doubles colors like applyDoubleBrightnessFilter (90 becomes
     * 180) but keeps alpha, so opaque pixels stay opaque.
     */
    public static android.widget.ImageView applyBrightShadowFilter(android.widget.ImageView imgView){

        // Only the first 20 values are used by the filter
        float[] array = {
                2.0f,  0.0f,   0.0f, 0.0f,  0.0f,
                0.0f,  2.0f,   0.0f, 0.0f,  0.0f,
                0.0f,  0.0f,   2.0f, 0.0f,  0.0f,
                0.0f,  0.0f,   0.0f, 1.0f,  0.0f,
                -0.1f,-0.1f, -0.1f,  0.0f,  1.0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array));
        return imgView;
    }

    /**
     * The color rows ignore the input and emit the constant (60,60,90). Alpha is 255 minus
     * luminance, giving a flat blue-gray layer that is opaque over black and transparent over
     * white.
     */
    public static android.widget.ImageView applyNegativeFilter(android.widget.ImageView imgView){

        float[] mat = new float[] {

                0, 0, 0, 0, 60,
                0, 0, 0, 0, 60,
                0, 0, 0, 0, 90,
                -GS_RED, -GS_GREEN, -GS_BLUE, 0, 255 };
        android.graphics.ColorMatrixColorFilter filter = new android.graphics.ColorMatrixColorFilter(mat);
        imgView.setColorFilter(filter);

        return imgView;

    }

    /**
     * Subtracts 60 from red and green and 90 from blue and leaves alpha alone. So (50,50,50)
     * becomes (0,0,0) and (200,200,200) becomes (140,140,110).
     */
    public static android.widget.ImageView applyDarkenFilter(android.widget.ImageView imgView){
        float[] array = {
                1.0f,  0.0f,   0.0f, 0.0f,-60f,
                0.0f,  1.0f,   0.0f, 0.0f,-60f,
                0.0f,  0.0f,   1.0f, 0.0f,-90f,
                0.0f,  0.0f,   0.0f, 1.0f,0.0f
        };
        imgView.setColorFilter(new android.graphics.ColorMatrixColorFilter(array));
        return imgView;
    }


    /**
     * The identity matrix reproduces every channel, so replacing an earlier filter with it
     * restores the unfiltered look.
     */
    public static android.widget.ImageView applyIdentityFilter(android.widget.ImageView imgView){

        float[] mat = new float[] {
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0 };
        android.graphics.ColorMatrixColorFilter filter = new android.graphics.ColorMatrixColorFilter(mat);
        imgView.setColorFilter(filter);

        return imgView;
    }

}
