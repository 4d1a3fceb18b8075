/*
 * Gson model of one image entry; JSON field cat_id fills catId.
 */
package com.talnevik.charya.data.models

import com.google.gson.annotations.SerializedName

data class SocialImage(
    var id: Int,
    @SerializedName("cat_id")
    var catId: Int,
    var name: String,
    var desc: String
)
