/*
 * Thin repository over ProjectsDao. Reads return the DAO's flows unchanged, and writes are suspend
 * calls that the caller must run in a coroutine.
 */
package com.garlero.boomerang.data

import com.garlero.boomerang.data.db.ProjectsDao
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class ProjectsRepo @Inject constructor(
    private val projectsDao: ProjectsDao
) {

    /**
     * Saves a copy with the current time as modifyTimeStamp, so any timestamp the caller set is
     * overwritten and newer saves sort first in BoomerangProjectsVM.
     */
    suspend fun saveProject(project: BoomerangProjectDbEntity) {
        projectsDao.insert(
            project.copy(modifyTimeStamp = System.currentTimeMillis())
        )
    }

    fun getAllProjects(): Flow<List<BoomerangProjectDbEntity>> {
        return projectsDao.getAll()
    }

    fun getProjectById(id: String): Flow<BoomerangProjectDbEntity?> {
        return projectsDao.getById(id)
    }

    suspend fun renameProject(id: String, newTitle: String) {
        projectsDao.rename(id, newTitle)
    }

    suspend fun deleteProject(id: String) {
        projectsDao.delete(id)
    }
}
