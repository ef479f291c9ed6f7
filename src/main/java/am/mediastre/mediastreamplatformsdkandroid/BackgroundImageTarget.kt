/*
 * Glide target that paints a loaded drawable as the background of an optional view and resizes the
 * view to the image's aspect ratio.
 */
package am.mediastre.mediastreamplatformsdkandroid

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class BackgroundImageTarget(
    private val exoShutter: View?,
) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        exoShutter?.let {
            it.background = resource
            val params =  it.layoutParams as? FrameLayout.LayoutParams
            params?.apply {
                // Height keeps the image aspect at the view's current width: width 1080 with a
                // 1920x1080 image gives 607.
                height = (it.width * (resource.intrinsicHeight.toFloat() / resource.intrinsicWidth.toFloat())).toInt()
                width = FrameLayout.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }
            it.layoutParams = params
            it.invalidate()
        }
    }
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
