/*
 * Exposes typed DataStore preferences to Jetpack Compose as MutableState objects, each reading and
 * writing one named key in a single shared preferences file. Each function keeps a remembered
 * PreferenceEntry state that starts as NotLoaded. The DataStore data flow is collected while the
 * composable is in composition, and each emission replaces that state with Empty or NotEmpty. The
 * returned MutableState maps the entry to initialValue, defaultValue or the stored value. Its
 * setter updates the entry at once and then launches writePreference in the composition's
 * coroutine scope, passing the entry that was current before the change.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.ixnerex.commonandroid.utils.PreferenceEntry.Empty
import com.ixnerex.commonandroid.utils.PreferenceEntry.NotEmpty
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The preferencesDataStore delegate gives one DataStore per process for this file name. Every
 * function below uses it, so two calls with the same keyName and type read and write the same
 * stored entry.
 */
val Context.userPrefDataStore: DataStore<Preferences> by preferencesDataStore("user_pref_datastore")

//Every Int preference can be null
@Composable
fun rememberIntPreference(
    keyName: String,
    initialValue: Int? = null,
    defaultValue: Int? = null
): MutableState<Int?> {
    // Holds the entry for this key across recompositions. It starts as NotLoaded until the first
    // DataStore emission. After that, the flow or the setter switches it between Empty (key absent
    // or set to null) and NotEmpty.
    var currentState: MutableState<PreferenceEntry<Int>> =
        remember { mutableStateOf<PreferenceEntry<Int>>(value = PreferenceEntry.NotLoaded) }
    // Writes launched in this scope are cancelled when this composable leaves composition, because
    // rememberCoroutineScope is bound to that lifetime.
    val coroutineScope = rememberCoroutineScope()
    // DataStore matches keys by name, so building the key on every recomposition yields an equal
    // key each time.
    val key = intPreferencesKey(keyName)
    val context = LocalContext.current
    // The getter below evaluates this snapshot, not currentState.value. A value assigned through
    // the setter becomes visible to readers after the recomposition that this state change
    // triggers.
    val currentStateValue = currentState.value//use to update on state change
    // The State returned by collectAsState is discarded. The call only keeps the flow collected
    // while in composition, and onEach forwards each mapped entry into currentState. Its NotLoaded
    // argument is collectAsState's own initial value and does not touch currentState.
    context.userPrefDataStore.data
        .map {
            // A missing key reads as null and becomes Empty, so "never written" and "written as
            // null" look the same to the getter.
            val it2 = it[key]
            if (it2 == null) {
                PreferenceEntry.Empty
            } else {
                PreferenceEntry.NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    // Example with initialValue = 5 and defaultValue = 3. Before the first emission the value is
    // 5. If the file has no entry for the key it is 3. After 7 is stored it is 7, and assigning
    // null turns the entry back to Empty, so it reads 3 again.
    return object : MutableState<Int?> {
        override var value: Int?
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(value: Int?) {
                // Captured before the optimistic update so that writePreference receives both the
                // new value and the entry the key had before this assignment.
                val prevState = currentState.value
                // Null maps to Empty and any other value to NotEmpty, mirroring how the flow maps
                // a missing key. This makes the UI reflect the assignment before the write
                // finishes.
                currentState.value = value?.let(::NotEmpty) ?: Empty
                // The write runs asynchronously, so several quick assignments each launch their
                // own writePreference call in launch order. Each call gets the prevState seen at
                // its own assignment.
                coroutineScope.launch {
                    writePreference(context, currentState, prevState, value, key)
                }
            }

        // Lets callers destructure as val (volume, setVolume) = rememberIntPreference("volume").
        // The first part is the current value.
        override fun component1(): Int? {
            return value
        }

        // The setter lambda routes through the value property, so destructured writes go through
        // the same optimistic update and launched write.
        override fun component2(): (Int?) -> Unit {
            return { value = it }
        }
    }
}

//Int preference that is never null
@Composable
fun rememberIntPreference(
    keyName: String,
    initialValue: Int,
    defaultValue: Int,
): MutableState<Int> {
    // This non-null overload compiles to a distinct JVM signature without @JvmName, because
    // non-null Int parameters become primitive int while Int? becomes boxed Integer. A call like
    // rememberIntPreference("k", 1, 2) resolves here as the more specific overload. A call with
    // only keyName can only match the nullable one.
    var currentState: MutableState<PreferenceEntry<Int>> =
        remember { mutableStateOf(value = PreferenceEntry.NotLoaded) }
    val coroutineScope = rememberCoroutineScope()
    val key = intPreferencesKey(keyName)
    val context = LocalContext.current
    // As in the nullable variant, this read subscribes the composition to currentState, and the
    // getter uses this snapshot.
    val currentStateValue = currentState.value//use to update on state change
    context.userPrefDataStore.data
        .map {
            val it2 = it[key]
            if (it2 == null) {
                PreferenceEntry.Empty
            } else {
                PreferenceEntry.NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    // With both fallbacks non-null and NotEmpty holding a stored Int, every branch of the getter
    // yields a non-null Int.
    return object : MutableState<Int> {
        override var value: Int
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(newValue: Int) {
                val prevState = currentState.value
                // A non-null value always becomes NotEmpty here, so in this overload the setter
                // never produces Empty. Empty only comes from the flow when the key is absent.
                currentState.value = newValue.let(::NotEmpty)
                coroutineScope.launch {
                    // Receives the non-null Int and the entry that preceded this assignment.
                    writePreference(context, currentState, prevState, newValue, key)
                }
            }

        // Destructuring returns the getter's result, which is initialValue until the first
        // DataStore emission.
        override fun component1(): Int {
            return value
        }

        // Assignments through the returned lambda behave exactly like setting value.
        override fun component2(): (Int) -> Unit {
            return { value = it }
        }
    }
}

/**
 * Same pattern as the nullable Int variant, stored under a double preferences key. Null parameters
 * let a caller omit either fallback, and the getter then yields null in that phase.
 */
@Composable
fun rememberDoublePreference(
    keyName: String,
    initialValue: Double? = null,
    defaultValue: Double? = null
): MutableState<Double?> {
    var currentState: MutableState<PreferenceEntry<Double>> =
        remember { mutableStateOf<PreferenceEntry<Double>>(value = PreferenceEntry.NotLoaded) }
    val coroutineScope = rememberCoroutineScope()
    // A double key is a different Preferences.Key type from the int one. Both live in the same
    // shared file, distinguished by keyName.
    val key = doublePreferencesKey(keyName)
    val context = LocalContext.current
    val currentStateValue = currentState.value//use to update on state change
    // Each DataStore emission, including ones caused by writes to other keys in the same file, is
    // remapped and written into currentState.
    context.userPrefDataStore.data
        .map {
            val it2 = it[key]
            if (it2 == null) {
                PreferenceEntry.Empty
            } else {
                PreferenceEntry.NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    // Example with initialValue = null and defaultValue = 1.5: the value reads null while loading,
    // 1.5 when the key is absent, and the stored double otherwise.
    return object : MutableState<Double?> {
        override var value: Double?
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(value: Double?) {
                val prevState = currentState.value
                // Assigning null records Empty locally, so the getter falls back to defaultValue
                // after recomposition.
                currentState.value = value?.let(::NotEmpty) ?: Empty
                coroutineScope.launch {
                    writePreference(context, currentState, prevState, value, key)
                }
            }

        override fun component1(): Double? {
            return value
        }

        override fun component2(): (Double?) -> Unit {
            return { value = it }
        }
    }
}

/**
 * Non-null Double parameters map to primitive double on the JVM, so this overload does not clash
 * with the Double? one.
 */
@Composable
fun rememberDoublePreference(
    keyName: String,
    initialValue: Double,
    defaultValue: Double,
): MutableState<Double> {
    var currentState: MutableState<PreferenceEntry<Double>> =
        remember { mutableStateOf(value = PreferenceEntry.NotLoaded) }
    val coroutineScope = rememberCoroutineScope()
    val key = doublePreferencesKey(keyName)
    val context = LocalContext.current
    val currentStateValue = currentState.value//use to update on state change
    context.userPrefDataStore.data
        .map {
            val it2 = it[key]
            if (it2 == null) {
                PreferenceEntry.Empty
            } else {
                PreferenceEntry.NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    return object : MutableState<Double> {
        override var value: Double
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(newValue: Double) {
                val prevState = currentState.value
                // The setter always records NotEmpty here, since newValue cannot be null.
                currentState.value = newValue.let(::NotEmpty)
                coroutineScope.launch {
                    // The previous entry may still be NotLoaded if the setter is called before
                    // DataStore has emitted.
                    writePreference(context, currentState, prevState, newValue, key)
                }
            }

        override fun component1(): Double {
            return value
        }

        override fun component2(): (Double) -> Unit {
            return { value = it }
        }
    }
}

/**
 * Nullable String variant. Unlike the primitive types, String and String? erase to the same JVM
 * type, which is why the non-null overload below needs a different JVM name.
 */
@Composable
fun rememberStringPreference(
    keyName: String,
    initialValue: String? = null,
    defaultValue: String? = null
): MutableState<String?> {
    var currentState: MutableState<PreferenceEntry<String>> =
        remember { mutableStateOf<PreferenceEntry<String>>(value = PreferenceEntry.NotLoaded) }
    val coroutineScope = rememberCoroutineScope()
    val key = stringPreferencesKey(keyName)
    val context = LocalContext.current
    // Snapshot read that both subscribes the composition and feeds the getter.
    val currentStateValue = currentState.value//use to update on state change
    context.userPrefDataStore.data
        .map {
            val it2 = it[key]
            if (it2 == null) {
                PreferenceEntry.Empty
            } else {
                PreferenceEntry.NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    // Getter order: NotLoaded gives initialValue, Empty gives defaultValue, and NotEmpty gives the
    // stored string, which may be an empty string if one was written.
    return object : MutableState<String?> {
        override var value: String?
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(value: String?) {
                val prevState = currentState.value
                // Only null maps to Empty. An empty string is a real value and is kept as
                // NotEmpty.
                currentState.value = value?.let(::NotEmpty) ?: Empty
                coroutineScope.launch {
                    writePreference(context, currentState, prevState, value, key)
                }
            }

        override fun component1(): String? {
            return value
        }

        override fun component2(): (String?) -> Unit {
            return { value = it }
        }
    }
}

// Same JVM signature as the nullable overload, hence the separate JVM name
@JvmName("rememberStringPreferenceNotNull")
@Composable
fun rememberStringPreference(
    keyName: String,
    initialValue: String,
    defaultValue: String,
): MutableState<String> {
    // Non-null String variant. Overload resolution picks it when both fallbacks are non-null
    // String expressions.
    var currentState: MutableState<PreferenceEntry<String>> =
        remember { mutableStateOf(value = PreferenceEntry.NotLoaded) }
    val coroutineScope = rememberCoroutineScope()
    val key = stringPreferencesKey(keyName)
    val context = LocalContext.current
    val currentStateValue = currentState.value//use to update on state change
    context.userPrefDataStore.data
        .map {
            val it2 = it[key]
            if (it2 == null) {
                // Uses the imported Empty and NotEmpty names directly. They are the same
                // PreferenceEntry members used in the qualified form above.
                Empty
            } else {
                NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    // Every getter branch returns a non-null String because both fallbacks and stored values are
    // non-null.
    return object : MutableState<String> {
        override var value: String
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(newValue: String) {
                val prevState = currentState.value
                // Always NotEmpty, so in this overload only the flow can produce Empty, when the
                // key is missing.
                currentState.value = newValue.let(::NotEmpty)
                coroutineScope.launch {
                    writePreference(context, currentState, prevState, newValue, key)
                }
            }

        override fun component1(): String {
            return value
        }

        override fun component2(): (String) -> Unit {
            return { value = it }
        }
    }
}

/**
 * Nullable Boolean variant. It allows three visible states, true, false and null, where null comes
 * from a null fallback.
 */
@Composable
fun rememberBooleanPreference(
    keyName: String,
    initialValue: Boolean? = null,
    defaultValue: Boolean? = null
): MutableState<Boolean?> {
    var currentState: MutableState<PreferenceEntry<Boolean>> =
        remember { mutableStateOf<PreferenceEntry<Boolean>>(value = PreferenceEntry.NotLoaded) }
    val coroutineScope = rememberCoroutineScope()
    val key = booleanPreferencesKey(keyName)
    val context = LocalContext.current
    // Needed so that entries arriving from the flow or the setter trigger recomposition of this
    // caller.
    val currentStateValue = currentState.value//use to update on state change
    context.userPrefDataStore.data
        .map {
            val it2 = it[key]
            if (it2 == null) {
                PreferenceEntry.Empty
            } else {
                PreferenceEntry.NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    // Example with initialValue = false and defaultValue = true: the value reads false until
    // loaded, true if the key was never written, and the stored flag otherwise.
    return object : MutableState<Boolean?> {
        override var value: Boolean?
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(value: Boolean?) {
                val prevState = currentState.value
                // Setting null marks the entry Empty, so the getter shows defaultValue rather than
                // false.
                currentState.value = value?.let(::NotEmpty) ?: Empty
                coroutineScope.launch {
                    writePreference(context, currentState, prevState, value, key)
                }
            }

        override fun component1(): Boolean? {
            return value
        }

        override fun component2(): (Boolean?) -> Unit {
            return { value = it }
        }
    }
}

/**
 * Non-null Boolean parameters compile to primitive boolean, which keeps this overload's JVM
 * signature distinct from the Boolean? one.
 */
@Composable
fun rememberBooleanPreference(
    keyName: String,
    initialValue: Boolean,
    defaultValue: Boolean,
): MutableState<Boolean> {
    var currentState: MutableState<PreferenceEntry<Boolean>> =
        remember { mutableStateOf(value = PreferenceEntry.NotLoaded) }
    val coroutineScope = rememberCoroutineScope()
    val key = booleanPreferencesKey(keyName)
    val context = LocalContext.current
    val currentStateValue = currentState.value//use to update on state change
    context.userPrefDataStore.data
        .map {
            val it2 = it[key]
            if (it2 == null) {
                Empty
            } else {
                NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    return object : MutableState<Boolean> {
        override var value: Boolean
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(newValue: Boolean) {
                val prevState = currentState.value
                // A non-null flag always becomes NotEmpty. The setter cannot clear the key back to
                // Empty in this overload.
                currentState.value = newValue.let(::NotEmpty)
                coroutineScope.launch {
                    writePreference(context, currentState, prevState, newValue, key)
                }
            }

        override fun component1(): Boolean {
            return value
        }

        override fun component2(): (Boolean) -> Unit {
            return { value = it }
        }
    }
}

/**
 * Nullable Float variant, stored under a float key. Float and Double keys are different key types
 * even if they share a name.
 */
@Composable
fun rememberFloatPreference(
    keyName: String,
    initialValue: Float? = null,
    defaultValue: Float? = null
): MutableState<Float?> {
    var currentState: MutableState<PreferenceEntry<Float>> =
        remember { mutableStateOf<PreferenceEntry<Float>>(value = PreferenceEntry.NotLoaded) }
    val coroutineScope = rememberCoroutineScope()
    val key = floatPreferencesKey(keyName)
    val context = LocalContext.current
    // Snapshot read used by the getter and for recomposition on change.
    val currentStateValue = currentState.value//use to update on state change
    context.userPrefDataStore.data
        .map {
            val it2 = it[key]
            if (it2 == null) {
                PreferenceEntry.Empty
            } else {
                PreferenceEntry.NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    // The getter chooses initialValue, defaultValue or the stored float according to the entry
    // captured at composition.
    return object : MutableState<Float?> {
        override var value: Float?
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(value: Float?) {
                val prevState = currentState.value
                // Null maps to Empty and any float, including 0f, maps to NotEmpty.
                currentState.value = value?.let(::NotEmpty) ?: Empty
                coroutineScope.launch {
                    writePreference(context, currentState, prevState, value, key)
                }
            }

        override fun component1(): Float? {
            return value
        }

        override fun component2(): (Float?) -> Unit {
            return { value = it }
        }
    }
}

@Composable
fun rememberFloatPreference(
    keyName: String,
    initialValue: Float,
    defaultValue: Float,
): MutableState<Float> {
    var currentState: MutableState<PreferenceEntry<Float>> =
        remember { mutableStateOf(value = PreferenceEntry.NotLoaded) }
    val coroutineScope = rememberCoroutineScope()
    val key = floatPreferencesKey(keyName)
    val context = LocalContext.current
    val currentStateValue = currentState.value//use to update on state change
    context.userPrefDataStore.data
        .map {
            val it2 = it[key]
            if (it2 == null) {
                Empty
            } else {
                NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    return object : MutableState<Float> {
        override var value: Float
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(newValue: Float) {
                val prevState = currentState.value
                // Always NotEmpty for a non-null float.
                currentState.value = newValue.let(::NotEmpty)
                coroutineScope.launch {
                    writePreference(context, currentState, prevState, newValue, key)
                }
            }

        override fun component1(): Float {
            return value
        }

        override fun component2(): (Float) -> Unit {
            return { value = it }
        }
    }
}

/**
 * Nullable Long variant, stored under a long key and otherwise identical in flow and setter
 * behaviour.
 */
@Composable
fun rememberLongPreference(
    keyName: String,
    initialValue: Long? = null,
    defaultValue: Long? = null
): MutableState<Long?> {
    var currentState: MutableState<PreferenceEntry<Long>> =
        remember { mutableStateOf<PreferenceEntry<Long>>(value = PreferenceEntry.NotLoaded) }
    val coroutineScope = rememberCoroutineScope()
    val key = longPreferencesKey(keyName)
    val context = LocalContext.current
    // The getter reads this snapshot, not the live state.
    val currentStateValue = currentState.value//use to update on state change
    context.userPrefDataStore.data
        .map {
            val it2 = it[key]
            if (it2 == null) {
                PreferenceEntry.Empty
            } else {
                PreferenceEntry.NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    // Example with initialValue = 0L and defaultValue = -1L: the value reads 0 until loaded, -1
    // when the key is absent, and the stored long otherwise.
    return object : MutableState<Long?> {
        override var value: Long?
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(value: Long?) {
                val prevState = currentState.value
                // Null becomes Empty, so later reads fall back to defaultValue.
                currentState.value = value?.let(::NotEmpty) ?: Empty
                coroutineScope.launch {
                    writePreference(context, currentState, prevState, value, key)
                }
            }

        override fun component1(): Long? {
            return value
        }

        override fun component2(): (Long?) -> Unit {
            return { value = it }
        }
    }
}

/**
 * Non-null Long parameters compile to primitive long, giving a signature distinct from the Long?
 * overload.
 */
@Composable
fun rememberLongPreference(
    keyName: String,
    initialValue: Long,
    defaultValue: Long,
): MutableState<Long> {
    var currentState: MutableState<PreferenceEntry<Long>> =
        remember { mutableStateOf(value = PreferenceEntry.NotLoaded) }
    val coroutineScope = rememberCoroutineScope()
    val key = longPreferencesKey(keyName)
    val context = LocalContext.current
    val currentStateValue = currentState.value//use to update on state change
    context.userPrefDataStore.data
        .map {
            val it2 = it[key]
            if (it2 == null) {
                Empty
            } else {
                NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    return object : MutableState<Long> {
        override var value: Long
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(newValue: Long) {
                val prevState = currentState.value
                // Every assignment produces NotEmpty in this overload.
                currentState.value = newValue.let(::NotEmpty)
                coroutineScope.launch {
                    writePreference(context, currentState, prevState, newValue, key)
                }
            }

        override fun component1(): Long {
            return value
        }

        override fun component2(): (Long) -> Unit {
            return { value = it }
        }
    }
}

/**
 * Nullable string-set variant. The returned state is typed Set<String?>? while the stored entry
 * and key use Set<String>.
 */
@Composable
fun rememberStringSetPreference(
    keyName: String,
    initialValue: Set<String>? = null,
    defaultValue: Set<String>? = null
): MutableState<Set<String?>?> {
    var currentState: MutableState<PreferenceEntry<Set<String>>> =
        remember { mutableStateOf<PreferenceEntry<Set<String>>>(value = PreferenceEntry.NotLoaded) }
    val coroutineScope = rememberCoroutineScope()
    val key = stringSetPreferencesKey(keyName)
    val context = LocalContext.current
    // Snapshot read that drives recomposition and the getter.
    val currentStateValue = currentState.value//use to update on state change
    context.userPrefDataStore.data
        .map {
            val it2 = it[key]
            if (it2 == null) {
                PreferenceEntry.Empty
            } else {
                PreferenceEntry.NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    // Getter results of type Set<String> are widened to Set<String?>? without conversion, since
    // Set is covariant in its element type.
    return object : MutableState<Set<String?>?> {

        override var value: Set<String?>?
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(value: Set<String?>?) {
                val prevState = currentState.value
                // The unchecked cast narrows Set<String?>? to Set<String>? so it fits NotEmpty and
                // the key type. Element types are not checked at runtime by this cast.
                @Suppress("UNCHECKED_CAST")
                currentState.value = (value as Set<String>?)?.let(::NotEmpty) ?: Empty
                coroutineScope.launch {
                    // The same unchecked cast is applied again when handing the value to
                    // writePreference with the Set<String> key.
                    @Suppress("UNCHECKED_CAST")
                    writePreference(context, currentState, prevState, value as Set<String>?, key)
                }
            }

        // Returns the widened set, or null when a null fallback applies.
        override fun component1(): Set<String?>? {
            return value
        }

        override fun component2(): (Set<String?>?) -> Unit {
            return { value = it }
        }
    }
}

// Same JVM signature as the nullable overload, hence the separate JVM name
@JvmName("rememberStringSetPreferenceNotNull")
@Composable
fun rememberStringSetPreference(
    keyName: String,
    initialValue: Set<String>,
    defaultValue: Set<String>,
): MutableState<Set<String>> {
    // Non-null string-set variant. It needs its own JVM name because Set<String> and Set<String>?
    // erase to the same JVM type.
    var currentState: MutableState<PreferenceEntry<Set<String>>> =
        remember { mutableStateOf(value = PreferenceEntry.NotLoaded) }
    val coroutineScope = rememberCoroutineScope()
    val key = stringSetPreferencesKey(keyName)
    val context = LocalContext.current
    // Recomposition trigger and getter snapshot, as in the other variants.
    val currentStateValue = currentState.value//use to update on state change
    context.userPrefDataStore.data
        .map {
            val it2 = it[key]
            if (it2 == null) {
                Empty
            } else {
                NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    // Example with initialValue = emptySet() and defaultValue = setOf("a"): the value reads empty
    // while loading, {"a"} when the key is absent, and the stored set otherwise.
    return object : MutableState<Set<String>> {
        override var value: Set<String>
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(newValue: Set<String>) {
                val prevState = currentState.value
                // A non-null set, even an empty one, is recorded as NotEmpty.
                currentState.value = newValue.let(::NotEmpty)
                coroutineScope.launch {
                    writePreference(context, currentState, prevState, newValue, key)
                }
            }

        override fun component1(): Set<String> {
            return value
        }

        override fun component2(): (Set<String>) -> Unit {
            return { value = it }
        }
    }
}

/**
 * Generic form of the same pattern. T is the exposed type and may be nullable. NNT is the non-null
 * stored type, bounded by T and fixed by the key factory passed in. The reified T lets one inline
 * body serve any key type.
 */
@Composable
private inline fun <reified T, NNT : T> rememberPreference(
    keyName: String,//String Key
    initialValue: T,
    defaultValue: T,
    crossinline key: (keyName: String) -> Preferences.Key<NNT>
): MutableState<T> {
    var currentState: MutableState<PreferenceEntry<T>> =
        remember { mutableStateOf(value = PreferenceEntry.NotLoaded) }
    val coroutineScope = rememberCoroutineScope()
    // The factory argument builds the typed key from keyName. This local shadows the parameter, so
    // the function-typed key is used only here.
    val key = key(keyName)
    val context = LocalContext.current
    val currentStateValue = currentState.value//use to update on state change
    context.userPrefDataStore.data
        .map {
            // Reading with a Preferences.Key<NNT> yields NNT?, and null again means the key is
            // absent.
            val it2 = it[key]
            if (it2 == null) {
                Empty
            } else {
                NotEmpty(it2)
            }
        }.onEach { newState ->
            currentState.value = newState
        }.collectAsState(PreferenceEntry.NotLoaded)
    // Same getter and setter contract as the typed overloads, returned as MutableState<T>.
    return object : MutableState<T> {
        override var value: T
            get() = when (currentStateValue) {
                is PreferenceEntry.NotLoaded -> initialValue
                is PreferenceEntry.Empty -> defaultValue
                is PreferenceEntry.NotEmpty -> currentStateValue.value
            }
            set(newValue: T) {
                val prevState = currentState.value
                // When T is nullable, null becomes Empty. When T is a non-null type, this branch
                // never yields Empty.
                currentState.value = newValue?.let(::NotEmpty) ?: Empty
                coroutineScope.launch {
                    // Passes the typed key so the write targets the same entry the flow above
                    // reads.
                    writePreference(context, currentState, prevState, newValue, key)
                }
            }

        override fun component1(): T {
            return value
        }

        // Destructured setter that delegates to the value property.
        override fun component2(): (T) -> Unit {
            return { value = it }
        }
    }
}
