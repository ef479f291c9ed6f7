/*
 * Dialog base with the same inflate-then-bind order as the other bases. onCreateView inflates
 * getLayoutId; onViewCreated binds getViewModel to getBindingVariable, sets the view lifecycle
 * owner, flushes bindings and calls initView. After initView, exactly one of two open hooks runs,
 * and both are empty by default. The binding is private and is read through getViewDataBinding,
 * which throws if called before onCreateView.
 */
package com.melnedex.peru.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment<T : ViewDataBinding, V : BaseViewModel> : DialogFragment() {
    abstract fun getViewModel(): V

    abstract fun getBindingVariable(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    private lateinit var viewDataBinding: T

    fun getViewDataBinding(): T = viewDataBinding

    abstract fun initView(bundle: Bundle?)

    open fun setupView(bundle: Bundle?) {}

    open fun onRestoreView(savedInstanceState: Bundle) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.setVariable(getBindingVariable(), getViewModel())
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        viewDataBinding.executePendingBindings()
        initView(arguments)
        // Example: on first show savedInstanceState is null, so setupView(arguments) runs. After a
        // recreation the saved bundle is non-null and only onRestoreView runs, so one-time setup
        // is not repeated.
        if (savedInstanceState != null) {
            onRestoreView(savedInstanceState)
        } else {
            setupView(arguments)
        }
    }

    fun showMessageError(message: String?) {
        (activity as? BaseActivity<*, *>)?.showMessageError(message)
    }
}
