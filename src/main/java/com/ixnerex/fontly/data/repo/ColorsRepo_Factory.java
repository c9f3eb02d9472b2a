/*
 * Constructs a ColorsRepo directly from a ColorsDao and a ColorsApi with no module in between;
 * get() resolves both providers and calls the constructor through newInstance().
 */
package com.ixnerex.fontly.data.repo;

import com.ixnerex.fontly.data.api.ColorsApi;
import com.ixnerex.fontly.data.db.colors.ColorsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColorsRepo_Factory implements Factory<ColorsRepo> {
  private final Provider<ColorsDao> colorsDaoProvider;

  private final Provider<ColorsApi> colorsApiProvider;

  public ColorsRepo_Factory(Provider<ColorsDao> colorsDaoProvider,
      Provider<ColorsApi> colorsApiProvider) {
    this.colorsDaoProvider = colorsDaoProvider;
    this.colorsApiProvider = colorsApiProvider;
  }

  @Override
  public ColorsRepo get() {
    // The DAO provider is queried before the API provider, matching the constructor's parameter
    // order.
    return newInstance(colorsDaoProvider.get(), colorsApiProvider.get());
  }

  public static ColorsRepo_Factory create(Provider<ColorsDao> colorsDaoProvider,
      Provider<ColorsApi> colorsApiProvider) {
    return new ColorsRepo_Factory(colorsDaoProvider, colorsApiProvider);
  }

  public static ColorsRepo newInstance(ColorsDao colorsDao, ColorsApi colorsApi) {
    // Static entry point for callers that already have both dependencies.
    return new ColorsRepo(colorsDao, colorsApi);
  }
}
