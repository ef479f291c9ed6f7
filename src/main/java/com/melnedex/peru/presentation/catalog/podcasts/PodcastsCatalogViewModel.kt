/*
 * Loads the podcast categories once, when the view model is created, and exposes them through
 * read-only LiveData. The repository fetch runs on the IO dispatcher.
 */
package com.melnedex.peru.presentation.catalog.podcasts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pe.data.Category
import com.pe.data.repository.CategoriesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PodcastsCatalogViewModel(categoriesRepository: CategoriesRepository) : ViewModel() {

    private val _categories = MutableLiveData<List<Category>>()
    val categories: LiveData<List<Category>> get() = _categories

    init {
        viewModelScope.launch {
            // Setting value directly works because withContext resumes on the scope's main
            // dispatcher before the assignment happens.
            _categories.value = withContext(Dispatchers.IO) {
                // Puts an "all" entry in front of the repository's categories
                categoriesRepository.getCategories().orEmpty().toMutableList().let {
                    // An id of -1 marks this added entry. A null repository result still gives a
                    // one-item list that holds only it.
                    val allCategory = Category("-1", "", "Todo", "podcast", "")
                    val categoriesWithAllCategory = mutableListOf(allCategory)
                    categoriesWithAllCategory.addAll(it)
                    categoriesWithAllCategory
                }
            }
        }
    }
}
