/*
 * Builds a paged stream of social media images from the API, in pages of 18, that survives screen
 * re-collection by caching in the view model's scope.
 */
package com.talnevik.charya.ui.fragments.media.listing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talnevik.charya.data.api.BhajanApi
import com.talnevik.charya.data.db.entities.SocialImgEntity
import com.talnevik.charya.ui.fragments.media.paging.MainPagingSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SocialMediaViewModel @Inject constructor(
    private val bhajanApi: BhajanApi
) : ViewModel() {

    var isQuote = false
    var pos = -1

    /**
     * The factory reads isQuote each time Pager creates a new source, so a change to isQuote only
     * takes effect once the current source is invalidated.
     */
    val data: Flow<PagingData<SocialImgEntity>> = Pager(
        PagingConfig(
            pageSize = 18,
            enablePlaceholders = true,
            initialLoadSize = 18
        )
    ) {
        // Quotes use category 4, everything else category 2
        MainPagingSource(bhajanApi, isQuote.let { if (it) 4 else 2 })
    }.flow.cachedIn(viewModelScope)


}
