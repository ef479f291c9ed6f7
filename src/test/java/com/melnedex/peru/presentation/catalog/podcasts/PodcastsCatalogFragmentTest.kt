package com.melnedex.peru.presentation.catalog.podcasts

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.melnedex.peru.R
import com.melnedex.peru.presentation.catalog.NEWSLETTER_ITEM_VIEW_TYPE
import com.melnedex.peru.presentation.catalog.PODCAST_ITEM_VIEW_TYPE
import com.melnedex.peru.presentation.landing.PlayerHostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import com.pe.data.repository.CategoriesRepository
import kotlinx.coroutines.runBlocking

class PodcastsCatalogFragmentTest : PlayerHostTest() {

    /**
     * "f" plus the position is the tag FragmentStateAdapter gives its fragments. A page exists
     * only once the pager has created it, which is why the lookup waits.
     */
    private fun page(position: Int): PodcastsListFragment =
        await { screen.childFragmentManager.findFragmentByTag("f$position") as? PodcastsListFragment }

    private fun PodcastsListFragment.grid() = await { view?.findViewById<RecyclerView>(R.id.rvPodcasts)?.takeIf { it.adapter != null } }

    /**
     * Reads the view model through the property's delegate field, "viewModel$delegate", and forces
     * the Lazy. Renaming the property or changing its delegate breaks this getter.
     */
    private val PodcastsListFragment.lastPage: Boolean
        get() = (javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
            .get(this) as Lazy<*>).value.let { (it as PodcastsListViewModel).isLastPage }

    /**
     * Rows of any other view type, such as the newsletter card, are skipped because they have no
     * podcast title.
     */
    private fun RecyclerView.titles() = (0 until adapter!!.itemCount)
        .filter { adapter!!.getItemViewType(it) == PODCAST_ITEM_VIEW_TYPE }
        .map { row(it).findViewById<TextView>(R.id.tvPodcastTitle).text.toString() }

    @Before
    fun categoriesPreloaded() = runBlocking<Unit> { get<CategoriesRepository>().loadCategories() }

    @Test
    fun aTabPerCategoryPlusTodoAndEachPagesThroughItsPodcasts() {
        open(R.id.action_mainFragment_to_podcastsCatalogFragment)
        val tabs = activity.findViewById<TabLayout>(R.id.lyTab)
        awaitTrue { tabs.tabCount == 5 }
        assertEquals(listOf("Todo", "Actualidad", "Deportes", "Cultura", "Salud"), (0 until 5).map { tabs.getTabAt(it)!!.text.toString() })

        // "Todo": every podcast, the newsletter card where the server places it
        val all = page(0)
        val grid = all.grid()
        // The count is six because five podcasts surround the newsletter card, which sits at
        // position 2.
        assertEquals(6, grid.adapter!!.itemCount)
        assertEquals(NEWSLETTER_ITEM_VIEW_TYPE, grid.adapter!!.getItemViewType(2))
        assertFalse(all.lastPage)
        // scrolling down to the end asks for the next page; the server has no more
        assertEquals(listOf("Historias del Perú", "La Pizarra Deportiva", "Economía al Día", "Vida Sana", "Cocina Peruana"), grid.titles())
        awaitTrue { all.lastPage }

        // Setting the page directly selects index 3, the "Cultura" tab in the list above.
        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = 3
        assertEquals(listOf("Historias del Perú", "Cocina Peruana"), page(3).grid().titles())

        page(3).grid().row(1).findViewById<View>(R.id.lyPodcastImage).tap()
        assertEquals(R.id.landingFragment, navController.currentDestination?.id)
        assertEquals(505, navController.currentBackStackEntry?.arguments?.getInt("podcastId"))
    }

    @Test
    fun theCategoryFromHomeOpensItsTab() {
        // The category id is passed as a string argument, and the screen is expected to select tab
        // 2 for it.
        open(R.id.action_mainFragment_to_podcastsCatalogFragment, PodcastsCatalogFragmentArgs("2").toBundle())
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        awaitTrue { pager.currentItem == 2 }
        assertEquals(listOf("La Pizarra Deportiva"), page(2).grid().titles())
    }
}
