/*
 * Two composables share the name LogoChooseScreen. The first is the start destination of the root
 * graph under "RootScreen.ChooseLogo.route" and lays out a title, a bottom gallery button and a
 * scrolling column of ten text rows. The second is driven by LogoChooseVM: it collects its logos
 * as state, asks for them once on entry, and shows either EmptyView or a four-column grid of
 * images. Tapping an image passes its LogoItem to onLogoChosen. A gallery button drawn over the
 * content calls onOpenGallery, and colours and the empty picture come from
 * LocalLogoAppearanceProvider.
 */
package com.garlero.chooselogo.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.garlero.chooselogo.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.lifecycle.asFlow
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.garlero.chooselogo.LogoChooseVM
import com.garlero.chooselogo.LogoChooseVM.LogoItem
import com.garlero.chooselogo.fragments.LocalLogoAppearanceProvider
import com.ixnerex.commonandroid.ui.components.SimpleTopAppBar

/**
 * The route string here is the same one LogoChooser.chooseLogo navigates to, so that call lands on
 * this screen.
 */
@Composable
@RootNavGraph(start = true)
@Destination(route = "RootScreen.ChooseLogo.route")
fun LogoChooseScreen(
    navigator: DestinationsNavigator,
) {
    // Scaffold measures the top and bottom bars and hands the remaining insets to its content
    // lambda as `it`.
    Scaffold(
        bottomBar = {
            // show button in the bottom
            Button(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                onClick = { },
            ) {
                // Button content is laid out as a row, so the icon sits to the left of the text.
                Icon(
                    painter = painterResource(id = R.drawable.ic_add),
                    contentDescription = "plus icon"
                )
                // The label comes from the separate localize module's resources, not from this
                // module's R.
                Text(stringResource(id = com.ixnerex.localize.R.string.choose_from_gallery))
            }
        },
        topBar = {
            CustomTopBar(
                modifier = Modifier.padding(16.dp),
                title = "Choose logo",
            )
        }
    ) {
        // Passing the Scaffold insets as content padding keeps the first and last rows clear of
        // the title and the bottom button while still letting the list scroll under them.
        LazyColumn(contentPadding = it) {
            item {
                Text("Hello")
            }
            item {
                Text("Hello")
            }
            item {
                Text("Hello")
            }
            item {
                Text("Hello")
            }
            item {
                Text("Hello")
            }
            item {
                Text("Hello")
            }
            item {
                Text("Hello")
            }
            item {
                Text("Hello")
            }
            item {
                Text("Hello")
            }
            item {
                Text("Hello")
            }
        }
    }
}

/**
 * This overload is told apart from the destination by its parameters, and every callback defaults
 * to a no-op, so callers pass only the ones they need.
 */
@Composable
fun LogoChooseScreen(
    chooseVM: LogoChooseVM,
    onLogoChosen: (LogoItem) -> Unit = {},
    onClose: () -> Unit = {},
    onOpenGallery: () -> Unit = {},
) {
    // One appearance read supplies the background, the text colour and the button accent below.
    val appearance = LocalLogoAppearanceProvider.current
    // The LiveData is turned into a Flow and collected with an empty list as the start value, so
    // the first frame always shows EmptyView until the view model emits.
    val allLogos: List<LogoItem> by chooseVM.logos.asFlow().collectAsState(emptyList())
    // The context is needed to build each Coil ImageRequest in the grid.
    val context = LocalContext.current

    // Keyed on Unit, the fetch runs once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        chooseVM.fetchAllLogos()
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            SimpleTopAppBar(
                text = "Choose your logo",
                onClose = onClose,
            )
        },
        backgroundColor = appearance.chooseLogoHeaderBG,
        contentColor = appearance.chooseLogoTextColor,
    ) { _ ->
        Box(modifier = Modifier.fillMaxSize()) {
            // An empty list covers both "nothing fetched yet" and "no logos at all", and both show
            // the same centred view.
            if (allLogos.isEmpty()) {
                EmptyView(Modifier.align(Alignment.Center))
            } else {
                // Four fixed columns share the width left after 16dp side padding and three 16dp
                // gaps, so on a 360dp screen each cell is (360 - 32 - 48) / 4 = 70dp wide.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    contentPadding = PaddingValues(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    items(allLogos) { item ->
                        val modifier = Modifier
                            .fillMaxSize()
                            .clickable {
                                // The click modifier is on the image itself, so the whole cell is
                                // the touch target.
                                onLogoChosen(item)
                            }
                        AsyncImage(
                            model = remember(item.uri) {
                                // The request is rebuilt only when the uri changes, and both cache
                                // keys are the uri string, so the same picture reuses its memory
                                // and disk entries across recompositions and scrolling.
                                ImageRequest.Builder(context)
                                    .data(item.uri)
                                    .scale(Scale.FILL)
                                    .crossfade(true)
                                    .diskCacheKey(item.uri.toString())
                                    .memoryCacheKey(item.uri.toString())
                                    .build()
                            },
                            contentDescription = "mediaUrl",
                            modifier = modifier,
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }

            // Declared after the grid inside the Box, the button is drawn on top of it. Its 72dp
            // height includes the 24dp bottom padding, so the visible button is 48dp tall and sits
            // 24dp above the bottom edge, across 60% of the width.
            Button(
                onClick = onOpenGallery,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .height(72.dp)
                    .fillMaxWidth(0.6f)
                    .padding(bottom = 24.dp),
                shape = RoundedCornerShape(32.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = appearance.chooseLogoAccent
                )
            ) {
                Text(
                    text = "Open your gallery",
                    fontSize = 18.sp
                )
            }
        }
    }
}

/**
 * The empty state is shown when LogoChooseVM has no logos. Its picture comes from the appearance
 * provider, and its title and subtitle come from the localize module.
 */
@Composable
private fun EmptyView(modifier: Modifier = Modifier) {
    val appearance = LocalLogoAppearanceProvider.current
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 0.4 and 0.6 weights split the leftover height, so with 500dp spare the content sits
        // 200dp from the top and 300dp from the bottom, slightly above centre.
        Spacer(Modifier.weight(0.4f))
        Image(
            painter = painterResource(appearance.chooseLogoEmpty),
            contentDescription = "logo empty image"
        )

        Spacer(Modifier.height(24.dp))
        Text(
            text = stringResource(com.ixnerex.localize.R.string.empty_logos_title),
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = stringResource(com.ixnerex.localize.R.string.empty_logos_subtitle),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.weight(0.6f))
    }
}

/**
 * The top bar is just an h6-styled text, and any spacing around it comes from the caller's
 * modifier.
 */
@Composable
private fun CustomTopBar(modifier: Modifier = Modifier, title: String) {
    Text(title, modifier = modifier, style = MaterialTheme.typography.h6)
}
