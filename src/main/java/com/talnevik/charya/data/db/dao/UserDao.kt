/*
 * Stores rows of the user table, replacing any row with a clashing user_id, and reads one back
 * either as LiveData or directly.
 */
package com.talnevik.charya.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talnevik.charya.data.db.entities.User

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: User) : Long

    @Query("SELECT * FROM user limit 1")
    fun getLiveUser(): LiveData<User>

    @Query("SELECT * FROM user WHERE is_enabled = 1 limit 1")
    fun getSavedUser(): User

    /**
     * user_id is the primary key, so this returns 1 when the user was removed and 0 otherwise.
     */
    @Query("DELETE FROM user WHERE user_id = :userId")
    suspend fun deleteUser(userId : Int) : Int

    @Query("DELETE FROM user")
    fun deleteUser()

    @Query("SELECT * FROM user WHERE user_id =:userId limit 1")
    fun getUser(userId : Int) : LiveData<User>

    /**
     * Returns the row count, so 0 means no user is stored.
     */
    @Query("select count(*) from user")
    fun checkUserExists() : Int
}
