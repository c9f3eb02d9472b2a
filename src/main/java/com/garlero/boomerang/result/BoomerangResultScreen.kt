/*
 * Collects the editor's render result and the billing premium flag. It shows nothing until a
 * result exists, then fills the result screen's bottom slot with share and Instagram buttons. A
 * change in either value recomposes the row, so the file chosen for sharing follows the user's
 * current premium status.
 */
package com.garlero.boomerang.result

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.apphudbuy.billingVm
import com.garlero.editorvm.BasicEditorVM
import com.garlero.resultshare.ResultScreen
import com.ixnerex.localize.R

/**
 * The rendered result: [ResultScreen] previews the file that fits the user (the free file for an
 * unpaid user) and shares it through the FileProvider, or to Instagram. A failed render is told in
 * the snackbar.
 */
@Composable
fun BoomerangResultScreen(
    editorVM: BasicEditorVM,
    startActivity: (Intent) -> Unit,
    onBack: () -> Unit,
    hostState: SnackbarHostState,
) {
    val result by editorVM.resultResourceStateFlow.collectAsState()
    val isUserPremium by billingVm().userPremium.collectAsState()
    // Returns early while there is no result, so nothing is composed and no snackbar is shown.
    val res = result ?: return
    // Keyed on the result, so the error snackbar shows once for each new result rather than on
    // every recomposition. An empty errorMsg shows nothing.
    LaunchedEffect(res) {
        if (res.errorMsg.isNotEmpty()) hostState.showSnackbar(res.errorMsg)
    }
    ResultScreen(res, onClose = onBack, isUserPremium = isUserPremium, onGoHome = onBack) {
        // A premium user always shares the full file. Any other user gets the free file, or the
        // full file when the result has no free file.
        val file = if (!isUserPremium) res.freeVersionFile ?: res.file else res.file
        Row(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Button(modifier = Modifier.weight(1f), onClick = { startActivity(editorVM.shareResource(file, res.type)) }) {
                Text(stringResource(R.string.share))
            }
            // The Instagram share receives the whole result rather than the chosen file, so the
            // premium choice above is not applied to it.
            Button(modifier = Modifier.weight(1f), onClick = { startActivity(editorVM.shareToInst(res)) }) {
                Text(stringResource(R.string.instagram))
            }
        }
    }
}
