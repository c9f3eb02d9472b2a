package com.ixnerex.templateui;

public final class R {

    private R() {}

    public static final class drawable {

        public static final int ic_sort_new = 2131231610;
        public static final int ic_template_fav_active = 2131231671;
        public static final int ic_template_fav_inactive = 2131231672;
        public static final int ic_template_font_download = 2131231673;
        public static final int ic_threedots = 2131231692;

        private drawable() {}
    }
}
