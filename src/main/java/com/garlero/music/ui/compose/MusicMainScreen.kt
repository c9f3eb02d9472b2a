/*
 * Builds a track-picking screen with a header, a mode switcher, and one of two content areas: a
 * search result list or a set of genre chips kept in step with a horizontal pager of paged track
 * lists. State comes from three Hilt view models. PlaySateVM holds the active track, the playing
 * track and the progress, ChooseTrackVM holds the genres and the mode, and TrackListVM holds the
 * query and the pagers. Tapping any row posts the song as active and toggles its playback.
 * Confirming the active track, or picking a file from the device, reports a song through
 * onTrackSelected. Playback is stopped when the screen leaves composition.
 */
package com.garlero.music.ui.compose

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.garlero.music.R
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.ui.ChooseTrackVM
import com.garlero.music.ui.MusicMode
import com.garlero.music.ui.PlaySateVM
import com.garlero.music.ui.TrackListVM
import com.ixnerex.commonandroid.ui.GetContentWithMultiFilter
import com.ixnerex.commonandroid.ui.components.ChipGroup
import com.ixnerex.commonandroid.ui.Dark3
import kotlinx.coroutines.launch
import com.ixnerex.localize.R as LocalizeR

/**
 * Wires the three view models into the layout. The callback takes a nullable song because it is
 * fed from the nullable currentActive, although the confirm icon that calls it is shown only when
 * currentActive is not null.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MusicMainScreen(onClose: () -> Unit = {}, onTrackSelected: (song: SongEntity?) -> Unit = {}) {
    val playVM = hiltViewModel<PlaySateVM>()
    val currentActive by playVM.currentActive.observeAsState()
    val currentPlay by playVM.currentPlay.observeAsState()
    val progress by playVM.progressFloat.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val chooseTrackVM: ChooseTrackVM = hiltViewModel()
    val genres by chooseTrackVM.genres.collectAsState()
    val musicMode by chooseTrackVM.musicMode.observeAsState()
    val trackListVM = hiltViewModel<TrackListVM>()
    // The page count is a lambda reading genres.size, so the pager follows the genres list as it
    // changes. An empty list gives zero pages.
    val pagerState = rememberPagerState(pageCount = { genres.size })
    // onDispose runs when the screen leaves composition or the key changes. Calling stopPlay there
    // keeps a preview from playing on after the picker closes.
    DisposableEffect(playVM) { onDispose { playVM.stopPlay() } }

    // derivedStateOf lets the chip selection change only when currentPage changes, so swiping the
    // pager moves the highlighted chip.
    val selectedChipType by remember { derivedStateOf { pagerState.currentPage } }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp, vertical = 19.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "close ic",
                    modifier = Modifier.clickable(onClick = onClose),
                )
                Spacer(modifier = Modifier.weight(1f))
                // After the mode changes, the pager jumps back to the first page, so the pager and
                // the chips start again at the first genre of the new list.
                MusicTypeSwitcher(musicMode) {
                    chooseTrackVM.setMusicMode(it)
                    coroutineScope.launch { pagerState.scrollToPage(0) }
                }
                Spacer(modifier = Modifier.weight(1f))
                // The confirm icon is 24dp plus 4dp padding on each side, which makes 32dp. The
                // 32dp Spacer in the else branch keeps the row width the same, so the switcher
                // stays centred between the two weighted spacers.
                if (currentActive != null) {
                    Icon(
                        imageVector = Icons.Default.Done,
                        contentDescription = "done ic",
                        modifier = Modifier
                            .background(MaterialTheme.colors.primary, RoundedCornerShape(50))
                            .clip(RoundedCornerShape(50))
                            .clickable { onTrackSelected(currentActive) }
                            .padding(4.dp),
                        tint = MaterialTheme.colors.onPrimary,
                    )
                } else Spacer(modifier = Modifier.size(32.dp))
            }
            // The search field appears only in ITUNES mode. Each edit goes straight to the view
            // model, and no separate submit step exists.
            if (musicMode == MusicMode.ITUNES) SearchView(trackListVM.query.value) {
                trackListVM.setNewSearchText(it)
            }
            // Results replace the genre pager only for a non-blank query in ITUNES mode. In the
            // other mode the pager shows even if query text remains.
            if (trackListVM.query.value.text.isNotBlank() && musicMode == MusicMode.ITUNES) {
                SearchMusicList(currentActive, currentPlay, { song ->
                    playVM.currentActive.postValue(song)
                    playVM.playPauseClick(song)
                }, progress)
            } else {
                // The sync runs both ways: a chip tap animates the pager to that index, and a
                // swipe updates selectedChipType, which feeds back into the chip highlight.
                ChipGroup(list = genres.map { it.title }, selectedItemIndex = selectedChipType, onSelectedChanged = { index ->
                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                })
                Spacer(modifier = Modifier.height(16.dp))
                // Index stays within genres because pageCount is genres.size. Each page loads the
                // genre id together with the current mode flag.
                HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.Top) { index: Int ->
                    MusicList(
                        genres[index].id, musicMode == MusicMode.ITUNES,
                        currentActive, currentPlay, { song ->
                            playVM.currentActive.postValue(song)
                            playVM.playPauseClick(song)
                        }, progress,
                    )
                }
            }
        }
        // Declared after the Column inside the Box, the button is drawn over the lists, aligned to
        // the bottom centre.
        SelectMusicButton(chooseTrackVM, onTrackSelected)
    }
}

/**
 * Opens the GetContentWithMultiFilter picker and stores the returned Uri in result. The
 * LaunchedEffect keyed on result then turns that Uri into a song through getCustomSongEntity and
 * forwards every emitted song to onTrackSelected. A cancelled pick leaves result null, so nothing
 * is collected. The name is suffixed with the current millisecond time to keep each custom track
 * name distinct.
 */
