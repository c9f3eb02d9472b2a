package com.garlero.chooselogo;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int grid_spacing_small = 2131165393;
        public static final int small_round_radius = 2131166044;
        public static final int lottie_tv_width = 2131165409;
        public static final int lottie_tv_height = 2131165407;

        private dimen() {
        }
    }

    public static final class string {
        public static final int slider_opacity = 2132018501;

        private string() {
        }
    }

    public static final class style {
        public static final int ScreenTitle = 2132083104;

        private style() {
        }
    }

    public static final class id {
        public static final int logoChooseFragment = 2131362160;
        public static final int nav_logo_choose = 2131362231;

        private id() {
        }
    }

    public static final class navigation {
        public static final int nav_logo_choose = 2131820544;

        private navigation() {
        }
    }

    public static final class drawable {
        public static final int ic_slider_end = 2131231604;
        public static final int ic_tick = 2131231693;
        public static final int ic_rect_rounded = 2131231577;
        public static final int ic_rect = 2131231576;
        public static final int ic_opacity = 2131231549;
        public static final int ic_done = 2131231443;
        public static final int ic_close = 2131231136;
        public static final int ic_circle = 2131231132;
        public static final int ic_apply = 2131231079;
        public static final int ic_add = 2131231071;
        public static final int logo_shape_rectangle_rounded = 2131231774;
        public static final int logo_shape_rectangle = 2131231773;
        public static final int logo_shape_circle = 2131231772;
        public static final int placeholder = 2131231869;
        public static final int img_empty_logo = 2131231745;
        public static final int bg_rounded_top = 2131230868;
        public static final int bg_logo_shape_rectangle_rounded = 2131230865;
        public static final int bg_logo_shape_rectangle = 2131230864;
        public static final int bg_logo_shape_def_ratio = 2131230863;
        public static final int bg_logo_shape_circle = 2131230862;

        private drawable() {
        }
    }

    public static final class attr {
        public static final int slider_content = 2130969665;
        public static final int slider_bg = 2130969663;
        public static final int slider_border = 2130969664;
        public static final int slider_active = 2130969662;
        public static final int choose_logo_empty = 2130968790;
        public static final int choose_logo_accent = 2130968788;
        public static final int choose_logo_header_bg = 2130968792;
        public static final int choose_logo_text_color = 2130968793;
        public static final int choose_logo_bg = 2130968789;
        public static final int choose_logo_footer_bg = 2130968791;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int slider_slider_active = 0;
        public static final int slider_slider_bg = 1;
        public static final int slider_slider_border = 2;
        public static final int slider_slider_content = 3;
        public static final int[] slider = {R.attr.slider_active, R.attr.slider_bg, R.attr.slider_border, R.attr.slider_content};
        public static final int choose_logo_choose_logo_accent = 0;
        public static final int choose_logo_choose_logo_bg = 1;
        public static final int choose_logo_choose_logo_empty = 2;
        public static final int choose_logo_choose_logo_footer_bg = 3;
        public static final int choose_logo_choose_logo_header_bg = 4;
        public static final int choose_logo_choose_logo_text_color = 5;
        public static final int[] choose_logo = {R.attr.choose_logo_accent, R.attr.choose_logo_bg, R.attr.choose_logo_empty, R.attr.choose_logo_footer_bg, R.attr.choose_logo_header_bg, R.attr.choose_logo_text_color};

        private styleable() {
        }
    }

    public static final class color {
        public static final int dark2 = 2131099742;
        public static final int windowBack = 2131100570;
        public static final int white = 2131100563;

        private color() {
        }
    }
}
