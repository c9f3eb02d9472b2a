/*
 * Composes RenameDialog with an initial name and edits the text field, found by that name. Then
 * checks which callback the OK and Cancel buttons fire.
 */
package com.ixnerex.commonandroid.ui.projects

import com.garlero.apphudbuy.HostedNodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RenameDialogTest {
    private val renamed = mutableListOf<String>()
    private var dismissed = 0
    /**
     * Built as a field, so JUnit's new instance per test gives each test its own dialog and
     * counters.
     */
    private val ui = HostedNodes {
        RenameDialog(name = "Project 1", onDismissRequest = { dismissed++ }, onRename = { renamed += it })
    }

    @Test
    fun `C4 OK hands on the edited name`() {
        ui.setText(ui.node("Project 1"), "Beach day")
        ui.click(ui.node("OK"))
        assertEquals(listOf("Beach day"), renamed)
        // OK calls only onRename. onDismissRequest is not called.
        assertEquals(0, dismissed)
    }

    @Test
    fun `C4 cancel renames nothing`() {
        ui.setText(ui.node("Project 1"), "Typo")
        ui.click(ui.node("Cancel"))
        assertTrue(renamed.isEmpty())
        assertEquals(1, dismissed)
    }
}
