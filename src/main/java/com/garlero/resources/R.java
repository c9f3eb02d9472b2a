package com.garlero.resources;

public final class R {
  private R() {}

  public static final class array {
    public static final int com_google_android_gms_fonts_certs = 0x7f030000;

    public static final int com_google_android_gms_fonts_certs_dev = 0x7f030001;

    public static final int com_google_android_gms_fonts_certs_prod = 0x7f030002;

    public static final int preloaded_fonts = 0x7f030004;

    private array() {}
  }

  public static final class color {
    public static final int bg_splash = 0x7f060022;

    private color() {}
  }

  public static final class drawable {
    public static final int arrow_long_vertical = 0x7f080083;

    public static final int bg_login_atuner = 0x7f08008d;

    public static final int ic_add_border = 0x7f080160;

    public static final int ic_amazing = 0x7f080165;

    public static final int ic_anims = 0x7f080166;

    public static final int ic_arrow_bottom = 0x7f080169;

    public static final int ic_arrow_down = 0x7f08016a;

    public static final int ic_arrow_next = 0x7f08016b;

    public static final int ic_arrow_right = 0x7f08016c;

    public static final int ic_arrow_top = 0x7f08016d;

    public static final int ic_arrown_down = 0x7f08016e;

    public static final int ic_atuner_download = 0x7f08016f;

    public static final int ic_bin = 0x7f080172;

    public static final int ic_boomerang = 0x7f080173;

    public static final int ic_buy_now_not_selected = 0x7f08017e;

    public static final int ic_buy_now_selected = 0x7f08017f;

    public static final int ic_cancel_anytime = 0x7f08018a;

    public static final int ic_chat_advice = 0x7f080190;

    public static final int ic_chat_dish = 0x7f080191;

    public static final int ic_chat_email = 0x7f080192;

    public static final int ic_chat_explain = 0x7f080193;

    public static final int ic_chat_ideas = 0x7f080194;

    public static final int ic_chat_joke = 0x7f080195;

    public static final int ic_chat_social = 0x7f080196;

    public static final int ic_chat_translate = 0x7f080197;

    public static final int ic_chat_write = 0x7f080198;

    public static final int ic_check = 0x7f080199;

    public static final int ic_clock = 0x7f08019e;

    public static final int ic_close = 0x7f0801a0;

    public static final int ic_copy = 0x7f0802c6;

    public static final int ic_done = 0x7f0802d3;

    public static final int ic_download = 0x7f0802d5;

    public static final int ic_download_share = 0x7f0802d7;

    public static final int ic_drawer = 0x7f0802d8;

    public static final int ic_drawer_email = 0x7f0802d9;

    public static final int ic_drawer_premium = 0x7f0802db;

    public static final int ic_drawer_rate = 0x7f0802dc;

    public static final int ic_drawer_terms = 0x7f0802dd;

    public static final int ic_edit = 0x7f0802de;

    public static final int ic_empty = 0x7f0802e0;

    public static final int ic_fav = 0x7f0802e3;

    public static final int ic_fav_filled = 0x7f0802e4;

    public static final int ic_favourite_empty = 0x7f0802e6;

    public static final int ic_fire_rating = 0x7f0802e7;

    public static final int ic_flag_ar = 0x7f0802e8;

    public static final int ic_flag_bn = 0x7f0802e9;

    public static final int ic_flag_ce = 0x7f0802ea;

    public static final int ic_flag_de = 0x7f0802eb;

    public static final int ic_flag_dot = 0x7f0802ec;

    public static final int ic_flag_elv = 0x7f0802ed;

    public static final int ic_flag_en = 0x7f0802ee;

    public static final int ic_flag_eo = 0x7f0802ef;

    public static final int ic_flag_es = 0x7f0802f0;

    public static final int ic_flag_fr = 0x7f0802f1;

    public static final int ic_flag_hi = 0x7f0802f2;

    public static final int ic_flag_hiv = 0x7f0802f3;

    public static final int ic_flag_id = 0x7f0802f4;

    public static final int ic_flag_it = 0x7f0802f5;

