/*
 * Shows a bottom sheet that lists podcast seasons, returns the season the user taps to the caller
 * as a fragment result, and then closes. initView first builds the RecyclerView and its adapter.
 * It then reads the current season and the season list from the incoming bundle and hands both to
 * that adapter, so the adapter has to exist before the bundle is read. Tapping a row posts the
 * chosen season and dismisses the sheet; tapping the subscribe text only dismisses it, with no
 * result.
 */
package com.melnedex.peru.presentation.landing.bottom

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.pe.data.PodcastSeason
import com.melnedex.peru.R
import com.melnedex.peru.base.BaseBottomDialogFragment
import com.melnedex.peru.databinding.FragmentSeasonDialogBinding
import com.melnedex.peru.ktx.doBounceAnimation
import com.melnedex.peru.ktx.registerErrorObserver
import com.melnedex.peru.ktx.unauthorizedObserver
import com.melnedex.peru.presentation.landing.adapter.RvSeasonAdapter
import com.melnedex.peru.ui.viewmodel.SeasonViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SeasonBottomSheetDialogFragment : BaseBottomDialogFragment<FragmentSeasonDialogBinding, SeasonViewModel>() {

    private val seasonViewModel by viewModel<SeasonViewModel>()
    override fun getViewModel(): SeasonViewModel = seasonViewModel

    override val bindingVariable: Int
        get() = 9

    override val idLayout: Int
        get() = R.layout.fragment_season_dialog

    private var podcastSeason: PodcastSeason? = null
    private var listPodcastSeason = arrayListOf<PodcastSeason>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }

    /**
     * ui() has to run before the bundle block because rvSeasonAdapter is lateinit and is assigned
     * only in setupRecyclerView; swapping the order would throw on first access. With a null
     * bundle, the adapter keeps its empty list and no season is marked.
     */
    override fun initView(bundle: Bundle?) {
        view?.doBounceAnimation()
        ui()
        setupViewModel()
        bundle?.let {
            podcastSeason = it.getParcelable(BUNDLE_PODCAST_SEASON)
            listPodcastSeason = it.getParcelableArrayList(BUNDLE_LIST_PODCAST_SEASON) ?: arrayListOf()
            rvSeasonAdapter.setSeasonPosition(podcastSeason)
            rvSeasonAdapter.update(listPodcastSeason)
        }
    }

    private fun setupViewModel() {
        registerErrorObserver(seasonViewModel)
        unauthorizedObserver(seasonViewModel)
    }

    private fun ui() {
        setupRecyclerView()
        viewDataBinding.tvSubscribe.setOnClickListener { dismiss() }
    }

    private lateinit var rvSeasonAdapter: RvSeasonAdapter
    private fun setupRecyclerView() {
        rvSeasonAdapter = RvSeasonAdapter(arrayListOf(), selectSeason())
        viewDataBinding.rvPodcastSocial.adapter = rvSeasonAdapter
        viewDataBinding.rvPodcastSocial.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        viewDataBinding.rvPodcastSocial.layoutManager = layoutManager
    }

    /**
     * The position argument is ignored and only the season object is passed on, in a bundle under
     * BUNDLE_PODCAST_SEASON and sent with the BUNDLE_BOTTOM_PODCAST_SEASON request key. A listener
     * that wants the result has to use those same string values.
     */
    private fun selectSeason(): (PodcastSeason, Int) -> Unit {
        return { mPodcast, _ ->
            setFragmentResult(BUNDLE_BOTTOM_PODCAST_SEASON, bundleOf(BUNDLE_PODCAST_SEASON to mPodcast))
            this.dismiss()
        }
    }

    companion object {
        private const val BUNDLE_PODCAST_SEASON = "BUNDLE_PODCAST_SEASON"
        private const val BUNDLE_LIST_PODCAST_SEASON = "BUNDLE_LIST_PODCAST_SEASON"
        private const val BUNDLE_BOTTOM_PODCAST_SEASON = "BUNDLE_BOTTOM_PODCAST_SEASON"
    }
}
