/*
 * Loads pages of social media images for one category from the API, keyed by a zero-based page
 * number. Each load maps the response items into entities and shuffles the page, and any exception
 * becomes a load error instead of propagating. getRefreshKey picks the page near the user's scroll
 * position for a reload.
 */
package com.talnevik.charya.ui.fragments.media.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.talnevik.charya.data.api.BhajanApi
import com.talnevik.charya.data.db.entities.SocialImgEntity
import kotlinx.coroutines.delay
import retrofit2.HttpException

class MainPagingSource(
    private val bhajanApi: BhajanApi,
    private val catId: Int
) : PagingSource<Int, SocialImgEntity>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SocialImgEntity> {
        return try {
            // The first load has no key, so it starts at page 0.
            val position = params.key ?: 0

            // The third argument is page times load size, e.g. page 2 with loadSize 18 gives 36.
            val response =
                bhajanApi.getSocialMediaImages(catId, position, position * params.loadSize)
            // A missing body gives an empty page, so nextKey becomes null and paging stops; a
            // failed response is an Error, which the screen shows as one.
            val images = if (response.isSuccessful) {
                response.body()?.catImages?.map {
                    SocialImgEntity(
                        id = it.id.toLong(),
                        name = it.desc,
                        imgPath = it.desc,
                        catId = it.catId
                    )
                }?.shuffled() ?: emptyList()
            } else {
                throw HttpException(response)
            }
            // Every page after the first waits 2 seconds before its result is returned.
            if (position != 0) {
                delay(2000)
            }

            LoadResult.Page(
                data = images,
                prevKey = if (position == 0) null else position - 1,
                nextKey = if (images.isNotEmpty()) position + 1 else null
            )
        } catch (e: Exception) {
            // Network and parsing exceptions end up here too, not only the HttpException thrown
            // above.
            LoadResult.Error(e)

        }
    }

    override fun getRefreshKey(state: PagingState<Int, SocialImgEntity>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The anchor page's number is derived from a neighbouring key: prevKey 2 gives 3, and
            // if prevKey is null, nextKey 4 gives 3.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
