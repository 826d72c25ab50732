package ej.easyjoy.nnnotewidget;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int nn_widget_bg_color = 0x7f060134;
        public static int nn_widget_divider_color = 0x7f060135;
        public static int nn_widget_gray = 0x7f060136;
        public static int nn_widget_notification_main_text_dark_color = 0x7f060137;
        public static int nn_widget_notification_main_text_dark_color_1 = 0x7f060138;
        public static int nn_widget_notification_main_text_light_color = 0x7f060139;
        public static int nn_widget_recorder_bg_color = 0x7f06013a;
        public static int nn_widget_recorder_seek_bg_color = 0x7f06013b;
        public static int nn_widget_recorder_seek_progress_color = 0x7f06013c;
        public static int nn_widget_white = 0x7f06013d;
    }
    public static final class dimen {
        private dimen() {}
        public static int nn_widget_list_item_radius = 0x7f070090;
        public static int nn_widget_padding_10 = 0x7f070091;
        public static int nn_widget_padding_3 = 0x7f070092;
        public static int nn_widget_padding_40 = 0x7f070093;
        public static int nn_widget_padding_5 = 0x7f070094;
    }
    public static final class drawable {
        private drawable() {}
        public static int nn_widget_click_background_list_item = 0x7f08007e;
        public static int nn_widget_click_button_bg = 0x7f08007f;
        public static int nn_widget_desktop_divider_bg = 0x7f080080;
        public static int nn_widget_desktop_weight_bg = 0x7f080081;
        public static int nn_widget_desktop_weight_recorder_bg = 0x7f080082;
        public static int nn_widget_recorder_notification_pause_image = 0x7f080083;
        public static int nn_widget_recorder_notification_play_circle_image = 0x7f080084;
        public static int nn_widget_recorder_notification_play_circle_unable_image = 0x7f080085;
        public static int nn_widget_recorder_notification_play_image = 0x7f080086;
        public static int nn_widget_recorder_notification_play_last_image = 0x7f080087;
        public static int nn_widget_recorder_notification_play_next_image = 0x7f080088;
        public static int nn_widget_seek_bar_bg_white = 0x7f080089;
        public static int nn_widget_seek_bar_progress_drawable_white = 0x7f08008a;
    }
    public static final class id {
        private id() {}
        public static int add_note = 0x7f09003c;
        public static int app_icon_view = 0x7f090045;
        public static int check_view = 0x7f090054;
        public static int content_view = 0x7f09005b;
        public static int date_view = 0x7f090061;
        public static int image_view = 0x7f090081;
        public static int message_view = 0x7f090099;
        public static int play_button = 0x7f0900a6;
        public static int play_button_group = 0x7f0900a7;
        public static int play_change_state_button = 0x7f0900a8;
        public static int play_circle_button = 0x7f0900a9;
        public static int play_left_button = 0x7f0900aa;
        public static int play_progressBar = 0x7f0900ab;
        public static int play_right_button = 0x7f0900ac;
        public static int play_time_view = 0x7f0900ad;
        public static int root_view = 0x7f0900b9;
        public static int speed_button = 0x7f0900d6;
        public static int stop_button = 0x7f0900e1;
        public static int title_group = 0x7f0900fd;
        public static int title_view = 0x7f0900ff;
        public static int total_time_view = 0x7f090105;
    }
    public static final class layout {
        private layout() {}
        public static int nn_widget_note = 0x7f0c0027;
        public static int nn_widget_player_notification = 0x7f0c0028;
        public static int nn_widget_row_checker = 0x7f0c0029;
        public static int nn_widget_row_loading = 0x7f0c002a;
        public static int nn_widget_row_picture = 0x7f0c002b;
        public static int nn_widget_row_recorder = 0x7f0c002c;
        public static int nn_widget_row_text = 0x7f0c002d;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int nn_widget_checker_checked_icon = 0x7f0e0002;
        public static int nn_widget_checker_uncheck_icon = 0x7f0e0003;
        public static int nn_widget_record_pause_icon = 0x7f0e0004;
        public static int nn_widget_record_play_icon = 0x7f0e0005;
        public static int nn_widget_record_stop_icon = 0x7f0e0006;
    }
}