    public static final int ic_flag_ja = 0x7f0802f6;

    public static final int ic_flag_jbo = 0x7f0802f7;

    public static final int ic_flag_jv = 0x7f0802f8;

    public static final int ic_flag_ko = 0x7f0802f9;

    public static final int ic_flag_nl = 0x7f0802fa;

    public static final int ic_flag_pa = 0x7f0802fb;

    public static final int ic_flag_pl = 0x7f0802fc;

    public static final int ic_flag_pt = 0x7f0802fd;

    public static final int ic_flag_ru = 0x7f0802fe;

    public static final int ic_flag_sw = 0x7f0802ff;

    public static final int ic_flag_ta = 0x7f080300;

    public static final int ic_flag_tlh = 0x7f080301;

    public static final int ic_flag_tr = 0x7f080302;

    public static final int ic_flag_uk = 0x7f080303;

    public static final int ic_flag_vi = 0x7f080304;

    public static final int ic_flag_zh = 0x7f080305;

    public static final int ic_flash = 0x7f080306;

    public static final int ic_fontly = 0x7f080307;

    public static final int ic_gallery = 0x7f08030d;

    public static final int ic_generate_random = 0x7f08030e;

    public static final int ic_giphy = 0x7f08030f;

    public static final int ic_google_logo = 0x7f080311;

    public static final int ic_help = 0x7f080312;

    public static final int ic_instagram_monochrome = 0x7f080315;

    public static final int ic_interpolator = 0x7f080316;

    public static final int ic_logo = 0x7f080323;

    public static final int ic_media = 0x7f080329;

    public static final int ic_menu_more = 0x7f08032b;

    public static final int ic_money_back = 0x7f08032c;

    public static final int ic_music_buy_now = 0x7f080332;

    public static final int ic_new_ai = 0x7f080338;

    public static final int ic_not_selected = 0x7f08033b;

    public static final int ic_oddy = 0x7f08033c;

    public static final int ic_pencil = 0x7f080341;

    public static final int ic_phone_credits = 0x7f080343;

    public static final int ic_photo = 0x7f080344;

    public static final int ic_photo_camera = 0x7f080345;

    public static final int ic_pixi = 0x7f080347;

    public static final int ic_plus = 0x7f08034e;

    public static final int ic_promt_in = 0x7f08034f;

    public static final int ic_promt_inst = 0x7f080350;

    public static final int ic_promt_tt = 0x7f080351;

    public static final int ic_promt_twitter = 0x7f080352;

    public static final int ic_ratio_16_9 = 0x7f080353;

    public static final int ic_ratio_1_1 = 0x7f080354;

    public static final int ic_ratio_3_4 = 0x7f080355;

    public static final int ic_ratio_9_16 = 0x7f080356;

    public static final int ic_record = 0x7f080357;

    public static final int ic_reely = 0x7f08035a;

    public static final int ic_restart = 0x7f080361;

    public static final int ic_rocket = 0x7f080363;

    public static final int ic_rolly = 0x7f080364;

    public static final int ic_scissors = 0x7f080367;

    public static final int ic_scroll_down = 0x7f080368;

    public static final int ic_search = 0x7f080369;

    public static final int ic_send = 0x7f08036d;

    public static final int ic_sent_ok = 0x7f08036e;

    public static final int ic_settings_rate = 0x7f08036f;

    public static final int ic_share = 0x7f080370;

    public static final int ic_sidly = 0x7f080371;

    public static final int ic_social = 0x7f080379;

    public static final int ic_star = 0x7f08037e;

    public static final int ic_sticker = 0x7f080380;

    public static final int ic_style_for_line = 0x7f080383;

    public static final int ic_sync_music = 0x7f080385;

    public static final int ic_tab_ai_image = 0x7f080386;

    public static final int ic_tab_ai_images = 0x7f080387;

    public static final int ic_tab_ai_photo = 0x7f080388;

    public static final int ic_tab_ai_videos = 0x7f080389;

    public static final int ic_tab_chat = 0x7f08038c;

    public static final int ic_tab_chat_selected = 0x7f08038d;

