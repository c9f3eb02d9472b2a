/*
 * One stored project row keyed by a string id. Only id and title lack defaults. modifyTimeStamp
 * stays null until something sets it, such as the DAO's rename.
 */
package com.garlero.boomerang.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garlero.boomerang.editor.EditorUIState
import com.garlero.engine.compilation.AudioConfig
import com.garlero.engine.scene.Stage

@Entity
data class BoomerangProjectDbEntity(
    @PrimaryKey val id: String,
    val title: String,
    val thumbPath: String = "",
    val songId: String? = null,
    var audioConfig: AudioConfig = AudioConfig(),
    val stage: Stage? = null,
    val modifyTimeStamp: Long? = null,
    val editorUIState: EditorUIState = EditorUIState(),
)
