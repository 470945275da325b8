package com.syrerix.mfcalendarview;

public final class R {
    public static final class drawable {
        public static final int calendar_arrow_left = 2130837632;
        public static final int calendar_arrow_right = 2130837633;
        public static final int calendar_cel_selectl = 2130837634;
        public static final int calendar_cell = 2130837635;
        public static final int calendar_top = 2130837636;
        public static final int calendarback = 2130837638;
        public static final int dot = 2130837728;
        public static final int ic_launcher = 2130837751;
        public static final int list_item_background = 2130837770;
    }
    public static final class id {
        public static final int date = 2131558680;
        public static final int date_icon = 2131558681;
        public static final int gridview = 2131558759;
        public static final int header = 2131558715;
        public static final int next = 2131558607;
        public static final int previous = 2131558757;
        public static final int scrollView1 = 2131558557;
        public static final int title = 2131558758;
    }
    public static final class color {
        public static final int blue = 2131296296;
    }
    public static final class layout {
        public static final int calendar_item = 2130903118;
        public static final int mf_calendarview = 2130903151;
    }
    public static final class string {
        public static final int app_name = 2131230755;
    }

           public static final class style {
            public static final int AppBaseTheme = 2131165189;
            public static final int AppTheme = 2131165190;
        }
}
