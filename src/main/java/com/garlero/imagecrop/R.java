package com.garlero.imagecrop;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_crop_fb = 2131231433;
        public static final int ic_crop_free = 2131231434;
        public static final int ic_crop_original = 2131231435;
        public static final int ic_crop_post = 2131231436;
        public static final int ic_crop_story = 2131231439;
        public static final int ic_crop_storylong = 2131231440;
        public static final int ic_tool_rotate = 2131231697;
        public static final int ic_toolbar_mirror = 2131231709;

        private drawable() {}
    }
}
