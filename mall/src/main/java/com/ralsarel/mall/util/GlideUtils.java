/*
 * Wraps Glide image loading in static overloads that each build a fresh RequestOptions, set a
 * placeholder and error image, and load a URL string, resource id, File or Uri into an ImageView.
 * The overloads differ in whether transitions are turned off with dontAnimate, whether decoding is
 * forced to a fixed size through override, and whether the caller supplies the placeholder. The
 * only shared state is the static default drawable ids. getImageWidthHeight stands apart: it reads
 * an image file's pixel bounds without loading the bitmap.
 */
package com.ralsarel.mall.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralsarel.mall.R;

import java.io.File;

public class GlideUtils {


    /**
     * Placeholder and error drawables used by every loader except LoadBanner; both hold the same
     * resource id, so a failed load shows the same image as one still in progress.
     */
    private static int defaltHolderDrable = R.mipmap.icon_header_default;
    private static int defaltErrorDrable = R.mipmap.icon_header_default;
    private static int defaltBanner = R.mipmap.img_holder;

    /**
     * CheckResult is suppressed because the option calls' return values are ignored; on a fresh,
     * unlocked RequestOptions those calls change the object in place, so nothing is lost.
     */
    @SuppressLint("CheckResult")
    public static void Load(Context context, String imagurl, ImageView picture) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(defaltHolderDrable).error(defaltErrorDrable);
        Glide.with(context).load(imagurl).apply(requestOptions).into(picture);
    }

    @SuppressLint("CheckResult")
    public static void Load(Context context, int imagurl, ImageView picture) {
        // Same as the string overload but loads an app resource id; dontAnimate is not set here,
        // so Glide keeps its default transition.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(defaltHolderDrable).error(defaltErrorDrable);
        Glide.with(context).load(imagurl).apply(requestOptions).into(picture);
    }

    @SuppressLint("CheckResult")
    public static void LoadBanner(Context context, String imagurl, ImageView picture) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        // Fixes the decoded size from two dimension resources, read in pixels and truncated to
        // int, with d572 passed as width and d1242 as height.
        requestOptions.override((int) context.getResources().getDimension(R.dimen.d572), (int) context.getResources().getDimension(R.dimen.d1242));
        // The banner image is used for both placeholder and error instead of the shared header
        // defaults.
        requestOptions.placeholder(R.mipmap.banner);
        requestOptions.error(R.mipmap.banner);
        Glide.with(context).load(imagurl).apply(requestOptions).into(picture);
    }

    @SuppressLint("CheckResult")
    public static void Load(Context context, File file, ImageView picture) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        requestOptions.placeholder(defaltHolderDrable);
        requestOptions.error(defaltErrorDrable);
        Glide.with(context).load(file).apply(requestOptions).into(picture);
    }

    @SuppressLint("CheckResult")
    public static void Load(Context context, File file, ImageView picture, int[] size) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        // size must hold at least two entries, width then height; a shorter array throws
        // ArrayIndexOutOfBoundsException before any loading starts.
        requestOptions.override(size[0], size[1]);
        requestOptions.placeholder(defaltHolderDrable);
        requestOptions.error(defaltErrorDrable);
        Glide.with(context).load(file).apply(requestOptions).into(picture);
    }

    @SuppressLint("CheckResult")
    public static void Load(Activity context, String imagurl, ImageView picture) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        requestOptions.placeholder(defaltHolderDrable);
        requestOptions.error(defaltErrorDrable);
        // Passing an Activity ties the request to that activity's lifecycle, so Glide stops and
        // clears it along with the activity.
        Glide.with(context).load(imagurl).apply(requestOptions).into(picture);
    }

    @SuppressLint("CheckResult")
    public static void Load(String imagurl, Activity context, ImageView picture) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        requestOptions.placeholder(defaltHolderDrable);
        requestOptions.error(defaltErrorDrable);
        // Identical to the Activity-first overload above; only the parameter order differs.
        Glide.with(context).load(imagurl).apply(requestOptions).into(picture);
    }

    @SuppressLint("CheckResult")
    public static void Load(String imagurl, Context context, ImageView picture) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        requestOptions.placeholder(defaltHolderDrable);
        requestOptions.error(defaltErrorDrable);
        // Unlike the Context-first string overload without a size, this one turns off transitions.
        Glide.with(context).load(imagurl).apply(requestOptions).into(picture);
    }

    @SuppressLint("CheckResult")
    public static void Load(Activity context, String imagurl, ImageView picture, int[] size) {

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        // After autoClone, each later option call returns a changed copy instead of altering this
        // object, which is why the next three results are assigned back; dontAnimate was applied
        // before this, in place.
        requestOptions.autoClone();
        requestOptions = requestOptions.override(size[0], size[1]);
        requestOptions = requestOptions.placeholder(defaltHolderDrable);
        requestOptions = requestOptions.error(defaltErrorDrable);
        Glide.with(context).load(imagurl).apply(requestOptions).into(picture);
    }

    @SuppressLint("CheckResult")
    public static void Load(Context context, String imagurl, ImageView picture, int[] size) {

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        // fitCenter scales the image to fit inside the override size while keeping its aspect
        // ratio.
        requestOptions.fitCenter();
        requestOptions.override(size[0], size[1]);
        requestOptions.placeholder(defaltHolderDrable);
        requestOptions.error(defaltErrorDrable);
        Glide.with(context).load(imagurl).apply(requestOptions).into(picture);
    }

    @SuppressLint("CheckResult")
    public static void Load(Activity context, String imagurl, ImageView picture, int defaltdrable) {

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        // The caller's drawable replaces only the placeholder; a failed load still shows the
        // shared default error image.
        requestOptions.placeholder(defaltdrable);
        requestOptions.error(defaltErrorDrable);
        Glide.with(context).load(imagurl).apply(requestOptions).into(picture);
    }

    @SuppressLint("CheckResult")
    public static void Load(Context context, Uri imagurl, ImageView picture, int[] size) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        // Same copy-on-change setup as the Activity size overload, here loading from a Uri.
        requestOptions.autoClone();
        requestOptions = requestOptions.override(size[0], size[1]);
        requestOptions = requestOptions.placeholder(defaltHolderDrable);
        requestOptions = requestOptions.error(defaltErrorDrable);
        Glide.with(context).load(imagurl).apply(requestOptions).into(picture);
    }


    public static String getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile read only the image header into outWidth and
        // outHeight without allocating a bitmap, so its return value is not needed.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Each side is divided by 3 with integer division and joined by an underscore, e.g. 1242
        // by 2208 gives "414_736" and 1000 by 500 gives "333_166".
        return options.outWidth / 3 + "_" + options.outHeight / 3;
    }
}
