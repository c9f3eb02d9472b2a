/*
 * Holds the pool of user reviews used on the paywall and a random pick of five from it. Each entry
 * is built from three string resource ids, named for the reviewer's name, review text and country,
 * in that order.
 */
package com.garlero.boomerang.buy.afteronboarding

import com.garlero.apphudbuy.oneproduct.AppFeedback
import com.ixnerex.localize.R

/**
 * Seventeen entries; shuffled() works on a copy and take(5) keeps the first five, and with fewer
 * than five entries it returns them all without failing. This must stay declared above
 * random5feedbacks, because top-level properties in one file initialise in file order. Later
 * changes to this mutable list do not alter the pick already made.
 */
val feedbacks = arrayListOf(
    AppFeedback(R.string.reely_feed_back_name_1, R.string.reely_feed_back_text_1, R.string.reely_feed_back_country_1),
    AppFeedback(R.string.reely_feed_back_name_2, R.string.reely_feed_back_text_2, R.string.reely_feed_back_country_2),
    AppFeedback(R.string.reely_feed_back_name_3, R.string.reely_feed_back_text_3, R.string.reely_feed_back_country_3),
    AppFeedback(R.string.reely_feed_back_name_4, R.string.reely_feed_back_text_4, R.string.reely_feed_back_country_4),
    AppFeedback(R.string.reely_feed_back_name_5, R.string.reely_feed_back_text_5, R.string.reely_feed_back_country_5),
    AppFeedback(R.string.reely_feed_back_name_6, R.string.reely_feed_back_text_6, R.string.reely_feed_back_country_6),
    AppFeedback(R.string.reely_feed_back_name_7, R.string.reely_feed_back_text_7, R.string.reely_feed_back_country_7),
    AppFeedback(R.string.reely_feed_back_name_8, R.string.reely_feed_back_text_8, R.string.reely_feed_back_country_8),
    AppFeedback(R.string.reely_feed_back_name_9, R.string.reely_feed_back_text_9, R.string.reely_feed_back_country_9),
    AppFeedback(R.string.reely_feed_back_name_10, R.string.reely_feed_back_text_10, R.string.reely_feed_back_country_10),
    AppFeedback(R.string.reely_feed_back_name_11, R.string.reely_feed_back_text_11, R.string.reely_feed_back_country_11),
    AppFeedback(R.string.reely_feed_back_name_12, R.string.reely_feed_back_text_12, R.string.reely_feed_back_country_12),
    AppFeedback(R.string.reely_feed_back_name_13, R.string.reely_feed_back_text_13, R.string.reely_feed_back_country_13),
    AppFeedback(R.string.reely_feed_back_name_14, R.string.reely_feed_back_text_14, R.string.reely_feed_back_country_14),
    AppFeedback(R.string.reely_feed_back_name_15, R.string.reely_feed_back_text_15, R.string.reely_feed_back_country_15),
    AppFeedback(R.string.reely_feed_back_name_16, R.string.reely_feed_back_text_16, R.string.reely_feed_back_country_16),
    AppFeedback(R.string.reely_feed_back_name_17, R.string.reely_feed_back_text_17, R.string.reely_feed_back_country_17),
)

// Picked once when the file is first loaded, so the selection stays the same for the whole process
val random5feedbacks = feedbacks.shuffled().take(5)
