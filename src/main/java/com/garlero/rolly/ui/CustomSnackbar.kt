/*
 * Draws each snackbar from a SnackbarHostState as a rounded, primary-coloured row with an optional
 * bold title, the message and a close button. CustomSnackbarHost passes every SnackbarData it
 * receives to SnackBarContent. The showSnackbar extension queues a CustomSnackbarVisuals, which is
 * what turns the title branch on. Tapping the text or the close button calls dismiss, which
 * resumes the suspended showSnackbar call with its result.
 */
package com.garlero.rolly.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CustomSnackbarHost(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState
) {
    // The snackbar lambda replaces the default Material snackbar for everything this host shows,
    // and the padding keeps it clear of the screen edges.
    SnackbarHost(
        modifier = modifier.padding(horizontal = 16.dp),
        hostState = snackbarHostState,
        snackbar = { data ->
            SnackBarContent(data = data)
        }
    )
}

@Composable
internal fun SnackBarContent(data: SnackbarData) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                MaterialTheme.colorScheme.primary,
                shape = RoundedCornerShape(12.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,

        ) {
        // weight(1f) gives the text all width left over after the button, so the close icon stays
        // at the end of the row; clicking the text area also dismisses.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .weight(1f)
                .clickable {
                    data.dismiss()
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

            ) {
            val actionLabel = data.visuals

            // Only CustomSnackbarVisuals carries a title. Plain visuals, such as those from the
            // library's showSnackbar(message), skip the title and spacer and show only the
            // message.
            if (actionLabel is CustomSnackbarVisuals)
            {
                Text(
                    color = MaterialTheme.colorScheme.onPrimary,
                    text = actionLabel.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                // The gap exists only when a title is drawn, so a message-only snackbar has no
                // empty space on top.
                Spacer(modifier = Modifier.height(4.dp))
            }

            Text(
                color = MaterialTheme.colorScheme.onPrimary,
                text = data.visuals.message,
                fontWeight = FontWeight.Medium
            )
        }
        // The transparent container lets the row's primary background show behind the icon.
        Button(
            modifier = Modifier.padding(vertical = 10.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            onClick = {
                data.dismiss()
            },
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }

    }

}

/**
 * Convenience method when need just create custom snackbar with title and message
 */
suspend fun SnackbarHostState.showSnackbar(
    title: String,
    message: String,
    duration: SnackbarDuration = SnackbarDuration.Short
): SnackbarResult {
    // Suspends until the snackbar leaves the screen. This UI only ever calls dismiss and never
    // performs an action, so the result is Dismissed whether the user closes it or the duration
    // runs out.
    return showSnackbar(
        CustomSnackbarVisuals(
            message = message,
            title = title,
            duration = duration
        )
    )
}

@Preview
@Composable
private fun SnackPreview()
{
    // The preview feeds fixed data straight into the content, so no host state or coroutine is
    // needed.
    SnackBarContent(
        data = CustomSnackBarData(
            visuals = CustomSnackbarVisuals(
                title = "Snack bar title",
                message = "Snack bar message"
            )
        )
    )
}
