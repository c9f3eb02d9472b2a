package com.garlero.boomerang.lib;

public final class R {

    public static final class color {
        public static final int bg_boomerang = 2131099681;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_boomerang_small = 2131231092;
        public static final int ic_minus = 2131234576;
        public static final int ic_download = 2131231445;
        public static final int ic_launcher_background = 2131231513;
        public static final int ic_launcher_foreground = 2131231514;
        public static final int ic_music_play = 2131231540;
        public static final int ic_pause = 2131231552;
        public static final int ic_splash_logo = 2131231613;
        public static final int ic_template_3 = 2131231662;
        public static final int img_splash_brand = 2131231770;
        public static final int ic_menu = 2131231530;
        public static final int ic_lay = 2131231515;
        public static final int ic_speed = 2131231611;
        public static final int ic_trim = 2131231719;
        public static final int ic_music = 2131231537;
        public static final int ic_style = 2131231618;
        public static final int ic_adding = 2131231073;
        public static final int ic_template_11 = 2131231660;
        public static final int ic_template_2 = 2131231661;
        public static final int ic_template_10 = 2131231659;
        public static final int ic_template_1 = 2131231658;
        public static final int ic_template_9 = 2131231668;
        public static final int ic_template_8 = 2131231667;
        public static final int ic_template_7 = 2131231666;
        public static final int ic_template_6 = 2131231665;
        public static final int ic_template_5 = 2131231664;
        public static final int ic_template_4 = 2131231663;
        public static final int ic_close = 2131231136;
        public static final int ic_apply = 2131231079;
        public static final int ic_buy_now_not_selected = 2131231102;
        public static final int ic_buy_now_selected = 2131231103;
        public static final int ratio_tiktok = 2131231872;
        public static final int ratio_youtube = 2131231873;
        public static final int ratio_instagram_second = 2131231871;
        public static final int ratio_instagram = 2131231870;
        public static final int img_buy_offer = 2131231744;
        public static final int ic_selected_16 = 2131231595;
        public static final int ic_rendering_progress = 2131231581;
        public static final int ic_rendering_progress_filled = 2131231582;

        private drawable() {
        }
    }

    public static final class font {
        public static final int roboto_bold = 2131296257;
        public static final int roboto_light = 2131296258;
        public static final int roboto_medium = 2131296259;
        public static final int roboto_regular = 2131296261;

        private font() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_background = 2131755009;
        public static final int ic_launcher_foreground = 2131755010;
        public static final int ic_launcher_round = 2131755011;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int part4_2 = 2131951631;
        public static final int video_buy_now = 2131951642;
        public static final int onboarding_screen1 = 2131951628;
        public static final int onboarding_screen2 = 2131951629;
        public static final int onboarding_screen3 = 2131951630;

        private raw() {
        }
    }

    public static final class string {
        public static final int facebook_app_id = 2132017608;
        public static final int facebook_client_token = 2132017609;

        private string() {
        }
    }

    public static final class style {
        public static final int NightAdjusted_Theme_Boomerang = 2132083069;
        public static final int NightAdjusted_Theme_Splash = 2132083070;
        public static final int PlatformAdjusted_Theme_Boomerang = 2132083085;
        public static final int PlatformAdjusted_Theme_Nia = 2132083086;
        public static final int Theme_Boomerang = 2132083319;
        public static final int Theme_Boomerang_Splash = 2132083320;

        private style() {
        }
    }

    public static final class xml {
        public static final int provider_paths = 2132213763;
        public static final int remote_config_defaults = 2132213764;

        private xml() {
        }
    }

    private R() {
    }
}
