/*
 * Produces a ProjectsDao by delegating to DbModule.getProjectsDao. The factory holds the module
 * and a ProjectsDB provider, and each get() resolves the database first and then asks the module
 * for the DAO.
 */
package com.garlero.boomerang.data.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_GetProjectsDaoFactory implements Factory<ProjectsDao> {
  private final DbModule module;

  private final Provider<ProjectsDB> projectsDBProvider;

  public DbModule_GetProjectsDaoFactory(DbModule module,
      Provider<ProjectsDB> projectsDBProvider) {
    this.module = module;
    this.projectsDBProvider = projectsDBProvider;
  }

  @Override
  public ProjectsDao get() {
    return getProjectsDao(module, projectsDBProvider.get());
  }

  public static DbModule_GetProjectsDaoFactory create(DbModule module,
      Provider<ProjectsDB> projectsDBProvider) {
    return new DbModule_GetProjectsDaoFactory(module, projectsDBProvider);
  }

  public static ProjectsDao getProjectsDao(DbModule instance, ProjectsDB projectsDB) {
    // A null result from the module method makes checkNotNullFromProvides throw instead of handing
    // null to dependants.
    return Preconditions.checkNotNullFromProvides(instance.getProjectsDao(projectsDB));
  }
}
