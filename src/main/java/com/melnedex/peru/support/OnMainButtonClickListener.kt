/*
 * Lets a dialog's host receive the dialog type when an enabled action button is pressed.
 */
package com.melnedex.peru.support

interface OnMainButtonClickListener {
    fun onMainButtonClick(dialogType: Int)
}
