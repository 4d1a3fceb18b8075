/*
 * Gson response model; the JSON "result" array is deserialized into catImages.
 */
package com.talnevik.charya.data.models

import com.google.gson.annotations.SerializedName

data class SocialImageResponse(
    var error: Boolean,
    var message: String,
    @SerializedName("result")
    var catImages: List<SocialImage>
)
