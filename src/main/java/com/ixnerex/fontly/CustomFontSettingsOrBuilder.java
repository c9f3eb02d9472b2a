package com.ixnerex.fontly;

/**
 * Read-only view shared by the message and its Builder.
 */
public interface CustomFontSettingsOrBuilder extends
    // @@protoc_insertion_point(interface_extends:CustomFontSettings)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>int32 nextFontId = 1;</code>
   * @return The nextFontId.
   */
  int getNextFontId();
}
