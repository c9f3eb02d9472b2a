/*
 * Implements OneProductBuyNowDataProvider without adding any members or state of its own.
 */
package com.garlero.apphudbuy.oneproduct.layout

import com.garlero.apphudbuy.OneProductBuyNowDataProvider

class FakeBuyNowDataProvider: OneProductBuyNowDataProvider
