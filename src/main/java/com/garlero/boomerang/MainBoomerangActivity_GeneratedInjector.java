/*
 * ActivityC implements this interface, so the activity component fills the fields of a given
 * MainBoomerangActivity through this method.
 */
package com.garlero.boomerang;

public interface MainBoomerangActivity_GeneratedInjector {
  void injectMainBoomerangActivity(MainBoomerangActivity mainBoomerangActivity);
}
