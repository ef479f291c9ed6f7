/*
 * Holds data binding adapters that fill image and text views from nullable values. Each adapter
 * falls back to a placeholder drawable or a fixed string resource when its value is missing. The
 * image adapters load URLs through Glide with a half-size thumbnail, automatic disk caching and
 * the memory cache skipped. The text adapters trim, join or format their values, and they hand
 * date and time conversion to DeviceUtil. @JvmStatic turns the extension functions into static
 * methods, which is the form the generated binding code calls.
 */
package com.melnedex.peru.util

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melnedex.peru.App.Companion.applicationContext
import com.melnedex.peru.R

object ComponentAdapters {

    @JvmStatic
    @BindingAdapter(value = ["loadImageRectangle"], requireAll = false)
    fun AppCompatImageView.loadImageRectangle(urlPhoto: String?) {
        // A null or empty URL skips Glide and sets the large placeholder directly. For a real URL,
        // the same placeholder shows until the load finishes.
        if (!urlPhoto.isNullOrEmpty()) {
            Glide.with(context)
                .load(urlPhoto)
                .thumbnail(0.5f)
                .centerCrop()
                .dontAnimate()
                .dontTransform()
                .encodeFormat(Bitmap.CompressFormat.PNG)
                .format(DecodeFormat.DEFAULT)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder_large)
                .into(this)
        }  else {
            this.setImageResource(R.drawable.ic_placeholder_large)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["loadImageCircle"], requireAll = false)
    fun AppCompatImageView.loadImageCircle(urlPhoto: String?) {
        // This works like loadImageRectangle but adds a circle crop and uses the circular
        // placeholder for both the loading and the missing cases.
        if (!urlPhoto.isNullOrEmpty()) {
            Glide.with(context)
                .load(urlPhoto)
                .thumbnail(0.5f)
                .centerCrop()
                .dontAnimate()
                .dontTransform()
                .encodeFormat(Bitmap.CompressFormat.PNG)
                .format(DecodeFormat.DEFAULT)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder_circle)
                .into(this)
        }  else {
            this.setImageResource(R.drawable.ic_placeholder_circle)
        }
    }

    @JvmStatic
    @BindingAdapter("validateString")
    fun AppCompatTextView.validateString(value: String?) {
        // Trimming means a whitespace-only value shows as empty text, while null shows the
        // txt_empty resource.
        if (value != null) {
            this.text = value.trim()
        } else {
            this.text = applicationContext().getString(R.string.txt_empty)
        }
    }

    /**
     * With requireAll set to true, binding applies this adapter only when a layout sets both
     * attributes.
     */
    @BindingAdapter(value = ["validateFirst", "validateSecond"], requireAll = true)
    @JvmStatic
    fun AppCompatTextView.concatStringWithNumber(value1: String?, value2: Long?) {
        val string3 = applicationContext().getString(R.string.txt_space)
        if (value1 != null) {
            if (value2 != null) {
                // For example, "Radio" and 5 give "Radio" plus the txt_space string plus "5". When
                // only one value is present, it is shown alone.
                this.text = value1 + string3 + value2
            } else {
                this.text = value1.toString()
            }
        } else {
            if (value2 != null) {
                this.text = value2.toString()
            } else {
                this.text = applicationContext().getString(R.string.txt_empty)
            }
        }
    }

    @BindingAdapter("validateStringDefault")
    @JvmStatic
    fun AppCompatTextView.validateStringDefault(value: String?) {
        // Unlike validateString, this adapter does not trim the value, and null falls back to a
        // double hyphen instead.
        if (value != null) {
            this.text = value
        } else {
            this.text = applicationContext().getString(R.string.txt_double_hyphen)
        }
    }

    @BindingAdapter("setBackground")
    @JvmStatic
    fun ImageView.setBackground(value: Int?) {
        // The value is used as a drawable resource id. When it is null, the view gets the large
        // placeholder as its background.
        if (value != null) {
            setBackgroundResource(value)
        } else {
            setBackgroundResource(R.drawable.ic_placeholder_large)
        }
    }

    @BindingAdapter("validateStringDate")
    @JvmStatic
    fun AppCompatTextView.validateStringDate(value: Long?) {
        val date = DeviceUtil.convertMillisecondsToDateV1(value, 1000)
        // A null result from DeviceUtil shows a double hyphen.
        if (date != null) {
            this.text = date
        } else {
            this.text = applicationContext().getString(R.string.txt_double_hyphen)
        }
    }

    @BindingAdapter("validateStringTime")
    @JvmStatic
    fun AppCompatTextView.validateStringTime(value: Long?) {
        val time = DeviceUtil.convertMillisecondsToTimeV1(value, 1000)
        if (time != null) {
            val space = applicationContext().getString(R.string.txt_space)
            // The txt_space string is appended after the formatted time. A null conversion result
            // shows txt_empty_time instead.
            val timeWithSpace = time + space
            this.text = timeWithSpace
        } else {
            this.text = applicationContext().getString(R.string.txt_empty_time)
        }
    }
}
