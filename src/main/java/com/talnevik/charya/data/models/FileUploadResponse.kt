/*
 * Reply to an upload: an error flag plus a message.
 */
package com.talnevik.charya.data.models

data class  FileUploadResponse(
    var error: Boolean,
    var message: String
)
