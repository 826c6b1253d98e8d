package com.obdatix.mobile.umeng_lib;

public final class R {
    public static final class color {
        public static final int color_primary = 2131099779;
        public static final int color_primary_dark = 2131099780;
    }

    public static final class drawable {
        public static final int retry_btn_default = 2131231538;
        public static final int retry_btn_press = 2131231539;
        public static final int retry_btn_selector = 2131231540;
        public static final int umeng_socialize_back_icon = 2131231710;
        public static final int umeng_socialize_btn_bg = 2131231711;
        public static final int umeng_socialize_copy = 2131231712;
        public static final int umeng_socialize_copyurl = 2131231713;
        public static final int umeng_socialize_delete = 2131231714;
        public static final int umeng_socialize_edit_bg = 2131231715;
        public static final int umeng_socialize_fav = 2131231716;
        public static final int umeng_socialize_menu_default = 2131231717;
        public static final int umeng_socialize_more = 2131231718;
        public static final int umeng_socialize_qq = 2131231719;
        public static final int umeng_socialize_qzone = 2131231720;
        public static final int umeng_socialize_share_music = 2131231721;
        public static final int umeng_socialize_share_video = 2131231722;
        public static final int umeng_socialize_share_web = 2131231723;
        public static final int umeng_socialize_sina = 2131231724;
        public static final int umeng_socialize_wechat = 2131231725;
        public static final int umeng_socialize_wxcircle = 2131231726;
        public static final int weibosdk_common_shadow_top = 2131231858;
        public static final int weibosdk_empty_failed = 2131231859;
    }

    public static final class id {
        public static final int progress_bar_parent = 2131297760;
        public static final int root = 2131297956;
        public static final int socialize_image_view = 2131298087;
        public static final int socialize_text_view = 2131298088;
        public static final int umeng_back = 2131299114;
        public static final int umeng_del = 2131299115;
        public static final int umeng_image_edge = 2131299116;
        public static final int umeng_share_btn = 2131299117;
        public static final int umeng_share_icon = 2131299118;
        public static final int umeng_socialize_follow = 2131299119;
        public static final int umeng_socialize_follow_check = 2131299120;
        public static final int umeng_socialize_share_bottom_area = 2131299121;
        public static final int umeng_socialize_share_edittext = 2131299122;
        public static final int umeng_socialize_share_titlebar = 2131299123;
        public static final int umeng_socialize_share_word_num = 2131299124;
        public static final int umeng_socialize_titlebar = 2131299125;
        public static final int umeng_title = 2131299126;
        public static final int umeng_web_title = 2131299127;
        public static final int webView = 2131299264;
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131493456;
        public static final int umeng_socialize_oauth_dialog = 2131493490;
        public static final int umeng_socialize_share = 2131493491;
    }

    public static final class string {
        public static final int app_name = 2131820583;
        public static final int umeng_socialize_sharetodouban = 2131821111;
        public static final int umeng_socialize_sharetolinkin = 2131821112;
        public static final int umeng_socialize_sharetorenren = 2131821113;
        public static final int umeng_socialize_sharetosina = 2131821114;
        public static final int umeng_socialize_sharetotencent = 2131821115;
        public static final int umeng_socialize_sharetotwitter = 2131821116;
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131886608;
        public static final int umeng_socialize_popup_dialog = 2131886892;
    }

    public static final class xml {
        public static final int filepaths = 2132017154;
    }
}
