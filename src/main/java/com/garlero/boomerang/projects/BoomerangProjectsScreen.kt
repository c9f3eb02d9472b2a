/*
 * Builds the projects home screen: a modal settings drawer wraps a scaffold whose top bar holds
 * the logo, the premium crown and the drawer toggle. The scaffold body collects the view model's
 * project flow and draws nothing until the first value arrives. It then shows either a two-column
 * grid of project cards or an empty state with a create button. The grid keeps two pieces of
 * shared state: the index of the card whose drop-down is open, and the project being renamed. The
 * cards pass taps, menu opens, renames and deletes upward through callbacks, which end at the view
 * model or the caller.
 */
package com.garlero.boomerang.projects

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.apphud.sdk.Apphud
import com.garlero.boomerang.R
import com.garlero.boomerang.data.BoomerangProjectsVM
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity
import com.garlero.boomerang.ui.theme.BoomerangTheme
import com.garlero.boomerang.ui.theme.components.boomerangComponentBackground
import com.garlero.boomerang.ui.theme.components.boomerangGradientBackground
import com.garlero.settings.ui.SettingsContent
import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.commonandroid.ui.projects.ProjectActionDropDownMenu
import com.ixnerex.commonandroid.ui.projects.RenameDialog
import com.ixnerex.commonandroid.utils.zeroWindowInsets
import java.io.File
import kotlinx.coroutines.launch
import com.garlero.boomerang.lib.R as LibR
import com.ixnerex.localize.R as LocalizeR

/**
 * Entry composable for the screen: the caller supplies navigation and premium handling, and the
 * project data comes from the Hilt view model, so every callback defaults to a no-op.
 */
@Suppress("NOTHING_TO_INLINE")
@Composable
fun ProjectsScreen(
    onChooseMedia: () -> Unit = { /* nothing */ },
    onProjectSelected: (projectId: String) -> Unit = { /* nothing */ },
    onPremiumClick: () -> Unit = { /* nothing */ },
    isUserPremium: Boolean = false,
) {

    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // Opening and closing the drawer are suspend calls, so they run in this scope, which is tied
    // to the composition and cancelled when the screen leaves it.
    val coroutineScope = rememberCoroutineScope()
    // Obtained through Hilt, so it outlives recompositions; it supplies the project flow plus the
    // rename and delete operations used below.
    val projectsVM: BoomerangProjectsVM = hiltViewModel()

    // Enabled only while the drawer is open, so Back closes the drawer first; when the drawer is
    // closed, Back falls through to the default handling.
    BackHandler(drawerState.isOpen) {
        coroutineScope.launch {
            drawerState.close()
        }
    }

    // The settings panel lives in the drawer, 320dp wide, and gets its own close callback so it
    // can dismiss itself.
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            SettingsContent(
                Modifier.width(320.dp),
                "fake version name",
                // Apphud knows no user until it is started with a key.
                runCatching { Apphud.userId() }.getOrDefault(""),
                isUserPremium,
                false,
                onPremiumClick,
                drawerClose = {
                    coroutineScope.launch {
                        drawerState.close()
                    }
                })
        },
        content = {
            Scaffold(
                modifier = Modifier.systemBarsPadding(),
                contentWindowInsets = zeroWindowInsets,
                topBar = {
                    TopAppBar(
                        backgroundColor = Color.Transparent,
                        elevation = 0.dp,
                        title = {
                            AppLogo(barMode = true)
                        },
                        actions = {
                            MenuButtons(isUserPremium, onPremiumClick) {
                                // The menu button toggles the drawer: it closes the drawer if it
                                // is open and opens it otherwise.
                                coroutineScope.launch {
                                    if (drawerState.isOpen) {
                                        drawerState.close()
                                    } else {
                                        drawerState.open()
                                    }
                                }
                            }
                        },
                    )
                },
                content = {

                    val projectList by remember {
                        // The view model's list, newest first, kept by remember; a null initial
                        // value is kept apart from an empty list below.
                        projectsVM.allProjects
                    }.collectAsState(initial = null)

                    val projectList1 = projectList
                    if (projectList1 != null) {
                        // A null value means the first emission has not come yet, so neither
                        // branch runs and the empty message cannot flash before real data arrives;
                        // only a confirmed empty list shows it.
                        if (projectList1.isNotEmpty()) {
                            // Cards report whole entities, but the caller only needs the id; the
                            // Scaffold padding (it) keeps the grid clear of the top bar.
                            ProjectsList(projectList1, onClick = {
                                onProjectSelected.invoke(it.id)
                            }, onRename = RenameProjectHandler(projectsVM), onDelete = projectsVM::deleteProject, modifier = Modifier.padding(it))
                        } else {
                            // Shown only for a confirmed empty list; the create button calls the
                            // caller's onChooseMedia.
                            EmptyList(
                                Modifier
                                    .padding(it)
                                    .fillMaxWidth(), onChooseMedia
                            )
                        }
                    }
                },
            )
        },
    )
}