    public static final int ic_tab_discover = 0x7f080391;

    public static final int ic_tab_generation = 0x7f080394;

    public static final int ic_tab_history = 0x7f080396;

    public static final int ic_tab_history_selected = 0x7f080397;

    public static final int ic_tab_projects = 0x7f080399;

    public static final int ic_tab_tasks = 0x7f08039f;

    public static final int ic_tab_tasks_selected = 0x7f0803a0;

    public static final int ic_task_business = 0x7f0803a2;

    public static final int ic_task_creator = 0x7f0803a3;

    public static final int ic_task_email = 0x7f0803a4;

    public static final int ic_task_personal = 0x7f0803a5;

    public static final int ic_task_social = 0x7f0803a6;

    public static final int ic_task_write = 0x7f0803a7;

    public static final int ic_text = 0x7f0803c3;

    public static final int ic_text_chat = 0x7f0803c9;

    public static final int ic_tiktok_monochrome = 0x7f0803cf;

    public static final int ic_tool_duration = 0x7f0803d0;

    public static final int ic_toolbar_logo_rolly = 0x7f0803db;

    public static final int ic_toolbar_logo_rolly_night = 0x7f0803dc;

    public static final int ic_undo = 0x7f0803eb;

    public static final int ic_undone = 0x7f0803ec;

    public static final int ic_unlimited_downloads = 0x7f0803ed;

    public static final int ic_user_settings = 0x7f0803ef;

    public static final int ic_watermark = 0x7f0803f3;

    public static final int ic_write_text = 0x7f0803f7;

    public static final int img_buy_0 = 0x7f0803fc;

    public static final int img_buy_1 = 0x7f0803fd;

    public static final int img_buy_2 = 0x7f0803fe;

    public static final int img_buy_3 = 0x7f0803ff;

    public static final int img_gender_female = 0x7f080402;

    public static final int img_gender_male = 0x7f080403;

    public static final int img_image_style_3d_model = 0x7f080404;

    public static final int img_image_style_analog_film = 0x7f080405;

    public static final int img_image_style_anime = 0x7f080406;

    public static final int img_image_style_cinematic = 0x7f080407;

    public static final int img_image_style_comic_book = 0x7f080408;

    public static final int img_image_style_digital_art = 0x7f080409;

    public static final int img_image_style_enchance = 0x7f08040a;

    public static final int img_image_style_fantasy_art = 0x7f08040b;

    public static final int img_image_style_isometric = 0x7f08040c;

    public static final int img_image_style_line_art = 0x7f08040d;

    public static final int img_image_style_low_poly = 0x7f08040e;

    public static final int img_image_style_neon_punk = 0x7f08040f;

    public static final int img_image_style_origami = 0x7f080410;

    public static final int img_image_style_photographic = 0x7f080411;

    public static final int img_image_style_pixel_art = 0x7f080412;

    public static final int img_image_style_plasticine = 0x7f080413;

    public static final int img_onboard_buy_0 = 0x7f080414;

    public static final int img_onboard_buy_2 = 0x7f080415;

    public static final int img_promo_buy = 0x7f080417;

    public static final int img_rolly_splash_brand = 0x7f080418;

    public static final int img_rolly_splash_logo = 0x7f080419;

    public static final int rolly_ic_done = 0x7f080483;

    public static final int rolly_ic_undone = 0x7f080484;

    public static final int rolly_img_onboard_buy_0 = 0x7f080485;

    public static final int rolly_img_onboard_buy_2 = 0x7f080486;

    public static final int sidly_img_buy_0 = 0x7f080488;

    public static final int sidly_img_buy_1 = 0x7f080489;

    public static final int sidly_img_buy_2 = 0x7f08048a;

    public static final int sidly_img_buy_3 = 0x7f08048b;

    private drawable() {}
  }

  public static final class font {
    public static final int roboto = 0x7f090000;

    public static final int roboto_bold = 0x7f090001;

    public static final int roboto_light = 0x7f090002;

    public static final int roboto_medium = 0x7f090003;

    private font() {}
  }
}
