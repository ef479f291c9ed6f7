/*
 * Shared extension helpers for screens: view visibility switches, an email check, back-press
 * handling, toasts, and observers that link a BaseViewModel's LiveData streams (onErrorMessage,
 * unauthorizedException, showErrorMessage) to each screen type's own display method. Each observer
 * call adds a new observer, so register once per lifecycle owner. showErrorMessage dismisses any
 * dialog it finds under the "ERROR_MESSAGE" tag before showing its own.
 */
package com.melnedex.peru.ktx

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.melnedex.peru.R
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.base.BaseBottomDialogFragment
import com.melnedex.peru.base.BaseDialogFragment
import com.melnedex.peru.base.BaseFragment
import com.melnedex.peru.base.BaseViewModel
import com.melnedex.peru.support.CommonDialogFragment

/**
 * Uses matches(), so the whole string must fit the pattern; leading or trailing spaces make it
 * fail.
 */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()



fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun BaseFragment<*, *>.backNavigation(navController: () -> Unit) {
    // The callback is tied to the fragment's lifecycle, so the dispatcher only runs it while the
    // fragment is started and drops it when the fragment is destroyed. While enabled it takes over
    // the back press, so navController must do the navigation itself.
    val callback: OnBackPressedCallback =
        object : OnBackPressedCallback(
            true // default to enabled
        ) {
            override fun handleOnBackPressed() {
                navController.invoke()
            }
        }
    this.requireActivity().onBackPressedDispatcher.addCallback(this, callback)
}

/**
 * Kotlin picks the more specific BaseFragment overload above for those receivers; this one covers
 * any other Fragment and behaves the same.
 */
fun Fragment.backNavigation(navController: () -> Unit) {
    val callback: OnBackPressedCallback =
        object : OnBackPressedCallback(
            true // default to enabled
        ) {
            override fun handleOnBackPressed() {
                navController.invoke()
            }
        }
    this.requireActivity().onBackPressedDispatcher.addCallback(this, callback)
}

fun BaseFragment<*, *>.toast(message: String, duration: Int = Toast.LENGTH_LONG) =
    Toast.makeText(requireContext(), message, duration).show()


fun BaseActivity<*, *>.registerErrorObserver(viewModel: BaseViewModel) {
    viewModel.onErrorMessage.observe(this) { message ->
        showMessageError(
            message
        )
    }
}


fun BaseFragment<*, *>.registerErrorObserver(viewModel: BaseViewModel) {
    // Bound to viewLifecycleOwner, so the observer ends with the view and re-registering after a
    // view rebuild does not stack observers. It must be called while a view exists.
    viewModel.onErrorMessage.observe(viewLifecycleOwner) { message ->
        showMessageError(
            message
        )
    }
}

fun BaseDialogFragment<*, *>.registerErrorObserver(viewModel: BaseViewModel) {
    viewModel.onErrorMessage.observe(viewLifecycleOwner) { message ->
        showMessageError(
            message
        )
    }
}

fun BaseBottomDialogFragment<*, *>.registerErrorObserver(viewModel: BaseViewModel) {
    // Unlike its unauthorized observer, this uses the dialog itself as owner, so it outlives the
    // dialog's view.
    viewModel.onErrorMessage.observe(this) { message ->
        showMessageError(
            message
        )
    }
}



fun BaseActivity<*, *>.unauthorizedObserver(viewModel: BaseViewModel) {
    viewModel.unauthorizedException.observe(this) { message ->
        unauthorized(
            message,
            false
        )
    }
}


fun BaseFragment<*, *>.unauthorizedObserver(viewModel: BaseViewModel) {
    viewModel.unauthorizedException.observe(viewLifecycleOwner) { message ->
        unauthorized(
            message,
            false
        )
    }
}


fun BaseBottomDialogFragment<*, *>.unauthorizedObserver(viewModel: BaseViewModel) {
    viewModel.unauthorizedException.observe(viewLifecycleOwner) { message ->
        unauthorized(
            message,
            false
        )
    }
}


@Deprecated(message="not use anymore")
fun Fragment.registerErrorObserver(viewModel: BaseViewModel) {
    // Null messages become empty strings. The fragment itself is the owner, so calling this on
    // each view creation stacks observers.
    viewModel.onErrorMessage.observe(this) { message ->
        requireActivity().showErrorMessage(
            message ?: "",
            false
        )
    }
}

@Deprecated(message="not use anymore")
fun Fragment.registerUnauthorizedObserver(viewModel: BaseViewModel) {
    viewModel.unauthorizedException.observe(this) { message ->
        requireActivity().showErrorMessage(
            message ?: "",
            false
        )
    }
}


fun AppCompatActivity.setupShowErrorMessageObserver(viewModel: BaseViewModel) {
    viewModel.showErrorMessage.observe(this) { message ->
        showSnackBar(message ?: "")
    }
}

fun Fragment.setupShowErrorMessageObserver(viewModel: BaseViewModel) {
    // The snackbar is shown on the host activity, with null turned into an empty string.
    viewModel.showErrorMessage.observe(this) { message ->
        requireActivity().showSnackBar(message ?: "")
    }
}

fun FragmentActivity.showErrorMessage(message: String, cancelable: Boolean = false) {
    val existDialog = supportFragmentManager.findFragmentByTag("ERROR_MESSAGE")
            as? CommonDialogFragment
    // Allowing state loss lets the old dialog close even after the activity has saved its state.
    existDialog?.dismissAllowingStateLoss()
    val fragment = CommonDialogFragment().apply {
        arguments = Bundle().apply {
            putString("BUNDLE_DIALOG_MESSAGE", message)
            putBoolean("BUNDLE_DIALOG_IS_CANCELABLE", cancelable)
            // Configures a single non-positive, no-action dialog whose button is labelled with
            // btn_accept.
            putBoolean("BUNDLE_DIALOG_IS_POSITIVE", false)
            putBoolean("BUNDLE_DIALOG_ACTION_ENABLE", false)
            putString("BUNDLE_DIALOG_BUTTON_TEXT", this@showErrorMessage.getString(R.string.btn_accept))
        }
    }
    // Reuses the same tag so the next call can find and replace this dialog.
    fragment.show(supportFragmentManager, "ERROR_MESSAGE")
}
