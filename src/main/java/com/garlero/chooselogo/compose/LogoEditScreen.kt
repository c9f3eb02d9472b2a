package com.garlero.chooselogo.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.garlero.chooselogo.R

/**
 * Not the start destination; it is reached only by its route string.
 */
@Composable
@Destination(route = "RootScreen.EditLogo.route")
fun LogoEditScreen(navigator: DestinationsNavigator) {
    // top bar with close button and title
    Scaffold(
        topBar = {
            TopAppBar {
                // back button
                IconButton(onClick = { navigator.navigateUp() }) {
                    // Closing pops the back stack; nothing here saves edits first.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "close Btn"
                    )
                }
                // title
                Text("Edit logo", modifier = Modifier.padding(16.dp))
            }
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {

            // Preview is placed above the settings panel in a full-size column.
            ImagePreview()
            // settings panel
            SettingsPanel()
        }
    }
}
