package com.talnevik.charya.data.db.entities

import com.google.gson.annotations.SerializedName

/**
 * Gson maps JSON keys through the SerializedName values, so Kotlin property names can change
 * freely; fields absent from the JSON take no Kotlin defaults, so isEnabled may read false.
 */
data class User(
    @SerializedName("id")
    var userId : Int = 0,
    @SerializedName("name")
    val userName : String?=null,
    @SerializedName("email")
    val userEmail : String?=null,
    @SerializedName("password")
    val userPassword : String?= null,
    @SerializedName("is_enabled")
    val isEnabled : Boolean = true,
    @SerializedName("is_premium")
    val isPremium : Boolean =false,
    @SerializedName("creation")
    val created : String?=null,
    @SerializedName("updated")
    val updated : String?=null,
    @SerializedName("token")
    val token : String?=null,
   @SerializedName("profile")
   val profile : String?= null
)
