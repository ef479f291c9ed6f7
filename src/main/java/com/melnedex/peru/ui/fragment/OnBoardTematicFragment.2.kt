/*
 * Shows up to sixteen colored topic tiles, one per category from the repository, and lets the user
 * pick favourites before calling the view model to save them. The tiles, check icons, text views
 * and colors live in parallel lists that share positions, so position i always refers to
 * categories[i]. The binding is inflated in onCreateView, the tile lists are built in initViews,
 * and only then are they filled by setDataInit, because both lists are lateinit. Tapping a tile
 * toggles it, and the Next button is enabled only while one or two tiles are selected. A
 * successful save tells the host activity to move on to step 4.
 */
package com.melnedex.peru.ui.fragment

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.pe.data.Category
import com.pe.data.repository.CategoriesRepository
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.R
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.databinding.FragmentConfigTematicBinding
import com.melnedex.peru.ktx.invisible
import com.melnedex.peru.ktx.setupShowErrorMessageObserver
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.presentation.tematic.TematicViewModel
import com.melnedex.peru.util.setSafeOnClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnBoardTematicFragment : Fragment(), View.OnClickListener {

    private val viewModel by viewModel<TematicViewModel>()

    private val preferences: UserPreferences by inject()
    private val categoriesRepository: CategoriesRepository by inject()
    private val analytics: AudioPlayerAnalytics by inject()

    /**
     * A getter rather than a stored value, so every read calls the repository again; a null result
     * becomes an empty list.
     */
    private val categories: List<Category> get() = categoriesRepository.getCategories().orEmpty()

    private var configTematicFragmentCallback: ConfigTematicFragmentCallback? = null

    /**
     * Background colors by tile position; its sixteen entries match the sixteen tiles.
     */
    private val colors = arrayOf(
        R.color.colorTematic1,
        R.color.colorTematic2,
        R.color.colorTematic3,
        R.color.colorTematic4,
        R.color.colorTematic5,
        R.color.colorTematic6,
        R.color.colorTematic7,
        R.color.colorTematic8,
        R.color.colorTematic9,
        R.color.colorTematic10,
        R.color.colorTematic11,
        R.color.colorTematic12,
        R.color.colorTematic13,
        R.color.colorTematic14,
        R.color.colorTematic15,
        R.color.colorTematic16
    )

    /**
     * Tile views indexed like categories and colors; imageViews holds the check icon for the same
     * position.
     */
    private lateinit var vNumberViews: List<View>
    private lateinit var imageViews: List<ImageView>
    private lateinit var binding: FragmentConfigTematicBinding

    interface ConfigTematicFragmentCallback {
        fun onNextConfiguration(step: Int)
    }

    companion object {
        /**
         * The error flag set here is read back in onActivityCreated to choose between the topic
         * grid and a connection error.
         */
        fun newInstance(isOnBoarding: Boolean, isHasError: Boolean = false): OnBoardTematicFragment {
            return OnBoardTematicFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("screen_on_boarding", isOnBoarding)
                    putBoolean("BUNDLE_IS_HAS_ERROR", isHasError)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setDataInit()

        setupShowErrorMessageObserver(viewModel)

        // Any emission, whatever its value, advances the host to step 4; the callback is set in
        // onAttach.
        viewModel.tematicUpdateIsSuccessful.observe(viewLifecycleOwner, {
            if (configTematicFragmentCallback != null) {
                configTematicFragmentCallback?.onNextConfiguration(4)
            }
        })

        viewModel.isLoading.observe(viewLifecycleOwner, {
            binding.lyLoading.visibility = it.toVisibility()
        })
    }

    private fun initViews() {
        vNumberViews = listOf(
            binding.lyTematics.v1,
            binding.lyTematics.v2,
            binding.lyTematics.v3,
            binding.lyTematics.v4,
            binding.lyTematics.v5,
            binding.lyTematics.v6,
            binding.lyTematics.v7,
            binding.lyTematics.v8,
            binding.lyTematics.v9,
            binding.lyTematics.v10,
            binding.lyTematics.v11,
            binding.lyTematics.v12,
            binding.lyTematics.v13,
            binding.lyTematics.v14,
            binding.lyTematics.v15,
            binding.lyTematics.v16
        )

        imageViews = listOf(
            binding.lyTematics.ivCheckItem1,
            binding.lyTematics.ivCheckItem2,
            binding.lyTematics.ivCheckItem3,
            binding.lyTematics.ivCheckItem4,
            binding.lyTematics.ivCheckItem5,
            binding.lyTematics.ivCheckItem6,
            binding.lyTematics.ivCheckItem7,
            binding.lyTematics.ivCheckItem8,
            binding.lyTematics.ivCheckItem9,
            binding.lyTematics.ivCheckItem10,
            binding.lyTematics.ivCheckItem11,
            binding.lyTematics.ivCheckItem12,
            binding.lyTematics.ivCheckItem13,
            binding.lyTematics.ivCheckItem14,
            binding.lyTematics.ivCheckItem15,
            binding.lyTematics.ivCheckItem16,
        )

        // Each topic view carries the matching category id as its tag
        vNumberViews.forEachIndexed { index, view ->
            view.setOnClickListener(this)
            // When there are fewer categories than tiles, the extra tiles get a null tag, and the
            // Next handler drops them through mapNotNull.
            view.tag = categories.getOrNull(index)?.id
        }

        binding.btnNext.setSafeOnClickListener {
            // Collects the category ids of the selected tiles, in tile order.
            val selectedIds = vNumberViews
                .filter { it.isSelected }
                .mapNotNull { it.tag as? String }

            // With nothing selected, no analytics event is sent and the view model is not called.
            if (selectedIds.isNotEmpty()) {
                selectedIds.forEach {
                    analytics.submitEvent("topic_favourite", it, null)
                }

                // Users with a token save through loggedUpdateTematic; everyone else saves through
                // deviceTematicUpdate.
                if (preferences.isUserWithToken()) {
                    viewModel.loggedUpdateTematic(selectedIds)
                } else {
                    viewModel.deviceTematicUpdate(selectedIds)
                }
            }
        }
    }

    private fun setDataInit() {
        val textViews = listOf(
            binding.lyTematics.txtItem1,
            binding.lyTematics.txtItem2,
            binding.lyTematics.txtItem3,
            binding.lyTematics.txtItem4,
            binding.lyTematics.txtItem5,
            binding.lyTematics.txtItem6,
            binding.lyTematics.txtItem7,
            binding.lyTematics.txtItem8,
            binding.lyTematics.txtItem9,
            binding.lyTematics.txtItem10,
            binding.lyTematics.txtItem11,
            binding.lyTematics.txtItem12,
            binding.lyTematics.txtItem13,
            binding.lyTematics.txtItem14,
            binding.lyTematics.txtItem15,
            binding.lyTematics.txtItem16
        )

        // Assumes at most sixteen categories, the size of textViews, vNumberViews and colors;
        // tiles beyond categories.size are left as the layout defines them.
        for (i in 0 until categories.size) {
            textViews[i].text = categories[i].name
            setViewBackgroundColor(vNumberViews[i], colors[i])
            vNumberViews[i].visibility = View.VISIBLE
        }
    }

    /**
     * Colors only the drawable for the view's current state, and only when the background is a
     * StateListDrawable whose current drawable is a GradientDrawable; any other background is left
     * untouched.
     */
    private fun setViewBackgroundColor(view: View, colorResId: Int) {
        val background = view.background as? StateListDrawable
        val shape = background?.current as? GradientDrawable
        shape?.setColor(ContextCompat.getColor(requireContext(), colorResId))
    }

    override fun onClick(view: View?) {
        view?.let {
            selectedView(it)
        }
    }

    private fun selectedView(view: View) {
        // The view always comes from vNumberViews, because only those tiles register this
        // listener, so the index is valid for imageViews and colors.
        val index = vNumberViews.indexOf(view)

        if (view.isSelected) {
            view.isSelected = false
            imageViews[index].visibility = View.INVISIBLE
        } else {
            // Setting isSelected refreshes the drawable state, so the next call colors the
            // selected-state shape; the unselected shape was already colored in setDataInit.
            view.isSelected = true
            setViewBackgroundColor(view, colors[index])
            imageViews[index].visibility = View.VISIBLE
        }

        // Counts the tiles selected after this toggle.
        val selectedAmount = vNumberViews.filter { it.isSelected }

        when {
            selectedAmount.isEmpty() -> {
                binding.btnNext.isEnabled = false
            }

            // Example: picking a third tile gives a count of 3, which disables Next and shows the
            // error; deselecting one brings it back to 2 and re-enables it.
            selectedAmount.size > 2 -> {
                binding.btnNext.isEnabled = false
                binding.viewErrorMessage.visibility = View.VISIBLE
            }

            else -> {
                binding.viewErrorMessage.visibility = View.INVISIBLE
                binding.btnNext.isEnabled = true
            }
        }
    }

    /**
     * The host activity must implement ConfigTematicFragmentCallback, otherwise attaching throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.let {
            if (it !is ConfigTematicFragmentCallback) {
                throw RuntimeException("Error to implement ConfigTematicFragmentCallback")
            } else {
                this.configTematicFragmentCallback = context as? ConfigTematicFragmentCallback
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every later lifecycle step reads this binding, so it must be inflated before
        // onViewCreated.
        binding = FragmentConfigTematicBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated; a missing argument counts as no error.
        val isHasError = arguments?.getBoolean("BUNDLE_IS_HAS_ERROR") ?: false
        // On error, the tiles and Next button are hidden and the shared error view shows the
        // connection message.
        if (isHasError) {
            binding.lyTematics.lyTematic.invisible()
            binding.btnNext.invisible()
            binding.tvErrorMessage.text =
                getString(R.string.message_tematic_error_connection)
            binding.viewErrorMessage.visible()
        } else {
            binding.lyTematics.lyTematic.visible()
            binding.btnNext.visible()
            binding.viewErrorMessage.invisible()
            // Without an error, the error view is prepared with the topic limit text, which
            // selectedView reveals when more than two tiles are selected.
            binding.tvErrorMessage.text = getString(R.string.error_tematics)
        }
    }
}
