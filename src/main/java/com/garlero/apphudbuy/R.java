package com.garlero.apphudbuy;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int ic_buy_kolosok_left = 2131231100;

    public static final int ic_buy_kolosok_right = 2131231101;

    public static final int ic_buy_star = 2131231104;

    public static final int ic_buy_star_not_full = 2131231105;

    public static final int ic_close = 2131231136;

    public static final int ic_crown = 2131231441;

    public static final int ic_pixie_buy_now_bonus_1 = 2131231560;

    public static final int ic_pixie_buy_now_bonus_2 = 2131231561;

    public static final int ic_pixie_buy_now_bonus_3 = 2131231562;

    public static final int ic_pixie_buy_now_bonus_4 = 2131231563;

    public static final int ic_pixie_buy_now_bonus_5 = 2131231564;

    public static final int ic_stars = 2131231615;

    public static final int icn_pixie_app = 2131231737;

    public static final int pixie_buy_now_background = 2131231868;

    private drawable() {
    }
  }
}