@Composable
private fun BoxScope.SelectMusicButton(vm: ChooseTrackVM, onTrackSelected: (song: SongEntity) -> Unit = {}) {
    var result by remember { mutableStateOf<Uri?>(null) }
    val launcher = rememberLauncherForActivityResult(
        contract = GetContentWithMultiFilter(), onResult = { result = it }
    )
    LaunchedEffect(key1 = result, block = {
        result?.let { vm.getCustomSongEntity("custom_track_${System.currentTimeMillis()}", it).collect { song -> onTrackSelected(song) } }
    })
    Button(
        onClick = {
            launcher.launch("audio/mpeg;video/*")
        },
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth(0.7f)
            .padding(bottom = 22.dp),
        contentPadding = PaddingValues(vertical = 10.dp),
        shape = RoundedCornerShape(32.dp),
        content = {
            Text(text = stringResource(id = LocalizeR.string.select_from_phone), textAlign = TextAlign.Center)
        }
    )
}

/**
 * A controlled single-line field: the shown text is always the value passed in, and edits only
 * reach the screen through onNewSearchQuery. The search key on the keyboard just hides the
 * keyboard.
 */
@Composable
private fun SearchView(value: TextFieldValue, onNewSearchQuery: (TextFieldValue) -> Unit) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    TextField(
        value = value,
        onValueChange = onNewSearchQuery,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .border(width = 1.dp, color = Dark3, shape = MaterialTheme.shapes.small)
            .focusRequester(focusRequester),
        textStyle = MaterialTheme.typography.h6.copy(fontSize = 17.sp, fontWeight = FontWeight.Medium),
        placeholder = { Text(text = stringResource(id = LocalizeR.string.search_placeholder), maxLines = 1, overflow = TextOverflow.Ellipsis) },
        leadingIcon = { Icon(Icons.Filled.Search, stringResource(id = LocalizeR.string.search_placeholder)) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { keyboardController?.hide() }),
        singleLine = true,
        shape =  RoundedCornerShape(6.dp),
        colors = TextFieldDefaults.textFieldColors(
            textColor = Color.Black,
            backgroundColor = Color.White,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            placeholderColor = Color.Black.copy(alpha = 0.3f),
        ),
    )
}

/**
 * Shows one paged track list for a single genre page. It uses the same TrackListVM instance as the
 * parent, because hiltViewModel resolves against the same ViewModelStoreOwner.
 */
@Composable
private fun MusicList(
    genreId: String,
    itunes: Boolean,
    selectedTrack: SongEntity?,
    playTrack: SongEntity?,
    onItemClicked: (song: SongEntity) -> Unit,
    playProgress: Float,
) {
    val trackListVM = hiltViewModel<TrackListVM>()
    // The key joins the genre id and the flag as a string, for example "12" and true give
    // "12true". A new pager is built only when the genre or the mode changes, and is reused on
    // other recompositions.
    val pager = remember(genreId + itunes) { trackListVM.getMusic(genreId = genreId, itunes = itunes) }
    val tracks = pager.flow.collectAsLazyPagingItems()
    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Reading tracks[it] is what lets paging load more items as the list scrolls. Null slots
        // that are not loaded yet render nothing. Selection and play state are matched by song id,
        // not by object identity.
        items(tracks.itemCount) {
            tracks[it]?.run { MusicItem(this, id == selectedTrack?.id, id == playTrack?.id, onItemClicked, playProgress) }
        }
    }
}

