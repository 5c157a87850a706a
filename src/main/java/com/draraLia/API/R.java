package com.draraLia.API;

public final class R {
    private R() {}
    public static final class xml {
        public static final int vigame_file_path=2131558407;
        private xml() {
        }
    }

    public static final class style {
        public static final int Dialog_Translucent_NoTitle=2131427492;
        private style() {
        }
    }

    public static final class layout {
        public static final int vigame_video_layout=2131296361;
        private layout() {
        }
    }

    public static final class id {
        public static final int vigame_bottom_layout = 2131165559;
        public static final int vigame_circle_progress = 2131165560;
        public static final int vigame_img_back = 2131165561;
        public static final int vigame_img_close_voice = 2131165562;
        public static final int vigame_tv_close = 2131165563;
        public static final int vigame_video_play_layout = 2131165564;
        public static final int vigame_video_player = 2131165565;
        public static final int vigame_video_root_layout = 2131165566;
        public static final int vigame_web_layout = 2131165567;
        public static final int vigame_webview = 2131165568;
        public static final int tvProgress = 2131165535;
        private id() {
        }
    }

    public static final class drawable {
        public static final int vigame_video_back=2131099920;
        public static final int vigame_video_close=2131099921;
        public static final int vigame_volume_off=2131099922;
        public static final int vigame_volume_off_pre=2131099923;
        public static final int vigame_volume_on=2131099924;
        public static final int vigame_volume_on_pre=2131099925;
        private drawable() {
        }
    }

    public static final class color {
        public static final int about_gray=2130968600;
        public static final int black=2130968622;
        public static final int translucent=2130968803;
        public static final int transparent=2130968805;
        private color() {
        }
    }
}
