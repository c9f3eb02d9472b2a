/*
 * Static helpers that post work through a Handler, reach the application Context and vibrator,
 * round values up, interpolate, and load typefaces from assets. Android access goes through the
 * static activityGetter, which must be set before those helpers run. Typefaces and the Vibrator
 * are kept in static fields after their first lookup.
 */
package com.garlero.engine.paintcore;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Vibrator;

import java.util.Hashtable;

public class AndroidUtilities {
    public static final String TYPEFACE_ROBOTO_MEDIUM = "fonts/rmedium.ttf";
    public static final String TYPEFACE_ROBOTO_MEDIUM_ITALIC = "fonts/rmediumitalic.ttf";

    /**
     * Keyed by asset path; failed loads are never stored, so a failing path is retried on each
     * call.
     */
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();
    public static ContextGetter activityGetter;
    private static Vibrator vibrator;

    private static Handler getHandler(){
        return activityGetter.getHandler();
    }

    public static Context getContext(){
        return activityGetter.getContext().getApplicationContext();
    }

    public static void runOnUIThread(Runnable runnable) {
            activityGetter.getHandler().post(runnable);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        // With no handler the runnable is silently dropped.
        if (getHandler() == null) {
            return;
        }
        if (delay == 0) {
            getHandler().post(runnable);
        } else {
            getHandler().postDelayed(runnable, delay);
        }
    }

    public static void cancelRunOnUIThread(Runnable runnable) {
        if (getHandler() == null) {
            return;
        }
        getHandler().removeCallbacks(runnable);
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        // Rounds up: 1.2 gives 2, and -1.5 gives -1.
        return (int) Math.ceil(value * 1.0f);
    }


    public static Vibrator getVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) activityGetter.getContext().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    public static float lerp(float a, float b, float f) {
        // f is not clamped; f = 0.25 from 10 to 20 gives 12.5.
        return a + f * (b - a);
    }

    public static Typeface getTypeface(String assetPath) {
        // Locking across check, build and put keeps two threads from building the same path at
        // once.
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(assetPath)) {
                try {
                    Typeface.Builder typefaceBuilder = new Typeface.Builder(getContext().getAssets(), assetPath);
                    // Case-sensitive substrings of the path pick the style; the medium italic path
                    // matches both, getting weight 700 and italic.
                    if (assetPath.contains("medium")) {
                        typefaceBuilder.setWeight(700);
                    }
                    if (assetPath.contains("italic")) {
                        typefaceBuilder.setItalic(true);
                    }
                    Typeface t = typefaceBuilder.build();
                    typefaceCache.put(assetPath, t);
                } catch (Exception e) {
                    if (BuildVars.LOGS_ENABLED) {
                        FileLog.e("Could not get typeface '" + assetPath + "' because " + e.getMessage());
                    }
                    // Returns null without caching, so callers must handle a missing typeface.
                    return null;
                }
            }
            return typefaceCache.get(assetPath);
        }
    }




}
