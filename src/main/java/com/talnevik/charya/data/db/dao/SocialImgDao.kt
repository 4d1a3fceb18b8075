/*
 * Stores social_img rows, replacing any row with a clashing id, and reads them back one category
 * at a time in pages.
 */
package com.talnevik.charya.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talnevik.charya.data.db.entities.SocialImgEntity

@Dao
interface SocialImgDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: SocialImgEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertData(item: List<SocialImgEntity>): List<Long>

    /**
     * Pages by limit and offset. With limit 20, page 3 uses offset 40, which gives rows 41 to 60
     * of the category.
     */
    @Query("SELECT * FROM social_img where cat_id = :catId LIMIT :limit OFFSET :offset")
   suspend fun getPagedList(catId: Int,limit: Int, offset: Int):List<SocialImgEntity>
}
