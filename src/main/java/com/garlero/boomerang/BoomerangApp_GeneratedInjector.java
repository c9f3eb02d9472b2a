/*
 * SingletonC implements this interface, so the application-wide component fills the fields of a
 * given BoomerangApp through this single method.
 */
package com.garlero.boomerang;

public interface BoomerangApp_GeneratedInjector {
  void injectBoomerangApp(BoomerangApp boomerangApp);
}
