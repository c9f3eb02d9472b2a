/*
 * Builds view models by hand from the same module factory methods that supply their dependencies.
 * Tests therefore get real repositories backed by Room and the HTTP APIs, on the application
 * context that Robolectric provides.
 */
package com.ixnerex

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ixnerex.backgrounds.data.repo.BackgroundContentRepoImpl
import com.ixnerex.backgrounds.ui.BackgroundVm
import com.ixnerex.fontly.FontsVM
import com.ixnerex.fontly.data.CustomFontSettingsRepo
import com.ixnerex.fontly.data.FilesManager
import com.ixnerex.fontly.data.di.ApiModule
import com.ixnerex.fontly.data.di.DbModule
import com.ixnerex.fontly.data.di.RepoModule
import com.ixnerex.fontly.data.repo.FontsContentRepoImpl

// The view models as the Hilt graph builds them from the fontly and backgrounds modules.

private val app: Application get() = ApplicationProvider.getApplicationContext()

fun fontsVM(): FontsVM {
    val api = ApiModule()
    val db = DbModule()
    // The fonts repository combines the fonts API, the content DAO, a file manager that uses the
    // API module's OkHttp client, and the custom font settings.
    val repo = FontsContentRepoImpl(
        app, api.getFontsApi(), db.getContentDao(db.getContentDb(app)), FilesManager(app, api.getOkHttp()), CustomFontSettingsRepo(app)
    )
    return FontsVM(app, RepoModule().getFontsRepo(repo))
}

fun backgroundVm(): BackgroundVm {
    // The backgrounds modules have the same simple names as the imported fontly ones, so they are
    // written fully qualified.
    val db = com.ixnerex.backgrounds.di.DbModule()
    val repo = BackgroundContentRepoImpl(com.ixnerex.backgrounds.di.ApiModule().getBackgroundApi(), db.getBackgroundDao(db.getContentDb(app)))
    // The OkHttp client passed here comes from the fontly ApiModule, not from a backgrounds
    // module.
    return BackgroundVm(app, com.ixnerex.backgrounds.di.RepoModule().getBackGroundRepo(repo), ApiModule().getOkHttp())
}
