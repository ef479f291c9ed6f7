/*
 * Shows a horizontal bottom sheet of the podcast platforms that have a link for the current
 * podcast, and opens the tapped link in another app. initView reads the platform links from the
 * bundle and builds one entry per known platform, pairing names and icons by index. It keeps only
 * entries with a non-blank link and shows or hides the empty text. Only after that does ui()
 * create the adapter and feed it the filtered list. Tapping an entry sends an ACTION_VIEW intent
 * for its URL, or shows an error toast if the URL is null or the launch throws.
 */
package com.melnedex.peru.presentation.landing.bottom

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.pe.data.PodcastSocial
import com.pe.data.domain.model.PodcastSubscribe
import com.melnedex.peru.R
import com.melnedex.peru.base.BaseBottomDialogFragment
import com.melnedex.peru.databinding.FragmentSocialDialogBinding
import com.melnedex.peru.ktx.doBounceAnimation
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.registerErrorObserver
import com.melnedex.peru.ktx.showToastOffset
import com.melnedex.peru.ktx.unauthorizedObserver
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.presentation.landing.adapter.RvSocialAdapter
import com.melnedex.peru.ui.viewmodel.SocialViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SocialBottomSheetDialogFragment : BaseBottomDialogFragment<FragmentSocialDialogBinding, SocialViewModel>() {

    private val socialViewModel by viewModel<SocialViewModel>()
    override fun getViewModel(): SocialViewModel = socialViewModel

    override val bindingVariable: Int
        get() = 10

    override val idLayout: Int
        get() = R.layout.fragment_social_dialog

    /**
     * Runs parallel to listPodcastIcons: each index names the platform whose icon sits at the same
     * index in that list. setListPodcastDefault reads indices 0 to 5 of both lists, so they must
     * keep the same order and hold at least six items each.
     */
    private val listPodcastNames = mutableListOf(
        "Podcast",
        "Ivoox",
        "SoundCloud",
        "Spotify",
        "Spreaker",
        "Google Podcasts"
    )

    private val listPodcastIcons = mutableListOf(
        R.drawable.ic_podcast,
        R.drawable.ic_ivoox,
        R.drawable.ic_soundcloud,
        R.drawable.ic_spotify,
        R.drawable.ic_spreaker,
        R.drawable.ic_google
    )

    private val listPodcast = mutableListOf<PodcastSubscribe>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }

    /**
     * setListPodcastDefault has to run before ui(), because setupRecyclerView passes listPodcast
     * to the adapter once and nothing here refreshes it later.
     */
    override fun initView(bundle: Bundle?) {
        view?.doBounceAnimation()
        setupViewModel()
        viewDataBinding.tvEmpty.visible()
        if (bundle == null) {
            setListPodcastDefault(null)
        } else {
            setListPodcastDefault(bundle.getParcelable(BUNDLE_PODCAST_SOCIAL))
        }
        ui()
    }

    private fun setupViewModel() {
        registerErrorObserver(socialViewModel)
        unauthorizedObserver(socialViewModel)
    }

    private fun ui() {
        setupRecyclerView()
    }

    /**
     * Example: if only spotifyUrl and ivooxUrl are non-blank, listPodcast ends up as Ivoox then
     * Spotify, following the fixed platform order, and tvEmpty is hidden. With a null argument
     * every URL is null, so nothing is added and tvEmpty stays visible.
     */
    private fun setListPodcastDefault(podcastSocial: PodcastSocial?) {
        mutableListOf<PodcastSubscribe>().apply {
            add(PodcastSubscribe(listPodcastNames[0], podcastSocial?.itunesUrl, listPodcastIcons[0]))
            add(PodcastSubscribe(listPodcastNames[1], podcastSocial?.ivooxUrl, listPodcastIcons[1]))
            add(PodcastSubscribe(listPodcastNames[2], podcastSocial?.soundCloudUrl, listPodcastIcons[2]))
            add(PodcastSubscribe(listPodcastNames[3], podcastSocial?.spotifyUrl, listPodcastIcons[3]))
            add(PodcastSubscribe(listPodcastNames[4], podcastSocial?.spreakerUrl, listPodcastIcons[4]))
            add(PodcastSubscribe(listPodcastNames[5], podcastSocial?.googlePodcastUrl, listPodcastIcons[5]))
        }.forEach {
            if (!it.url.isNullOrBlank()) {
                listPodcast.add(it)
            }
        }
        if (listPodcast.isNotEmpty()) {
            viewDataBinding.tvEmpty.gone()
        } else {
            viewDataBinding.tvEmpty.visible()
        }
    }

    private lateinit var rvSocialAdapter: RvSocialAdapter
    private fun setupRecyclerView() {
        rvSocialAdapter = RvSocialAdapter(arrayListOf(), selectPodcast())
        viewDataBinding.rvPodcastSocial.adapter = rvSocialAdapter
        viewDataBinding.rvPodcastSocial.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        viewDataBinding.rvPodcastSocial.layoutManager = layoutManager
        rvSocialAdapter.update(listPodcast)
    }

    private fun selectPodcast(): (PodcastSubscribe, Int) -> Unit {
        return { mPodcast, _ ->
            showPodCast(mPodcast.url)
        }
    }

    /**
     * A null URL and any exception from parsing or starting the activity, such as no installed app
     * handling the link, lead to the same toast. Exceptions are also printed and recorded to
     * Crashlytics.
     */
    private fun showPodCast(url: String?) {
        try {
            if (url != null) {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } else {
                activity?.showToastOffset(getString(R.string.txt_message_error_social), offsetY = 200)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Firebase.crashlytics.recordException(e)
            activity?.showToastOffset(getString(R.string.txt_message_error_social), offsetY = 200)
        }
    }


    companion object {
        private const val BUNDLE_PODCAST_SOCIAL = "BUNDLE_PODCAST_SOCIAL"
    }
}
