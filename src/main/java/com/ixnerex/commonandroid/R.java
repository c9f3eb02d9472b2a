package com.ixnerex.commonandroid;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int black_25 = 0x7f060024;

    public static final int black_35 = 0x7f060025;

    public static final int black_50 = 0x7f060026;

    public static final int colorAccent = 0x7f060039;

    public static final int colorPrimary = 0x7f06003a;

    public static final int colorPrimaryDark = 0x7f06003b;

    public static final int colorTabDef = 0x7f06003c;

    public static final int colorTabDef_30 = 0x7f06003d;

    public static final int colorTabSelected = 0x7f06003e;

    public static final int color_icon_def_tint = 0x7f06003f;

    public static final int dark = 0x7f06005c;

    public static final int dark1 = 0x7f06005d;

    public static final int dark2 = 0x7f06005e;

    public static final int dark2_0 = 0x7f06005f;

    public static final int dark2_25 = 0x7f060060;

    public static final int dark2_50 = 0x7f060061;

    public static final int dark3 = 0x7f060062;

    public static final int east_bay = 0x7f06008d;

    public static final int gray = 0x7f0600bb;

    public static final int gray1 = 0x7f0600bc;

    public static final int onboardingBack = 0x7f06034d;

    public static final int purple = 0x7f060356;

    public static final int purple_20 = 0x7f060357;

    public static final int rose = 0x7f060360;

    public static final int rose_20 = 0x7f060361;

    public static final int semidark = 0x7f060366;

    public static final int sunglow = 0x7f060367;

    public static final int systemBlue = 0x7f06036e;

    public static final int systemBlue_50 = 0x7f06036f;

    public static final int tcRatioText = 0x7f060370;

    public static final int tcRatioTextSelected = 0x7f060371;

    public static final int textDarkTheme = 0x7f060374;

    public static final int textLightTheme = 0x7f060375;

    public static final int white = 0x7f060393;

    public static final int whiteSemi = 0x7f060394;

    public static final int white_25 = 0x7f060395;

    public static final int white_30 = 0x7f060396;

    public static final int white_50 = 0x7f060397;

    public static final int white_75 = 0x7f060398;

    public static final int white_8 = 0x7f060399;

    public static final int windowBack = 0x7f06039a;

    public static final int windowBack_0 = 0x7f06039b;

    public static final int windowBack_50 = 0x7f06039c;

    public static final int windowBack_95 = 0x7f06039d;

    public static final int yellow = 0x7f06039e;

    private color() {
    }
  }

  public static final class dimen {
    public static final int round_corner_radius_normal = 0x7f07035a;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int bg_dark2_rectangle_rounded_small = 0x7f080088;

    public static final int bg_slider_track = 0x7f080097;

    public static final int ic_btn_share = 0x7f08017a;

    public static final int ic_check_done = 0x7f08019a;

    public static final int ic_close = 0x7f0801a0;

    public static final int ic_color_picker = 0x7f0802c4;

    public static final int ic_color_type = 0x7f0802c5;

    public static final int ic_copy_to_clipboard = 0x7f0802c7;

    public static final int ic_delete = 0x7f0802d2;

    public static final int ic_down_arrow = 0x7f0802d4;

    public static final int ic_download = 0x7f0802d5;

    public static final int ic_drawer_email = 0x7f0802d9;

    public static final int ic_drawer_help_center = 0x7f0802da;

    public static final int ic_drawer_premium = 0x7f0802db;

    public static final int ic_drawer_rate = 0x7f0802dc;

    public static final int ic_drawer_terms = 0x7f0802dd;

    public static final int ic_facebook = 0x7f0802e1;

    public static final int ic_facebook_mono = 0x7f0802e2;

    public static final int ic_instagram = 0x7f080313;

    public static final int ic_instagram_fill = 0x7f080314;

    public static final int ic_instagram_monochrome = 0x7f080315;

    public static final int ic_line = 0x7f08031f;

    public static final int ic_linkedin = 0x7f080322;

    public static final int ic_mail = 0x7f080327;

    public static final int ic_nocolor = 0x7f08033a;

    public static final int ic_open_in_editor = 0x7f08033e;

    public static final int ic_pause = 0x7f080340;

    public static final int ic_phone = 0x7f080342;

    public static final int ic_photoshop = 0x7f080346;

    public static final int ic_play = 0x7f08034d;

    public static final int ic_rename = 0x7f08035c;

    public static final int ic_save_to_gallery = 0x7f080366;

    public static final int ic_search = 0x7f080369;

    public static final int ic_slack = 0x7f080373;

    public static final int ic_slider_left_arrow = 0x7f080375;

    public static final int ic_slider_right_arrow = 0x7f080376;

    public static final int ic_snapchat = 0x7f080377;

    public static final int ic_snapchat_mono = 0x7f080378;

    public static final int ic_tab_fav = 0x7f080392;

    public static final int ic_tab_stickers = 0x7f08039c;

    public static final int ic_telegram = 0x7f0803a8;

    public static final int ic_telegram_mono = 0x7f0803a9;

    public static final int ic_text_size = 0x7f0803ca;

    public static final int ic_threads = 0x7f0803cb;

    public static final int ic_tick = 0x7f0803cd;

    public static final int ic_tiktok = 0x7f0803ce;

    public static final int ic_twitter = 0x7f0803ea;

    public static final int ic_viber = 0x7f0803f1;

    public static final int ic_vk = 0x7f0803f2;

    public static final int ic_wechat = 0x7f0803f4;

    public static final int ic_wechat_mono = 0x7f0803f5;

    public static final int ic_whatsapp = 0x7f0803f6;

    public static final int ic_youtube = 0x7f0803f8;

    public static final int img_branding_splash = 0x7f0803fb;

    public static final int img_splash_logo = 0x7f08041b;

    public static final int placeholder = 0x7f08047d;

    public static final int ic_actionbar_opacity_tool = 0x7f080e10;

    private drawable() {
    }
  }

  public static final class style {
    public static final int AppText = 0x7f15000b;

    public static final int MusicRangeSlider = 0x7f150177;

    public static final int MyTooltip = 0x7f15017a;

    public static final int MyTooltip_Shape = 0x7f15017b;

    public static final int MyTooltip_TextAppearance = 0x7f15017c;

    public static final int Slider = 0x7f1501e0;

    public static final int SliderLabel = 0x7f1501e1;

    public static final int SliderValueLabel = 0x7f1501e2;

    private style() {
    }
  }
}
