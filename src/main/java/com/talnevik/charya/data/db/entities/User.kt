/*
 * Room entity for the user table that Gson can also fill from JSON. Each property carries both a
 * JSON key and a column name, so a server reply and a database row map onto the same fields.
 */
package com.talnevik.charya.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * userId is the primary key and defaults to 0. Every other field also has a default, so any JSON
 * key may be missing: the strings become null, isEnabled becomes true and isPremium becomes false.
 */
@Entity(tableName = "user")
data class User(
    @SerializedName("id")
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    var userId : Int = 0,
    @SerializedName("name")
    @ColumnInfo(name = "user_name")
    val userName : String?=null,
    @SerializedName("email")
    @ColumnInfo(name = "user_email")
    val userEmail : String?=null,
    @SerializedName("password")
    @ColumnInfo(name = "user_password")
    val userPassword : String?= null,
    @SerializedName("is_enabled")
    @ColumnInfo(name = "is_enabled")
    val isEnabled : Boolean = true,
    @SerializedName("is_premium")
    @ColumnInfo(name = "is_premium")
    val isPremium : Boolean =false,
    @SerializedName("creation")
    @ColumnInfo(name = "created_on")
    val created : String?=null,
    @SerializedName("updated")
    @ColumnInfo(name = "updated_on")
    val updated : String?=null,
    @SerializedName("token")
    @ColumnInfo(name = "token")
    val token : String?=null,
   @SerializedName("profile")
   @ColumnInfo(name = "profile")
   val profile : String?= null
)
