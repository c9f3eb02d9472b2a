package com.garlero.textedit;

public final class R {

    public static final class drawable {
        public static final int custom_fonts_empty_image = 2131230927;
        public static final int ic_align_center = 2131231074;
        public static final int ic_align_left = 2131231075;
        public static final int ic_align_right = 2131231076;
        public static final int ic_calligraph = 2131231112;
        public static final int ic_cancel = 2131231113;
        public static final int ic_close = 2131231136;
        public static final int ic_color_type = 2131231429;
        public static final int ic_favourite = 2131231461;
        public static final int ic_fonts = 2131231496;
        public static final int ic_keyboard = 2131231511;
        public static final int ic_letter_spacing = 2131231518;
        public static final int ic_line_height = 2131231520;
        public static final int ic_my_fonts = 2131231543;
        public static final int ic_opacity = 2131231549;
        public static final int ic_selected_item = 2131231596;
        public static final int ic_size = 2131231602;
        public static final int ic_style = 2131231618;
        public static final int ic_tab_border = 2131231626;
        public static final int ic_tab_canvas = 2131231627;
        public static final int ic_tab_color = 2131231631;
        public static final int ic_tab_shadow = 2131231642;
        public static final int ic_tab_spacing = 2131231643;
        public static final int ic_tab_stroke = 2131231645;
        public static final int ic_tab_style = 2131231646;
        public static final int ic_template_fav_active = 2131231671;
        public static final int ic_template_fav_inactive = 2131231672;
        public static final int ic_tick = 2131231693;

        private drawable() {
        }
    }

    private R() {
    }
}
