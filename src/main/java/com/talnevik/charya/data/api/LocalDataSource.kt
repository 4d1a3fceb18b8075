/*
 * Gives callers one injected entry to the local database, passing each call straight to the user
 * or social-image DAO.
 */
package com.talnevik.charya.data.api

import androidx.lifecycle.LiveData
import com.talnevik.charya.data.db.dao.SocialImgDao
import com.talnevik.charya.data.db.dao.UserDao
import com.talnevik.charya.data.db.entities.SocialImgEntity
import com.talnevik.charya.data.db.entities.User
import javax.inject.Inject

class LocalDataSource @Inject constructor(
        private val userDao: UserDao,
        private val socialImgDao: SocialImgDao,

    ) {
    /**
     * Only the two inserts are suspend; the reads and the delete call the DAO directly, so their
     * threading follows the DAO's own signatures.
     */
    suspend fun saveUserToDb(user : User) = userDao.insertUser(user)

    fun getUser() = userDao.getSavedUser()
    fun getLiveUser() = userDao.getLiveUser()

    fun logoutUser() = userDao.deleteUser()

    suspend fun saveSocialMediaImgs(socialImgEntity : List<SocialImgEntity>) = socialImgDao.insertData(socialImgEntity)

}
