/*
 * Tests the search screen end to end against the server. search() types a text and triggers the
 * field's own IME action, then waits for results. The test checks that blank text does nothing,
 * that "lima" lists two results, and that the duration filter narrows them to one. It also checks
 * that play queues the broadcast, and that titles open a program detail or a podcast landing
 * depending on the result.
 */
package com.melnedex.peru.presentation.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.databinding.FragmentSearchBinding
import com.melnedex.peru.presentation.program.PlayerHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SearchFragmentTest : PlayerHost() {

    private fun FragmentSearchBinding.search(text: String) {
        // The text is set first because the editor action reads the field's current content.
        etSearch.setText(text)
        // as the keyboard does: its action key performs the action the field asks for
        val editorInfo = EditorInfo()
        // IME_MASK_ACTION keeps only the action bits of imeOptions, so this performs whatever
        // action the field declares, just as its keyboard key would.
        etSearch.onCreateInputConnection(editorInfo)!!.performEditorAction(editorInfo.imeOptions and EditorInfo.IME_MASK_ACTION)
        // The wait ends once loading is hidden and at least one row exists. For blank text no row
        // ever appears, so it always runs the full two seconds.
        settle(2000) { viewSearchLoading.visibility == View.GONE && rvSearchResults.childCount > 0 }
    }

    private fun FragmentSearchBinding.row(index: Int) = rvSearchResults.getChildAt(index)

    private fun FragmentSearchBinding.titles() =
        (0 until rvSearchResults.childCount).map { row(it).findViewById<TextView>(R.id.tvTitle).text.toString() }

    @Test
    fun aTextWithAndWithoutDurationListsTheServersResultsThatPlayAndOpenTheirScreens() {
        launchPlayer()
        navController.navigate(R.id.action_mainFragment_to_searchFragment)
        settle(300)
        val binding = FragmentSearchBinding.bind(shown<SearchFragment>().requireView())

        binding.search("  ") // an empty text asks nothing and shows nothing
        assertEquals(View.GONE, binding.lySearchResult.visibility)
        // No adapter is set, which shows the blank query never reached the list.
        assertNull(binding.rvSearchResults.adapter)

        binding.search("lima")
        assertEquals("Hemos encontrado 2 resultados para: lima", binding.tvAmountOfResults.text.toString())
        assertEquals(listOf("Debate: el agua en Lima", "La fundación de Lima"), binding.titles())

        binding.tvExtenseFilter.performClick()
        // The filter causes a new load, so the test waits until exactly one row is left.
        settle(2000) { binding.rvSearchResults.childCount == 1 }
        assertEquals(listOf("Debate: el agua en Lima"), binding.titles())

        binding.row(0).findViewById<View>(R.id.btnPlay).performClick()
        settle(300)
        val playing = activity.streamingType as StreamingType.AllProgramBroadcastsType
        // Playing a search result queues only that result, broadcast 1004.
        assertEquals(listOf(1004), playing.broadcasts.map { it.id })

        binding.row(0).findViewById<View>(R.id.tvTitle).performClick()
        settle(300)
        assertEquals(R.id.programDetailFragment, navController.currentDestination!!.id)
        assertEquals(104, navController.currentBackStackEntry!!.arguments!!.getInt("programId"))
        // Popping back rebuilds the search view, so the binding is made again from the new view
        // below.
        navController.popBackStack()
        settle(300)

        val again = FragmentSearchBinding.bind(shown<SearchFragment>().requireView())
        again.search("lima")
        again.row(1).findViewById<View>(R.id.tvTitle).performClick()
        settle(300)
        // The second result opens a podcast rather than a program, so it goes to the landing
        // screen with podcastId 501.
        assertEquals(R.id.landingFragment, navController.currentDestination!!.id)
        assertEquals(501, navController.currentBackStackEntry!!.arguments!!.getInt("podcastId"))
    }
}
