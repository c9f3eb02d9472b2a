/*
 * Builds the app's single activity. On create it may start purchases, then sets a Compose tree in
 * which one NavHost, a modal bottom sheet and a snackbar host share a Box. The nav controller, the
 * sheet data and a buy-now callback are handed down through composition locals, so destinations
 * registered in the NavHost reach them without parameters. The projects destination is the start
 * screen and gets a start-up handler. On its first run in a session, the handler sends the user to
 * onboarding or, after a wait, to a discounted buy-now screen; on later runs it may open the video
 * picker once.
 */
package com.garlero.boomerang

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.garlero.apphudbuy.ApphudBillingViewModel
import com.garlero.apphudbuy.GoToBuyNow
import com.garlero.apphudbuy.HandleConsent
import com.garlero.apphudbuy.billingVm
import com.garlero.apphudbuy.isDiscountBuyNowCanShowToday
import com.garlero.apphudbuy.discountBuyNowShown
import com.garlero.boomerang.buy.buyNowScreens
import com.garlero.boomerang.buy.navigateBuyNow
import com.garlero.boomerang.buy.promoBuyNowRoute
import com.garlero.boomerang.nav.EditorNav
import com.garlero.boomerang.nav.editorScreen
import com.garlero.boomerang.nav.ProjectsScreenRoute
import com.garlero.boomerang.nav.giphyScreen
import com.garlero.boomerang.nav.onboardingNavigationRoute
import com.garlero.boomerang.nav.onboardingScreen
import com.garlero.boomerang.nav.projectsScreen
import com.garlero.boomerang.nav.renderingScreen
import com.garlero.boomerang.nav.resultScreen
import com.garlero.boomerang.ui.theme.BoomerangTheme
import com.garlero.chooselogo.compose.addChooseLogoDestination
import com.garlero.choosemedia.ui.addSelectMediaResourceDestination
import com.garlero.choosemedia.ui.rememberMediaChooser
import com.garlero.gallerycompose.SelectGalleryMediaMode
import com.garlero.imagecrop.nav.NavigationControllerForImageCropper
import com.garlero.imagecrop.nav.addImageCropNavigation
import com.garlero.music.ui.compose.addSelectMusicDestination
import com.garlero.staticsticker.ui.addSelectStickerDestination
import com.ixnerex.commonandroid.compose.LocalNavController
import com.ixnerex.commonandroid.ui.bottomsheet.m2.BottomSheetData
import com.ixnerex.commonandroid.ui.bottomsheet.m2.BottomSheetDialog
import com.ixnerex.commonandroid.ui.bottomsheet.m2.BottomSheetLayout
import com.ixnerex.commonandroid.ui.bottomsheet.m2.LocalBottomSheetData
import com.ixnerex.commonandroid.ui.bottomsheet.m2.hide
import com.ixnerex.commonandroid.utils.LocalActivity
import com.garlero.rolly.onboarding.OnboardingVm
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.lifecycleIsResumed
import com.ixnerex.commonandroid.utils.save
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take

/**
 * Stored flag for the one-time automatic video picker; a missing value is read as true, so it
 * fires until it is saved as false.
 */
private val AUTO_CREATE_KEY = booleanPreferencesKey("autoCreate")

/**
 * The one activity: it starts Apphud when a key is set, and hosts every screen in one NavHost.
 */
