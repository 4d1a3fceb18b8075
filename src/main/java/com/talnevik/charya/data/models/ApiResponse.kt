/*
 * Reply shape with an error flag, a message and an optional User.
 */
package com.talnevik.charya.data.models

import com.talnevik.charya.data.db.entities.User

data class ApiResponse(
    var error: Boolean,
    var message: String,
    var user: User? =null
)