/**
 * Draws the project grid and owns the menu and rename state, so one card's menu and a single
 * rename dialog are coordinated here rather than in each card.
 */
@Composable
internal fun ProjectsList(
    list: List<BoomerangProjectDbEntity>,
    onClick: (BoomerangProjectDbEntity) -> Unit,
    onRename: (id: String, newName: String) -> Unit = { _, _ -> /* nothing */ },
    onDelete: (id: String) -> Unit = { /* nothing */ },
    modifier: Modifier = Modifier,
) {

    // Holds the grid index of the card whose drop-down is open; because only one index is stored,
    // opening a menu on another card closes the previous one.
    val showMenuPosition = remember { mutableStateOf(UNDEFINED_POS) }
    val showRenameDialog = remember { mutableStateOf(false) }
    // The project chosen for renaming; it is set before the dialog is shown so the dialog can
    // prefill that project's title.
    val targetProject: MutableState<BoomerangProjectDbEntity?> = remember {
        mutableStateOf(null)
    }

    // The Box stacks the grid and, when needed, the rename dialog over the same area.
    Box(modifier = modifier.fillMaxSize()) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(10.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Keys come from project ids, so card state follows a project when the list reorders;
            // Compose requires every key to be unique, so duplicate ids in the list are not
            // allowed.
            items(
                list,
                key = { "boomerang_project_${it.id}" }) { item ->
                val position = list.indexOf(item)
                // The item's index in the list is compared with the stored position; for example,
                // tapping the option button on the third card stores 2, so only that card gets
                // showMenu true until dismissal resets the value to -1.
                ProjectItem(
                    projectEntity = item,
                    onSelected = {
                        onClick.invoke(it)
                    },
                    showMenu = showMenuPosition.value == position,
                    onShowMenu = {
                        showMenuPosition.value = position
                    },
                    onRename = {
                        targetProject.value = it
                        showRenameDialog.value = true
                    },
                    onDelete = {
                        onDelete.invoke(it.id)
                    },
                    onDismissMenu = {
                        showMenuPosition.value = UNDEFINED_POS
                    }
                )
            }
        }

        // If targetProject is null, the dialog starts with an empty name; either dismissing or
        // confirming the dialog hides it again.
        if (showRenameDialog.value) {
            RenameDialog(
                name = targetProject.value?.title ?: "",
                onDismissRequest = { showRenameDialog.value = false },
                onRename = { name ->
                    targetProject.value?.let {
                        // The id comes from the project captured when the menu item was chosen, so
                        // the rename goes to that project even if the grid changed since then.
                        onRename.invoke(it.id, name)
                    }
                    showRenameDialog.value = false
                }
            )
        }
    }
}

/**
 * Preview with an empty list: it shows only the empty grid area, with no cards and no dialog.
 */
@PreviewPixel
@Composable
private fun itemPreview() {
    BoomerangTheme {
        ProjectsList(list = emptyList(), onClick = {})
    }
}

