/*
 * Lets the user choose a start radio station from up to nine tiles, either during onboarding or
 * when changing the choice later. Stations are re-read from StationsRepository on every access to
 * `radios`. onViewCreated wires tile clicks, and onActivityCreated reads the arguments, shows
 * either the error view or the tiles, fills the tiles through setDataInit and installs the finish
 * handler. A tile click toggles selection through selectedView and selectedCheck, copies the
 * station id into btnFinish.tag and reveals one of three description cards, one per row of three
 * tiles. Finish saves the id to UserPreferences, logs an analytics event, then either opens
 * PlayerActivity or returns a result to the host activity; lastView and lastIV remember the
 * previous choice so only one tile stays marked.
 */
package com.melnedex.peru.ui.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.pe.data.domain.model.Station
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.R
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.databinding.FragmentConfig4Binding
import com.melnedex.peru.ktx.invisible
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.presentation.player.PlayerActivity
import org.koin.android.ext.android.inject

/**
 * Acts as the click listener for the station tiles only; the finish button gets its own lambda
 * listener in onActivityCreated.
 */
class OnBoard4Fragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Builds the fragment with its two flags in the arguments bundle. The keys must match the
         * ones read in onActivityCreated, and isHasError defaults to false, so most callers get
         * the station list rather than the error view.
         */
        fun newInstance(isOnBoarding: Boolean, isHasError: Boolean = false): OnBoard4Fragment {
            val fragment = OnBoard4Fragment()
            val args = Bundle()
            args.putBoolean("screen_on_boarding", isOnBoarding)
            args.putBoolean("BUNDLE_IS_HAS_ERROR", isHasError)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds myStartStationId, which is read to preselect a tile and written when the user confirms
     * with the finish button.
     */
    private val preferences: UserPreferences by inject()
    private val audioPlayerAnalytics: AudioPlayerAnalytics by inject()
    /**
     * Stays false until onActivityCreated reads the arguments. checkSelectedDefault depends on it,
     * so it must be set before setDataInit runs.
     */
    private var isOnBoarding = false
    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException,
     * and every method below relies on it being set.
     */
    lateinit var fragmentConfig4Binding: FragmentConfig4Binding
    /**
     * The tile currently marked as selected, so selectedView can clear it when another tile is
     * tapped.
     */
    private var lastView: View? = null
    /**
     * The check icon currently shown, kept for the same reason as lastView but used by
     * selectedCheck.
     */
    private var lastIV: ImageView? = null
    private val stationsRepository: StationsRepository by inject()

    /**
     * Name of the station from the most recent tile click, assigned in onClick.
     */
    private var radioName = ""
    /**
     * Id of the station preselected from preferences, or 0 when none was preselected. The finish
     * handler compares it with the chosen id to decide between RESULT_CANCELED and RESULT_OK.
     */
    private var rpidInit: Int = 0

    /**
     * The getter calls the repository on every read, so each radios.size and radios[i] below is a
     * fresh call. The index checks assume the list does not shrink between those calls.
     */
    private val radios: List<Station>
        get() = stationsRepository.getStations()

    /**
     * Toolbar height in pixels, computed from the system density when not onboarding; for example,
     * 56 at density 3.0 gives 168f.
     */
    private var heightViewToolbar: Float = 0f
    /**
     * Filled from the window's default display in onViewCreated.
     */
    private val displayMetrics = DisplayMetrics()
    /**
     * Duration in milliseconds of the card reveal animations.
     */
    private val timeAnimation = 300L

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        fragmentConfig4Binding = FragmentConfig4Binding.inflate(inflater, container, false)
        return fragmentConfig4Binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe calls skip filling the metrics when the fragment has no activity.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        // A tile gets a listener only when a station exists at its index, so onClick never indexes
        // past the list. For example, with four stations only v1 to v4 respond and v5 to v9 stay
        // inert.
        if (radios.size > 0) {
            fragmentConfig4Binding.lyRadios.v1.setOnClickListener(this)
        }
        if (radios.size > 1) {
            fragmentConfig4Binding.lyRadios.v2.setOnClickListener(this)
        }
        if (radios.size > 2) {
            fragmentConfig4Binding.lyRadios.v3.setOnClickListener(this)
        }
        if (radios.size > 3) {
            fragmentConfig4Binding.lyRadios.v4.setOnClickListener(this)
        }
        if (radios.size > 4) {
            fragmentConfig4Binding.lyRadios.v5.setOnClickListener(this)
        }
        if (radios.size > 5) {
            fragmentConfig4Binding.lyRadios.v6.setOnClickListener(this)
        }
        if (radios.size > 6) {
            fragmentConfig4Binding.lyRadios.v7.setOnClickListener(this)
        }
        if (radios.size > 7) {
            fragmentConfig4Binding.lyRadios.v8.setOnClickListener(this)
        }
        if (radios.size > 8) {
            fragmentConfig4Binding.lyRadios.v9.setOnClickListener(this)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // In the error case the tiles and finish button are hidden and the method returns early.
        // isOnBoarding is never read, the tiles are never filled and the finish button gets no
        // listener.
        if (arguments?.getBoolean("BUNDLE_IS_HAS_ERROR") == true) {
            fragmentConfig4Binding.lyRadios.lyRadio.invisible()
            fragmentConfig4Binding.btnFinish.invisible()
            fragmentConfig4Binding.viewErrorMessage.visible()
            return
        } else {
            fragmentConfig4Binding.lyRadios.lyRadio.visible()
            fragmentConfig4Binding.btnFinish.visible()
            fragmentConfig4Binding.viewErrorMessage.invisible()
        }

        val bundle = arguments
        // Without arguments isOnBoarding keeps its default of false.
        if (bundle != null)
            isOnBoarding = bundle.getBoolean("screen_on_boarding")

        // Outside onboarding the layout is compacted and the finish button starts enabled, because
        // a stored station is normally preselected by setDataInit.
        if (bundle != null && !isOnBoarding) {
            fragmentConfig4Binding.btnFinish.isEnabled = true
            fragmentConfig4Binding.btnFinish.isSelected = true
            fragmentConfig4Binding.llIndicator.visibility = View.INVISIBLE
            // Setting the height to 0 also removes the space the invisible indicator would
            // otherwise still take.
            fragmentConfig4Binding.llIndicator.layoutParams.height = 0
            fragmentConfig4Binding.btnFinish.text = getString(R.string.ready)
            // 80 dp converted to pixels for this display. For example, at density 2.0 llViewHeight is
            // 160f, which becomes a height of 160 px.
            val llViewHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    80f,
                    resources.displayMetrics
            )
            // The 80 dp height is converted to pixels with this fragment's resources, not the
            // system density used for heightViewToolbar.
            fragmentConfig4Binding.llView.layoutParams.height = llViewHeight.toInt()
            fragmentConfig4Binding.tvLabel1.text = getString(R.string.label_1)
            fragmentConfig4Binding.tvLabel2.text = getString(R.string.label_2)
            context?.let {
                fragmentConfig4Binding.tvLabel2.setTextColor(ContextCompat.getColor(it, R.color.colorDescription))
            }
            // Multiplying by density converts 56 dp to pixels.
            heightViewToolbar = 56 * Resources.getSystem().displayMetrics.density
            fragmentConfig4Binding.tvLabel1.visibility = View.GONE
            fragmentConfig4Binding.tvLabel2.gravity = Gravity.CENTER
            // The 30 is raw pixels, so the visual gap changes with screen density.
            fragmentConfig4Binding.tvLabel2.setPadding(0, 30, 0, 0)
        }
        // This must run after isOnBoarding is set, because checkSelectedDefault only preselects a
        // tile when not onboarding.
        setDataInit()
        // The tag holds the station id set by onClick or checkSelectedDefault. A null tag, or one
        // that is not an Int, makes the tap do nothing.
        fragmentConfig4Binding.btnFinish.setOnClickListener { view ->
            if (view.tag != null) {
                val stationId = view.tag as? Int
                stationId?.let {
                    // The preference is saved even when the repository returns no station for the
                    // id; only the analytics event needs the Station.
                    val station = stationsRepository.getStationById(it)
                    preferences.setMyStartStation(it)

                    station?.let { s ->
                        audioPlayerAnalytics.submitEvent(
                                "homeStation_tap", s.site,
                                s.id.toString()
                        )
                    }

                    // During onboarding the player is opened with the chosen id and an
                    // end-of-onboarding flag, and this activity finishes so the user cannot
                    // navigate back to it.
                    if (isOnBoarding) {
                        val intent = Intent(activity, PlayerActivity::class.java)
                        startActivity(
                                intent
                                        .putExtra("rpId", view.tag as Int)
                                        .putExtra("END_ON_BOARDING", true)
                        )
                        activity?.finish()
                    } else {
                        val i = Intent()
                        // An unchanged choice is reported as cancelled with no extras. For
                        // example, with rpidInit 12, tapping finish with tag 12 gives
                        // RESULT_CANCELED, while tag 15 gives RESULT_OK with rpId 15. The
                        // preference has already been written in both cases.
                        if (rpidInit == view.tag as Int) {
                            activity?.setResult(Activity.RESULT_CANCELED)

                        } else {
                            i.putExtra("rpId", view.tag as Int)
                            activity?.setResult(Activity.RESULT_OK, i)

                        }
                        activity?.finish()
                    }
                }
            }
        }
    }

    /**
     * Fills each tile that has a station at its index with the station id as its tag, its name and
     * its image. Each tile then checks whether it is the stored start station. Tiles 1 to 3 share
     * description card 1, tiles 4 to 6 card 2 and tiles 7 to 9 card 3, which matches the
     * visibleNDescription grouping in onClick.
     */
    private fun setDataInit() {
        if (radios.size > 0) {
            fragmentConfig4Binding.lyRadios.v1.tag = radios[0].id
            fragmentConfig4Binding.lyRadios.txtItem1.text = radios[0].name
            // requireContext throws if the fragment is detached. Glide scales the image with
            // fitCenter into the tile's image view.
            Glide.with(requireContext()).load(radios[0].image).fitCenter()
                    .into(fragmentConfig4Binding.lyRadios.llItem1)
            checkSelectedDefault(
                    radios[0],
                    fragmentConfig4Binding.lyRadios.v1,
                    fragmentConfig4Binding.lyRadios.ivCheckItem1,
                    fragmentConfig4Binding.lyRadios.cvContent1,
                    fragmentConfig4Binding.lyRadios.tvRadio1,
                    fragmentConfig4Binding.lyRadios.tvDescription1
            )
        }

        if (radios.size > 1) {
            fragmentConfig4Binding.lyRadios.v2.tag = radios[1].id
            fragmentConfig4Binding.lyRadios.txtItem2.text = radios[1].name
            Glide.with(requireContext()).load(radios[1].image).fitCenter()
                    .into(fragmentConfig4Binding.lyRadios.llItem2)
            // Tile 2 still passes card 1 and its text views, because it belongs to the first row.
            checkSelectedDefault(
                    radios[1],
                    fragmentConfig4Binding.lyRadios.v2,
                    fragmentConfig4Binding.lyRadios.ivCheckItem2,
                    fragmentConfig4Binding.lyRadios.cvContent1,
                    fragmentConfig4Binding.lyRadios.tvRadio1,
                    fragmentConfig4Binding.lyRadios.tvDescription1
            )
        }

        if (radios.size > 2) {
            fragmentConfig4Binding.lyRadios.v3.tag = radios[2].id
            fragmentConfig4Binding.lyRadios.txtItem3.text = radios[2].name
            Glide.with(requireContext()).load(radios[2].image).fitCenter()
                    .into(fragmentConfig4Binding.lyRadios.llItem3)
            checkSelectedDefault(
                    radios[2],
                    fragmentConfig4Binding.lyRadios.v3,
                    fragmentConfig4Binding.lyRadios.ivCheckItem3,
                    fragmentConfig4Binding.lyRadios.cvContent1,
                    fragmentConfig4Binding.lyRadios.tvRadio1,
                    fragmentConfig4Binding.lyRadios.tvDescription1
            )
        }

        // From tile 4 on, the second row's card and text views are used.
        if (radios.size > 3) {
            fragmentConfig4Binding.lyRadios.v4.tag = radios[3].id
            fragmentConfig4Binding.lyRadios.txtItem4.text = radios[3].name
            Glide.with(requireContext()).load(radios[3].image).fitCenter()
                    .into(fragmentConfig4Binding.lyRadios.llItem4)
            checkSelectedDefault(
                    radios[3],
                    fragmentConfig4Binding.lyRadios.v4,
                    fragmentConfig4Binding.lyRadios.ivCheckItem4,
                    fragmentConfig4Binding.lyRadios.cvContent2,
                    fragmentConfig4Binding.lyRadios.tvRadio2,
                    fragmentConfig4Binding.lyRadios.tvDescription2
            )
        }

        if (radios.size > 4) {
            fragmentConfig4Binding.lyRadios.v5.tag = radios[4].id
            fragmentConfig4Binding.lyRadios.txtItem5.text = radios[4].name
            Glide.with(requireContext()).load(radios[4].image).fitCenter()
                    .into(fragmentConfig4Binding.lyRadios.llItem5)
            checkSelectedDefault(
                    radios[4],
                    fragmentConfig4Binding.lyRadios.v5,
                    fragmentConfig4Binding.lyRadios.ivCheckItem5,
                    fragmentConfig4Binding.lyRadios.cvContent2,
                    fragmentConfig4Binding.lyRadios.tvRadio2,
                    fragmentConfig4Binding.lyRadios.tvDescription2
            )
        }

        if (radios.size > 5) {
            fragmentConfig4Binding.lyRadios.v6.tag = radios[5].id
            fragmentConfig4Binding.lyRadios.txtItem6.text = radios[5].name
            Glide.with(requireContext()).load(radios[5].image).fitCenter()
                    .into(fragmentConfig4Binding.lyRadios.llItem6)
            checkSelectedDefault(
                    radios[5],
                    fragmentConfig4Binding.lyRadios.v6,
                    fragmentConfig4Binding.lyRadios.ivCheckItem6,
                    fragmentConfig4Binding.lyRadios.cvContent2,
                    fragmentConfig4Binding.lyRadios.tvRadio2,
                    fragmentConfig4Binding.lyRadios.tvDescription2
            )
        }

        // Tiles 7 to 9 use the third row's card and text views.
        if (radios.size > 6) {
            fragmentConfig4Binding.lyRadios.v7.tag = radios[6].id
            fragmentConfig4Binding.lyRadios.txtItem7.text = radios[6].name
            Glide.with(requireContext()).load(radios[6].image).fitCenter()
                    .into(fragmentConfig4Binding.lyRadios.llItem7)
            checkSelectedDefault(
                    radios[6],
                    fragmentConfig4Binding.lyRadios.v7,
                    fragmentConfig4Binding.lyRadios.ivCheckItem7,
                    fragmentConfig4Binding.lyRadios.cvContent3,
                    fragmentConfig4Binding.lyRadios.tvRadio3,
                    fragmentConfig4Binding.lyRadios.tvDescription3
            )
        }

        if (radios.size > 7) {
            fragmentConfig4Binding.lyRadios.v8.tag = radios[7].id
            fragmentConfig4Binding.lyRadios.txtItem8.text = radios[7].name
            Glide.with(requireContext()).load(radios[7].image).fitCenter()
                    .into(fragmentConfig4Binding.lyRadios.llItem8)
            checkSelectedDefault(
                    radios[7],
                    fragmentConfig4Binding.lyRadios.v8,
                    fragmentConfig4Binding.lyRadios.ivCheckItem8,
                    fragmentConfig4Binding.lyRadios.cvContent3,
                    fragmentConfig4Binding.lyRadios.tvRadio3,
                    fragmentConfig4Binding.lyRadios.tvDescription3
            )
        }

        if (radios.size > 8) {
            fragmentConfig4Binding.lyRadios.v9.tag = radios[8].id
            fragmentConfig4Binding.lyRadios.txtItem9.text = radios[8].name
            Glide.with(requireContext()).load(radios[8].image).fitCenter()
                    .into(fragmentConfig4Binding.lyRadios.llItem9)
            checkSelectedDefault(
                    radios[8],
                    fragmentConfig4Binding.lyRadios.v9,
                    fragmentConfig4Binding.lyRadios.ivCheckItem9,
                    fragmentConfig4Binding.lyRadios.cvContent3,
                    fragmentConfig4Binding.lyRadios.tvRadio3,
                    fragmentConfig4Binding.lyRadios.tvDescription3
            )
        }
    }


    /**
     * Only acts when a stored start station exists, its id matches this tile, and the screen is
     * not in onboarding, so onboarding always starts with nothing selected. The tile is marked
     * selected and its check icon shown. lastView and lastIV are recorded so the next tap clears
     * them, and the id goes into btnFinish.tag and rpidInit. The row's card is shown with the
     * station's name and description, without animation.
     */
    private fun checkSelectedDefault(
            radio: Station, v: View, iv: ImageView, cvContent: CardView,
            tvRadio: TextView, tvDescription: TextView
    ) {
        if (preferences.myStartStationId != null) {
            if (preferences.myStartStationId == radio.id) {
                if (!isOnBoarding) {
                    v.isSelected = true
                    lastView = v
                    iv.visibility = View.VISIBLE
                    lastIV = iv
                    fragmentConfig4Binding.btnFinish.tag = radio.id
                    rpidInit = radio.id
                    println("Selected on Board ${radio}.name")

                    cvContent.visibility = View.VISIBLE
                    tvRadio.text = radio.name
                    tvDescription.text = radio.description
                }
            }
        }
    }

    /**
     * selectedView runs first so that the visibleNDescription call below sees the tile's new
     * isSelected state. Tapping an already selected tile therefore deselects it, disables the
     * finish button, hides its check icon and hides its row's card.
     */
    override fun onClick(v: View?) {
        selectedView(v)
        fragmentConfig4Binding.btnFinish.startAnimation(
                AnimationUtils.loadAnimation(
                        activity,
                        R.anim.pulse
                )
        )
        // The tag is copied even when the tap deselects, but selectedView has then disabled the
        // finish button.
        fragmentConfig4Binding.btnFinish.tag = v?.tag
        // The tile is matched against the binding's views. Tiles 1 to 3 use visible1Description, 4
        // to 6 visible2Description and 7 to 9 visible3Description, mirroring the row cards in
        // setDataInit.
        when (v) {
            fragmentConfig4Binding.lyRadios.v1 -> {
                radioName = radios[0].name
                fragmentConfig4Binding.lyRadios.v1.startAnimation(
                        AnimationUtils.loadAnimation(
                                activity,
                                R.anim.pulse_stations
                        )
                )
                selectedCheck(fragmentConfig4Binding.lyRadios.ivCheckItem1)
                // v is non-null here because it equalled one of the binding's tile views.
                visible1Description(
                        radios[0].name,
                        radios[0].description, v!!
                )
            }
            fragmentConfig4Binding.lyRadios.v2 -> {
                radioName = radios[1].name
                fragmentConfig4Binding.lyRadios.v2.startAnimation(
                        AnimationUtils.loadAnimation(
                                activity,
                                R.anim.pulse_stations
                        )
                )
                selectedCheck(fragmentConfig4Binding.lyRadios.ivCheckItem2)
                visible1Description(
                        radios[1].name,
                        radios[1].description, v!!
                )
            }
            fragmentConfig4Binding.lyRadios.v3 -> {
                radioName = radios[2].name
                fragmentConfig4Binding.lyRadios.v3.startAnimation(
                        AnimationUtils.loadAnimation(
                                activity,
                                R.anim.pulse_stations
                        )
                )
                selectedCheck(fragmentConfig4Binding.lyRadios.ivCheckItem3)
                visible1Description(
                        radios[2].name,
                        radios[2].description, v!!
                )
            }
            fragmentConfig4Binding.lyRadios.v4 -> {
                radioName = radios[3].name
                fragmentConfig4Binding.lyRadios.v4.startAnimation(
                        AnimationUtils.loadAnimation(
                                activity,
                                R.anim.pulse_stations
                        )
                )
                selectedCheck(fragmentConfig4Binding.lyRadios.ivCheckItem4)
                visible2Description(
                        radios[3].name,
                        radios[3].description, v!!
                )
            }
            fragmentConfig4Binding.lyRadios.v5 -> {
                radioName = radios[4].name
                fragmentConfig4Binding.lyRadios.v5.startAnimation(
                        AnimationUtils.loadAnimation(
                                activity,
                                R.anim.pulse_stations
                        )
                )
                selectedCheck(fragmentConfig4Binding.lyRadios.ivCheckItem5)
                visible2Description(
                        radios[4].name,
                        radios[4].description, v!!
                )
            }
            fragmentConfig4Binding.lyRadios.v6 -> {
                radioName = radios[5].name
                fragmentConfig4Binding.lyRadios.v6.startAnimation(
                        AnimationUtils.loadAnimation(
                                activity,
                                R.anim.pulse_stations
                        )
                )
                selectedCheck(fragmentConfig4Binding.lyRadios.ivCheckItem6)
                visible2Description(
                        radios[5].name,
                        radios[5].description, v!!
                )
            }
            fragmentConfig4Binding.lyRadios.v7 -> {
                radioName = radios[6].name
                fragmentConfig4Binding.lyRadios.v7.startAnimation(
                        AnimationUtils.loadAnimation(
                                activity,
                                R.anim.pulse_stations
                        )
                )
                selectedCheck(fragmentConfig4Binding.lyRadios.ivCheckItem7)
                visible3Description(
                        radios[6].name,
                        radios[6].description, v!!
                )
            }
            fragmentConfig4Binding.lyRadios.v8 -> {
                radioName = radios[7].name
                fragmentConfig4Binding.lyRadios.v8.startAnimation(
                        AnimationUtils.loadAnimation(
                                activity,
                                R.anim.pulse_stations
                        )
                )
                selectedCheck(fragmentConfig4Binding.lyRadios.ivCheckItem8)
                visible3Description(
                        radios[7].name,
                        radios[7].description, v!!
                )
            }
            fragmentConfig4Binding.lyRadios.v9 -> {
                radioName = radios[8].name
                fragmentConfig4Binding.lyRadios.v9.startAnimation(
                        AnimationUtils.loadAnimation(
                                activity,
                                R.anim.pulse_stations
                        )
                )
                selectedCheck(fragmentConfig4Binding.lyRadios.ivCheckItem9)
                visible3Description(
                        radios[8].name,
                        radios[8].description, v!!
                )
            }
        }
    }

    /**
     * When the tile was just deselected, card 1 is hidden at once. Otherwise contentRadio's
     * translationY animates from its current value to 0 over timeAnimation. The other two cards
     * are hidden at the start, and card 1 is shown with the new text only at the end. If
     * translationY is already 0, the animation just delays the reveal by 300 ms.
     */
    private fun visible1Description(title: String, description: String, view: View) {
        if (!view.isSelected) {
            fragmentConfig4Binding.lyRadios.cvContent1.visibility = View.GONE
        } else {
            val animation =
                ObjectAnimator.ofFloat(
                    fragmentConfig4Binding.contentRadio, View.TRANSLATION_Y, 0f
                )
            animation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    fragmentConfig4Binding.lyRadios.cvContent2.visibility = View.GONE
                    // GONE drops card 2's space from the layout, while INVISIBLE keeps card 3's
                    // space reserved.
                    fragmentConfig4Binding.lyRadios.cvContent3.visibility = View.INVISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    fragmentConfig4Binding.lyRadios.cvContent1.visibility = View.VISIBLE
                    fragmentConfig4Binding.lyRadios.tvRadio1.text = title
                    fragmentConfig4Binding.lyRadios.tvDescription1.text = description
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animation.duration = timeAnimation
            animation.start()
        }
    }

    /**
     * Same pattern as visible1Description for the second row: cards 1 and 3 are hidden at the
     * start, and card 2 is filled and shown at the end.
     */
    private fun visible2Description(title: String, description: String, view: View) {
        if (!view.isSelected) {
            fragmentConfig4Binding.lyRadios.cvContent2.visibility = View.GONE
        } else {
            val animation =
                ObjectAnimator.ofFloat(
                    fragmentConfig4Binding.contentRadio, View.TRANSLATION_Y, 0f
                )
            animation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    fragmentConfig4Binding.lyRadios.cvContent1.visibility = View.GONE
                    fragmentConfig4Binding.lyRadios.cvContent3.visibility = View.INVISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    fragmentConfig4Binding.lyRadios.cvContent2.visibility = View.VISIBLE
                    fragmentConfig4Binding.lyRadios.tvRadio2.text = title
                    fragmentConfig4Binding.lyRadios.tvDescription2.text = description
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animation.duration = timeAnimation
            animation.start()
        }
    }

    /**
     * Same pattern for the third row, except that deselecting uses INVISIBLE and the end of the
     * animation scrolls the page to the bottom so the lowest card is in view.
     */
    private fun visible3Description(title: String, description: String, view: View) {
        if (!view.isSelected) {
            fragmentConfig4Binding.lyRadios.cvContent3.visibility = View.INVISIBLE
        } else {
            val animation =
                ObjectAnimator.ofFloat(
                    fragmentConfig4Binding.contentRadio, View.TRANSLATION_Y, 0f
                )
            animation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    fragmentConfig4Binding.lyRadios.cvContent1.visibility = View.GONE
                    fragmentConfig4Binding.lyRadios.cvContent2.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator) {
                    fragmentConfig4Binding.lyRadios.cvContent3.visibility = View.VISIBLE
                    fragmentConfig4Binding.lyRadios.tvRadio3.text = title
                    fragmentConfig4Binding.lyRadios.tvDescription3.text = description
                    // Posting defers the scroll until after the layout pass triggered by the card
                    // becoming visible. Otherwise fullScroll would measure the old content height.
                    fragmentConfig4Binding.scrollView.post {
                        fragmentConfig4Binding.scrollView.fullScroll(View.FOCUS_DOWN)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animation.duration = timeAnimation
            animation.start()
        }
    }

    /**
     * Toggles tile selection. Tapping the selected tile clears it, disables the finish button and
     * returns without changing lastView. Otherwise the previous tile is cleared, the new one is
     * marked and the button is enabled. For example, tapping v2 then v5 leaves only v5 selected,
     * and tapping v5 again leaves none selected with the button disabled.
     */
    private fun selectedView(view: View?) {
        if (view?.isSelected == true) {
            view.isSelected = false
            fragmentConfig4Binding.btnFinish.isEnabled = false
            fragmentConfig4Binding.btnFinish.isSelected = false
            return
        }

        // lastView can still point at a tile that was already deselected by a second tap, hence
        // the isSelected check before clearing it.
        if (lastView != null) {
            if (lastView?.isSelected == true) {
                lastView!!.isSelected = false
            }
        }
        lastView = view
        if (view != null) {
            view.isSelected = true
        }

        fragmentConfig4Binding.btnFinish.isEnabled = true
        fragmentConfig4Binding.btnFinish.isSelected = true
    }

    /**
     * Does the same toggle as selectedView for the check icons, using visibility instead of
     * isSelected as the state. A visible icon is hidden and the method returns; otherwise the
     * previous icon is hidden and this one is shown.
     */
    private fun selectedCheck(imageView: ImageView?) {
        if (imageView?.visibility == View.VISIBLE) {
            imageView.visibility = View.INVISIBLE
            return
        }

        if (lastIV != null) {
            if (lastIV?.visibility == View.VISIBLE) {
                lastIV!!.visibility = View.INVISIBLE
            }
        }
        // Recorded before the null check, so a null icon also clears the memory of the previous
        // one.
        lastIV = imageView
        if (imageView != null) {
            imageView.visibility = View.VISIBLE
        }
    }

    /**
     * Adds nothing beyond the base Fragment cleanup.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
