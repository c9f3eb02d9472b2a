/*
 * Exposes stored projects to the UI and forwards edits to ProjectsRepo. Reads arrive as flows from
 * the repository. Writes are fire-and-forget coroutines in viewModelScope, so they are cancelled
 * if the ViewModel is cleared before they finish.
 */
package com.garlero.boomerang.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class BoomerangProjectsVM @Inject constructor(
    private val projectsRepo: ProjectsRepo,
) : ViewModel() {

    /**
     * Projects are sorted with the most recently modified first, then the project with id "urgent"
     * is dropped. Eager sharing starts collecting as soon as the ViewModel is built, and observers
     * see an empty list until the repository's first emission.
     */
    val allProjects: StateFlow<List<BoomerangProjectDbEntity>> =
        projectsRepo.getAllProjects()
            .map { list ->
                list.sortedByDescending { it.modifyTimeStamp }
                    .filter { it.id != "urgent" }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = emptyList()
            )

    fun getProjectById(id: String): Flow<BoomerangProjectDbEntity?> {
        return projectsRepo.getProjectById(id)
    }

    /**
     * Returns at once without waiting for the save. ProjectsRepo stamps the save time, which moves
     * the project to the top of allProjects.
     */
    fun saveProject(project: BoomerangProjectDbEntity) {
        viewModelScope.launch {
            projectsRepo.saveProject(project)
        }
    }

    fun renameProject(id:String, newTitle:String) {
        viewModelScope.launch {
            projectsRepo.renameProject(id,newTitle)
        }
    }
    fun deleteProject(id:String) {
        viewModelScope.launch {
            projectsRepo.deleteProject(id)
        }
    }
}
