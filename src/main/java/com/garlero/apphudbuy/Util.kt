/*
 * Limits the discount buy-now offer to once per day by saving the day of year when it is shown and
 * comparing it with today's.
 */
package com.garlero.apphudbuy

import android.content.Context
import com.ixnerex.commonandroid.utils.readInt
import com.ixnerex.commonandroid.utils.saveInt
import java.util.Calendar

private const val DISCOUNT_BUY_NOW_SHOWN_AT_DAY = "discount_buy_now_shown_at_day"

fun isDiscountBuyNowCanShowToday(context: Context): Boolean{
    // The default of -1 never matches a day of year, so the offer can show if it was never
    // recorded.
    val savedDayOfYear = context.readInt(DISCOUNT_BUY_NOW_SHOWN_AT_DAY, -1)
    val currentDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    return currentDayOfYear != savedDayOfYear
}

fun discountBuyNowShown(context: Context){
    val currentDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    context.saveInt(DISCOUNT_BUY_NOW_SHOWN_AT_DAY, currentDayOfYear)
}
