/*
 * Static helpers that turn an image reference into Glide requests and load the result into an
 * ImageView. Most methods pass the input through LocalStringUtils.converGoodsImagePath, read a
 * prefix string from SPUtils and a fallback picture path from the app settings held by BaseInfo,
 * and then route by the form of the path. The forms are empty, containing a fixed package string
 * or the application id, under /storage, containing "http", or anything else, which gets the
 * prefix. Failures fall through chains of error() requests, and the fit-width variants add a
 * RequestListener that resizes the view from the decoded drawable and reports sizes through an
 * RxJava Consumer. The options come from configOptions, and the calls must run on the main thread
 * because into() and the listeners touch the ImageView.
 */
package com.frame.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.frame.core.R;
import com.frame.core.entity.BaseInfo;

import io.reactivex.functions.Consumer;

/**
 * Holds no state. Each call reads the prefix and the fallback picture again, so a changed SPUtils
 * value or app setting takes effect on the next load.
 */
public class GlideImageUtil {

    /**
     * Only the class of transformation matters; the instance itself is never applied. A
     * CenterCrop, FitCenter, CenterInside or CircleCrop (or a subclass) selects the matching
     * preset, while null or any other BitmapTransformation, such as RoundedCorners, adds no
     * transform. placeholder and error are drawable resource ids.
     */
    public static RequestOptions configOptions  (BitmapTransformation transformation, int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        if (null != transformation) {
            if (transformation instanceof CenterCrop) {
                options = options.centerCrop();
            }
            if (transformation instanceof FitCenter) {
                options = options.fitCenter();
            }
            if (transformation instanceof CenterInside) {
                options = options.centerInside();
            }
            // optionalCircleCrop applies the crop only to resource types that support it and skips
            // the others instead of failing.
            if (transformation instanceof CircleCrop) {
                options = options.optionalCircleCrop();
            }
        }
        // RESOURCE disk caching keeps the decoded and transformed result, not the source data, so
        // the same URL under a different transform is fetched and cached again. An id of 0, as
        // loadFitCenterImageNoPlacer passes, sets no drawable.
        return options
                .placeholder(placeholder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    /**
     * Center-crop preset with ic_empty as both placeholder and error image. It is shared by the
     * center-crop and user-head loaders.
     */
    public static RequestOptions getDefaultOption(){
        return configOptions(new CenterCrop(),R.mipmap.ic_empty, R.mipmap.ic_empty);
    }

    /**
     * Loads a drawable resource id with the default center-crop options; no path routing or prefix
     * applies.
     */
    @SuppressLint("CheckResult")
    public static void loadCenterCropImage(Context context,int res, ImageView img){
        RequestOptions requestOptions = getDefaultOption();
        Glide.with(context)
                .load(res)
                .apply(requestOptions)
                .into(img);
    }

    /**
     * Same as the resource-id overload, but Glide loads the Uri directly.
     */
    @SuppressLint("CheckResult")
    public static void loadCenterCropImage(Context context,Uri res, ImageView img){
        RequestOptions requestOptions = getDefaultOption();
        Glide.with(context)
                .load(res)
                .apply(requestOptions)
                .into(img);
    }

    @SuppressLint("CheckResult")
    public static void loadCenterCropImage(Context context, String imageUrl, ImageView img, int deleteSize) {
        // The converted path is loaded as given, with no prefix and no fallback request, so only
        // the ic_empty error drawable covers a failure.
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(imageUrl);
        RequestOptions requestOptions = getDefaultOption();
        Glide.with(context)
                .load(converGoodsImagePath)
                .apply(requestOptions)
                .into(img);
    }

    /**
     * 加载banner图片
     * @param context
     * @param imageUrl
     * @param img
     */
    public static void loadBannerImages(Context context, String imageUrl, ImageView img) {
        // Banner images reuse the center-crop routing, with ic_empty as both placeholder and error
        // drawable.
        loadCenterCropImages(context,imageUrl,img,R.mipmap.ic_empty);
    }

    /**
     * deleteSize is a drawable id used as both placeholder and error image. The tests run in order
     * and the first match wins, so the package test must stay ahead of the /storage and http
     * tests. A path matching it takes the three-step chain even if it also starts with /storage or
     * contains http.
     */
    public static void loadCenterCropImages(Context context, String imageUrl, ImageView img, int deleteSize) {
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(imageUrl);
        // Prefix read from SPUtils with "" as the default argument. It is prepended to relative
        // paths and to the fallback picture path.
        String tokenStr = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");

        // Fallback picture path from the app settings. The prefix plus this value is the last
        // image tried in every branch below.
        String previewPic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        RequestOptions requestOptions = configOptions(new CenterCrop(), deleteSize, deleteSize);
        // An empty converted path goes straight to the prefixed fallback picture, with only the
        // options' error drawable behind it.
        if (LocalStringUtils.isEmpty(converGoodsImagePath)) {
            Glide.with(context)
                    .load(tokenStr+previewPic)
                    .apply(requestOptions)
                    .into(img);
        } else if (converGoodsImagePath.contains("com.bribevex.tomato") || converGoodsImagePath.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())){
            // The raw imageUrl, not the converted path, is tried first, then the prefix plus the
            // raw imageUrl, then the prefixed fallback picture. Each error() request starts only
            // after the request it hangs on fails. The middle step carries no options, and the
            // last step carries a plain centerCrop with no placeholder or error id.
            Glide.with(context)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .error(
                            Glide.with(context).load(tokenStr+imageUrl)
                                    .error(Glide
                                            .with(context)
                                            .load(tokenStr+previewPic)
                                            .apply(new RequestOptions().centerCrop()))
                    )
                    .into(img);
        } else if (converGoodsImagePath.startsWith("/storage")) {
            // A /storage file path loads through the raw imageUrl. It falls back to the prefixed
            // fallback picture, which has no options of its own.
            Glide.with(context)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .error(Glide
                            .with(context)
                            .load(tokenStr+previewPic))
                    .into(img);
        } else if (!converGoodsImagePath.contains("http")) {
            // A path with no "http" anywhere counts as relative, so the prefix is joined to the
            // raw imageUrl; for example, "goods/a.png" becomes prefix + "goods/a.png". The
            // contains test also matches "https" and an "http" in the middle of a path.
            Glide.with(context)
                    .load(tokenStr+imageUrl)
                    .apply(requestOptions)
                    .error(Glide
                            .with(context)
                            .load(tokenStr+previewPic))
                    .into(img);
        } else {
            // Absolute URL: the converted path is trimmed of surrounding whitespace before
            // loading.
            Glide.with(context)
                    .load(converGoodsImagePath.trim())
                    .apply(requestOptions)
                    .error(Glide
                            .with(context)
                            .load(tokenStr+previewPic))
                    .into(img);
        }
    }

    /**
     * 加载fitCenter图片
     * @param context
     * @param imageUrl
     * @param img
     * @param deleteSize
     */
    @SuppressLint("CheckResult")
    public static void loadFitCenterImage(Context context, String imageUrl, ImageView img, int deleteSize) {
        // Fit-center variant with deleteSize as the placeholder id and ic_empty as the error id.
        // There is no /storage branch, so a local path without "http" is treated as relative: it
        // gets the prefix first and is loaded bare only as the last fallback.
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(imageUrl);
        String tokenStr = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");
        String previewPic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        // Every request in the chains below applies these same options, so each step shows the
        // same placeholder and scaling.
        RequestOptions requestOptions = configOptions(new FitCenter(), deleteSize, R.mipmap.ic_empty);
        if (LocalStringUtils.isEmpty(converGoodsImagePath)) {
            Glide.with(context).load(tokenStr+previewPic).apply(requestOptions).into(img);
        } else if (converGoodsImagePath.contains("com.bribevex.tomato") ||
                converGoodsImagePath.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
            // Package paths try the converted path, then prefix + converted path, then the
            // prefixed fallback picture.
            Glide.with(context).load(converGoodsImagePath)
                    .error(Glide.with(context).load(tokenStr+converGoodsImagePath).apply(requestOptions)
                    .error(Glide.with(context).load(tokenStr+previewPic).apply(requestOptions)))
                    .apply(requestOptions).into(img);
        } else if (!converGoodsImagePath.contains("http")) {
            // A relative path tries prefix + path, then the prefixed fallback picture, and only
            // then the path without the prefix. That last step is where a /storage file path ends
            // up loading.
            Glide.with(context).load(tokenStr+converGoodsImagePath)
                    .error(Glide.with(context).load(tokenStr+previewPic).apply(requestOptions)
                    .error(Glide.with(context)
                            .load(converGoodsImagePath)
                            .apply(requestOptions))).apply(requestOptions)
                    .into(img);
        } else {
            // Absolute URL, loaded untrimmed and with no fallback request.
            Glide.with(context).load(converGoodsImagePath).apply(requestOptions).into(img);
        }
    }

    public static void loadFitCenterImageNoPlacer(Context context, String imageUrl, ImageView img) {
        // Fit-center load of imageUrl as given, with 0 for both ids, so there is no placeholder or
        // error drawable. There is no conversion, prefix or fallback.
        RequestOptions requestOptions = configOptions(new FitCenter(), 0, 0);
        Glide.with(context).load(imageUrl).apply(requestOptions).into(img);
    }


    public static void loadFitCenterImages(Context context, String imageUrl, ImageView img) {
        // Fit-center load of imageUrl as given, with ic_empty as placeholder and error image.
        // There is no conversion, prefix or fallback.
        RequestOptions requestOptions = configOptions(new FitCenter(), R.mipmap.ic_empty, R.mipmap.ic_empty);
        Glide.with(context).load(imageUrl).apply(requestOptions).into(img);
    }

    @SuppressLint("CheckResult")
    public static void loadFitMarqueeCenterImage(Context context, String imageUrl, ImageView img, int deleteSize) {
        // Routing matches the four-argument loadFitCenterImage except for the empty case.
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(imageUrl);
        String tokenStr = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");
        String previewPic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        RequestOptions requestOptions = configOptions(new FitCenter(), deleteSize, R.mipmap.ic_empty);
        if (LocalStringUtils.isEmpty(converGoodsImagePath)) {
            // An empty path loads the literal model string "empty" instead of the preview picture,
            // with only the options' placeholder and ic_empty error drawable behind it.
            Glide.with(context).load("empty").apply(requestOptions).into(img);
        } else if (converGoodsImagePath.contains("com.bribevex.tomato") ||
                converGoodsImagePath.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
            Glide.with(context).load(converGoodsImagePath)
                    .error(Glide.with(context).load(tokenStr+converGoodsImagePath).apply(requestOptions)
                    .error(Glide.with(context).load(tokenStr+previewPic).apply(requestOptions)))
                    .apply(requestOptions).into(img);
        } else if (!converGoodsImagePath.contains("http")) {
            // Same three-step order as in loadFitCenterImage: prefix + path, prefixed preview,
            // then the bare path.
            Glide.with(context).load(tokenStr+converGoodsImagePath).error(Glide.with(context).load(tokenStr+previewPic).apply(requestOptions).error(Glide.with(context)
                    .load(converGoodsImagePath)
                    .apply(requestOptions))).apply(requestOptions)
                    .into(img);
        } else {
            Glide.with(context).load(converGoodsImagePath).apply(requestOptions).into(img);
        }
    }

    @SuppressLint("CheckResult")
    public static void loadFitCenterImage(Context context, String imageUrl, ImageView img) {
        // Cancels any request still attached to img and releases its resource before the new
        // request is built.
        Glide.with(context).clear(img);
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(imageUrl);
        String tokenStr = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");
        String previewPic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        // Routing matches the four-argument overload, but ic_empty also serves as the placeholder.
        RequestOptions requestOptions = configOptions(new FitCenter(), R.mipmap.ic_empty, R.mipmap.ic_empty);
        if (LocalStringUtils.isEmpty(converGoodsImagePath)) {
            Glide.with(context).load(tokenStr+previewPic).apply(requestOptions).into(img);
        } else if (converGoodsImagePath.contains("com.bribevex.tomato") ||
                converGoodsImagePath.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
            // Converted path, then prefix + converted path, then the prefixed preview picture.
            Glide.with(context).load(converGoodsImagePath)
                    .error(Glide.with(context).load(tokenStr+converGoodsImagePath).apply(requestOptions)
                    .error(Glide.with(context).load(tokenStr+previewPic).apply(requestOptions)))
                    .apply(requestOptions).into(img);
        } else if (!converGoodsImagePath.contains("http")) {
            // Prefix + path first, the prefixed preview second, and the bare path last.
            Glide.with(context).load(tokenStr+converGoodsImagePath).error(Glide.with(context).load(tokenStr+previewPic).apply(requestOptions).error(Glide.with(context)
                    .load(converGoodsImagePath)
                    .apply(requestOptions))).apply(requestOptions)
                    .into(img);
        } else {
            Glide.with(context).load(converGoodsImagePath).apply(requestOptions).into(img);
        }
    }


    public static void loadRoundImage(Context context, String imageUrl, ImageView img) {
        // Default corner radius of 30 pixels, passed on to RoundedCorners.
        loadRoundImage(context, imageUrl, 30, img);
    }

    @SuppressLint("CheckResult")
    public static void loadUserHead(Context context, String imageUrl, ImageView img) {
        loadUserHead(context, imageUrl, img, "", "");
    }

    /**
     * Avatar loader that falls back to the default head picture from the app settings rather than
     * the preview picture. There are only three cases. An empty path loads the prefixed default
     * head, and a path containing "http" loads as given with no fallback. Everything else,
     * including /storage and package paths, gets the prefix, with the prefixed default head as its
     * single fallback.
     */
    public static void loadUserHead(Context context, String imageUrl, ImageView img, String width, String height) {
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(imageUrl);
        String tokenStr = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");
        String previewPic = BaseInfo.getInstance().getAppSettingInfo().getDefaultHeadPic();
        RequestOptions requestOptions = getDefaultOption();
        if (LocalStringUtils.isEmpty(converGoodsImagePath)) {
            Glide.with(context).load(tokenStr+previewPic).apply(requestOptions).into(img);
        } else if (converGoodsImagePath.contains("http")) {
            Glide.with(context).load(converGoodsImagePath).apply(requestOptions).into(img);
        } else {
            // The fallback request repeats the same options, so the default head is center-cropped
            // like the primary image.
            Glide.with(context).load(tokenStr+converGoodsImagePath).error(Glide.with(context).load(tokenStr+previewPic).apply(requestOptions)).apply(requestOptions).into(img);
        }
    }

    @SuppressLint("CheckResult")
    public static void loadCenterCropImage(Context context, String imageUrl, ImageView img, String extra) {
        // Routes exactly like the five-argument loadUserHead: the default head picture is the
        // fallback and the options are center-crop.
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(imageUrl);
        String tokenStr = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");
        String defaultHeadPic = BaseInfo.getInstance().getAppSettingInfo().getDefaultHeadPic();
        RequestOptions requestOptions = getDefaultOption();
        if (LocalStringUtils.isEmpty(converGoodsImagePath)) {
            Glide.with(context).load(tokenStr+defaultHeadPic).apply(requestOptions).into(img);
        } else if (converGoodsImagePath.contains("http")) {
            Glide.with(context).load(converGoodsImagePath).apply(requestOptions).into(img);
        } else {
            Glide.with(context).load(tokenStr+converGoodsImagePath).error(Glide.with(context).load(tokenStr+defaultHeadPic).apply(requestOptions)).apply(requestOptions).into(img);
        }
    }


    public static void loadCenterCropImage(Context context, String imageUrl, ImageView img) {
        // A null img returns before any settings are read or any Glide call is made.
        if (img == null) {
            return;
        }
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(imageUrl);
        String tokenStr = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");

        String previewPic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        // Same chain as loadCenterCropImages but with the default options. The http and relative
        // cases are tested in the opposite order, which gives the same result because the two
        // tests exclude each other.
        RequestOptions requestOptions = getDefaultOption();
        if (LocalStringUtils.isEmpty(converGoodsImagePath)) {
            Glide.with(context)
                    .load(tokenStr+previewPic)
                    .apply(requestOptions)
                    .into(img);
        } else if (converGoodsImagePath.contains("com.bribevex.tomato") || converGoodsImagePath.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())){
            // Raw imageUrl, then prefix + raw imageUrl with no options, then the prefixed preview
            // with a plain centerCrop.
            Glide.with(context)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .error(
                            Glide.with(context).load(tokenStr+imageUrl)
                                    .error(Glide
                                            .with(context)
                                            .load(tokenStr+previewPic)
                                            .apply(new RequestOptions().centerCrop())
                                    )
                    )
                    .into(img);
        } else if (converGoodsImagePath.startsWith("/storage")) {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .error(Glide
                            .with(context)
                            .load(tokenStr+previewPic))
                    .into(img);
            // 所以app业务地址都需要动态拼接获取地址
        } else if (converGoodsImagePath.contains("http")){
            // Trimmed before loading, as in loadCenterCropImages.
            Glide.with(context)
                    .load(converGoodsImagePath.trim())
                    .apply(requestOptions)
                    .error(Glide
                            .with(context)
                            .load(tokenStr+previewPic))
                    .into(img);
        } else {
            // The prefix is joined to the raw imageUrl, not to the converted path.
            Glide.with(context)
                    .load(tokenStr+imageUrl)
                    .apply(requestOptions)
                    .error(Glide
                            .with(context)
                            .load(tokenStr+previewPic))
                    .into(img);
        }

    }

