/*
 * Shows the third onboarding screen, whose only action is the next button reporting id 3 to the
 * host context. onAttach requires the host to implement Config3FragmentCallback. The binding is
 * created in onCreateView before onActivityCreated sets the listener.
 */
package com.melnedex.peru.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melnedex.peru.databinding.FragmentConfig3Binding

class OnBoard3Fragment : Fragment() {

    private lateinit var fragmentConfig3Binding: FragmentConfig3Binding
    private var config3FragmentCallback:Config3FragmentCallback? = null

    companion object{

        fun newInstance(): OnBoard3Fragment {
            return OnBoard3Fragment()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws on attach when the host lacks the callback, so a misconfigured host is caught at
        // once instead of at the first click.
        if(context is Config3FragmentCallback) {
            config3FragmentCallback = context
        }else{
            throw RuntimeException("Error to implement Config3FragmentCallback")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        fragmentConfig3Binding = FragmentConfig3Binding.inflate(inflater,container,false)

        return fragmentConfig3Binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        fragmentConfig3Binding.btnNext.setOnClickListener {
            // 3 is the same id the first two screens send from their textView2, so every path to
            // the end converges on this value.
            config3FragmentCallback?.onNextConfiguration(3)
        }

    }

    interface Config3FragmentCallback {
        fun onNextConfiguration(id:Int)
    }
}
