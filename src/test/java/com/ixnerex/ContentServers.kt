package com.ixnerex

import contentserver.ContentServer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.junit.runner.Description
import org.junit.runners.model.Statement

/** Starts the content-server stand-in on a free loopback port over [root] and points `content.server` at it. */
fun startContentServer(root: File, port: Int = 0): ContentServer =
    ContentServer(root, port).start().also { System.setProperty("content.server", it.address) }

/**
 * Each test's content folder, filled as ContentServer.fill fills it and served by the stand-in, which is stopped after
 * the test; with [setMain], view models' main dispatcher is an unconfined test one for the test.
 */
class ContentServerRule(private val setMain: Boolean = true) : ExternalResource() {
    /**
     * TemporaryFolder is a rule of its own, which apply below runs around this one.
     */
    private val folder = TemporaryFolder()
    val root: File get() = folder.root
    lateinit var server: ContentServer

    /**
     * The folder wraps this rule, so it exists before before() fills it and is deleted only after
     * after() stops the server.
     */
    override fun apply(base: Statement, description: Description): Statement = folder.apply(super.apply(base, description), description)

    override fun before() {
        // Replaced before the test body runs, so view models built in it launch on the unconfined
        // dispatcher.
        if (setMain) Dispatchers.setMain(UnconfinedTestDispatcher())
        ContentServer.fill(root)
        server = startContentServer(root)
    }

    /** Stops the server, runs [whileDown], then starts the server again on the same port. */
    fun <T> whileDown(whileDown: () -> T): T {
        // The address ends in ":port"; restarting on that port keeps content.server and URLs
        // already handed out valid.
        val port = server.address.substringAfterLast(':').toInt()
        server.stop()
        // whileDown runs first, and the restart happens once it returns.
        return whileDown().also { server = startContentServer(root, port) }
    }

    override fun after() {
        server.stop()
        if (setMain) Dispatchers.resetMain()
    }
}
