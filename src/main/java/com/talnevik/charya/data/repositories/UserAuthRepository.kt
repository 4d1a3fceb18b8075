/*
 * Wraps each remote account action in a flow that runs one call through the inherited apiRequest
 * and emits its single result, while the stored user is saved, read and cleared through the local
 * data source.
 */
package com.talnevik.charya.data.repositories

import com.talnevik.charya.data.api.LocalDataSource
import com.talnevik.charya.data.api.RemoteDataSource
import com.talnevik.charya.data.api.SafeApiRequest
import com.talnevik.charya.data.db.entities.User
import com.talnevik.charya.data.models.FileUpload
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

class UserAuthRepository @Inject constructor(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource
) :SafeApiRequest() {
    /**
     * The request is sent only when the returned flow is collected, and again on each collection.
     */
    suspend fun loginUser(email: String, password: String) = flow{
        emit(apiRequest { remoteDataSource.login(email,password) })
    }
    suspend fun registerUser(user: User, imgPath: String) = flow{
        emit(apiRequest { remoteDataSource.register(user,imgPath) })
    }
    // The picked image goes with the update only when isImgUpdated is set.
    suspend fun updateUser(user: User, imgPath: String, isImgUpdated: Boolean) = flow{
        // The FileUpload is built from imgPath on every call, whatever the flag.
        emit(apiRequest { remoteDataSource.updateUser(user, FileUpload(fileType = "image", filePath = imgPath), isImgUpdated)
        })
    }
    suspend fun forgotPassword(email:String) = flow{
        emit(apiRequest { remoteDataSource.forgotPassword(email) })
    }
    suspend fun uploadFile(fileUpload: FileUpload,userId:Int) = flow{
        emit(apiRequest{
            remoteDataSource.uploadFile(fileUpload,userId)
        })
    }
    /**
     * Unlike the network methods, this runs the save at once rather than on collection.
     */
    suspend fun saveUserToDB(user: User) = localDataSource.saveUserToDb(user)
    fun getUser() = localDataSource.getUser()
    fun getLiveUser() = localDataSource.getLiveUser()
    fun logoutUser() = localDataSource.logoutUser()
}
