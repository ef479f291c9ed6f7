package am.mediastre.mediastreamplatformsdkandroid

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target that shows the loaded image as the shutter's background.
 */
class BackgroundImageTarget(private val exoShutter: View?) : CustomTarget<Drawable>() {

    /**
     * The shutter height follows the image's aspect ratio at the view's current width: a 1080-wide
     * view with a 1920x1080 image gets height 607.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        exoShutter?.apply {
            background = resource

            (layoutParams as? FrameLayout.LayoutParams)?.also { params ->
                params.height = (width * (resource.intrinsicHeight.toFloat()
                        / resource.intrinsicWidth)).toInt()
                params.width = FrameLayout.LayoutParams.MATCH_PARENT
                params.gravity = Gravity.CENTER
            }.also { layoutParams = it }

            invalidate()
        }
    }
    // Do nothing here on cleanup
    override fun onLoadCleared(placeholder: Drawable?) {}
}