class MainBoomerangActivity : Hilt_MainBoomerangActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Purchases start only with a key; the setting is empty unless one is given, and without
        // Apphud the user stays unpaid.
        val apphudKey = System.getProperty(BoomerangAbstractApp.APPHUD_KEY, "")
        if (apphudKey.isNotEmpty()) {
            (application as BoomerangAbstractApp).apphudWrapper.init(this, apphudKey, false)
        }
        setContent {
            BoomerangTheme {
                BoomerangNavHost()
            }
        }
    }

    // Opt-in needed for the Material modal bottom sheet state API used below.
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun BoomerangNavHost() {
        val navController = rememberNavController()
        val snackbarHostState = remember { SnackbarHostState() }
        // The sheet starts hidden; the same state object is wrapped in the sheet data below and
        // passed to the layout, so opening through the local drives that layout.
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val sheetData = remember { BottomSheetData(sheetState) }
        val scope = rememberCoroutineScope()
        // Hoisted above the NavHost, so they outlive the projects destination.
        val isOnboardingShownDuringThisSession = rememberSaveable { mutableStateOf(false) }
        // Set on the handler's first run; every later composition of the projects screen takes the
        // auto-create branch instead.
        val isCustomStartNavigationHandled = rememberSaveable { mutableStateOf(false) }
        // Collected here and passed down as a plain value, so a change in premium status
        // recomposes the projects screen.
        val isUserPremium = billingVm().userPremium.collectAsState()
        HandleConsent(this)
        // One nav controller is exposed under two locals, the general one and the image cropper's.
        CompositionLocalProvider(
            LocalActivity provides this,
            LocalNavController provides navController,
            NavigationControllerForImageCropper provides navController,
            LocalBottomSheetData provides sheetData,
            GoToBuyNow provides { navController.navigate(navigateBuyNow(true)) },
        ) {
            // A new project starts from a picked video.
            val mediaChooser = rememberMediaChooser()
            // Shared by the projects screen button and the one-time auto-create path; videos only,
            // collections hidden, and a pick with no URI does nothing.
            val onChooseMedia: () -> Unit = {
                mediaChooser.selectResource(galleryMediaMode = SelectGalleryMediaMode.VIDEO, videos = true, showCollections = false) { resource ->
                    resource.uriResource()?.let { navController.navigate(EditorNav.navigateToEditorWithUri(it)) }
                }
            }
            // Children stack in order, so the bottom sheet draws over the NavHost and the snackbar
            // over both.
            Box {
                // Onboarding is never the start destination; it is reached only through the
                // projects screen's start-up handler.
                NavHost(navController, startDestination = ProjectsScreenRoute) {
                    projectsScreen(
                        onChooseMedia = onChooseMedia,
                        onProjectSelected = { navController.navigate(EditorNav.navigateToEditorWithProject(it)) },
                        onPremiumClick = { navController.navigate(navigateBuyNow(true)) },
                        isUserPremium = isUserPremium.value,
                        onGoToPromoBuyNow = { navController.navigate(promoBuyNowRoute) },
                        handleCustomStartNavigation = {
                            HandleCustomStartNavigation(
                                navController,
                                hiltViewModel(),
                                isOnboardingShownDuringThisSession,
                                isCustomStartNavigationHandled,
                                onboardingNavigationRoute,
                                ProjectsScreenRoute,
                                showBuyNowEachStart = true,
                                onChooseMedia = onChooseMedia
                            )
                        }
                    )
                    // The same snackbar host state goes to the editor, result, media and sticker
                    // destinations, so their messages all show in the host at the bottom of this
                    // Box.
                    editorScreen(navController, snackbarHostState)
                    renderingScreen(navController)
                    // The result destination launches intents through this activity's
                    // startActivity.
                    resultScreen(navController, { startActivity(it) }, snackbarHostState)
                    giphyScreen(navController)
                    onboardingScreen(navController)
                    buyNowScreens(navController)
                    addSelectMediaResourceDestination(navController, snackbarHostState)
                    addChooseLogoDestination(navController)
                    addSelectMusicDestination(navController)
                    addImageCropNavigation(navController)
                    addSelectStickerDestination(navController, snackbarHostState)
                }
                // Title and content are read from the sheet data's state; close and apply both
                // only hide the sheet on the remembered scope.
                BottomSheetLayout(
                    sheetContent = {
                        BottomSheetDialog(
                            title = sheetData.title.value,
                            onClose = { sheetData.hide(scope) },
                            onApply = { sheetData.hide(scope) },
                            content = sheetData.content.value
                        )
                    },
                    sheetState = sheetState
                )
                SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
            }
        }
    }
}

/**
 * Runs each time the projects screen composes it. Because the flags live above the NavHost, it can
 * tell a first visit from a return, for example coming back after onboarding.
 */
@Composable
private fun HandleCustomStartNavigation(
    navController: NavHostController,
    onboardingVm: OnboardingVm,
    isOnboardingShownDuringThisSession: MutableState<Boolean>,
    isCustomStartNavigationHandled: MutableState<Boolean>,
    onboardingNavRoute: String,
    homeScreenNavigationRoute: String,
    showBuyNowEachStart: Boolean,
    onChooseMedia: () -> Unit = {}
) {
    val model: ApphudBillingViewModel = billingVm()
    val context = LocalContext.current
    val isPremium = model.userPremium.collectAsState()
    // Keyed on Unit, so it restarts whenever this composable enters composition again, not on
    // recomposition.
    LaunchedEffect(Unit) {
        if (!isCustomStartNavigationHandled.value) {
            // Set before any suspension, so a re-entry while the onboarding flag is still being
            // read goes to the auto-create branch.
            isCustomStartNavigationHandled.value = true
            // Only the first emitted value is used; if the flow never emits, the coroutine waits
            // until the effect leaves composition.
            onboardingVm.shouldShowOnboarding.take(1).collect {
                if (it) {
                    isOnboardingShownDuringThisSession.value = true
                    navController.navigate(onboardingNavRoute) {
                        // Removes the projects entry from the back stack, so onboarding is left
                        // alone on the stack.
                        popUpTo(homeScreenNavigationRoute) { inclusive = true }
                    }
                } else {

                    // The flags and the premium state below are read after this wait, so they
                    // reflect their values two seconds after start.
                    delay(2000)

                    if (!isOnboardingShownDuringThisSession.value &&
                        showBuyNowEachStart &&
                        !isPremium.value &&
                        isDiscountBuyNowCanShowToday(context)
                    ) {
                        // Recorded before the resumed check, so a skipped navigation still counts
                        // as today's showing.
                        discountBuyNowShown(context)
                        if (lifecycleIsResumed(navController)) navController.navigate(navigateBuyNow(false))
                    }

                }
            }
        } else {
            // Takes only the current stored value; the default true applies when nothing has been
            // saved.
            context.getValue(AUTO_CREATE_KEY,true).first().let {
                if (it) {
                    // Saved as false before the picker opens, so later returns to the projects
                    // screen do not open it again.
                    context.save(AUTO_CREATE_KEY,false)
                    onChooseMedia.invoke()
                }
            }
        }
    }
}
