/*
 * Shows a centred message dialog. Its message, title, button text, flags and type arrive in a
 * bundle and are copied into fields. The same fields are written on state saving and read back on
 * restore, so a recreated dialog shows the same content. Pressing the button only dismisses the
 * dialog, unless the action flag is set; then it first reports acceptance through a fragment
 * result and through the host listener, if the host implements one.
 */
package com.melnedex.peru.support

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.setFragmentResult
import com.melnedex.peru.R
import com.melnedex.peru.base.BaseDialogFragment
import com.melnedex.peru.databinding.FragmentCommonDialogBinding
import org.koin.android.ext.android.inject

class CommonDialogFragment : BaseDialogFragment<FragmentCommonDialogBinding, CommonViewModel>() {

    private val commonViewModel by inject<CommonViewModel>()
    private var listener: OnMainButtonClickListener? = null
    private var isButtonCancelable = true
    private var message: String? = null
    private var isPositiveInformation = false
    private var isActionEnable: Boolean = false
    private var title: String? = null
    private var buttonText: String? = null
    /**
     * Bundle reads give 0 for a missing key, and a null value is passed on as 0 wherever it is
     * used.
     */
    private var dialogType: Int? = null

    override fun getViewModel() = commonViewModel

    override fun getBindingVariable() = 1

    override fun getLayoutId() = R.layout.fragment_common_dialog

    override fun initView(bundle: Bundle?) = ui()

    override fun setupView(bundle: Bundle?) {
        bundle?.let {
            // A missing message becomes an empty string here, whereas restoring from saved state
            // can yield null.
            message = it.getString("BUNDLE_DIALOG_MESSAGE", "")
            isButtonCancelable = it.getBoolean("BUNDLE_DIALOG_IS_CANCELABLE")
            isPositiveInformation = it.getBoolean("BUNDLE_DIALOG_IS_POSITIVE")
            isActionEnable = it.getBoolean("BUNDLE_DIALOG_ACTION_ENABLE")
            title = it.getString("BUNDLE_DIALOG_TITLE")
            buttonText = it.getString("BUNDLE_DIALOG_BUTTON_TEXT")
            dialogType = it.getInt(DIALOG_TYPE)
            // The bundle is emptied once its values are in the fields. From then on, only the
            // fields and the saved state carry them.
            it.clear()
        }
        setValuesOfView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host context that implements the interface receives button clicks. Otherwise the
        // listener stays null, and only the fragment result is sent.
        if (context is OnMainButtonClickListener) {
            listener = context
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("BUNDLE_DIALOG_MESSAGE", message)
        outState.putBoolean("BUNDLE_DIALOG_IS_CANCELABLE", isButtonCancelable)
        outState.putBoolean("BUNDLE_DIALOG_IS_POSITIVE", isPositiveInformation)
        outState.putBoolean("BUNDLE_DIALOG_ACTION_ENABLE", isActionEnable)
        outState.putString("BUNDLE_DIALOG_TITLE", title)
        outState.putString("BUNDLE_DIALOG_BUTTON_TEXT", buttonText)
        // A null type is saved as 0, so after a restore dialogType is never null.
        outState.putInt(DIALOG_TYPE, dialogType ?: 0)
    }

    override fun onRestoreView(savedInstanceState: Bundle) {
        message = savedInstanceState.getString("BUNDLE_DIALOG_MESSAGE")
        isButtonCancelable = savedInstanceState.getBoolean("BUNDLE_DIALOG_IS_CANCELABLE")
        isPositiveInformation = savedInstanceState.getBoolean("BUNDLE_DIALOG_IS_POSITIVE")
        isActionEnable = savedInstanceState.getBoolean("BUNDLE_DIALOG_ACTION_ENABLE")
        title = savedInstanceState.getString("BUNDLE_DIALOG_TITLE")
        buttonText = savedInstanceState.getString("BUNDLE_DIALOG_BUTTON_TEXT")
        dialogType = savedInstanceState.getInt(DIALOG_TYPE)
        setValuesOfView()
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        // Full width, content height and centred on a transparent background. Cancelling is also
        // switched off on every resume.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(false)
        var params: WindowManager.LayoutParams? = null
        if (window != null) {
            params = window.attributes
        }
        if (params != null) {
            params.dimAmount = 0.8f
        }
        // The dim amount only takes effect once the modified attributes are assigned back to the
        // window.
        window?.attributes = params
    }

    private fun ui() {
        getViewDataBinding().btnAccept.setOnClickListener {
            // With the action enabled, the fragment result is set and the listener is called
            // before dismissing. A null type is reported as 0, so the listener always gets an Int.
            if (isActionEnable) {
                val bundle = Bundle()
                bundle.putBoolean("BUNDLE_DIALOG_ACTION_ENABLE", true)
                setFragmentResult("BUNDLE_DIALOG_ACTION_ACCEPT", bundle)
                listener?.onMainButtonClick(dialogType ?: 0)
            }
            dismiss()
        }
    }

    private fun setValuesOfView() {
        getViewDataBinding().run {
            tvMessage.text = message
            // A null title leaves tvTitle's visibility as the layout defines it. The message and
            // button text are assigned even when null.
            title?.let {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = it
            }
            btnAccept.text = buttonText
            dialog?.setCancelable(isCancelable)
        }
    }
}