// item content
@Suppress("unused")
@Composable
fun ProjectItem(
    modifier: Modifier = Modifier,
    projectEntity: BoomerangProjectDbEntity,
    onSelected: (BoomerangProjectDbEntity) -> Unit = { /* nothing */ },
    onShowMenu: (BoomerangProjectDbEntity) -> Unit = { /* nothing */ },
    onRename: (BoomerangProjectDbEntity) -> Unit,
    onDelete: (BoomerangProjectDbEntity) -> Unit,
    onDismissMenu: () -> Unit = { /* nothing */ },
    showMenu: Boolean = false
) {
    // The context is read here because ImageRequest.Builder needs it, and the builder runs inside
    // remember, outside any composable call.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .boomerangComponentBackground(16.dp)
            .clickable {
                onSelected.invoke(projectEntity)
            }
            .padding(horizontal = 8.dp)
            .padding(top = 8.dp)
    ) {

        // The request is rebuilt only when modifyTimeStamp changes. Both cache keys are the
        // timestamp, so a thumbnail rewritten at the same path is reloaded once the project's
        // timestamp moves.
        val imageRequest = remember(projectEntity.modifyTimeStamp) {
            ImageRequest.Builder(context)
                .data(Uri.fromFile(File(projectEntity.thumbPath)))
                .scale(Scale.FILL)
                .crossfade(true)
                .diskCacheKey(projectEntity.modifyTimeStamp.toString())
                .memoryCacheKey(projectEntity.modifyTimeStamp.toString())
                .build()
        }

        // The thumbnail is cropped to a square with rounded corners, and the dark gray background
        // shows while the image loads or if it is missing.
        AsyncImage(
            model = imageRequest,
            contentDescription = "mediaUrl",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.DarkGray),
            contentScale = ContentScale.Crop,
        )

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the title all the width the option button leaves, and with one line
            // and no wrapping, a long title ends in an ellipsis instead of pushing the button out.
            Text(
                projectEntity.title,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            // This button does not act by itself; it only reports this project upward, and
            // ProjectsList turns that into an open menu for this card's index.
            IconButton(
                onClick = { onShowMenu.invoke(projectEntity) },
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_instagram_option),
                        contentDescription = "Delete",
                        tint = Color.White
                    )
                }
            )
        }

        // Each action calls its handler and then onDismissMenu, which resets the shared position
        // to -1, so the menu closes once an action is chosen.
        ProjectActionDropDownMenu(
            expanded = showMenu,
            onDismissRequest = onDismissMenu,
            modifier = Modifier
                .boomerangComponentBackground(8.dp),
            onRename = { onRename(projectEntity); onDismissMenu.invoke() },
            onDelete = { onDelete(projectEntity); onDismissMenu.invoke() })
    }
}

/**
 * Sentinel for no open menu; grid indices start at 0, so -1 never matches any card.
 */
const val UNDEFINED_POS = -1

val gradientColors = listOf(
    Color(0x0F172F),
    Color(0xCC0F172F),
)

/**
 * The app's logo; in the top bar (barMode) at the bar's size.
 */
@Composable
fun AppLogo(barMode: Boolean) {
    // Tint Unspecified keeps the drawable's own colors instead of recoloring them; outside the bar
    // the logo is twice as wide, 80dp.
    Icon(
        painter = painterResource(LibR.drawable.ic_boomerang_small),
        contentDescription = "app logo",
        modifier = Modifier.width(if (barMode) 40.dp else 80.dp),
        tint = Color.Unspecified
    )
}

/**
 * The top bar's actions: the premium crown for a user who is not premium, then the menu.
 */
@Composable
fun MenuButtons(isUserPremium: Boolean, onPremiumClick: () -> Unit, onMenu: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (!isUserPremium) {
            // A 40 by 28dp pill: the 16dp corner radius is more than half the height, so the ends
            // are fully round. The clip comes before the gradient, so the gradient takes the
            // rounded shape.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .boomerangGradientBackground()
                    .height(28.dp)
                    .width(40.dp)
                    .clickable { onPremiumClick() }
            ) {
                Icon(
                    painter = painterResource(com.garlero.apphudbuy.R.drawable.ic_crown),
                    contentDescription = "icon premium"
                )
            }
        }
        // onMenu is the drawer toggle passed in by ProjectsScreen.
        IconButton(onClick = onMenu, modifier = Modifier.clip(CircleShape)) {
            androidx.compose.material.Icon(
                painter = painterResource(LibR.drawable.ic_menu),
                contentDescription = "menu icon",
                tint = Color.White
            )
        }
    }
}

/**
 * No project yet: the empty message and the button that starts the first one from a picked video.
 */
@Composable
fun EmptyList(modifier: Modifier, onChooseMedia: () -> Unit) {
    // The Box fills the padded area so the button can be anchored to its bottom edge while the
    // empty message is drawn under it.
    Box(modifier = modifier.fillMaxSize()) {
        UserProjectsEmpty()
        // The button sits centered, 48dp above the bottom, with an add icon and the localized
        // create-project label separated by a 10dp gap.
        Button(
            onClick = onChooseMedia,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 48.dp)
        ) {
            Icon(
                painter = painterResource(LibR.drawable.ic_adding),
                contentDescription = "ic_adding"
            )
            Spacer(Modifier.width(10.dp))
            Text(stringResource(LocalizeR.string.create_project))
        }
    }
}
