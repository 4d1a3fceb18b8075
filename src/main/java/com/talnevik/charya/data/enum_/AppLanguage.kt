/*
 * Lists the two app languages, HINDI and ENGLISH.
 */
package com.talnevik.charya.data.enum_

enum class AppLanguage {
    HINDI, ENGLISH
}
