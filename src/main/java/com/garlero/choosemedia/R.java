package com.garlero.choosemedia;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_tab_collections = 2131231630;
        public static final int ic_tab_colors = 2131231632;
        public static final int ic_tab_gallery = 2131231635;
        public static final int ic_tab_pexels = 2131231640;
        public static final int ic_tab_unsplash = 2131231649;

        private drawable() {
        }
    }
}
