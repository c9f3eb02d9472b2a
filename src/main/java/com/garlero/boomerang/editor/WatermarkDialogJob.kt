/*
 * Shows a titled bottom sheet that lists watermarks. Picking one hides the sheet, looks up the
 * default font, and, if that font's file loads, creates a watermark text target from the font and
 * the type's icon. The text editor is made visible in every case.
 */
package com.garlero.boomerang.editor

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garlero.textedit.TextEditVM
import com.garlero.textedit.TextEditorState
import com.garlero.watermark.WatermarkList
import com.garlero.watermark.iconRes
import com.ixnerex.commonandroid.ui.bottomsheet.m2.BottomSheetData
import com.ixnerex.commonandroid.ui.bottomsheet.m2.show
import com.ixnerex.fontly.FontsVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class WatermarkDialogJob(
    private val bottomSheetData: BottomSheetData,
    private val watermarkDialogTitle: String,
    private val scope: CoroutineScope,
    private val fontsVM: FontsVM,
    private val textState: TextEditorState,
    private val textVM: TextEditVM
) {

    suspend fun run() {
        bottomSheetData.show(watermarkDialogTitle) {
            WatermarkList(
                modifier = Modifier.padding(top = 16.dp),
                onWatermarkSelected = { type ->
                    scope.launch {
                        // The sheet is hidden before the font lookup, so it closes even when no
                        // watermark is created.
                        bottomSheetData.modalBottomSheetState.hide()
                        // The watermark text is rendered with the default font, if one is available
                        val defaultFont = fontsVM.defaultFont().firstOrNull()
                        if (defaultFont == null) {
                            textState.setVisibility(true)
                        } else {
                            // If the font file lookup gives null, no watermark is made, but the
                            // editor still opens.
                            fontsVM.getFontFile(defaultFont.id)?.let { fontFile ->
                                textVM.createWaterMarkAndSetTarget(fontFile, type.iconRes())
                            }
                            textState.setVisibility(true)
                        }
                    }
                }
            )
        }
    }
}
