/*
 * Bottom-sheet base that inflates idLayout through data binding in onCreateView and keeps the
 * binding for subclasses. onViewCreated then sets the view model from getViewModel into the
 * variable numbered bindingVariable, ties the binding to the view's lifecycle, flushes pending
 * bindings and only then calls initView with the fragment arguments, which may be null. The
 * binding is lateinit, so reading it before onCreateView throws. Error and unauthorized calls
 * reach the host only when it is a BaseActivity; under any other activity they do nothing.
 */
package com.melnedex.peru.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomDialogFragment<T : ViewDataBinding, V : BaseViewModel> : BottomSheetDialogFragment() {
    abstract fun getViewModel(): V
    abstract val bindingVariable: Int
    @get:LayoutRes
    abstract val idLayout: Int

    protected lateinit var viewDataBinding: T

    abstract fun initView(bundle: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = DataBindingUtil.inflate(inflater, idLayout, container, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.setVariable(bindingVariable, getViewModel())
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        viewDataBinding.executePendingBindings()
        initView(arguments)
    }

    fun showMessageError(message: String?) {
        (activity as? BaseActivity<*, *>)?.showMessageError(message)
    }

    fun unauthorized(message: String?, isCancelable: Boolean) {
        (activity as? BaseActivity<*, *>)?.unauthorized(message, isCancelable)
    }
}
