/*
 * Shows a swipeable onboarding sequence in which each page plays a video above a title, with a
 * bottom button and a dot indicator overlaid on the pager. A single pager state drives everything.
 * Its current page decides which page's video plays and when launchReviewFlow is started. It also
 * decides whether the button scrolls forward or calls onOnboardingDone. When callers pass a
 * gradient modifier, it replaces the button's solid container color, and showShadow fades the
 * bottom of each video into the theme background.
 */
package com.garlero.rolly.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.garlero.rolly.ui.utils.launchReviewFlow
import com.garlero.rolly.ui.utils.rememberReviewState
import com.ixnerex.commonandroid.ui.UnscaledFontContainer
import com.ixnerex.commonandroid.ui.components.VideoPlayer
import com.ixnerex.commonandroid.ui.components.conditional
import com.ixnerex.commonandroid.utils.LocalActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

const val TUTORIAL_SHOWN_KEY = "TUTORIAL_SHOWN_KEY"

@Composable
fun OnboardingScreen(
    onboardingPages: List<OnboardingPageData> = listOf(),
    onOnboardingDone: () -> Unit = {},
    videoBackgroundColor: Color,
    inactivePagerIndicatorColor: Color,
    showShadow: Boolean = false,
    mainButtonGradientModifier: Modifier? = null,
) {
    // The page count is read from onboardingPages through a lambda, so an empty list gives a pager
    // with zero pages.
    val pagerState = rememberPagerState { onboardingPages.size }

    // activity and reviewState are captured here because launchReviewFlow needs both when it runs
    // inside the effect below.
    val activity = LocalActivity.current
    val reviewState by rememberReviewState()
    val scope = rememberCoroutineScope()

    UnscaledFontContainer {
        Box(
            Modifier
                .background(videoBackgroundColor)
                .fillMaxWidth()
                .navigationBarsPadding()
        ) {
            // Keyed on Unit, this effect starts once and lives as long as the Box stays in
            // composition. snapshotFlow emits currentPage each time it changes. Arriving at index
            // 1 calls launchReviewFlow, and leaving and returning to index 1 emits again.
            LaunchedEffect(key1 = Unit) {
                snapshotFlow { pagerState.currentPage }
                    .onEach {
                        // show review at the second page
                        if (it == 1) {
                            launchReviewFlow(reviewState, activity)
                        }
                    }
                    .collect()
            }
            HorizontalPager(state = pagerState) { index ->
                OnboardingPage(
                    Modifier
                        .fillMaxSize()
                        .padding(bottom = 110.dp),
                    isPlaying = remember {
                        // Remembered per page index, this state is true only while that index is
                        // the current page. Only the visible page's video is told to play, and
                        // swiping away stops it.
                        derivedStateOf { pagerState.currentPage == index }
                    },
                    data = remember {
                        // The page data is looked up by index in onboardingPages and unwrapped
                        // with .value before being passed on.
                        derivedStateOf { onboardingPages[index] }
                    }.value,
                    showShadow = showShadow,
                )
            }

            Column(
                Modifier.align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Button(
                    onClick = {
                        if (pagerState.isScrollInProgress) return@Button
                        if (pagerState.currentPage == onboardingPages.size - 1) {
                            onOnboardingDone()
                        } else {
                            // animateScrollToPage suspends, so it has to run in the remembered
                            // coroutine scope instead of directly in the click handler.
                            scope.launch {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .height(54.dp)
                        .conditional(mainButtonGradientModifier != null) {
                            // The gradient modifier is appended only when one was given; otherwise
                            // the chain passes through unchanged.
                            mainButtonGradientModifier?.let { this.then(it) } ?: this
                        },
                    shape = RoundedCornerShape(40.dp),
                    colors = if (mainButtonGradientModifier != null) {
                        ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent
                        )
                    } else {
                        ButtonDefaults.buttonColors()
                    }
                ) {
                    ComposableSingletonsOnboardingScreenKt.lambda1(this)
                }

                HorizontalPagerIndicator(
                    pagerState = pagerState, pageCount = onboardingPages.size,
                    modifier = Modifier.padding(16.dp),
                    activeColor = MaterialTheme.colorScheme.primary,
                    inactiveColor = inactivePagerIndicatorColor,
                    spacing = 6.dp
                )
            }
        }
    }
}

/**
 * Lays out one onboarding page, with the video taking all height left over by weight(1f) and the
 * title text below it. The isPlaying default of true makes the video play when no state is passed
 * in.
 */
@Composable
private fun OnboardingPage(
    modifier: Modifier = Modifier,
    data: OnboardingPageData,
    showShadow: Boolean = false,
    isPlaying: State<Boolean> = mutableStateOf(true),
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Box(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
        ) {
            VideoPlayer(
                modifier = Modifier.fillMaxSize(),
                videoResId = data.videoFile,
                isPlayerShouldPlay = isPlaying,
                isLooping = false,
                resizeMode = 4
            )
            // The 110dp gradient runs from transparent to the theme background over the video's
            // bottom edge, matching the padding that the pager gives each page.
            if (showShadow) {
                Spacer(
                    modifier = Modifier
                        .background(
                            Brush.verticalGradient(listOf(Color.Transparent, MaterialTheme.colorScheme.background))
                        )
                        .fillMaxWidth()
                        .height(110.dp)
                        .align(Alignment.BottomCenter)
                )
            }
        }
        // The title comes from a string resource and uses a fixed 24sp size and 28sp line height
        // on top of headlineLarge.
        Text(
            text = stringResource(data.titleId),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge.copy(fontSize = 24.sp, lineHeight = 28.sp)
        )
    }
}
