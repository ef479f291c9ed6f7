/*
 * Lets the user pick favourite topics from sixteen fixed tiles, where tile i is paired by position
 * with category i, color i, label i and check image i. initViews must run before setDataInit,
 * because setDataInit reads the tile list that initViews builds. Tapping a tile toggles its
 * selection and enables saving only while one or two tiles are selected. Saving sends an analytics
 * event for each selected category id, then calls one of two view model updates depending on
 * whether the user has a token. A successful update moves the activity on to home.
 */
package com.melnedex.peru.presentation.authentication.tematic

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import com.pe.data.Category
import com.pe.data.repository.CategoriesRepository
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.R
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.databinding.FragmentTematicBinding
import com.melnedex.peru.ktx.setupShowErrorMessageObserver
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.presentation.authentication.AuthFragment
import com.melnedex.peru.presentation.tematic.TematicViewModel
import com.melnedex.peru.util.setSafeOnClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TematicFragment : AuthFragment(R.layout.fragment_tematic), View.OnClickListener {

    lateinit var binding: FragmentTematicBinding

    private val viewModel: TematicViewModel by viewModel()
    private val preferences: UserPreferences by inject()
    private val categoriesRepository: CategoriesRepository by inject()
    /**
     * Each read calls the repository again. A null result becomes an empty list, so no tile gets a
     * label, a color or a category id.
     */
    private val categories: List<Category>
        get() = categoriesRepository.getCategories().orEmpty()
    private val analytics: AudioPlayerAnalytics by inject()

    /**
     * Parallel to the tiles by index. Tile 3 (index 2) always uses colorTematic3, both at setup
     * and when it is reselected.
     */
    private val colors = arrayOf(
        R.color.colorTematic1, R.color.colorTematic2, R.color.colorTematic3, R.color.colorTematic4,
        R.color.colorTematic5, R.color.colorTematic6, R.color.colorTematic7, R.color.colorTematic8,
        R.color.colorTematic9, R.color.colorTematic10, R.color.colorTematic11, R.color.colorTematic12,
        R.color.colorTematic13, R.color.colorTematic14, R.color.colorTematic15, R.color.colorTematic16
    )

    /**
     * Tile views in layout order. Their index is the shared key into categories, colors and
     * imageViews.
     */
    private lateinit var vNumberViews: List<View>
    private lateinit var imageViews: List<ImageView>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTematicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        setDataInit()

        setupShowErrorMessageObserver(viewModel)

        // Fires only after one of the update calls succeeds. If authActivity is null, nothing
        // happens.
        viewModel.tematicUpdateIsSuccessful.observe(viewLifecycleOwner) {
            authActivity?.tematicToHome()
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.lyLoading.visibility = it.toVisibility()
        }

        // Swallows back presses while this screen is shown
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { }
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
            binding.lyTematics.ivCheckItem16
        )

        vNumberViews.forEachIndexed { i, view ->
            view.setOnClickListener(this)
            // Stores the category id at the same position, or null when there are fewer categories
            // than tiles. For example, with ten categories, tiles 11 to 16 get a null tag and can
            // never contribute an id on save.
            view.tag = categories.getOrNull(i)?.id
        }

        binding.btnSave.setSafeOnClickListener {
            val selectedTematics = vNumberViews.filter(View::isSelected)
            // Only String tags survive, so selected tiles without a category are dropped.
            val tematics = selectedTematics.mapNotNull { it.tag as? String }

            // With no ids, nothing is sent or saved.
            if (tematics.isNotEmpty()) {
                tematics.forEach { item -> analytics.submitEvent("topic_favourite", item, null)}

                // Users with a token update their account, while others update by device.
                if (preferences.isUserWithToken()) {
                    viewModel.loggedUpdateTematic(tematics)
                } else {
                    viewModel.deviceTematicUpdate(tematics)
                }
            }
        }
    }

    private fun setDataInit() {
        val txtListTematicLabels = listOf(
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

        // Indexes the sixteen-entry label, tile and color lists by category position, so this
        // relies on there being at most sixteen categories.
        for (i in categories.indices) {
            val category = categories[i]
            txtListTematicLabels[i].text = category.name

            setViewBackgroundColor(vNumberViews[i], colors[i])
            vNumberViews[i].visibility = View.VISIBLE
        }
    }

    /**
     * Recolors only the drawable for the view's current state. It does nothing unless the
     * background is a StateListDrawable whose current drawable is a GradientDrawable.
     */
    private fun setViewBackgroundColor(view: View, colorResId: Int) {
        val drawable = view.background as? StateListDrawable
        val gradientDrawable = drawable?.current as? GradientDrawable
        gradientDrawable?.setColor(ContextCompat.getColor(requireContext(), colorResId))
    }

    override fun onClick(v: View?) {
        // Clicks are registered only on the tiles, so a non-null view is always found in
        // vNumberViews.
        v?.let { selectedView(it) }
    }

    private fun selectedView(view: View) {
        val position = vNumberViews.indexOf(view)
        if (view.isSelected) {
            view.isSelected = false
            imageViews[position].visibility = View.INVISIBLE
        } else {
            view.isSelected = true
            // The color is reapplied after selecting because the new state can switch the
            // StateListDrawable to a different current drawable, which setDataInit never colored.
            setViewBackgroundColor(view, colors[position])
            imageViews[position].visibility = View.VISIBLE
        }
        val listItemsSelected = vNumberViews.filter(View::isSelected)
        // With zero tiles selected, save is disabled. With three or more, save is disabled and the
        // error is shown. With one or two, save is enabled and the error is hidden. For example,
        // selecting a third tile disables save, and deselecting any one of the three enables it
        // again.
        when {
            listItemsSelected.isEmpty() -> {
                binding.btnSave.isEnabled = false
            }
            listItemsSelected.size > 2 -> {
                binding.btnSave.isEnabled = false
                binding.viewErrorMessage.visibility = View.VISIBLE
            }
            else -> {
                binding.viewErrorMessage.visibility = View.INVISIBLE
                binding.btnSave.isEnabled = true
            }
        }
    }
}
