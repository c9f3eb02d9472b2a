package com.ixnerex.commonandroid.utils

/** The SharedPreferences files that PrefUtilsKt reads and writes. */
enum class PrefType(val fileName: String) {
    /**
     * fileName is the file on disk: renaming it leaves values stored under the old name unread.
     */
    USER_PREF("user_pref"),
    APP_PREF("app_pref")
}
