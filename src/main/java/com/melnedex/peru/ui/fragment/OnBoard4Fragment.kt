/*
 * Shows a static onboarding layout and, when arguments carry a caller string, records it in the
 * OnBoardingViewModel that is shared at activity scope.
 */
package com.melnedex.peru.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.melnedex.peru.R

private const val ARG_IS_ON_BOARDING_FLOW = "screen_on_boarding"

class OnBoard4Fragment : Fragment() {
    private var caller: String? = null

    lateinit var onBoardingViewModel: OnBoardingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is assigned only while an activity is present; the setCaller call below
        // depends on that assignment.
        activity?.let {
            onBoardingViewModel =
                ViewModelProvider(it).get(OnBoardingViewModel::class.java)
        }

        arguments?.let {
            // A missing key yields null, and then setCaller is skipped.
            caller = it.getString(ARG_IS_ON_BOARDING_FLOW)

            caller?.let { caller ->
                onBoardingViewModel.setCaller(caller)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_on_board_4_onbrd, container, false)
    }

}
