package com.ixnerex.commonandroid.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Μέθοδος για να εξάγουμε το shared pref. Εάν δεν έχουμε περάσει το όνομα του αρχείου, τότε θα
 * πάρουμε τις προτιμήσεις του χρήστη από το default αρχείο.
 */
fun Context.pref(name: PrefType = PrefType.USER_PREF): SharedPreferences {
    // Mode 0 is MODE_PRIVATE, so the file is readable only by this app's uid; each PrefType maps
    // to its own file.
    return this.getSharedPreferences(name.fileName, 0)
}


/**
 * Εάν η τιμή υπάρχει στα Shared Preferences επεστρέφει true, διαλιώς false
 */
fun Context.contains(key: String, name: PrefType = PrefType.USER_PREF) =
    pref(name).contains(key)

/**
 * The returned keys come from the map returned by getAll, which callers must not modify; adding a
 * key later does not change a set already taken.
 */
fun Context.getAllKeys(name: PrefType = PrefType.USER_PREF): Set<String> =
    pref(name).all.keys

//------------------------------
// 1. Store / Read String
//------------------------------
/**
 * Με αυτή τη μέθοδο αποθηκεύουμε ένα String στα shared preferences
 */
fun Context.saveString(key: String, value: String, name: PrefType = PrefType.USER_PREF) =
    pref(name).edit().putString(key, value).apply()

/**
 * getString can return null when a null was stored, so the elvis restores defVal and the result is
 * never null.
 */
fun Context.readString(key: String, defVal: String = "", name: PrefType = PrefType.USER_PREF) =
    pref(name).getString(key, defVal) ?: defVal

//------------------------------
// 2. Store / Read Int
//------------------------------
/**
 * Με αυτή τη μέθοδο αποθηκεύουμε ένα Int στα shared preferences
 */
fun Context.saveInt(key: String, value: Int, name: PrefType = PrefType.USER_PREF) =
    pref(name).edit().putInt(key, value).apply()

/**
 * A key stored under a different type makes getInt throw ClassCastException instead of returning
 * defVal.
 */
fun Context.readInt(key: String, defVal: Int = 0, name: PrefType = PrefType.USER_PREF) =
    pref(name).getInt(key, defVal)

//------------------------------
// 3. Store / Read Long
//------------------------------
/**
 * Με αυτή τη μέθοδο αποθηκεύουμε ένα Long στα shared preferences
 */
fun Context.saveLong(key: String, value: Long, name: PrefType = PrefType.USER_PREF) =
    pref(name).edit().putLong(key, value).apply()

fun Context.readLong(key: String, defVal: Long = 0, name: PrefType = PrefType.USER_PREF) =
    pref(name).getLong(key, defVal)

//------------------------------
// 4. Remove String
//------------------------------
/**
 * Διαγραφή μιας συγκεκριμένης τιμής στα shared preferences
 */
fun Context.removeString(key: String, name: PrefType = PrefType.USER_PREF) =
    pref(name).edit().remove(key).apply()

//------------------------------
// 5. Store / Read Boolean
//------------------------------
/**
 * Αποθήκευση μιας Boolean τιμής
 */
fun Context.saveBoolean(key: String, value: Boolean, name: PrefType = PrefType.USER_PREF) =
    pref(name).edit().putBoolean(key, value).apply()

fun Context.readBoolean(key: String, defVal: Boolean = false, name: PrefType = PrefType.USER_PREF) =
    pref(name).getBoolean(key, defVal)

//------------------------------
// 6. Global Store / Read Long
//------------------------------
/**
 * Με αυτή τη μέθοδο αποθηκεύουμε ένα Long στα shared preferences της εφαρμογής
 */
fun Context.saveAppGlobalLong(key: String, value: Long) {
    // apply writes to memory at once and to disk asynchronously, so a read right after sees the
    // new value but a crash may lose it.
    pref(name = PrefType.APP_PREF).edit().putLong(key, value).apply()
}

fun Context.readAppGlobalLong(key: String, defVal: Long = 0): Long =
    pref(name = PrefType.APP_PREF).getLong(key, defVal)

fun Context.readAppGlobalString(key: String, defVal: String = ""): String =
    pref(name = PrefType.APP_PREF).getString(key, defVal) ?: defVal

fun Context.saveAppGlobalString(key: String, value: String) {
    pref(name = PrefType.APP_PREF).edit().putString(key, value).apply()
}

/**
 * Only the user file is wiped; values saved through the app-global helpers survive.
 */
fun Context.clearStorage() {
    pref(PrefType.USER_PREF).edit().clear().apply()
}
