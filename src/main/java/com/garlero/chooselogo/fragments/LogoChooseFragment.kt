/*
 * Shows the logo chooser as Compose content inside a fragment, colored from theme attributes read
 * in onCreateView and passed down through LocalLogoAppearanceProvider and the destination builder.
 * A shared view model reports the chosen logo's URI. The fragment then publishes that URI's path
 * as a fragment result under REQUEST_KEY and pops itself off the outer navigation stack.
 */
package com.garlero.chooselogo.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.color.MaterialColors
import com.garlero.chooselogo.R
import com.garlero.chooselogo.compose.ShareLogoVM
import com.garlero.chooselogo.compose.addChooseLogoDestination
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LogoChooseFragment : Hilt_LogoChooseFragment() {

    /**
     * Callers listen on REQUEST_KEY and read the path from the result bundle under
     * KEY_LOGO_FILE_PATH.
     */
    companion object {
        const val REQUEST_KEY = "get_logo"
        const val KEY_LOGO_FILE_PATH = "logo_file_path"
    }

    private fun addLogoToStage(logoPath: String) {
        setFragmentResult(
            REQUEST_KEY, Bundle().apply { putString(KEY_LOGO_FILE_PATH, logoPath) }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val context = requireContext()

        // Each color falls back to 0 when the theme lacks the attribute, and Color(0) is fully
        // transparent.
        val chooseLogoBG =
            MaterialColors.getColor(context, R.attr.choose_logo_bg, 0)
        val chooseLogoHeaderBG =
            MaterialColors.getColor(context, R.attr.choose_logo_header_bg, 0)
        val chooseLogoFooterBG =
            MaterialColors.getColor(context, R.attr.choose_logo_footer_bg, 0)
        val chooseLogoAccentColor =
            MaterialColors.getColor(context, R.attr.choose_logo_accent, 0)
        val chooseLogoTextColor =
            MaterialColors.getColor(context, R.attr.choose_logo_text_color, 0)
        val typedValue = TypedValue()
        // Passing true resolves references, so resourceId names the final drawable; if the
        // attribute is absent, resourceId stays 0.
        context.theme.resolveAttribute(R.attr.choose_logo_empty, typedValue, true)
        val chooseLogoEmptyImg = typedValue.resourceId

        // editLogoAppearance keeps its null default here.
        val chooseLogoAppearance = ChooseLogoAppearance(
            chooseLogoBG = Color(chooseLogoBG),
            chooseLogoFooterBG = Color(chooseLogoFooterBG),
            chooseLogoHeaderBG = Color(chooseLogoHeaderBG),
            chooseLogoAccent = Color(chooseLogoAccentColor),
            chooseLogoTextColor = Color(chooseLogoTextColor),
            chooseLogoEmpty = chooseLogoEmptyImg
        )

        return ComposeView(context).apply {
            setContent {
                CompositionLocalProvider(
                    LocalLogoAppearanceProvider provides chooseLogoAppearance
                ) {

                    // This controller drives only the inner NavHost; leaving the screen uses the
                    // fragment's own navController instead.
                    val navController = rememberNavController()
                    // The view model is scoped to the view tree's owner rather than the nav graph
                    val shareLogoVM: ShareLogoVM =
                        hiltViewModel(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
                    // The callback is reassigned on every recomposition. A URI without a path
                    // yields an empty string in the result, and the result is set before
                    // popBackStack removes this fragment.
                    shareLogoVM.onLogoReady = { uri ->
                        addLogoToStage(uri.path ?: "")
                        findNavController().popBackStack()
                    }

                    // The start route must match a destination registered in the builder below, or
                    // NavHost cannot build its graph.
                    NavHost(
                        navController = navController,
                        startDestination = "RootScreen.ChooseLogo.route"
                    ) {
                        addChooseLogoDestination(navController, chooseLogoAppearance)
                    }
                }
            }
        }
    }
}
