package ej.easyjoy.nmcarriercmcc;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}
        public static int nm_carrier_cmcc_sheet_in = 0x7f01003b;
        public static int nm_carrier_cmcc_sheet_out = 0x7f01003c;
        public static int umcsdk_anim_loading = 0x7f010045;
    }
    public static final class drawable {
        private drawable() {}
        public static int nm_carrier_cmcc_check_off = 0x7f08007a;
        public static int nm_carrier_cmcc_check_on = 0x7f08007b;
        public static int nm_carrier_cmcc_close = 0x7f08007c;
        public static int nm_carrier_cmcc_login_btn = 0x7f08007d;
        public static int umcsdk_check_image = 0x7f0800b8;
        public static int umcsdk_dialog_loading = 0x7f0800b9;
        public static int umcsdk_loading = 0x7f0800ba;
        public static int umcsdk_login_btn_bg = 0x7f0800bb;
        public static int umcsdk_login_btn_normal = 0x7f0800bc;
        public static int umcsdk_login_btn_press = 0x7f0800bd;
        public static int umcsdk_login_btn_unable = 0x7f0800be;
        public static int umcsdk_return_bg = 0x7f0800bf;
        public static int umcsdk_uncheck_image = 0x7f0800c0;
    }
    public static final class style {
        private style() {}
        public static int NmCarrierCmccSheet = 0x7f1100b5;
        public static int NmCarrierCmccSheetAnimation = 0x7f1100b6;
    }
}
