package de.ixmevex.webradioprovider;

public final class R {

    public static final class string {
        public static final int app_name = 0x7f110050;
        public static final int status_bar_notification_info_overflow = 0x7f110708;
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f060086;
        public static final int notification_icon_bg_color = 0x7f060087;

        public static final int notification_material_background_media_default_color = 0x7f060088;
        public static final int primary_text_default_material_dark = 0x7f06008e;
        public static final int ripple_material_light = 0x7f060095;
        public static final int secondary_text_default_material_dark = 0x7f060099;
        public static final int secondary_text_default_material_light = 0x7f06009a;
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f080282;
        public static final int notification_bg = 0x7f080283;
        public static final int notification_bg_low = 0x7f080284;
        public static final int notification_bg_low_normal = 0x7f080285;
        public static final int notification_bg_low_pressed = 0x7f080286;
        public static final int notification_bg_normal = 0x7f080287;
        public static final int notification_bg_normal_pressed = 0x7f080288;
        public static final int notification_icon_background = 0x7f080289;
        public static final int notification_template_icon_bg = 0x7f08028a;
        public static final int notification_template_icon_low_bg = 0x7f08028b;
        public static final int notification_tile_bg = 0x7f08028c;
        public static final int notify_panel_notification_icon_bg = 0x7f08028d;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f12012c;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f12012d;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f12012e;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f12012f;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f120130;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f120131;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f120132;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f120133;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f120134;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f120135;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1201ba;
        public static final int Widget_Compat_NotificationActionText = 0x7f1201bb;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070063;
        public static final int compat_button_inset_vertical_material = 0x7f070064;
        public static final int compat_button_padding_horizontal_material = 0x7f070065;
        public static final int compat_button_padding_vertical_material = 0x7f070066;
        public static final int compat_control_corner_material = 0x7f070067;
        public static final int notification_action_icon_size = 0x7f0700d8;
        public static final int notification_action_text_size = 0x7f0700d9;
        public static final int notification_big_circle_margin = 0x7f0700da;
        public static final int notification_content_margin_start = 0x7f0700db;
        public static final int notification_large_icon_height = 0x7f0700dc;
        public static final int notification_large_icon_width = 0x7f0700dd;
        public static final int notification_main_column_padding_top = 0x7f0700de;
        public static final int notification_media_narrow_margin = 0x7f0700df;
        public static final int notification_right_icon_size = 0x7f0700e0;
        public static final int notification_right_side_padding_top = 0x7f0700e1;
        public static final int notification_small_icon_background_padding = 0x7f0700e2;
        public static final int notification_small_icon_size_as_large = 0x7f0700e3;
        public static final int notification_subtext_size = 0x7f0700e4;
        public static final int notification_top_pad = 0x7f0700e5;
        public static final int notification_top_pad_large_text = 0x7f0700e6;
    }

    public static final class attr {
        public static final int font = 0x7f0400d8;
        public static final int fontProviderAuthority = 0x7f0400da;
        public static final int fontProviderCerts = 0x7f0400db;
        public static final int fontProviderFetchStrategy = 0x7f0400dc;
        public static final int fontProviderFetchTimeout = 0x7f0400dd;
        public static final int fontProviderPackage = 0x7f0400de;
        public static final int fontProviderQuery = 0x7f0400df;
        public static final int fontStyle = 0x7f0400e0;
        public static final int fontWeight = 0x7f0400e1;
    }

    public static final class id {
        public static final int action0 = 0x7f0a0007;
        public static final int action_container = 0x7f0a0010;
        public static final int action_divider = 0x7f0a0012;
        public static final int action_image = 0x7f0a0013;
        public static final int action_text = 0x7f0a001a;
        public static final int actions = 0x7f0a001b;
        public static final int async = 0x7f0a0023;
        public static final int blocking = 0x7f0a0029;
        public static final int cancel_action = 0x7f0a009c;
        public static final int chronometer = 0x7f0a00b0;
        public static final int end_padder = 0x7f0a00f2;
        public static final int forever = 0x7f0a0126;
        public static final int icon = 0x7f0a01a1;
        public static final int icon_group = 0x7f0a01a2;
        public static final int info = 0x7f0a021d;
        public static final int italic = 0x7f0a0224;
        public static final int line1 = 0x7f0a028f;
        public static final int line3 = 0x7f0a0290;
        public static final int media_actions = 0x7f0a0389;
        public static final int normal = 0x7f0a03a1;
        public static final int notification_background = 0x7f0a03a3;
        public static final int notification_main_column = 0x7f0a03a4;
        public static final int notification_main_column_container = 0x7f0a03a5;
        public static final int right_icon = 0x7f0a0405;
        public static final int right_side = 0x7f0a0406;
        public static final int status_bar_latest_event_content = 0x7f0a0447;
        public static final int tag_transition_group = 0x7f0a0455;
        public static final int text = 0x7f0a0457;
        public static final int text2 = 0x7f0a0458;
        public static final int time = 0x7f0a05e6;
        public static final int title = 0x7f0a05e8;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0b0005;

        public static final int status_bar_notification_info_maxnum = 0x7f0b0016;
    }

    public static final class layout {
        public static final int notification_action = 0x7f0c0146;
        public static final int notification_action_tombstone = 0x7f0c0147;
        public static final int notification_media_action = 0x7f0c0148;
        public static final int notification_media_cancel_action = 0x7f0c0149;
        public static final int notification_template_big_media = 0x7f0c014a;
        public static final int notification_template_big_media_custom = 0x7f0c014b;
        public static final int notification_template_big_media_narrow = 0x7f0c014c;
        public static final int notification_template_big_media_narrow_custom = 0x7f0c014d;
        public static final int notification_template_custom_big = 0x7f0c014e;
        public static final int notification_template_icon_group = 0x7f0c014f;
        public static final int notification_template_lines_media = 0x7f0c0150;
        public static final int notification_template_media = 0x7f0c0151;
        public static final int notification_template_media_custom = 0x7f0c0152;
        public static final int notification_template_part_chronometer = 0x7f0c0153;
        public static final int notification_template_part_time = 0x7f0c0154;
    }

    public static final class styleable {
        public static final int[] FontFamily = {
                0x7f0400da, 0x7f0400db, 0x7f0400dc,
                0x7f0400dd, 0x7f0400de, 0x7f0400df
        };

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f,
                0x7f0400d8, 0x7f0400e0, 0x7f0400e1
        };

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }
}
