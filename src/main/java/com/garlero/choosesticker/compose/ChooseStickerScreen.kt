/*
 * Shows a sticker picker: a search field, a row of category chips and a Giphy grid, all driven by
 * a Hilt view model. Typing and chip taps go to the view model. Its content flow is collected as
 * state and pushed into the grid on each recomposition. The grid's callback is the view model's,
 * and the view model's selection events reach the caller as the absolute path of each chosen item.
 */
package com.garlero.choosesticker.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.giphy.sdk.ui.utils.dp as giphyDp
import com.giphy.sdk.ui.views.GiphyGridView
import com.garlero.choosesticker.StickerChooseViewModel
import com.ixnerex.commonandroid.ui.Dark3
import com.ixnerex.commonandroid.ui.components.ChipGroup
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun ChooseSticker(
    modifier: Modifier = Modifier,
    onStickerSelected: (String) -> Unit = {}
) {
    // hiltViewModel ties the instance to the nearest ViewModelStoreOwner, so query and chip state
    // outlive recomposition.
    val model: StickerChooseViewModel = hiltViewModel()

    // Keyed on Unit, the collection starts once when the screen enters composition and is
    // cancelled when it leaves, so it keeps the onStickerSelected lambda captured at that first
    // launch.
    LaunchedEffect(key1 = Unit) {
        model.stickerSelectedEvents.asFlow().onEach {
            onStickerSelected(it.absolutePath)
        }.launchIn(this)
    }

    // Seeding with defaultQuery gives the grid content before the flow emits anything.
    val state = model.content.collectAsState(initial = model.defaultQuery())

    val keyboardController = LocalSoftwareKeyboardController.current
    // remember keeps one FocusRequester across recompositions so the modifier below stays bound to
    // the same instance.
    val focusRequester = remember { FocusRequester() }

    Column(modifier = modifier.fillMaxSize(), horizontalAlignment = Alignment.Start) {
        val textStyle =
            MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Medium, fontSize = 17.sp)
        val searchTextFieldColor = LocalGiphyAttributes.current.searchTextFieldColor
        // Each edit goes straight to setNewSearchText; the Search key on the keyboard only hides
        // the keyboard.
        TextField(
            value = model.textFieldValue,
            onValueChange = { model.setNewSearchText(it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .border(1.dp, Dark3, MaterialTheme.shapes.small)
                .focusRequester(focusRequester),
            textStyle = textStyle,
            placeholder = {},
            leadingIcon = {},
            trailingIcon = {},
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                keyboardController?.hide()
            }),
            singleLine = true,
            shape = RoundedCornerShape(6.dp),
            colors = TextFieldDefaults.textFieldColors(
                textColor = searchTextFieldColor,
                backgroundColor = Color.White,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                placeholderColor = searchTextFieldColor
            )
        )

        val context = LocalContext.current
        // Labels are built once from the resource ids and uppercased in the default locale. The
        // selected chip is matched by this exact text, so indexOf gives -1 when model.selectedChip
        // holds any other string.
        val chips = remember {
            StickerChooseViewModel.chipsList.map {
                context.getString(it).uppercase(Locale.getDefault())
            }
        }
        ChipGroup(
            list = chips,
            selectedItemIndex = chips.indexOf(model.selectedChip),
            onSelectedChanged = {
                val newIndex = when {
                    // An out-of-range index falls back to the first chip; with five chips
                    // (lastIndex 4), both -1 and 5 select chips[0].
                    it < 0 || it > chips.lastIndex -> 0
                    else -> it
                }
                model.selectChip(chips[newIndex])
            }
        )
        Spacer(modifier = Modifier.height(14.dp))
        // factory builds the grid once with defaultQuery, while update runs again whenever
        // state.value changes and hands the latest content to setContent.
        AndroidView(
            factory = {
                GiphyGridView(it).apply {
                    setContent(model.defaultQuery())
                    setCellPadding(2.giphyDp)
                    // vertical scrolling
                    direction = 1
                    setShowCheckeredBackground(false)
                    spanCount = 3
                    // Grid events are passed to the view model's callback object.
                    callback = model.callBack

                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { view -> view.setContent(state.value) }
        )
    }
}
