/*
 * Has no instances and registers no extensions, since its registration method is empty.
 */
package com.ixnerex.fontly;

public final class CustomFontSettingsOuterClass {
  private CustomFontSettingsOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

}
