/*
 * Drives the program detail screen of the player, reached from the main fragment with a programId
 * argument. For program 101 the test waits for the paged broadcast list to reach its last page. It
 * then checks the header, plays one broadcast and then all of them by reading
 * activity.streamingType, and reads the share intent from the chooser. For an id the server does
 * not know, the screen's error layout is checked instead.
 */
package com.melnedex.peru.presentation.program.detail

import android.content.Intent
import android.widget.TextView
import androidx.core.os.bundleOf
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.databinding.FragmentProgramDetailBinding
import com.melnedex.peru.presentation.program.PlayerHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProgramDetailFragmentTest : PlayerHost() {

    @Test
    fun headerBroadcastsPagedPlayOneOrAllAndShare() {
        launchPlayer()
        navController.navigate(R.id.action_mainFragment_to_programDetailFragment, bundleOf("programId" to 101))
        settle(300)
        val fragment = shown<ProgramDetailFragment>()
        val binding = FragmentProgramDetailBinding.bind(fragment.requireView())
        // The wait is up to three seconds and ends early once the view model has asked for the
        // following, empty page.
        settle(3000) { fragment.viewModel.isLastPage }

        assertEquals("Noticias de la Mañana", binding.tvChannel.text.toString())
        assertEquals("05:00 - 10:00", binding.tvSchedule.text.toString())
        assertEquals("Con Ana Quispe y Luis Rojas", binding.tvSpeaker.text.toString())
        assertEquals("Por Radio Andina", binding.tvStation.text.toString())
        val rows = binding.rvBroadcasts
        assertEquals(
            listOf("Noticias de la Mañana: balance económico", "Noticias de la Mañana: lunes de lluvias en la sierra"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }
        )
        // the list's first page was shown, so the next page (empty) was asked for: the last page
        assertTrue(fragment.viewModel.isLastPage)

        rows.getChildAt(1).findViewById<android.view.View>(R.id.btnPlay).performClick()
        settle(300)
        // Playing a single row still queues the whole program. currentPosition is the row tapped
        // (1, the second row), and broadcasts holds both rows.
        val one = activity.streamingType as StreamingType.AllProgramBroadcastsType
        assertEquals(101 to 1, one.programId to one.currentPosition)
        assertEquals(2, one.broadcasts.size)

        binding.btnPlayAll.performClick()
        settle(300)
        // Play all restarts the same queue from position 0.
        assertEquals(0, (activity.streamingType as StreamingType.AllProgramBroadcastsType).currentPosition)

        binding.viewShare.performClick()
        // The share opens a chooser, whose EXTRA_INTENT carries the actual text intent.
        val chooser = shadowOf(activity).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Escucha Noticias de la Mañana por Radio Andina", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aProgramTheServerDoesNotKnowShowsItsErrorScreen() {
        launchPlayer()
        navController.navigate(R.id.action_mainFragment_to_programDetailFragment, bundleOf("programId" to 999))
        settle(300)
        val binding = FragmentProgramDetailBinding.bind(shown<ProgramDetailFragment>().requireView())
        // This waits up to three seconds for the error layout instead of for a page, because the
        // list never loads.
        settle(3000) { binding.lyMessageError.root.visibility == android.view.View.VISIBLE }

        assertEquals(android.view.View.VISIBLE, binding.lyMessageError.root.visibility)
        assertEquals("Programa no encontrado.", binding.lyMessageError.tvMessageError.text.toString())
    }
}
