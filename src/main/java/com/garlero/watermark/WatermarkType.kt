/*
 * Lists the kinds of watermark: social networks and messengers, plus phone and email.
 */
package com.garlero.watermark

enum class WatermarkType {
    INSTAGRAM,
    FACEBOOK,
    INSTAGRAM_FILL,
    WHATSAPP,
    INSTAGRAM_MONOCHROME,
    TIKTOK,
    YOUTUBE,
    TWITTER,
    LINE,
    WECHAT,
    LINKEDIN,
    SNAPCHAT,
    VK,
    TELEGRAM,
    PHONE,
    EMAIL,
}
