/*
 * Holds composable content as single object fields: an add icon, a 10 dp gap and the localized
 * create-project label laid out in a row; a white menu icon; and a sample project item, alone or
 * inside a Surface. Callers read these fields, so each lambda is built once and the same instance
 * is reused on every composition.
 */
package com.garlero.boomerang.projects

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon as MaterialIcon
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity
import com.ixnerex.localize.R as LocalizeR
import com.garlero.boomerang.lib.R

/**
 * Every field here is immutable and has no parameters, so sharing one instance among callers is
 * harmless.
 */
object `ComposableSingletons$BoomerangProjectsScreenKt` {
    // Content of the "create project" button
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_adding),
            contentDescription = "ic_adding"
        )
        Spacer(Modifier.width(10.dp))
        Text(stringResource(LocalizeR.string.create_project))
    }

    // Menu icon
    internal val lambda_2: @Composable () -> Unit = {
        MaterialIcon(
            painter = painterResource(R.drawable.ic_menu),
            contentDescription = "menu icon",
            tint = Color.White
        )
    }

    // Sample project item for preview
    internal val lambda_3: @Composable () -> Unit = {
        ProjectItem(
            Modifier,
            BoomerangProjectDbEntity("1", "title", "", null, null, null, 0L),
            {},
            {},
            {},
            {}
        )
    }

    /**
     * The Surface gets lambda_3 as its content, so the sample item with its four no-op callbacks
     * shows on the Surface's background.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Surface(content = lambda_3)
    }
}