    @SuppressLint("CheckResult")
    public static void loadRoundImage(Context context, String imageUrl, int roundSize, ImageView img) {
        // Routing follows the fit-center loaders: there is no /storage branch, and relative paths
        // fall back to prefix + preview and then to the bare path.
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(imageUrl);
        // null gives no scaling preset, so the rounded-corner transform set next is the only one.
        RequestOptions requestOptions = configOptions(null, R.mipmap.ic_empty, R.mipmap.ic_empty);
        // transforms() changes requestOptions itself and its return value is dropped, which the
        // CheckResult suppression above permits. Because every step of each chain below applies
        // these options, fallback images are rounded too.
        requestOptions.transforms(new RoundedCorners(roundSize));
        String tokenStr = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");
        String previewPic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        if (LocalStringUtils.isEmpty(converGoodsImagePath)) {
            Glide.with(context).load(tokenStr+previewPic).apply(requestOptions).into(img);
        } else if (converGoodsImagePath.contains("com.bribevex.tomato") ||
                converGoodsImagePath.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())) {
            Glide.with(context).load(converGoodsImagePath)
                    .error(Glide.with(context).load(tokenStr+converGoodsImagePath).apply(requestOptions)
                    .error(Glide.with(context).load(tokenStr+previewPic).apply(requestOptions)))
                    .apply(requestOptions).into(img);
        } else if (!converGoodsImagePath.contains("http")) {
            Glide.with(context).load(tokenStr+converGoodsImagePath).error(Glide.with(context).load(tokenStr+previewPic).apply(requestOptions).error(Glide.with(context)
                    .load(converGoodsImagePath)
                    .apply(requestOptions))).apply(requestOptions)
                    .into(img);
        } else {
            Glide.with(context).load(converGoodsImagePath).apply(requestOptions).into(img);
        }
    }


    @SuppressLint("CheckResult")
    public static void loadStartGuidImage(Context context, String imageUrl, ImageView img) {
        // A null img returns before anything is read.
        if (img == null) {
            return;
        }
        String tokenStr = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");

        String previewPic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();

        // Guide loader with ic_guid_holder as placeholder and error image. It works on the raw
        // imageUrl, skips converGoodsImagePath, and rewrites the URL before a single load with no
        // fallback request.
        RequestOptions requestOptions = configOptions(null, R.mipmap.ic_guid_holder, R.mipmap.ic_guid_holder);
        if (LocalStringUtils.isEmpty(imageUrl)) {
            imageUrl = tokenStr+previewPic;
        } else if (imageUrl.contains("com.bribevex.tomato") || imageUrl.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())){
            // Input containing either package string is not loaded at all; it is replaced by the
            // prefixed preview picture, the same as empty input.
            imageUrl = tokenStr+previewPic;
        } else if (imageUrl.startsWith("/storage")) {
            // 本地文件路径直接加载
        } else if (!imageUrl.contains("http")){
            // Only input that is not empty, not a package path, not under /storage and without
            // "http" gets the prefix. For example, "guide/1.png" becomes prefix + "guide/1.png".
            imageUrl = tokenStr+imageUrl;
        }
        // The resolved URL loads once; a failure shows only the ic_guid_holder error image.
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(img);
    }

    /**
     * 宽度填充至效果显示
     *
     * @param reduseSize     图片指定宽度调整
     */
    public static void loadFitWidthImage(final Context context, String url, final int reduseSize, ImageView img) {

        // Delegates with a null callback.
        loadFitWidthImageWithCallback(context, url, reduseSize, img, null);
    }

    /**
     * 宽度填充至效果显示
     *
     * @param reduseSize     图片指定宽度调整
     */
    public static void loadFitImageOrWidthWithCallback(final Context context, String url, final int reduseSize, final ImageView img, final Consumer<Integer[]> loadSizeResult) {

        // Resolves a single URL, thisUrl, instead of building nested chains. Empty and package
        // paths become prefix + preview, and /storage and http paths are used as converted. Other
        // input gets the prefix joined to the raw url. defaulyUrl is the one error() fallback and
        // carries no options.
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(url);
        String tokenStr = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");
        String previewPic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        RequestOptions options = configOptions(new FitCenter(), R.mipmap.ic_empty, R.mipmap.ic_empty);
        String thisUrl ;
        String defaulyUrl = tokenStr+ previewPic;
        if (LocalStringUtils.isEmpty(converGoodsImagePath)) {
            thisUrl = tokenStr + previewPic;
        }else if (converGoodsImagePath.contains("com.bribevex.tomato")
                || converGoodsImagePath.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())){
            thisUrl = tokenStr + previewPic;
        }else if (converGoodsImagePath.startsWith("/storage") || converGoodsImagePath.contains("http")) {
            thisUrl = converGoodsImagePath;
        } else {
            thisUrl= tokenStr + url;
        }
        // The listener belongs to this primary request only; the error() request has none. So
        // onLoadFailed runs when thisUrl fails even though the fallback then loads, and a
        // successful fallback is set by Glide without the resize below.
        Glide.with(context)
                .load(thisUrl)
                .apply(options)
                .error(Glide.with(context).load(defaulyUrl))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Sets ic_empty and reports a fixed 200 x 200 size to the callback. Any
                        // exception from the view or the callback is printed and swallowed.
                        // Returning false leaves the failure to Glide's own handling.
                        try {
                            Integer info[] = {200, 200};
                            img.setImageResource(R.mipmap.ic_empty);
                            loadSizeResult.accept(info);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // 假如需要图片宽高自适应，则增加下面代码
                        int resourceW = resource.getIntrinsicWidth();
                        int resourceH = resource.getIntrinsicHeight();

                        // 1.获取控件当前布局参数
                        ViewGroup.LayoutParams params = img.getLayoutParams();
                        // 2.根据图片的宽高比例，计算出控件对应的高度
            /*
             * 假如你的图片宽50dp, 高100dp, 一般情况你可能期望ImageView的宽度设置为
             * match_parent, 那么控件的高度应该是imageview控件的宽度乘以图片的高度/宽度
             */
                        // 2.1获取图片等比例缩放后的宽高
                        // 特殊情况：当图片宽高都比控件的宽度小的时候，保证图片在不拉伸情况下被容纳在imageview中,并且显示出来
                        int resultWidth = new ScreenUtil(context).getScreenSize("width") - reduseSize;
                        // Clamps to the intrinsic width so small images are not enlarged. With a
                        // width size of 1080 from ScreenUtil and reduseSize 40, a 500 x 800 image
                        // keeps width 500, while a 2000 x 1000 image gets 1040.
                        if (resourceW < resultWidth) {
                            resultWidth = resourceW;
                        }
                        // Keeps the aspect ratio in integer arithmetic, multiplying before
                        // dividing. For example, a 1000 x 333 image at width 1040 gives 333 * 1040
                        // / 1000 = 346, with the fraction dropped.
                        int resultHeight = resourceH * resultWidth
                                / resourceW;
                        // 2.2设置imageview控件高度
                        params.width = resultWidth;
                        params.height = resultHeight;
                        // Setting the params requests a new layout of img at the computed size
                        // before the drawable is set.
                        img.setLayoutParams(params);
                        // 3设置最终图片
                        img.setImageDrawable(resource);

                        // The callback receives the scaled width and height computed above, not
                        // the intrinsic size.
                        if (null != loadSizeResult) {
                            Integer info[] = {resultWidth, resultHeight};
                            try {
                                loadSizeResult.accept(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 4返回true,表示我们自己把图片设置给imageview控件，默认返回false,Glide会将图片设置给view控件
                        return false;
                    }
                })
                .into(img);
    }

    @SuppressLint("CheckResult")
    public static void loadFitHeightImageWithCallback(final Context context, String url, final ImageView img, final Consumer<Integer[]> loadSizeResult) {

        // Cancels any request still on img before the new one is built.
        Glide.with(context).clear(img);

        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(url);
        String tokenStr = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");

        String previewPic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        // null gives no scaling preset, and the view's layout params are never changed here.
        RequestOptions options = configOptions(null, R.mipmap.ic_empty, R.mipmap.ic_empty);
        String thisUrl ;
        String defaulyUrl = tokenStr+previewPic;
        if (LocalStringUtils.isEmpty(converGoodsImagePath)) {
            thisUrl = tokenStr+ previewPic;
        }else if (converGoodsImagePath.contains("com.bribevex.tomato")
                || converGoodsImagePath.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())){
            thisUrl = tokenStr+ previewPic;
        }else if (converGoodsImagePath.startsWith("/storage") || converGoodsImagePath.contains("http")) {
            thisUrl = converGoodsImagePath;
        } else {
            thisUrl= tokenStr + url;
        }
        // Same URL resolution and single options-free fallback as the fit-width loaders. The
        // listener sits on the primary request only, and a failure returns false without touching
        // the view or the callback.
        Glide.with(context).load(thisUrl).apply(options).error(Glide.with(context).load(defaulyUrl)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                // 假如需要图片宽高自适应，则增加下面代码
                if (null != loadSizeResult) {
                    // Reports the drawable's intrinsic width and height before it is set on img.
                    Integer info[] = {resource.getIntrinsicWidth(), resource.getIntrinsicHeight()};
                    try {
                        loadSizeResult.accept(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                img.setImageDrawable(resource);
                // 4返回true,表示我们自己把图片设置给imageview控件，默认返回false,Glide会将图片设置给view控件
                return false;
            }
        })
                .into(img);
    }

    @SuppressLint("CheckResult")
    public static void loadFitWidthImageWithCallback(final Context context, String url, final int reduseSize, final ImageView img, final Consumer<Integer[]> loadSizeResult) {

        // Fit-width loader that always fills the target width. Unlike
        // loadFitImageOrWidthWithCallback, there is no clamp to the intrinsic width, so small
        // images are scaled up.
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(url);
        String tokenStr = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");

        String previewPic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        RequestOptions options = configOptions(new FitCenter(), R.mipmap.ic_empty, R.mipmap.ic_empty);
        String thisUrl ;
        String defaulyUrl = tokenStr+previewPic;
        if (LocalStringUtils.isEmpty(converGoodsImagePath)) {
            thisUrl = tokenStr+previewPic;
        }else if (converGoodsImagePath.contains("com.bribevex.tomato")
                || converGoodsImagePath.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())){
            thisUrl = tokenStr+ previewPic;
        }else if (converGoodsImagePath.startsWith("/storage") || converGoodsImagePath.contains("http")) {
            thisUrl = converGoodsImagePath;
        } else {
            thisUrl= tokenStr + url;
        }
        Glide.with(context)
                .load(thisUrl)
                .apply(options)
                .error(Glide.with(context).load(defaulyUrl))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        try {
                            // Same fixed 200 x 200 report and ic_empty image as
                            // loadFitImageOrWidthWithCallback; exceptions are printed and
                            // swallowed.
                            Integer info[] = {200, 200};
                            img.setImageResource(R.mipmap.ic_empty);
                            loadSizeResult.accept(info);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // The callback gets the intrinsic size, before the layout change below.
                        if (null != loadSizeResult) {
                            Integer info[] = {resource.getIntrinsicWidth(), resource.getIntrinsicHeight()};
                            try {
                                loadSizeResult.accept(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 假如需要图片宽高自适应，则增加下面代码
                        // 1.获取控件当前布局参数
                        ViewGroup.LayoutParams params = img.getLayoutParams();
                        // 2.根据图片的宽高比例，计算出控件对应的高度
            /*
             * 假如你的图片宽50dp, 高100dp, 一般情况你可能期望ImageView的宽度设置为
             * match_parent, 那么控件的高度应该是imageview控件的宽度乘以图片的高度/宽度
             */
                        // 2.1获取图片等比例缩放后的宽高

                        int resultHeight = (new ScreenUtil(context).getScreenSize("width") - reduseSize) * resource.getIntrinsicHeight()
                                / resource.getIntrinsicWidth();
                        // 2.2设置imageview控件高度
                        params.width = new ScreenUtil(context).getScreenSize("width") - reduseSize;
                        // Height is derived from the full target width. With a width size of 1080,
                        // reduseSize 0 and a 500 x 800 image, the view becomes 1080 wide and 1080
                        // * 800 / 500 = 1728 high.
                        params.height = resultHeight;
                        img.setLayoutParams(params);
                        // 3设置最终图片
                        img.setImageDrawable(resource);
                        // 4返回true,表示我们自己把图片设置给imageview控件，默认返回false,Glide会将图片设置给view控件
                        return false;
                    }
                })
                .into(img);
    }

    @SuppressLint("CheckResult")
    public static void loadFitWidthImageWithOverride(final Context context, String url, final int reduseSize, final ImageView img, int placer) {

        // Fit-width loader with a caller-chosen failure image, placer, and no size callback; URL
        // resolution matches the other fit-width loaders.
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(url);
        String tokenStr = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");

        String previewPic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        RequestOptions options = configOptions(new FitCenter(), R.mipmap.ic_empty, R.mipmap.ic_empty);
        String thisUrl ;
        String defaulyUrl = tokenStr+ previewPic;
        if (LocalStringUtils.isEmpty(converGoodsImagePath)) {
            thisUrl = tokenStr + previewPic;
        }else if (converGoodsImagePath.contains("com.bribevex.tomato")
                || converGoodsImagePath.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())){
            thisUrl = tokenStr + previewPic;
        }else if (converGoodsImagePath.startsWith("/storage") || converGoodsImagePath.contains("http")) {
            thisUrl = converGoodsImagePath;
        } else {
            thisUrl= tokenStr + url;
        }
        // SIZE_ORIGINAL makes Glide decode at the image's own pixel size instead of the view's
        // size. PREFER_RGB_565 asks for 2-byte pixels without alpha where the image allows it.
        // Both change options in place, as in loadRoundImage.
        options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        options.format(DecodeFormat.PREFER_RGB_565);
        Glide.with(context)
                .load(thisUrl)
                .apply(options)
                .error(Glide.with(context).load(defaulyUrl))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        try {
                            Integer info[] = new Integer[2];
                            // A positive placer is treated as a drawable id and shown on failure;
                            // 0 or a negative value falls back to ic_empty. The measured sizes
                            // read here are 0 if img has not been measured yet.
                            if (placer > 0) {
                                info[0] = img.getMeasuredWidth();
                                info[1] = img.getMeasuredHeight();
                                img.setImageResource(placer);
                            } else {
                                info[0] = 200;
                                info[1] = 200;
                                img.setImageResource(R.mipmap.ic_empty);
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {

                        // 假如需要图片宽高自适应，则增加下面代码
                        // 1.获取控件当前布局参数
                        ViewGroup.LayoutParams params = img.getLayoutParams();
                        // 2.根据图片的宽高比例，计算出控件对应的高度
            /*
             * 假如你的图片宽50dp, 高100dp, 一般情况你可能期望ImageView的宽度设置为
             * match_parent, 那么控件的高度应该是imageview控件的宽度乘以图片的高度/宽度
             */
                        // 2.1获取图片等比例缩放后的宽高

                        int resultHeight = (new ScreenUtil(context).getScreenSize("width") - reduseSize) * resource.getIntrinsicHeight()
                                / resource.getIntrinsicWidth();
                        // 2.2设置imageview控件高度
                        params.width = new ScreenUtil(context).getScreenSize("width") - reduseSize;
                        // Same full-width sizing as loadFitWidthImageWithCallback: width is the
                        // ScreenUtil width minus reduseSize, and height follows the aspect ratio.
                        params.height = resultHeight;
                        img.setLayoutParams(params);
                        // 3设置最终图片
                        img.setImageDrawable(resource);
                        // 4返回true,表示我们自己把图片设置给imageview控件，默认返回false,Glide会将图片设置给view控件
                        return false;
                    }
                })
                .into(img);
    }


    public static void loadFitWidthImageWithCallbackAndFail(final Context context, String url, final int reduseSize, final ImageView img, int placer) {

        // Delegates with a null callback.
        loadFitWidthImageWithCallbackAndFail(context, url, reduseSize, img, placer, null);

    }

    @SuppressLint("CheckResult")
    public static void loadFitWidthImageWithCallbackAndFail(final Context context, String url, final int reduseSize, final ImageView img, int placer, final Consumer<Integer[]> loadSizeResult) {

        // Combines the full-width sizing of loadFitWidthImageWithCallback with the caller-chosen
        // failure image of loadFitWidthImageWithOverride, and reports a size on both the success
        // and the failure path.
        String converGoodsImagePath = LocalStringUtils.converGoodsImagePath(url);
        String tokenStr = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");

        String previewPic = BaseInfo.getInstance().getAppSettingInfo().getPreviewPic();
        RequestOptions options = configOptions(new FitCenter(), R.mipmap.ic_empty, R.mipmap.ic_empty);
        String thisUrl ;
        String defaulyUrl = tokenStr+ previewPic;
        if (LocalStringUtils.isEmpty(converGoodsImagePath)) {
            thisUrl = tokenStr + previewPic;
        }else if (converGoodsImagePath.contains("com.bribevex.tomato")
                || converGoodsImagePath.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId())){
            thisUrl = tokenStr + previewPic;
        }else if (converGoodsImagePath.startsWith("/storage") || converGoodsImagePath.contains("http")) {
            thisUrl = converGoodsImagePath;
        } else {
            thisUrl= tokenStr + url;
        }

        Glide.with(context)
                .load(thisUrl)
                .apply(options)
                .error(Glide.with(context).load(defaulyUrl))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        try {
                            Integer info[] = new Integer[2];
                            // When a positive placer is shown, the callback gets img's measured
                            // size. Otherwise it gets 200 x 200 with ic_empty. Any exception in
                            // this block, including one from the callback, is printed and
                            // swallowed.
                            if (placer > 0) {
                                info[0] = img.getMeasuredWidth();
                                info[1] = img.getMeasuredHeight();
                                img.setImageResource(placer);
                            } else {
                                info[0] = 200;
                                info[1] = 200;
                                img.setImageResource(R.mipmap.ic_empty);
                            }
                            loadSizeResult.accept(info);

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Success reports the intrinsic size before the view is resized to the
                        // full target width.
                        if (null != loadSizeResult) {
                            Integer info[] = {resource.getIntrinsicWidth(), resource.getIntrinsicHeight()};
                            try {
                                loadSizeResult.accept(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 假如需要图片宽高自适应，则增加下面代码
                        // 1.获取控件当前布局参数
                        ViewGroup.LayoutParams params = img.getLayoutParams();
                        // 2.根据图片的宽高比例，计算出控件对应的高度
            /*
             * 假如你的图片宽50dp, 高100dp, 一般情况你可能期望ImageView的宽度设置为
             * match_parent, 那么控件的高度应该是imageview控件的宽度乘以图片的高度/宽度
             */
                        // 2.1获取图片等比例缩放后的宽高

                        int resultHeight = (new ScreenUtil(context).getScreenSize("width") - reduseSize) * resource.getIntrinsicHeight()
                                / resource.getIntrinsicWidth();
                        // 2.2设置imageview控件高度
                        params.width = new ScreenUtil(context).getScreenSize("width") - reduseSize;
                        params.height = resultHeight;
                        // The params resize img to the ScreenUtil width minus reduseSize and the
                        // ratio-derived height before the drawable is set.
                        img.setLayoutParams(params);
                        // 3设置最终图片
                        img.setImageDrawable(resource);
                        // 4返回true,表示我们自己把图片设置给imageview控件，默认返回false,Glide会将图片设置给view控件
                        return false;
                    }
                })
                .into(img);
    }


}
