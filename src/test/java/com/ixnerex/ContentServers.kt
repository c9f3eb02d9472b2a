package com.ixnerex

import contentserver.ContentServer
import java.io.File

/** Starts the content-server stand-in on a free loopback port over [root] and points `content.server` at it. */
fun startContentServer(root: File, port: Int = 0): ContentServer =
    ContentServer(root, port).start().also { System.setProperty("content.server", it.address) }
