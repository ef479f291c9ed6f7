/*
 * Shows the second onboarding screen and forwards its clicks to the host context, which onAttach
 * requires to implement Config2FragmentCallback. onCreateView inflates the binding, and
 * onActivityCreated, which runs after it, wires the listeners. The next button reports id 2, and
 * textView2 reports 3, the same id the third screen's button sends.
 */
package com.melnedex.peru.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melnedex.peru.databinding.FragmentConfig2Binding

class OnBoard2Fragment : Fragment() {

    private lateinit var config2Binding: FragmentConfig2Binding
    private var config2FragmentCallback:Config2FragmentCallback? = null

    companion object{

        fun newInstance(): OnBoard2Fragment {
            return OnBoard2Fragment()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host without the callback makes attaching throw, so clicks never reach a null receiver
        // unnoticed.
        if(context is Config2FragmentCallback) {
            config2FragmentCallback = context
        }else{
            throw RuntimeException("Error to implement Config2FragmentCallback")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The view is not attached to the container here; the fragment manager adds the returned
        // root itself.
        config2Binding = FragmentConfig2Binding.inflate(inflater,container,false)

        return config2Binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        config2Binding.btnNext.setOnClickListener {
            config2FragmentCallback?.onNextConfiguration(2)
        }

        // 3 is the last step's id, so this text lets the user go directly to the end of the flow.
        config2Binding.textView2.setOnClickListener {
            config2FragmentCallback?.onNextConfiguration(3)
        }



    }

    interface Config2FragmentCallback {
        fun onNextConfiguration(id:Int)
    }
}
