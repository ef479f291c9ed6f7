/*
 * Shows the first onboarding screen and passes its clicks to the host context as step ids.
 * onAttach requires the host to implement Config1FragmentCallback. onCreateView builds the
 * binding, and onActivityCreated then sets the listeners, so the binding must exist first. The
 * next button reports 1, textView2 reports 3, and textView4 opens a link.
 */
package com.melnedex.peru.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melnedex.peru.databinding.FragmentConfig1Binding

class OnBoard1Fragment : Fragment() {

    private lateinit var fragmentConfig1Binding: FragmentConfig1Binding
    private var config1FragmentCallback:Config1FragmentCallback? = null

   companion object{

       fun newInstance(): OnBoard1Fragment {
           return OnBoard1Fragment()
       }

   }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host is checked on attach, so a missing implementation fails at once instead of
        // leaving every click silently ignored through the null-safe calls.
        if(context is Config1FragmentCallback) {
            config1FragmentCallback = context
        }else{
            throw RuntimeException("Error to implement Config1FragmentCallback")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        fragmentConfig1Binding = FragmentConfig1Binding.inflate(inflater,container,false)
        return fragmentConfig1Binding.root

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        fragmentConfig1Binding.btnNext.setOnClickListener {
            // 3 from textView2 is the same id the last step's button sends, so this text acts as a
            // jump to the end of the flow.
            config1FragmentCallback?.onNextConfiguration(1)
        }

        fragmentConfig1Binding.textView2.setOnClickListener {
            config1FragmentCallback?.onNextConfiguration(3)
        }

        // The link to open is stored in the view's tag
        fragmentConfig1Binding.textView4.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fragmentConfig1Binding.textView4?.tag.toString()))
            // Starts the activity only when some installed app can handle the view intent;
            // otherwise the tap does nothing instead of throwing ActivityNotFoundException.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            }
        }

    }

    interface Config1FragmentCallback {
        fun onNextConfiguration(id:Int)
    }
}
