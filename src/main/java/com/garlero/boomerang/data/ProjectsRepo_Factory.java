/*
 * Supplies ProjectsRepo instances. Each get() asks the stored ProjectsDao provider for a DAO and
 * passes it to newInstance, which builds a new repository around it.
 */
package com.garlero.boomerang.data;

import com.garlero.boomerang.data.db.ProjectsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectsRepo_Factory implements Factory<ProjectsRepo> {
  private final Provider<ProjectsDao> projectsDaoProvider;

  public ProjectsRepo_Factory(Provider<ProjectsDao> projectsDaoProvider) {
    this.projectsDaoProvider = projectsDaoProvider;
  }

  @Override
  public ProjectsRepo get() {
    // The DAO is fetched on each call, so the repo shares a DAO only if the provider returns the
    // same one.
    return newInstance(projectsDaoProvider.get());
  }

  public static ProjectsRepo_Factory create(Provider<ProjectsDao> projectsDaoProvider) {
    return new ProjectsRepo_Factory(projectsDaoProvider);
  }

  public static ProjectsRepo newInstance(ProjectsDao projectsDao) {
    return new ProjectsRepo(projectsDao);
  }
}
