package com.garlero.chooselogo.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Icon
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

/**
 * Start screen of the root graph; its route string must match the one LogoChooser passes to
 * navigate, or that call fails to find it.
 */
@Composable
@RootNavGraph(start = true)
@Destination(route = "RootScreen.ChooseLogo.route")
fun LogoChooseScreen(
    navigator: DestinationsNavigator,
) {
    // Scaffold insets content by the bar heights, which reach the list as contentPadding.
    Scaffold(
        bottomBar = {
            // show button in the bottom
            Button(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                onClick = { },
            ) {
                // The icon and text sit side by side in the button's row.
                Icon(
                    painter = painterResource(id = R.drawable.ic_add),
                    contentDescription = "plus icon"
                )
                // Label comes from the shared localize module's strings, not this module's
                // resources.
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
        // Passing the Scaffold padding keeps the first and last items out from under the top and
        // bottom bars.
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
