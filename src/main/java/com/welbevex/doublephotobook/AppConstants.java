/*
 * Holds app-wide static values. Some are fixed strings: the font file, store links, share text and
 * app name. Others are mutable static frame, page, image-path and image-Uri fields that any class
 * can read or overwrite.
 */
package com.welbevex.doublephotobook;

import android.net.Uri;

public class AppConstants {
	public static String fontFileName="FallingSky.otf";
	public static int frameIndex;
	public static int pageIndex;
	public static String imagePath;
	public static String developerUrl="https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en";
	public static String rateAppUrl="https://play.google.com/store/apps/details?id=com.welbevex.doublephotobook";
	public static String shareText = "Hey! Check Out Dual Book Photo Frame;Dual Book photo frame effects, you can add wonderful frames to your college pictures.";
	public static String appName="Dual Book Photo Frame";
    public static Uri imageUri;
}
