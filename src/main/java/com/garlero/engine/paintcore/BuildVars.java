/*
 * Holds a mutable static flag that gates logging of typeface load failures.
 */
package com.garlero.engine.paintcore;

public class BuildVars {
    public static boolean LOGS_ENABLED = true;
}
