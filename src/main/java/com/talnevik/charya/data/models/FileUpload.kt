/*
 * Describes a file to upload. Every field defaults to zero or an empty string.
 */
package com.talnevik.charya.data.models

data class FileUpload (
    var userId : Int =0,
    var fileName: String="",
    var fileDesc: String= "",
    var fileType: String = "",
    var filePath: String = ""
)
