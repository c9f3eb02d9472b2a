/*
 * Declares an interface with no members, so implementers take on no obligations.
 */
package com.garlero.apphudbuy

interface OneProductBuyNowDataProvider {

}
