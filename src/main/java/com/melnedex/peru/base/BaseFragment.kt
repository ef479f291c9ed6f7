/*
 * Fragment base that inflates idLayout with data binding. In onViewCreated it sets viewModel into
 * the variable numbered bindingVariable, ties the binding to the view's lifecycle and flushes it
 * before calling initView with the arguments, which may be null. viewDataBinding is lateinit and
 * exists only from onCreateView on. Errors and unauthorized notices go to a hosting BaseActivity
 * and are dropped under any other activity.
 */
package com.melnedex.peru.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel> : Fragment() {
    abstract val bindingVariable: Int
    @get:LayoutRes
    abstract val idLayout: Int
    abstract val viewModel: V

    protected lateinit var viewDataBinding: T

    abstract fun initView(arg: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = DataBindingUtil.inflate(inflater, idLayout, container, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.setVariable(bindingVariable, viewModel)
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
