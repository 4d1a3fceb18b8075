/*
 * Top-level helpers that compare the running SDK_INT with fixed API levels and act on the result:
 * choosing which storage permissions to request, telling whether the system photo picker exists,
 * and showing or hiding the soft keyboard.
 */
package com.talnevik.charya.utils

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.ext.SdkExtensions
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun isM() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

fun isQ() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

fun is13() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

fun isOreo() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

fun isN() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

fun AndroidQPermission(): Array<String> {
    return arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
}

fun AndroidMPermission(): Array<String> {
    return arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}

/**
 * On API 29 and above only read access is requested; on API 28 the array holds both read and
 * write.
 */
fun providePermissions(): Array<String> = if (isQ()) AndroidQPermission() else AndroidMPermission()

fun isPhotoPickerAvailable(): Boolean {
    // API 33 returns true outright, and API 30 to 32 need R extension version 2 or more. Below 30,
    // the && stops before SdkExtensions, which exists only from API 30.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) true
    else Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2
}

fun toggleShowKeyBoard(context: Context, editText: EditText, show: Boolean) {
    val inputMethodManager =
        context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
    if (show){
        // Focus comes first because the input method shows the keyboard for the focused view.
        editText.requestFocus()
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }else{
        editText.clearFocus()
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
