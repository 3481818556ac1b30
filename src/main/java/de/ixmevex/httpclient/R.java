package de.ixmevex.httpclient;

public final class R {
    public static final class attr {
        public static final int font = 2130968792;
        public static final int fontProviderAuthority = 2130968794;
        public static final int fontProviderCerts = 2130968795;
        public static final int fontProviderFetchStrategy = 2130968796;
        public static final int fontProviderFetchTimeout = 2130968797;
        public static final int fontProviderPackage = 2130968798;
        public static final int fontProviderQuery = 2130968799;
        public static final int fontStyle = 2130968800;
        public static final int fontWeight = 2130968801;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099782;
        public static final int notification_icon_bg_color = 2131099783;
        public static final int ripple_material_light = 2131099797;
        public static final int secondary_text_default_material_light = 2131099802;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165283;
        public static final int compat_button_inset_vertical_material = 2131165284;
        public static final int compat_button_padding_horizontal_material = 2131165285;
        public static final int compat_button_padding_vertical_material = 2131165286;
        public static final int compat_control_corner_material = 2131165287;
        public static final int notification_action_icon_size = 2131165400;
        public static final int notification_action_text_size = 2131165401;
        public static final int notification_big_circle_margin = 2131165402;
        public static final int notification_content_margin_start = 2131165403;
        public static final int notification_large_icon_height = 2131165404;
        public static final int notification_large_icon_width = 2131165405;
        public static final int notification_main_column_padding_top = 2131165406;
        public static final int notification_media_narrow_margin = 2131165407;
        public static final int notification_right_icon_size = 2131165408;
        public static final int notification_right_side_padding_top = 2131165409;
        public static final int notification_small_icon_background_padding = 2131165410;
        public static final int notification_small_icon_size_as_large = 2131165411;
        public static final int notification_subtext_size = 2131165412;
        public static final int notification_top_pad = 2131165413;
        public static final int notification_top_pad_large_text = 2131165414;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231362;
        public static final int notification_bg = 2131231363;
        public static final int notification_bg_low = 2131231364;
        public static final int notification_bg_low_normal = 2131231365;
        public static final int notification_bg_low_pressed = 2131231366;
        public static final int notification_bg_normal = 2131231367;
        public static final int notification_bg_normal_pressed = 2131231368;
        public static final int notification_icon_background = 2131231369;
        public static final int notification_template_icon_bg = 2131231370;
        public static final int notification_template_icon_low_bg = 2131231371;
        public static final int notification_tile_bg = 2131231372;
        public static final int notify_panel_notification_icon_bg = 2131231373;
    }

    public static final class id {
        public static final int action_container = 2131361808;
        public static final int action_divider = 2131361810;
        public static final int action_image = 2131361811;
        public static final int action_text = 2131361818;
        public static final int actions = 2131361819;
        public static final int async = 2131361827;
        public static final int blocking = 2131361833;
        public static final int chronometer = 2131361968;
        public static final int forever = 2131362086;
        public static final int icon = 2131362209;
        public static final int icon_group = 2131362210;
        public static final int info = 2131362333;
        public static final int italic = 2131362340;
        public static final int line1 = 2131362447;
        public static final int line3 = 2131362448;
        public static final int normal = 2131362721;
        public static final int notification_background = 2131362723;
        public static final int notification_main_column = 2131362724;
        public static final int notification_main_column_container = 2131362725;
        public static final int right_icon = 2131362821;
        public static final int right_side = 2131362822;
        public static final int tag_transition_group = 2131362901;
        public static final int text = 2131362903;
        public static final int text2 = 2131362904;
        public static final int time = 2131363302;
        public static final int title = 2131363304;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427350;
    }

    public static final class layout {
        public static final int notification_action = 2131493190;
        public static final int notification_action_tombstone = 2131493191;
        public static final int notification_template_custom_big = 2131493198;
        public static final int notification_template_icon_group = 2131493199;
        public static final int notification_template_part_chronometer = 2131493203;
        public static final int notification_template_part_time = 2131493204;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131822344;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886380;
        public static final int TextAppearance_Compat_Notification_Info = 2131886381;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886383;
        public static final int TextAppearance_Compat_Notification_Time = 2131886386;
        public static final int TextAppearance_Compat_Notification_Title = 2131886388;
        public static final int Widget_Compat_NotificationActionContainer = 2131886522;
        public static final int Widget_Compat_NotificationActionText = 2131886523;
    }

    public static final class styleable {
        public static final int[] FontFamily = { 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130968792, 2130968800, 2130968801 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