@Composable
private fun SearchMusicList(
    selectedTrack: SongEntity?,
    playTrack: SongEntity?,
    onItemClicked: (song: SongEntity) -> Unit,
    playProgress: Float,
) {
    val trackListVM = hiltViewModel<TrackListVM>()
    // Reads the search pager from the same TrackListVM whose query the screen updates. Without a
    // key, remember keeps this first instance for as long as this composable stays in composition.
    val pager = remember { trackListVM.musicSearchPager }
    val tracks = pager.flow.collectAsLazyPagingItems()
    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items(tracks.itemCount) {
            tracks[it]?.run { MusicItem(this, id == selectedTrack?.id, id == playTrack?.id, onItemClicked, playProgress) }
        }
    }
}

/**
 * Draws one row. The whole row is the click target, and the selected row gets the secondary colour
 * as its background.
 */
@Composable
internal fun MusicItem(
    song: SongEntity,
    selected: Boolean,
    play: Boolean,
    onClick: (song: SongEntity) -> Unit = {},
    playProgress: Float,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(song) }
            .run { if (selected) this.background(MaterialTheme.colors.secondary) else this },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SongAvatar(song, play, playProgress)
        Column {
            Text(
                text = song.title,
                color = MaterialTheme.colors.onBackground,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(
                text = song.artist,
                color = MaterialTheme.colors.onBackground.copy(alpha = 0.7f),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}

/**
 * Stacks the artwork, a play or pause icon and, while playing, a progress ring, all centred in one
 * Box so they overlap.
 */
@Composable
private fun SongAvatar(song: SongEntity, play: Boolean, playProgress: Float) {
    Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp), contentAlignment = Alignment.Center) {
        val context = LocalContext.current
        AsyncImage(
            model = remember(song.artWork) {
                ImageRequest.Builder(context)
                    .data(song.artWork?.let { Uri.parse(it) } ?: Uri.EMPTY)
                    .size(Size(100, 100))
                    .crossfade(true)
                    .diskCacheKey(song.artWork)
                    .placeholder(R.drawable.placeholder)
                    .memoryCacheKey(song.artWork)
                    .build()
            },
            contentDescription = "mediaUrl",
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop,
        )
        Icon(
            painter = painterResource(id = if (play) R.drawable.ic_music_pause else R.drawable.ic_music_play),
            contentDescription = "",
            modifier = if (play) Modifier else Modifier.size(32.dp),
            tint = if (play) MaterialTheme.colors.primary else LocalContentColor.current.copy(LocalContentAlpha.current),
        )
        if (play) {
            // The ring draws the progressFloat value from the view model, which the indicator
            // reads as a fraction from 0 to 1.
            CircularProgressIndicator(
                progress = playProgress,
                modifier = Modifier.size(32.dp),
                color = MaterialTheme.colors.primary,
                strokeWidth = 3.dp,
            )
        }
    }
}

/**
 * A two-segment toggle. A null mode leaves both segments unselected, and both are then clickable.
 */
@Composable
fun MusicTypeSwitcher(mode: MusicMode?, onSelected: (MusicMode) -> Unit = {}) {
    Row(modifier = Modifier
        .clip(RoundedCornerShape(20.dp))
        .background(MaterialTheme.colors.secondary)) {
        MusicTypeSwitcherText(stringResource(id = LocalizeR.string.app), mode == MusicMode.SIDLY) { onSelected(MusicMode.SIDLY) }
        MusicTypeSwitcherText(stringResource(id = LocalizeR.string.itunes), mode == MusicMode.ITUNES) { onSelected(MusicMode.ITUNES) }
    }
}

@Composable
private fun MusicTypeSwitcherText(text: String, isSelected: Boolean, onSelected: () -> Unit = {}) {
    Text(
        text = text,
        modifier = Modifier
            .run {
                // The selected segment gets no click handler, so tapping the mode already in use
                // never calls onSelected. Clipping before the background rounds the highlight, and
                // the padding is applied after it, so the highlight encloses the text's padding.
                if (isSelected) this
                    .clip(RoundedCornerShape(20.dp))
                    .background(MaterialTheme.colors.primary)
                else this.clickable(onClick = onSelected)
            }
            .padding(horizontal = 15.dp, vertical = 5.dp),
        color = if (isSelected) MaterialTheme.colors.onPrimary else MaterialTheme.colors.onBackground,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
    )
}
