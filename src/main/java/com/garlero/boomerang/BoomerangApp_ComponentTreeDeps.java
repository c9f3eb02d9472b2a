/*
 * Empty class with no members, fields or behavior; only its name carries meaning.
 */
package com.garlero.boomerang;

public final class BoomerangApp_ComponentTreeDeps {
}
