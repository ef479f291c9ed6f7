/*
 * Sets a loading view's visibility from each loading flag, using toVisibility for the mapping.
 */
package com.melnedex.peru.presentation.main

import android.view.View
import com.melnedex.peru.ktx.toVisibility

internal class TematicLoadingVisibilityListener(
    private val loadingView: View
) : (Boolean) -> Unit {

    override fun invoke(isLoading: Boolean) {
        loadingView.visibility = isLoading.toVisibility()
    }
}
