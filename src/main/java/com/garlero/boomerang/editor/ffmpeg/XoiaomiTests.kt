/*
 * A Compose screen with a single button that trims a fixed local MP4 using FFmpegKit on a
 * background coroutine. It logs the command, the source frame rate, the session outcome and
 * statistics. Tapping the button calls runtest, which launches on the IO dispatcher and hands the
 * command to FFmpegKit asynchronously, so results arrive later in callbacks.
 */
package com.garlero.boomerang.editor.ffmpeg

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.ReturnCode
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val TAG = "XoiaomiTests"

/**
 * Both paths are fixed locations inside the app's private files directory, and the input must
 * already exist there.
 */
val input = "/data/data/com.garlero.boomerang/files/VID_20231124_200500.mp4"
val output = "/data/data/com.garlero.boomerang/files/result.mp4"

@Composable
fun XiaomiTests() {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Spacer(Modifier.height(100.dp))
        Button(onClick = {
            runtest(context)
        }) {
        }
    }

}

fun runtest(context: Context) {
    GlobalScope.launch(Dispatchers.IO) {
        // The returned SAF parameter is not used; only the call itself is made.
        FFmpegKitConfig.getSafParameterForRead(
            context, Uri.fromFile(File(input))
        )
        // -y overwrites an existing result; -ss 1 -t 3 keeps three seconds starting one second in,
        // so a ten-second clip yields seconds 1 through 4.
        val command = """-y -hwaccel mediacodec -i $input -ss 1 -t 3 $output"""
        Log.d(TAG, "reverseVideo: command:$command")

        val lt = System.currentTimeMillis()
        //debug
        Log.d(TAG, "reverseVideo: fps:${VideoAPI.getFps(input)}")
        // The first lambda receives the finished session, the empty second one takes log lines,
        // and the third receives statistics.
        FFmpegKit.executeAsync(command, { session ->
            if (ReturnCode.isSuccess(session.returnCode)) {
                Log.d(TAG, "reverseVideo: success")
            } else if (ReturnCode.isCancel(session.returnCode)) {
                Log.d(TAG, "reverseVideo: cancel")
                // CANCEL
            } else {
                Log.d(TAG, String.format("Command failed with state %s and rc %s.%s", session.state, session.returnCode, session.failStackTrace))
                // FAILURE
            }
        }, {}, {
            Log.d(TAG, "apply() called with: statistics = $it")
        })
        // Because executeAsync returns without waiting, this elapsed time covers setup and the fps
        // probe, not the encoding.
        Log.d(TAG, "reverseVideo: ${System.currentTimeMillis() - lt} milliseconds")
    }
}
