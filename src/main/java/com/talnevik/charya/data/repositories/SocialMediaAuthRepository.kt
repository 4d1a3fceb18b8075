/*
 * Fetches social media images for a category from the remote source as a one-item flow, and saves
 * image entities through the local source; the two paths do not depend on each other.
 */
package com.talnevik.charya.data.repositories

import com.talnevik.charya.data.NetworkResult
import com.talnevik.charya.data.api.LocalDataSource
import com.talnevik.charya.data.api.RemoteDataSource
import com.talnevik.charya.data.api.SafeApiRequest
import com.talnevik.charya.data.db.entities.SocialImgEntity
import com.talnevik.charya.data.models.SocialImageResponse

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SocialMediaAuthRepository @Inject constructor(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource
) : SafeApiRequest() {

    suspend fun getImages(catId: Int): Flow<NetworkResult<SocialImageResponse>> =
        flow {
            // The flow is cold, so the remote request runs only when the flow is collected, and
            // runs again on each collection.
            emit(apiRequest { remoteDataSource.getSocialMediaImgs(catId) })
        }

    suspend fun storeImages(socialImgEntity: List<SocialImgEntity>) =
        localDataSource.saveSocialMediaImgs(socialImgEntity)
}
