/*
 * Shows a grid of twelve fixed topics during onboarding and stores each one the user taps through
 * the shared OnBoardingViewModel. onCreate gets the activity-scoped view model and passes on any
 * caller argument. onCreateView inflates the binding. onActivityCreated registers an action,
 * observes its result to close the activity, fills the topic list and binds it to the grid.
 */
package com.melnedex.peru.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.melnedex.peru.databinding.FragmentOnBoardTematicBinding

private const val ARG_IS_ON_BOARDING_FLOW = "screen_on_boarding"

class OnBoardTematicFragment : Fragment() {
    private var caller: String? = null


    lateinit var binding: FragmentOnBoardTematicBinding
    /**
     * Filled only by loadDataTematic, which must run before the adapter is built or the list is
     * read on a click.
     */
    private lateinit var dataTematic:MutableList<Tematic>

    lateinit var onBoardingViewModel: OnBoardingViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            onBoardingViewModel =
                ViewModelProvider(it).get(OnBoardingViewModel::class.java)
        }

        arguments?.let {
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
        binding =
            FragmentOnBoardTematicBinding.inflate(inflater,container,false)
        // Inflate the layout for this fragment
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each value emitted by the returned observable finishes the host activity. Observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        onBoardingViewModel.preferenciesAppModel.addActionObjectType(
            getNameClass(),"On Board"
        ).observe(viewLifecycleOwner,{
            requireActivity().finish()
        })

        // Must precede the adapter line, since dataTematic is lateinit and unset until this call.
        loadDataTematic()

        binding.grdTematic.adapter = MainViewModel.TematicGridAdapter(dataTematic)
        // The click position is used directly as an index into dataTematic, the same list the
        // adapter received. For example, position 2 selects "Deportes".
        binding.grdTematic.setOnItemClickListener { _, _, position, _ ->
            with(dataTematic[position]){
                onBoardingViewModel.preferenciesAppModel.addTematica(this)
            }
        }

    }

    /**
     * Replaces the list with a new one on each call, so a recreated view gets twelve fresh entries
     * instead of duplicates.
     */
    private fun loadDataTematic(){


        dataTematic = mutableListOf()

        dataTematic.add(Tematic(name = "Salud"))
        dataTematic.add(Tematic(name = "Estado"))
        dataTematic.add(Tematic(name = "Deportes"))
        dataTematic.add(Tematic(name = "Agricultura"))

        dataTematic.add(Tematic(name = "Turismo"))
        dataTematic.add(Tematic(name = "Ambiental"))
        dataTematic.add(Tematic(name = "Cultura"))
        dataTematic.add(Tematic(name = "Magisterial"))

        dataTematic.add(Tematic(name = "Farandula"))
        dataTematic.add(Tematic(name = "Proyectos"))
        dataTematic.add(Tematic(name = "Agrario"))
        dataTematic.add(Tematic(name = "Nacional"))

    }


}
