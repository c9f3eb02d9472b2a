/*
 * Draws one project cell of a lazy grid and connects its menu, rename and delete actions to shared
 * Compose state. The cell's project comes from items, but the open menu is tracked by that
 * project's position in list, so both lists must hold equal entities for a menu to show as open.
 * Rename first stores the chosen project and then raises the dialog flag. Delete passes on only
 * the project's id.
 */
package com.garlero.boomerang.projects

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity

class ProjectsListItemContent(
    private val items: List<BoomerangProjectDbEntity>,
    private val list: List<BoomerangProjectDbEntity>,
    private val onClick: (BoomerangProjectDbEntity) -> Unit,
    private val onDelete: (String) -> Unit,
    private val showMenuPosition: MutableState<Int>,
    private val targetProject: MutableState<BoomerangProjectDbEntity?>,
    private val showRenameDialog: MutableState<Boolean>
) : @Composable() (LazyGridItemScope.(Int) -> Unit) {
    @Composable
    override operator fun invoke(scope: LazyGridItemScope, index: Int) {
        scope.apply {
            ProjectItem(
                modifier = Modifier,
                project = items[index],
                onClick = onClick,
                onMenuClick = { showMenuPosition.value = list.indexOf(it) },
                onRename = {
                    targetProject.value = it
                    showRenameDialog.value = true
                },
                onDelete = { onDelete(it.id) },
                // -1 means no item has its menu open
                onDismiss = { showMenuPosition.value = -1 },
                isMenuOpen = showMenuPosition.value == list.indexOf(items[index])
            )
        }
    }

}
