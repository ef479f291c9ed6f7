/*
 * Shows a station's program list from fragment arguments and opens a program's detail screen when
 * a row's click callback fires. newInstance packs the station id, the programs and a today flag
 * into a Bundle. onViewCreated reads them back, binds the view and gives the programs to
 * ProgramsAdapter. Any exception during that setup is printed and reported to Crashlytics instead
 * of being rethrown.
 */
package com.melnedex.peru.presentation.program

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.pe.data.Program
import com.melnedex.peru.R
import com.melnedex.peru.databinding.FragmentProgramsListBinding
import com.melnedex.peru.platform.autoCleared

private const val ARG_PROGRAMS = "programs"
private const val ARG_STATION_ID = "stationId"
private const val ARG_TODAY = "today"

class ProgramListFragment : Fragment(R.layout.fragment_programs_list) {

    private var binding: FragmentProgramsListBinding by autoCleared()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding = FragmentProgramsListBinding.bind(view)
        try {
            // -1 marks a missing station id, whether the arguments Bundle is absent or the key is
            // absent.
            val stationId = arguments?.getInt(ARG_STATION_ID, -1) ?: -1
            // filterIsInstance drops any array element that is not a Program, and a missing array
            // yields an empty list.
            val programs = arguments?.getParcelableArray(ARG_PROGRAMS)?.filterIsInstance<Program>() ?: emptyList()
            val today = arguments?.getBoolean(ARG_TODAY) ?: false
            // Without a station id, this screen is popped off the back stack.
            if (stationId == -1) findNavController().popBackStack()
            binding.rvPrograms.layoutManager = LinearLayoutManager(requireContext())
            binding.rvPrograms.adapter = ProgramsAdapter(today, programs) {
                // Only the tapped program's id is passed, through ProgramsFragment's generated
                // action.
                findNavController().navigate(
                    ProgramsFragmentDirections.actionProgramsFragmentToProgramDetailFragment(it.id)
                )
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            Firebase.crashlytics.apply {
                recordException(exception)
                log("Failed to load programs in ProgramListFragment: ${exception.message}")
            }
        }
    }

    companion object {
        /**
         * today defaults to false, so the adapter then skips live highlighting.
         */
        fun newInstance(stationId: Int, programs: List<Program>, today: Boolean = false): ProgramListFragment {
            return ProgramListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_STATION_ID, stationId)
                    // The list is stored as a typed array because the Bundle holds programs as a
                    // Parcelable array.
                    putParcelableArray(ARG_PROGRAMS, programs.toTypedArray())
                    putBoolean(ARG_TODAY, today)
                }
            }
        }
    }
}
