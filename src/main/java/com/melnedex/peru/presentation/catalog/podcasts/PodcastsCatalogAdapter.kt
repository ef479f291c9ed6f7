/*
 * Supplies ViewPager2 with one PodcastsListFragment page per category, in list order, so pager
 * position n always shows categories[n] and tab indices line up with it.
 */
package com.melnedex.peru.presentation.catalog.podcasts

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pe.data.Category

class PodcastsCatalogAdapter(
    rootFragment: Fragment,
    private val categories: List<Category>,
) : FragmentStateAdapter(rootFragment) {

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment =
        PodcastsListFragment.newInstance(
            category = categories[position]
        )
}
