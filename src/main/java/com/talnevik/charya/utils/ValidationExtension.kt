/*
 * String extensions for form input, each a regex match or a length test.
 */
package com.talnevik.charya.utils

import android.text.TextUtils

import java.util.regex.Pattern

import kotlin.text.isBlank

/**
 * True for empty or whitespace-only text, such as three spaces.
 */
fun String.isNull(): Boolean = TextUtils.isEmpty(this) || isBlank() || isEmpty()

fun String.isValidEmail(): Boolean {
    val pattern =
        "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"
    return Pattern.compile(pattern).matcher(this).matches()
}

fun String.isValidName(): Boolean {
    return Pattern.compile("[A-Za-z0-9_]+").matcher(this).matches()
}

/**
 * Needs at least 7 characters: abcdef fails, abcdefg passes.
 */
fun String.isValidPassword(): Boolean = length > 6

/**
 * Needs at least 9 characters.
 */
fun String.isValidDescription(): Boolean = length > 8
