/*
 * Glide loaders for ImageView. Each one builds a request from the URL, decodes as RGB_565 (2 bytes
 * per pixel rather than 4 for ARGB_8888) and caches both source and transformed results on disk.
 * It then adds an optional circle crop or blur, a size override and a placeholder before calling
 * into. The size override is applied only when both width and height are given. A placeholder
 * resource also serves as the error image.
 */
package com.melnedex.peru.ktx

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Bitmap decode format
 * */
private val bitmapQuality: DecodeFormat
    get() = DecodeFormat.PREFER_RGB_565

/**
 * Load image from Url
 *
 * @param url
 * */
fun ImageView.loadImageFromUrl(url: String) {
    // Simplest form, with no placeholder, transform or resizing.
    Glide.with(context)
        .load(url)
        .apply(RequestOptions().format(bitmapQuality))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

/**
 * Load image from Url with placeholder
 *
 * @param url
 * @param placeholder
 * @param height default: null
 * */
fun ImageView.loadImageFromUrl(
    url: String,
    @DrawableRes placeholder: Int? = null,
    width: Int? = null,
    height: Int? = null,
) {
    Glide.with(context)
            .load(url)
            .apply(RequestOptions().format(bitmapQuality))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply {
                // Glide's option setters modify this builder in place, so override takes effect
                // even though its return value is unused. With only one of width or height, the
                // image keeps Glide's own sizing.
                apply {
                    if (width != null && height != null) {
                        override(width, height)
                    }
                }
                // With a placeholder, the same drawable shows while loading and on failure.
                // Without one, the request goes straight into this view.
                placeholder?.let { placeholderRes ->
                    placeholder(placeholderRes)
                            .error(placeholderRes)
                            .into(this@loadImageFromUrl)
                } ?: let {
                    into(this@loadImageFromUrl)
                }
            }
}

/**
 * Load circle image from Url with placeholder
 *
 * @param url
 * @param placeholder
 * @param height default: null
 * */
fun ImageView.loadCircleImageFromUrl(
    url: String,
    @DrawableRes placeholder: Int? = null,
    width: Int? = null,
    height: Int? = null,
) {
    Glide.with(context)
            .load(url)
            .apply(RequestOptions().format(bitmapQuality))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .circleCrop()
            .apply {
                // The circleCrop set above stays in place. Only the target size changes here.
                apply {
                    if (width != null && height != null) {
                        override(width, height)
                    }
                }
                // The same placeholder rule applies as in loadImageFromUrl: one drawable covers
                // both loading and error.
                placeholder?.let { placeholderRes ->
                    placeholder(placeholderRes)
                            .error(placeholderRes)
                            .into(this@loadCircleImageFromUrl)
                } ?: let {
                    into(this@loadCircleImageFromUrl)
                }
            }
}

/**
 * Load blur image from Url with placeholder
 *
 * @param url
 * @param placeholder
 * @param height default: null
 * */
fun ImageView.loadBlurImageFromUrl(
    url: String,
    @DrawableRes placeholder: Int? = null,
    centerCrop: Boolean = false,
    width: Int? = null,
    height: Int? = null,
) {
    // The default transform is blur only, with radius 20 and sampling 10.
    Glide.with(context)
            .load(url)
            .apply(RequestOptions().format(bitmapQuality))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(BlurTransformation(20, 10))
            .apply {
                apply {
                    if (centerCrop) {
                        // Glide keeps one transformation set, so this call replaces the blur-only
                        // transform with crop-then-blur. Cropping happens before the blur, with
                        // the same 20 and 10 values.
                        transform(CenterCrop(), BlurTransformation(20, 10))
                    }
                    if (width != null && height != null) {
                        override(width, height)
                    }
                }
                placeholder?.let { placeholderRes ->
                    placeholder(placeholderRes).error(placeholderRes).into(this@loadBlurImageFromUrl)
                } ?: let {
                    into(this@loadBlurImageFromUrl)
                }
            }
}

/**
 * Load remote image
 * */
fun ImageView.loadRemoteImage(
    url: String,
    @DrawableRes placeHolder: Int? = null,
    width: Int? = null,
    height: Int? = null,
) {
    // Follows the same steps as the placeholder overload of loadImageFromUrl.
    Glide.with(context)
            .load(url)
            .apply(RequestOptions().format(bitmapQuality))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply {
                apply {
                    if (width != null && height != null) {
                        override(width, height)
                    }
                }
                placeHolder?.let { placeholder ->
                    placeholder(placeholder)
                            .error(placeholder)
                            .into(this@loadRemoteImage)
                } ?: let {
                    into(this@loadRemoteImage)
                }
            }
}

/**
 * Load blur image
 * */
fun ImageView.loadBlurImage(
    url: String,
    @DrawableRes placeHolder: Int? = null,
    centerCrop: Boolean = false,
) {
    Glide.with(context)
            .load(url)
            .apply(RequestOptions().format(bitmapQuality))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply {
                // The transform call below sets the final transformation list. CenterCrop is part
                // of that list only when centerCrop is true.
                apply {
                    if (centerCrop) {
                        centerCrop()
                    }
                }
                if (centerCrop) {
                    // Radius 40 with sampling 1 gives a stronger blur at full resolution than the
                    // 20 and 10 used by loadBlurImageFromUrl.
                    transform(CenterCrop(), BlurTransformation(40, 1))
                } else {
                    transform(BlurTransformation(40, 1))
                }
                placeHolder?.let { placeholder ->
                    placeholder(placeholder)
                            .error(placeholder)
                            .into(this@loadBlurImage)
                } ?: let {
                    into(this@loadBlurImage)
                }
            }
}
