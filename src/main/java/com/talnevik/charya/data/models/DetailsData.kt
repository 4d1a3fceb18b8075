/*
 * Pairs a position index with a list of SocialImgEntity items.
 */
package com.talnevik.charya.data.models

import com.talnevik.charya.data.db.entities.SocialImgEntity

data class DetailsData (
    var position: Int,
    var socialList : List<SocialImgEntity>
)
