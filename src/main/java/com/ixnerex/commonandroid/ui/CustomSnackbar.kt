/*
 * Compose snackbar UI: CustomSnackbarHost connects a SnackbarHostState to SnackbarHost and draws
 * each shown message with snackBar, a rounded primary-coloured bar near the top of the screen
 * holding a check animation, the message and a dismiss button. InformationSnackBar draws the same
 * layout on the surface colour without the check icon, and nothing in this file calls it. Tapping
 * either the bar or its button calls SnackbarData.dismiss, which ends the pending showSnackbar
 * call on the host state. The two previews render the host in an empty Scaffold and snackBar with
 * a hand-built SnackbarData.
 */
package com.ixnerex.commonandroid.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Callers show messages through the same SnackbarHostState they pass in here, and every current
 * SnackbarData is drawn by snackBar instead of the host's default look.
 */
@Composable
fun CustomSnackbarHost(snackbarHostState: SnackbarHostState) {
    SnackbarHost(
        hostState = snackbarHostState,
        snackbar = { data -> snackBar(data = data) }
    )
}

@Composable
fun InformationSnackBar(data: SnackbarData) {
    // The Box takes the whole area and insets it for the status bar, navigation bar and keyboard,
    // so TopStart places the bar 16dp below the status bar rather than under it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Background comes before clickable and padding, so the rounded colour and the click area
        // cover the whole bar while padding only insets the content; there is no end padding
        // because the button provides the right-hand spacing.
        Row(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(12.dp)
                )
                .clickable { data.dismiss() }
                .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The weight of 1f gives the text column all the width the button leaves, which also
            // stretches the Row to the full padded width.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 48dp end padding keeps long messages from running up against the dismiss
                // button.
                Row(
                    modifier = Modifier
                        .padding(end = 48.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = data.message,
                        color = Color.White,
                        style = MaterialTheme.typography.h6.copy(fontSize = 17.sp)
                    )
                }
            }
            // The transparent background leaves only the animation visible, and the click does the
            // same as tapping the bar.
            Button(
                onClick = { data.dismiss() },
                modifier = Modifier.align(Alignment.CenterVertically),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                )
            ) {
                // The composition is read from the app's assets and is null until it loads, so the
                // button shows nothing until then.
                val composition by rememberLottieComposition(LottieCompositionSpec.Asset("anim/dismiss.json"))

                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}


@Composable
fun snackBar(data: SnackbarData) {
    // This is loaded at the top of snackBar, so one remembered composition is reused across
    // recompositions of the same bar.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("anim/check.json"))

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the primary colour and the leading check icon set this bar apart from
        // InformationSnackBar.
        Row(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colors.primary,
                    shape = RoundedCornerShape(12.dp)
                )
                .clickable { data.dismiss() }
                .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .padding(end = 48.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,

                    ) {
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier.size(24.dp)
                    )


                    // Gives 8dp between the 24dp icon and the message text.
                    Spacer(Modifier.width(8.dp))

                    Text(
                        text = data.message,
                        color = Color.White,
                        style = MaterialTheme.typography.h6.copy(fontSize = 17.sp)
                    )
                }
            }
            Button(
                onClick = { data.dismiss() },
                modifier = Modifier.align(Alignment.CenterVertically),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                )
            ) {
                // This needs its own name because composition already holds the check animation in
                // this scope.
                val dismissComposition by rememberLottieComposition(LottieCompositionSpec.Asset("anim/dismiss.json"))

                LottieAnimation(
                    composition = dismissComposition,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}

@Preview
@Composable
fun SnackPreview() {
    MaterialTheme {

        // No message is ever shown on this host, so the preview draws only an empty Scaffold.
        Scaffold(
            snackbarHost = { CustomSnackbarHost(it) }
        ) {

        }

    }
}

@Preview
@Composable
fun SnackPreview2() {
    MaterialTheme {
        // A stub SnackbarData: dismiss and performAction do nothing, so tapping in an interactive
        // preview never hides the bar, and snackBar never reads actionLabel.
        snackBar(data = object : SnackbarData {
            override val actionLabel: String?
                get() = ""
            override val duration: SnackbarDuration
                get() = SnackbarDuration.Indefinite
            override val message: String
                get() = "This is a custom snackbar"

            override fun dismiss() {
            }

            override fun performAction() {
            }

        })
    }
}
