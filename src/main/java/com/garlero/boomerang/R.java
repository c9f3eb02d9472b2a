package com.garlero.boomerang;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 2131099683;

        public static final int purple_200 = 2131100504;

        public static final int purple_500 = 2131100505;

        public static final int purple_700 = 2131100506;

        public static final int teal_200 = 2131100530;

        public static final int teal_700 = 2131100531;

        public static final int white = 2131100563;

        private color() {}
    }

    public static final class drawable {
        public static final int ic_instagram_option = 2131234375;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 2132017217;

        public static final int com_google_firebase_crashlytics_mapping_file_id = 2132017418;

        public static final int gcm_defaultSenderId = 2132017686;

        public static final int google_api_key = 2132017690;

        public static final int google_app_id = 2132017691;

        public static final int google_crash_reporting_api_key = 2132017692;

        public static final int google_storage_bucket = 2132017693;

        public static final int project_id = 2132018142;

        private string() {}
    }

    public static final class style {
        public static final int Theme_BeforeAfter = 2132083318;

        private style() {}
    }
}
