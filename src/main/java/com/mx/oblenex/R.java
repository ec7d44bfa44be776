package com.mx.oblenex;

public final class R {
    private R() {}

    public static final class color {
        public static final int mx_video_color_background = 2131100453;
        public static final int mx_video_color_background_tint = 2131100454;
        public static final int mx_video_color_main = 2131100455;
        public static final int mx_video_color_main_tint = 2131100456;
        public static final int mx_video_color_progress = 2131100457;

        private color() {}
    }

    public static final class dimen {
        public static final int mx_video_size_battery_height = 2131166022;
        public static final int mx_video_size_battery_width = 2131166023;
        public static final int mx_video_size_bottom_layout_height = 2131166024;
        public static final int mx_video_size_icon_width = 2131166025;
        public static final int mx_video_size_top_layout_height = 2131166026;

        private dimen() {}
    }

    public static final class drawable {
        public static final int mx_video_bg_bottom = 2131231248;
        public static final int mx_video_bg_btn_retry = 2131231249;
        public static final int mx_video_bg_float_layout = 2131231250;
        public static final int mx_video_bg_top = 2131231251;
        public static final int mx_video_bottom_progressbar = 2131231252;
        public static final int mx_video_bottom_seek_progress = 2131231253;
        public static final int mx_video_bottom_seek_thumb = 2131231254;
        public static final int mx_video_icon_battery_charge = 2131231255;
        public static final int mx_video_icon_battery_v1 = 2131231256;
        public static final int mx_video_icon_battery_v2 = 2131231257;
        public static final int mx_video_icon_battery_v3 = 2131231258;
        public static final int mx_video_icon_battery_v4 = 2131231259;
        public static final int mx_video_icon_battery_v5 = 2131231260;
        public static final int mx_video_icon_full_screen = 2131231261;
        public static final int mx_video_icon_player_loading = 2131231262;
        public static final int mx_video_icon_player_pause = 2131231263;
        public static final int mx_video_icon_player_play = 2131231264;
        public static final int mx_video_icon_replay = 2131231265;
        public static final int mx_video_icon_return = 2131231266;
        public static final int mx_video_icon_small_screen = 2131231267;
        public static final int mx_video_progress_loading = 2131231268;

        private drawable() {}
    }

    public static final class id {
        public static final int mxBatteryImg = 2131362416;
        public static final int mxBottomLay = 2131362417;
        public static final int mxBottomSeekProgress = 2131362418;
        public static final int mxCurrentTimeTxv = 2131362424;
        public static final int mxFullscreenBtn = 2131362426;
        public static final int mxLoading = 2131362428;
        public static final int mxNetSpeedTxv = 2131362433;
        public static final int mxPlaceImg = 2131362435;
        public static final int mxPlayPauseBtn = 2131362436;
        public static final int mxPlayerRootLay = 2131362437;
        public static final int mxQuickSeekCurrentTxv = 2131362439;
        public static final int mxQuickSeekLay = 2131362440;
        public static final int mxQuickSeekMaxTxv = 2131362441;
        public static final int mxReplayImg = 2131362442;
        public static final int mxReplayLay = 2131362443;
        public static final int mxRetryLay = 2131362444;
        public static final int mxReturnBtn = 2131362445;
        public static final int mxSeekProgress = 2131362447;
        public static final int mxSurfaceContainer = 2131362450;
        public static final int mxSystemTimeTxv = 2131362451;
        public static final int mxTitleTxv = 2131362455;
        public static final int mxTopLay = 2131362456;
        public static final int mxTotalTimeTxv = 2131362457;
        public static final int mxVolumeLightLay = 2131362459;
        public static final int mxVolumeLightTxv = 2131362460;
        public static final int mxVolumeLightTypeTxv = 2131362461;

        private id() {}
    }

    public static final class layout {
        public static final int mx_video_layout_std = 2131558658;

        private layout() {}
    }

    public static final class string {
        public static final int mx_video_brightness = 2131886361;
        public static final int mx_video_complete_replay = 2131886362;
        public static final int mx_video_error = 2131886363;
        public static final int mx_video_retry = 2131886364;
        public static final int mx_video_source_not_set = 2131886365;
        public static final int mx_video_volume = 2131886366;
        public static final int mx_video_wifi_dialog_cancel = 2131886367;
        public static final int mx_video_wifi_dialog_continue = 2131886368;
        public static final int mx_video_wifi_notify = 2131886369;

        private string() {}
    }
}
