/*
 * Supplies BoomerangProjectsVM instances. The factory holds a ProjectsRepo provider, and each
 * get() fetches a repo and wraps it in a new view model through newInstance.
 */
package com.garlero.boomerang.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoomerangProjectsVM_Factory implements Factory<BoomerangProjectsVM> {
  private final Provider<ProjectsRepo> projectsRepoProvider;

  public BoomerangProjectsVM_Factory(Provider<ProjectsRepo> projectsRepoProvider) {
    this.projectsRepoProvider = projectsRepoProvider;
  }

  @Override
  public BoomerangProjectsVM get() {
    // Nothing is cached here, so each call gives a distinct view model around whatever repo the
    // provider returns.
    return newInstance(projectsRepoProvider.get());
  }

  public static BoomerangProjectsVM_Factory create(Provider<ProjectsRepo> projectsRepoProvider) {
    return new BoomerangProjectsVM_Factory(projectsRepoProvider);
  }

  public static BoomerangProjectsVM newInstance(ProjectsRepo projectsRepo) {
    return new BoomerangProjectsVM(projectsRepo);
  }
}
