package ir.ellarix.justifiedtextviewlibrary;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 2130837751;
    }
    public static final class string {
        public static final int app_name = 2131230755;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131165189;
        public static final int AppTheme = 2131165190;
    }
}
