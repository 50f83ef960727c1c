package com.calnenix.lijipao;

public final class R {

	public static final class anim {
		public static final int slide_in_from_bottom = 0x7f040000;
		public static final int slide_in_from_top = 0x7f040001;
		public static final int slide_out_to_bottom = 0x7f040002;
		public static final int slide_out_to_top = 0x7f040003;
		public static final int umeng_fb_slide_in_from_left = 0x7f040004;
		public static final int umeng_fb_slide_in_from_right = 0x7f040005;
		public static final int umeng_fb_slide_out_from_left = 0x7f040006;
		public static final int umeng_fb_slide_out_from_right = 0x7f040007;
	}

	public static final class array {
		public static final int rc_search_letters = 0x7f080000;
		public static final int rc_emoji_array = 0x7f080001;
		public static final int rc_emoji_code = 0x7f080002;
		public static final int rc_emoji_int = 0x7f080003;
	}

	public static final class attr {
		public static final int above_wave_color = 0x7f010000;
		public static final int blow_wave_color = 0x7f010001;
		public static final int progress = 0x7f010002;
		public static final int wave_length = 0x7f010003;
		public static final int wave_height = 0x7f010004;
		public static final int wave_hz = 0x7f010005;
		public static final int waveViewStyle = 0x7f010006;
		public static final int orientation = 0x7f010007;
		public static final int pinned_view = 0x7f010008;
		public static final int pinned_item = 0x7f010009;
		public static final int pinned_item_array = 0x7f01000a;
		public static final int pull_limit = 0x7f01000b;
		public static final int support_over = 0x7f01000c;
		public static final int hold_adjust_type = 0x7f01000d;
		public static final int shape = 0x7f01000e;
		public static final int defDrawable = 0x7f01000f;
		public static final int slipButtonBG = 0x7f010010;
		public static final int slipButtonOff = 0x7f010011;
		public static final int slipButtonOn = 0x7f010012;
		public static final int coverView = 0x7f010013;
		public static final int triggerView = 0x7f010014;
		public static final int triggerLimit = 0x7f010015;
		public static final int vpiCirclePageIndicatorStyle = 0x7f010016;
		public static final int vpiIconPageIndicatorStyle = 0x7f010017;
		public static final int vpiLinePageIndicatorStyle = 0x7f010018;
		public static final int vpiTitlePageIndicatorStyle = 0x7f010019;
		public static final int vpiTabPageIndicatorStyle = 0x7f01001a;
		public static final int vpiUnderlinePageIndicatorStyle = 0x7f01001b;
		public static final int centered_ = 0x7f01001c;
		public static final int selectedColor_ = 0x7f01001d;
		public static final int strokeWidth_ = 0x7f01001e;
		public static final int unselectedColor_ = 0x7f01001f;
		public static final int fillColor = 0x7f010020;
		public static final int pageColor = 0x7f010021;
		public static final int radius_ = 0x7f010022;
		public static final int snap = 0x7f010023;
		public static final int strokeColor = 0x7f010024;
		public static final int lineWidth = 0x7f010025;
		public static final int gapWidth = 0x7f010026;
		public static final int clipPadding = 0x7f010027;
		public static final int footerColor = 0x7f010028;
		public static final int footerLineHeight = 0x7f010029;
		public static final int footerIndicatorStyle = 0x7f01002a;
		public static final int footerIndicatorHeight = 0x7f01002b;
		public static final int footerIndicatorUnderlinePadding = 0x7f01002c;
		public static final int footerPadding = 0x7f01002d;
		public static final int linePosition = 0x7f01002e;
		public static final int selectedBold = 0x7f01002f;
		public static final int titlePadding = 0x7f010030;
		public static final int topPadding = 0x7f010031;
		public static final int fades = 0x7f010032;
		public static final int fadeDelay = 0x7f010033;
		public static final int fadeLength = 0x7f010034;
		public static final int ptrRefreshableViewBackground = 0x7f010035;
		public static final int ptrHeaderBackground = 0x7f010036;
		public static final int ptrHeaderTextColor = 0x7f010037;
		public static final int ptrHeaderSubTextColor = 0x7f010038;
		public static final int ptrMode = 0x7f010039;
		public static final int ptrShowIndicator = 0x7f01003a;
		public static final int ptrDrawable = 0x7f01003b;
		public static final int ptrDrawableStart = 0x7f01003c;
		public static final int ptrDrawableEnd = 0x7f01003d;
		public static final int ptrOverScroll = 0x7f01003e;
		public static final int ptrHeaderTextAppearance = 0x7f01003f;
		public static final int ptrSubHeaderTextAppearance = 0x7f010040;
		public static final int ptrAnimationStyle = 0x7f010041;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010042;
		public static final int ptrListViewExtrasEnabled = 0x7f010043;
		public static final int ptrRotateDrawableWhilePulling = 0x7f010044;
		public static final int ptrAdapterViewBackground = 0x7f010045;
		public static final int ptrDrawableTop = 0x7f010046;
		public static final int ptrDrawableBottom = 0x7f010047;
		public static final int border_width = 0x7f010048;
		public static final int border_color = 0x7f010049;
		public static final int dividerWidth = 0x7f01004a;
	}

	public static final class bool {
		public static final int default_circle_indicator_centered = 0x7f0b0000;
		public static final int default_circle_indicator_snap = 0x7f0b0001;
		public static final int default_line_indicator_centered = 0x7f0b0002;
		public static final int default_title_indicator_selected_bold = 0x7f0b0003;
		public static final int default_underline_indicator_fades = 0x7f0b0004;
	}

	public static final class color {
		public static final int rc_title_bg = 0x7f090000;
		public static final int rc_rich_image_bg_color = 0x7f090001;
		public static final int rc_rich_take_photo_bg_color = 0x7f090002;
		public static final int rc_rich_location_bg_color = 0x7f090003;
		public static final int rc_rich_voice_bg_color = 0x7f090004;
		public static final int rc_rich_add_bg_color = 0x7f090005;
		public static final int rc_item_conversation_send_color = 0x7f090006;
		public static final int rc_item_conversation_recevier_color = 0x7f090007;
		public static final int rc_message_bar_edit_color = 0x7f090008;
		public static final int rc_message_bar_control_color = 0x7f090009;
		public static final int rc_list_item_normal_color = 0x7f09000b;
		public static final int rc_list_item_hover_color = 0x7f09000c;
		public static final int rc_list_item_istop_bg_color = 0x7f09000d;
		public static final int rc_text_color_primary = 0x7f09000e;
		public static final int rc_text_color_secondary = 0x7f09000f;
		public static final int rc_text_color_tertiary = 0x7f090010;
		public static final int rc_text_color_primary_inverse = 0x7f090011;
		public static final int rc_text_color_secondary_inverse = 0x7f090012;
		public static final int rc_text_color_tertiary_inverse = 0x7f090013;
		public static final int rc_text_color_warning = 0x7f090014;
		public static final int rc_bottom_toolbar_bg = 0x7f090015;
		public static final int rc_text_color_select_btn_disable = 0x7f090016;
		public static final int rc_btn_submit = 0x7f090017;
		public static final int rc_bg_highlight = 0x7f090018;
		public static final int rc_bg_toolbar = 0x7f090019;
		public static final int dialog_conversation_line_color = 0x7f09000a;
		public static final int default_circle_indicator_fill_color = 0x7f09001a;
		public static final int default_circle_indicator_page_color = 0x7f09001b;
		public static final int default_circle_indicator_stroke_color = 0x7f09001c;
		public static final int default_line_indicator_selected_color = 0x7f09001d;
		public static final int default_line_indicator_unselected_color = 0x7f09001e;
		public static final int default_title_indicator_footer_color = 0x7f09001f;
		public static final int default_title_indicator_selected_color = 0x7f090020;
		public static final int default_title_indicator_text_color = 0x7f090021;
		public static final int default_underline_indicator_selected_color = 0x7f090022;
		public static final int translucent_black = 0x7f090023;
		public static final int transparent_background = 0x7f090024;
		public static final int transparent = 0x7f090025;
		public static final int white = 0x7f090026;
		public static final int bg_all_layout = 0x7f090027;
		public static final int gray_white = 0x7f090028;
		public static final int main_color = 0x7f090029;
		public static final int sl_btn_color = 0x7f09002a;
		public static final int black = 0x7f09002b;
		public static final int red_text = 0x7f09002c;
		public static final int red = 0x7f09002d;
		public static final int green = 0x7f09002e;
		public static final int tab_bg = 0x7f09002f;
		public static final int green_weixin_btn = 0x7f090030;
		public static final int news_tabbar_unselect_color = 0x7f090031;
		public static final int news_tabbar_select_color = 0x7f090032;
		public static final int gray = 0x7f090033;
		public static final int gray_transparent = 0x7f090034;
		public static final int text_color = 0x7f090035;
		public static final int text_color_hint = 0x7f090036;
		public static final int text_color_dark = 0x7f090037;
		public static final int text_blue = 0x7f090038;
		public static final int cell_divider = 0x7f090039;
		public static final int tab_indicator_select_rect = 0x7f09003a;
		public static final int tab_indicator_unselect_rect = 0x7f09003b;
		public static final int all_line_color = 0x7f09003c;
		public static final int transfer_bus_bg = 0x7f09003d;
		public static final int choice_child_item_bg = 0x7f09003e;
		public static final int choice_child_header_bg = 0x7f09003f;
		public static final int splash_frist_bg = 0x7f090040;
		public static final int splash_second_bg = 0x7f090041;
		public static final int splash_third_bg = 0x7f090042;
		public static final int splash_bg = 0x7f090043;
		public static final int view_item_hightligit_bg = 0x7f090044;
		public static final int sub_title = 0x7f090045;
		public static final int circle_bg = 0x7f090046;
		public static final int gray_bg = 0x7f090047;
		public static final int pure_red = 0x7f090048;
		public static final int bule_item = 0x7f090049;
		public static final int sl_tab_item = 0x7f09004a;
		public static final int orange = 0x7f09004b;
		public static final int btn_pay_normal_left = 0x7f09004d;
		public static final int btn_pay_normal = 0x7f09004c;
		public static final int btn_pay_press = 0x7f09004e;
		public static final int send_verification = 0x7f09004f;
		public static final int btn_color = 0x7f090050;
		public static final int translucent_background = 0x7f090051;
		public static final int layout_select_bg = 0x7f090052;
		public static final int btn_deliver_press = 0x7f090053;
		public static final int btn_deliver_normal = 0x7f090054;
		public static final int btn_pickup_press = 0x7f090055;
		public static final int btn_pickup_normal = 0x7f090056;
		public static final int gray_ee = 0x7f090057;
		public static final int gray_bb = 0x7f090058;
		public static final int gray_aa = 0x7f090059;
		public static final int gray_99 = 0x7f09005a;
		public static final int gray_88 = 0x7f09005b;
		public static final int gray_77 = 0x7f09005c;
		public static final int gray_66 = 0x7f09005d;
		public static final int gray_55 = 0x7f09005e;
		public static final int gray_44 = 0x7f09005f;
		public static final int gray_33 = 0x7f090060;
		public static final int gray_detial = 0x7f090061;
		public static final int cur_main_color = 0x7f090062;
		public static final int gray_25 = 0x7f090064;
		public static final int orange_btn_line_color = 0x7f090063;
		public static final int btn_rectangle_normal = 0x7f09006e;
		public static final int btn_rectangle_press = 0x7f09006f;
		public static final int buy_wave_color = 0x7f090065;
		public static final int queuing_wave_color = 0x7f090067;
		public static final int delivery_wave_color = 0x7f090066;
		public static final int other_wave_color = 0x7f090068;
		public static final int buy_bg_color = 0x7f090069;
		public static final int queuing_bg_color = 0x7f09006b;
		public static final int delivery_bg_color = 0x7f09006a;
		public static final int other_bg_color = 0x7f09006c;
		public static final int text_refund_color = 0x7f09006d;
		public static final int umeng_fb_color_btn_normal = 0x7f090070;
		public static final int umeng_fb_color_btn_pressed = 0x7f090071;
		public static final int rc_list_item_selector = 0x7f090072;
		public static final int rc_switch_text_selector = 0x7f090073;
	}

	public static final class dimen {
		public static final int indicator_right_padding = 0x7f0c0366;
		public static final int indicator_corner_radius = 0x7f0c0367;
		public static final int indicator_internal_padding = 0x7f0c0368;
		public static final int header_footer_left_right_padding = 0x7f0c0369;
		public static final int header_footer_top_bottom_padding = 0x7f0c036a;
		public static final int padding_small = 0x7f0c036b;
		public static final int padding_medium = 0x7f0c036c;
		public static final int padding_large = 0x7f0c036d;
		public static final int padding_xlarger = 0x7f0c036e;
		public static final int group_item_image_heght = 0x7f0c0372;
		public static final int group_list_item_image_heght = 0x7f0c0373;
		public static final int group_item_tips_heght = 0x7f0c0374;
		public static final int activity_horizontal_margin = 0x7f0c0375;
		public static final int activity_vertical_margin = 0x7f0c0376;
		public static final int default_circle_indicator_radius = 0x7f0c0000;
		public static final int default_circle_indicator_stroke_width = 0x7f0c0001;
		public static final int default_line_indicator_line_width = 0x7f0c0002;
		public static final int default_line_indicator_gap_width = 0x7f0c0003;
		public static final int default_line_indicator_stroke_width = 0x7f0c0004;
		public static final int default_title_indicator_clip_padding = 0x7f0c0005;
		public static final int default_title_indicator_footer_line_height = 0x7f0c0006;
		public static final int default_title_indicator_footer_indicator_height = 0x7f0c0007;
		public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0c0008;
		public static final int default_title_indicator_footer_padding = 0x7f0c0009;
		public static final int default_title_indicator_text_size = 0x7f0c000a;
		public static final int default_title_indicator_title_padding = 0x7f0c000b;
		public static final int default_title_indicator_top_padding = 0x7f0c000c;
		public static final int px_to_dip_0 = 0x7f0c000d;
		public static final int px_to_dip_1 = 0x7f0c000e;
		public static final int px_to_dip_2 = 0x7f0c000f;
		public static final int px_to_dip_10 = 0x7f0c0017;
		public static final int px_to_dip_11 = 0x7f0c0018;
		public static final int px_to_dip_12 = 0x7f0c0019;
		public static final int px_to_dip_13 = 0x7f0c001a;
		public static final int px_to_dip_14 = 0x7f0c001b;
		public static final int px_to_dip_15 = 0x7f0c001c;
		public static final int px_to_dip_16 = 0x7f0c001d;
		public static final int px_to_dip_17 = 0x7f0c001e;
		public static final int px_to_dip_18 = 0x7f0c001f;
		public static final int px_to_dip_19 = 0x7f0c0020;
		public static final int px_to_dip_20 = 0x7f0c0021;
		public static final int px_to_dip_21 = 0x7f0c0022;
		public static final int px_to_dip_22 = 0x7f0c0023;
		public static final int px_to_dip_23 = 0x7f0c0024;
		public static final int px_to_dip_24 = 0x7f0c0025;
		public static final int px_to_dip_100 = 0x7f0c0071;
		public static final int px_to_dip_101 = 0x7f0c0072;
		public static final int px_to_dip_102 = 0x7f0c0073;
		public static final int px_to_dip_103 = 0x7f0c0074;
		public static final int px_to_dip_104 = 0x7f0c0075;
		public static final int px_to_dip_105 = 0x7f0c0076;
		public static final int px_to_dip_106 = 0x7f0c0077;
		public static final int px_to_dip_107 = 0x7f0c0078;
		public static final int px_to_dip_108 = 0x7f0c0079;
		public static final int px_to_dip_109 = 0x7f0c007a;
		public static final int px_to_dip_110 = 0x7f0c007b;
		public static final int px_to_dip_111 = 0x7f0c007c;
		public static final int px_to_dip_112 = 0x7f0c007d;
		public static final int px_to_dip_113 = 0x7f0c007e;
		public static final int px_to_dip_114 = 0x7f0c007f;
		public static final int px_to_dip_115 = 0x7f0c0080;
		public static final int px_to_dip_116 = 0x7f0c0081;
		public static final int px_to_dip_117 = 0x7f0c0082;
		public static final int px_to_dip_118 = 0x7f0c0083;
		public static final int px_to_dip_119 = 0x7f0c0084;
		public static final int px_to_dip_120 = 0x7f0c0085;
		public static final int px_to_dip_121 = 0x7f0c0086;
		public static final int px_to_dip_122 = 0x7f0c0087;
		public static final int px_to_dip_123 = 0x7f0c0088;
		public static final int px_to_dip_124 = 0x7f0c0089;
		public static final int px_to_dip_125 = 0x7f0c008a;
		public static final int px_to_dip_126 = 0x7f0c008b;
		public static final int px_to_dip_127 = 0x7f0c008c;
		public static final int px_to_dip_128 = 0x7f0c008d;
		public static final int px_to_dip_129 = 0x7f0c008e;
		public static final int px_to_dip_130 = 0x7f0c008f;
		public static final int px_to_dip_131 = 0x7f0c0090;
		public static final int px_to_dip_132 = 0x7f0c0091;
		public static final int px_to_dip_133 = 0x7f0c0092;
		public static final int px_to_dip_134 = 0x7f0c0093;
		public static final int px_to_dip_135 = 0x7f0c0094;
		public static final int px_to_dip_136 = 0x7f0c0095;
		public static final int px_to_dip_137 = 0x7f0c0096;
		public static final int px_to_dip_138 = 0x7f0c0097;
		public static final int px_to_dip_139 = 0x7f0c0098;
		public static final int px_to_dip_140 = 0x7f0c0099;
		public static final int px_to_dip_141 = 0x7f0c009a;
		public static final int px_to_dip_142 = 0x7f0c009b;
		public static final int px_to_dip_143 = 0x7f0c009c;
		public static final int px_to_dip_144 = 0x7f0c009d;
		public static final int px_to_dip_145 = 0x7f0c009e;
		public static final int px_to_dip_146 = 0x7f0c009f;
		public static final int px_to_dip_147 = 0x7f0c00a0;
		public static final int px_to_dip_148 = 0x7f0c00a1;
		public static final int px_to_dip_149 = 0x7f0c00a2;
		public static final int px_to_dip_150 = 0x7f0c00a3;
		public static final int px_to_dip_151 = 0x7f0c00a4;
		public static final int px_to_dip_152 = 0x7f0c00a5;
		public static final int px_to_dip_153 = 0x7f0c00a6;
		public static final int px_to_dip_154 = 0x7f0c00a7;
		public static final int px_to_dip_155 = 0x7f0c00a8;
		public static final int px_to_dip_156 = 0x7f0c00a9;
		public static final int px_to_dip_157 = 0x7f0c00aa;
		public static final int px_to_dip_158 = 0x7f0c00ab;
		public static final int px_to_dip_159 = 0x7f0c00ac;
		public static final int px_to_dip_160 = 0x7f0c00ad;
		public static final int px_to_dip_161 = 0x7f0c00ae;
		public static final int px_to_dip_162 = 0x7f0c00af;
		public static final int px_to_dip_163 = 0x7f0c00b0;
		public static final int px_to_dip_164 = 0x7f0c00b1;
		public static final int px_to_dip_165 = 0x7f0c00b2;
		public static final int px_to_dip_166 = 0x7f0c00b3;
		public static final int px_to_dip_167 = 0x7f0c00b4;
		public static final int px_to_dip_168 = 0x7f0c00b5;
		public static final int px_to_dip_169 = 0x7f0c00b6;
		public static final int px_to_dip_170 = 0x7f0c00b7;
		public static final int px_to_dip_171 = 0x7f0c00b8;
		public static final int px_to_dip_172 = 0x7f0c00b9;
		public static final int px_to_dip_173 = 0x7f0c00ba;
		public static final int px_to_dip_174 = 0x7f0c00bb;
		public static final int px_to_dip_175 = 0x7f0c00bc;
		public static final int px_to_dip_176 = 0x7f0c00bd;
		public static final int px_to_dip_177 = 0x7f0c00be;
		public static final int px_to_dip_178 = 0x7f0c00bf;
		public static final int px_to_dip_179 = 0x7f0c00c0;
		public static final int px_to_dip_180 = 0x7f0c00c1;
		public static final int px_to_dip_181 = 0x7f0c00c2;
		public static final int px_to_dip_182 = 0x7f0c00c3;
		public static final int px_to_dip_183 = 0x7f0c00c4;
		public static final int px_to_dip_184 = 0x7f0c00c5;
		public static final int px_to_dip_185 = 0x7f0c00c6;
		public static final int px_to_dip_186 = 0x7f0c00c7;
		public static final int px_to_dip_187 = 0x7f0c00c8;
		public static final int px_to_dip_188 = 0x7f0c00c9;
		public static final int px_to_dip_189 = 0x7f0c00ca;
		public static final int px_to_dip_190 = 0x7f0c00cb;
		public static final int px_to_dip_191 = 0x7f0c00cc;
		public static final int px_to_dip_192 = 0x7f0c00cd;
		public static final int px_to_dip_193 = 0x7f0c00ce;
		public static final int px_to_dip_194 = 0x7f0c00cf;
		public static final int px_to_dip_195 = 0x7f0c00d0;
		public static final int px_to_dip_196 = 0x7f0c00d1;
		public static final int px_to_dip_197 = 0x7f0c00d2;
		public static final int px_to_dip_198 = 0x7f0c00d3;
		public static final int px_to_dip_199 = 0x7f0c00d4;
		public static final int px_to_dip_200 = 0x7f0c00d5;
		public static final int px_to_dip_201 = 0x7f0c00d6;
		public static final int px_to_dip_202 = 0x7f0c00d7;
		public static final int px_to_dip_203 = 0x7f0c00d8;
		public static final int px_to_dip_204 = 0x7f0c00d9;
		public static final int px_to_dip_205 = 0x7f0c00da;
		public static final int px_to_dip_206 = 0x7f0c00db;
		public static final int px_to_dip_207 = 0x7f0c00dc;
		public static final int px_to_dip_208 = 0x7f0c00dd;
		public static final int px_to_dip_209 = 0x7f0c00de;
		public static final int px_to_dip_210 = 0x7f0c00df;
		public static final int px_to_dip_211 = 0x7f0c00e0;
		public static final int px_to_dip_212 = 0x7f0c00e1;
		public static final int px_to_dip_213 = 0x7f0c00e2;
		public static final int px_to_dip_214 = 0x7f0c00e3;
		public static final int px_to_dip_215 = 0x7f0c00e4;
		public static final int px_to_dip_216 = 0x7f0c00e5;
		public static final int px_to_dip_217 = 0x7f0c00e6;
		public static final int px_to_dip_218 = 0x7f0c00e7;
		public static final int px_to_dip_219 = 0x7f0c00e8;
		public static final int px_to_dip_220 = 0x7f0c00e9;
		public static final int px_to_dip_221 = 0x7f0c00ea;
		public static final int px_to_dip_222 = 0x7f0c00eb;
		public static final int px_to_dip_223 = 0x7f0c00ec;
		public static final int px_to_dip_224 = 0x7f0c00ed;
		public static final int px_to_dip_225 = 0x7f0c00ee;
		public static final int px_to_dip_226 = 0x7f0c00ef;
		public static final int px_to_dip_227 = 0x7f0c00f0;
		public static final int px_to_dip_228 = 0x7f0c00f1;
		public static final int px_to_dip_229 = 0x7f0c00f2;
		public static final int px_to_dip_230 = 0x7f0c00f3;
		public static final int px_to_dip_231 = 0x7f0c00f4;
		public static final int px_to_dip_232 = 0x7f0c00f5;
		public static final int px_to_dip_233 = 0x7f0c00f6;
		public static final int px_to_dip_234 = 0x7f0c00f7;
		public static final int px_to_dip_235 = 0x7f0c00f8;
		public static final int px_to_dip_236 = 0x7f0c00f9;
		public static final int px_to_dip_237 = 0x7f0c00fa;
		public static final int px_to_dip_238 = 0x7f0c00fb;
		public static final int px_to_dip_239 = 0x7f0c00fc;
		public static final int px_to_dip_240 = 0x7f0c00fd;
		public static final int px_to_dip_241 = 0x7f0c00fe;
		public static final int px_to_dip_242 = 0x7f0c00ff;
		public static final int px_to_dip_243 = 0x7f0c0100;
		public static final int px_to_dip_244 = 0x7f0c0101;
		public static final int px_to_dip_245 = 0x7f0c0102;
		public static final int px_to_dip_246 = 0x7f0c0103;
		public static final int px_to_dip_247 = 0x7f0c0104;
		public static final int px_to_dip_248 = 0x7f0c0105;
	
		public static final int px_to_dip_249=0x7f0c0106;
	
		public static final int px_to_dip_25=0x7f0c0026;
	
		public static final int px_to_dip_250=0x7f0c0107;
	
		public static final int px_to_dip_251=0x7f0c0108;
	
		public static final int px_to_dip_252=0x7f0c0109;
	
		public static final int px_to_dip_253=0x7f0c010a;
	
		public static final int px_to_dip_254=0x7f0c010b;
	
		public static final int px_to_dip_255=0x7f0c010c;
	
		public static final int px_to_dip_256=0x7f0c010d;
	
		public static final int px_to_dip_257=0x7f0c010e;
	
		public static final int px_to_dip_258=0x7f0c010f;
	
		public static final int px_to_dip_259=0x7f0c0110;
	
		public static final int px_to_dip_26=0x7f0c0027;
	
		public static final int px_to_dip_260=0x7f0c0111;
	
		public static final int px_to_dip_261=0x7f0c0112;
	
		public static final int px_to_dip_262=0x7f0c0113;
	
		public static final int px_to_dip_263=0x7f0c0114;
	
		public static final int px_to_dip_264=0x7f0c0115;
	
		public static final int px_to_dip_265=0x7f0c0116;
	
		public static final int px_to_dip_266=0x7f0c0117;
	
		public static final int px_to_dip_267=0x7f0c0118;
	
		public static final int px_to_dip_268=0x7f0c0119;
	
		public static final int px_to_dip_269=0x7f0c011a;
	
		public static final int px_to_dip_27=0x7f0c0028;
	
		public static final int px_to_dip_270=0x7f0c011b;
	
		public static final int px_to_dip_271=0x7f0c011c;
	
		public static final int px_to_dip_272=0x7f0c011d;
	
		public static final int px_to_dip_273=0x7f0c011e;
	
		public static final int px_to_dip_274=0x7f0c011f;
	
		public static final int px_to_dip_275=0x7f0c0120;
	
		public static final int px_to_dip_276=0x7f0c0121;
	
		public static final int px_to_dip_277=0x7f0c0122;
	
		public static final int px_to_dip_278=0x7f0c0123;
	
		public static final int px_to_dip_279=0x7f0c0124;
	
		public static final int px_to_dip_28=0x7f0c0029;
	
		public static final int px_to_dip_280=0x7f0c0125;
	
		public static final int px_to_dip_281=0x7f0c0126;
	
		public static final int px_to_dip_282=0x7f0c0127;
	
		public static final int px_to_dip_283=0x7f0c0128;
	
		public static final int px_to_dip_284=0x7f0c0129;
	
		public static final int px_to_dip_285=0x7f0c012a;
	
		public static final int px_to_dip_286=0x7f0c012b;
	
		public static final int px_to_dip_287=0x7f0c012c;
	
		public static final int px_to_dip_288=0x7f0c012d;
	
		public static final int px_to_dip_289=0x7f0c012e;
	
		public static final int px_to_dip_29=0x7f0c002a;
	
		public static final int px_to_dip_290=0x7f0c012f;
	
		public static final int px_to_dip_291=0x7f0c0130;
	
		public static final int px_to_dip_292=0x7f0c0131;
	
		public static final int px_to_dip_293=0x7f0c0132;
	
		public static final int px_to_dip_294=0x7f0c0133;
	
		public static final int px_to_dip_295=0x7f0c0134;
	
		public static final int px_to_dip_296=0x7f0c0135;
	
		public static final int px_to_dip_297=0x7f0c0136;
	
		public static final int px_to_dip_298=0x7f0c0137;
	
		public static final int px_to_dip_299=0x7f0c0138;
	
		public static final int px_to_dip_3=0x7f0c0010;
	
		public static final int px_to_dip_30=0x7f0c002b;
	
		public static final int px_to_dip_300=0x7f0c0139;
	
		public static final int px_to_dip_301=0x7f0c013a;
	
		public static final int px_to_dip_302=0x7f0c013b;
	
		public static final int px_to_dip_303=0x7f0c013c;
	
		public static final int px_to_dip_304=0x7f0c013d;
	
		public static final int px_to_dip_305=0x7f0c013e;
	
		public static final int px_to_dip_306=0x7f0c013f;
	
		public static final int px_to_dip_307=0x7f0c0140;
	
		public static final int px_to_dip_308=0x7f0c0141;
	
		public static final int px_to_dip_309=0x7f0c0142;
	
		public static final int px_to_dip_31=0x7f0c002c;
	
		public static final int px_to_dip_310=0x7f0c0143;
	
		public static final int px_to_dip_311=0x7f0c0144;
	
		public static final int px_to_dip_312=0x7f0c0145;
	
		public static final int px_to_dip_313=0x7f0c0146;
	
		public static final int px_to_dip_314=0x7f0c0147;
	
		public static final int px_to_dip_315=0x7f0c0148;
	
		public static final int px_to_dip_316=0x7f0c0149;
	
		public static final int px_to_dip_317=0x7f0c014a;
	
		public static final int px_to_dip_318=0x7f0c014b;
	
		public static final int px_to_dip_319=0x7f0c014c;
	
		public static final int px_to_dip_32=0x7f0c002d;
	
		public static final int px_to_dip_320=0x7f0c014d;
	
		public static final int px_to_dip_321=0x7f0c014e;
	
		public static final int px_to_dip_322=0x7f0c014f;
	
		public static final int px_to_dip_323=0x7f0c0150;
	
		public static final int px_to_dip_324=0x7f0c0151;
	
		public static final int px_to_dip_325=0x7f0c0152;
	
		public static final int px_to_dip_326=0x7f0c0153;
	
		public static final int px_to_dip_327=0x7f0c0154;
	
		public static final int px_to_dip_328=0x7f0c0155;
	
		public static final int px_to_dip_329=0x7f0c0156;
	
		public static final int px_to_dip_33=0x7f0c002e;
	
		public static final int px_to_dip_330=0x7f0c0157;
	
		public static final int px_to_dip_331=0x7f0c0158;
	
		public static final int px_to_dip_332=0x7f0c0159;
	
		public static final int px_to_dip_333=0x7f0c015a;
	
		public static final int px_to_dip_334=0x7f0c015b;
	
		public static final int px_to_dip_335=0x7f0c015c;
	
		public static final int px_to_dip_336=0x7f0c015d;
	
		public static final int px_to_dip_337=0x7f0c015e;
	
		public static final int px_to_dip_338=0x7f0c015f;
	
		public static final int px_to_dip_339=0x7f0c0160;
	
		public static final int px_to_dip_34=0x7f0c002f;
	
		public static final int px_to_dip_340=0x7f0c0161;
	
		public static final int px_to_dip_341=0x7f0c0162;
	
		public static final int px_to_dip_342=0x7f0c0163;
	
		public static final int px_to_dip_343=0x7f0c0164;
	
		public static final int px_to_dip_344=0x7f0c0165;
	
		public static final int px_to_dip_345=0x7f0c0166;
	
		public static final int px_to_dip_346=0x7f0c0167;
	
		public static final int px_to_dip_347=0x7f0c0168;
	
		public static final int px_to_dip_348=0x7f0c0169;
	
		public static final int px_to_dip_349=0x7f0c016a;
	
		public static final int px_to_dip_35=0x7f0c0030;
	
		public static final int px_to_dip_350=0x7f0c016b;
	
		public static final int px_to_dip_351=0x7f0c016c;
	
		public static final int px_to_dip_352=0x7f0c016d;
	
		public static final int px_to_dip_353=0x7f0c016e;
	
		public static final int px_to_dip_354=0x7f0c016f;
	
		public static final int px_to_dip_355=0x7f0c0170;
	
		public static final int px_to_dip_356=0x7f0c0171;
	
		public static final int px_to_dip_357=0x7f0c0172;
	
		public static final int px_to_dip_358=0x7f0c0173;
	
		public static final int px_to_dip_359=0x7f0c0174;
	
		public static final int px_to_dip_36=0x7f0c0031;
	
		public static final int px_to_dip_360=0x7f0c0175;
	
		public static final int px_to_dip_361=0x7f0c0176;
	
		public static final int px_to_dip_362=0x7f0c0177;
	
		public static final int px_to_dip_363=0x7f0c0178;
	
		public static final int px_to_dip_364=0x7f0c0179;
	
		public static final int px_to_dip_365=0x7f0c017a;
	
		public static final int px_to_dip_366=0x7f0c017b;
	
		public static final int px_to_dip_367=0x7f0c017c;
	
		public static final int px_to_dip_368=0x7f0c017d;
	
		public static final int px_to_dip_369=0x7f0c017e;
	
		public static final int px_to_dip_37=0x7f0c0032;
	
		public static final int px_to_dip_370=0x7f0c017f;
	
		public static final int px_to_dip_371=0x7f0c0180;
	
		public static final int px_to_dip_372=0x7f0c0181;
	
		public static final int px_to_dip_373=0x7f0c0182;
	
		public static final int px_to_dip_374=0x7f0c0183;
	
		public static final int px_to_dip_375=0x7f0c0184;
	
		public static final int px_to_dip_376=0x7f0c0185;
	
		public static final int px_to_dip_377=0x7f0c0186;
	
		public static final int px_to_dip_378=0x7f0c0187;
	
		public static final int px_to_dip_379=0x7f0c0188;
	
		public static final int px_to_dip_38=0x7f0c0033;
	
		public static final int px_to_dip_380=0x7f0c0189;
	
		public static final int px_to_dip_381=0x7f0c018a;
	
		public static final int px_to_dip_382=0x7f0c018b;
	
		public static final int px_to_dip_383=0x7f0c018c;
	
		public static final int px_to_dip_384=0x7f0c018d;
	
		public static final int px_to_dip_385=0x7f0c018e;
	
		public static final int px_to_dip_386=0x7f0c018f;
	
		public static final int px_to_dip_387=0x7f0c0190;
	
		public static final int px_to_dip_388=0x7f0c0191;
	
		public static final int px_to_dip_389=0x7f0c0192;
	
		public static final int px_to_dip_39=0x7f0c0034;
	
		public static final int px_to_dip_390=0x7f0c0193;
	
		public static final int px_to_dip_391=0x7f0c0194;
	
		public static final int px_to_dip_392=0x7f0c0195;
	
		public static final int px_to_dip_393=0x7f0c0196;
	
		public static final int px_to_dip_394=0x7f0c0197;
	
		public static final int px_to_dip_395=0x7f0c0198;
	
		public static final int px_to_dip_396=0x7f0c0199;
	
		public static final int px_to_dip_397=0x7f0c019a;
	
		public static final int px_to_dip_398=0x7f0c019b;
	
		public static final int px_to_dip_399=0x7f0c019c;
	
		public static final int px_to_dip_4=0x7f0c0011;
	
		public static final int px_to_dip_40=0x7f0c0035;
	
		public static final int px_to_dip_400=0x7f0c019d;
	
		public static final int px_to_dip_401=0x7f0c019e;
	
		public static final int px_to_dip_402=0x7f0c019f;
	
		public static final int px_to_dip_403=0x7f0c01a0;
	
		public static final int px_to_dip_404=0x7f0c01a1;
	
		public static final int px_to_dip_405=0x7f0c01a2;
	
		public static final int px_to_dip_406=0x7f0c01a3;
	
		public static final int px_to_dip_407=0x7f0c01a4;
	
		public static final int px_to_dip_408=0x7f0c01a5;
	
		public static final int px_to_dip_409=0x7f0c01a6;
	
		public static final int px_to_dip_41=0x7f0c0036;
	
		public static final int px_to_dip_410=0x7f0c01a7;
	
		public static final int px_to_dip_411=0x7f0c01a8;
	
		public static final int px_to_dip_412=0x7f0c01a9;
	
		public static final int px_to_dip_413=0x7f0c01aa;
	
		public static final int px_to_dip_414=0x7f0c01ab;
	
		public static final int px_to_dip_415=0x7f0c01ac;
	
		public static final int px_to_dip_416=0x7f0c01ad;
	
		public static final int px_to_dip_417=0x7f0c01ae;
	
		public static final int px_to_dip_418=0x7f0c01af;
	
		public static final int px_to_dip_419=0x7f0c01b0;
	
		public static final int px_to_dip_42=0x7f0c0037;
	
		public static final int px_to_dip_420=0x7f0c01b1;
	
		public static final int px_to_dip_421=0x7f0c01b2;
	
		public static final int px_to_dip_422=0x7f0c01b3;
	
		public static final int px_to_dip_423=0x7f0c01b4;
	
		public static final int px_to_dip_424=0x7f0c01b5;
	
		public static final int px_to_dip_425=0x7f0c01b6;
	
		public static final int px_to_dip_426=0x7f0c01b7;
	
		public static final int px_to_dip_427=0x7f0c01b8;
	
		public static final int px_to_dip_428=0x7f0c01b9;
	
		public static final int px_to_dip_429=0x7f0c01ba;
	
		public static final int px_to_dip_43=0x7f0c0038;
	
		public static final int px_to_dip_430=0x7f0c01bb;
	
		public static final int px_to_dip_431=0x7f0c01bc;
	
		public static final int px_to_dip_432=0x7f0c01bd;
	
		public static final int px_to_dip_433=0x7f0c01be;
	
		public static final int px_to_dip_434=0x7f0c01bf;
	
		public static final int px_to_dip_435=0x7f0c01c0;
	
		public static final int px_to_dip_436=0x7f0c01c1;
	
		public static final int px_to_dip_437=0x7f0c01c2;
	
		public static final int px_to_dip_438=0x7f0c01c3;
	
		public static final int px_to_dip_439=0x7f0c01c4;
	
		public static final int px_to_dip_44=0x7f0c0039;
	
		public static final int px_to_dip_440=0x7f0c01c5;
	
		public static final int px_to_dip_441=0x7f0c01c6;
	
		public static final int px_to_dip_442=0x7f0c01c7;
	
		public static final int px_to_dip_443=0x7f0c01c8;
	
		public static final int px_to_dip_444=0x7f0c01c9;
	
		public static final int px_to_dip_445=0x7f0c01ca;
	
		public static final int px_to_dip_446=0x7f0c01cb;
	
		public static final int px_to_dip_447=0x7f0c01cc;
	
		public static final int px_to_dip_448=0x7f0c01cd;
	
		public static final int px_to_dip_449=0x7f0c01ce;
	
		public static final int px_to_dip_45=0x7f0c003a;
	
		public static final int px_to_dip_450=0x7f0c01cf;
	
		public static final int px_to_dip_451=0x7f0c01d0;
	
		public static final int px_to_dip_452=0x7f0c01d1;
	
		public static final int px_to_dip_453=0x7f0c01d2;
	
		public static final int px_to_dip_454=0x7f0c01d3;
	
		public static final int px_to_dip_455=0x7f0c01d4;
	
		public static final int px_to_dip_456=0x7f0c01d5;
	
		public static final int px_to_dip_457=0x7f0c01d6;
	
		public static final int px_to_dip_458=0x7f0c01d7;
	
		public static final int px_to_dip_459=0x7f0c01d8;
	
		public static final int px_to_dip_46=0x7f0c003b;
	
		public static final int px_to_dip_460=0x7f0c01d9;
	
		public static final int px_to_dip_461=0x7f0c01da;
	
		public static final int px_to_dip_462=0x7f0c01db;
	
		public static final int px_to_dip_463=0x7f0c01dc;
	
		public static final int px_to_dip_464=0x7f0c01dd;
	
		public static final int px_to_dip_465=0x7f0c01de;
	
		public static final int px_to_dip_466=0x7f0c01df;
	
		public static final int px_to_dip_467=0x7f0c01e0;
	
		public static final int px_to_dip_468=0x7f0c01e1;
	
		public static final int px_to_dip_469=0x7f0c01e2;
	
		public static final int px_to_dip_47=0x7f0c003c;
	
		public static final int px_to_dip_470=0x7f0c01e3;
	
		public static final int px_to_dip_471=0x7f0c01e4;
	
		public static final int px_to_dip_472=0x7f0c01e5;
	
		public static final int px_to_dip_473=0x7f0c01e6;
	
		public static final int px_to_dip_474=0x7f0c01e7;
	
		public static final int px_to_dip_475=0x7f0c01e8;
	
		public static final int px_to_dip_476=0x7f0c01e9;
	
		public static final int px_to_dip_477=0x7f0c01ea;
	
		public static final int px_to_dip_478=0x7f0c01eb;
	
		public static final int px_to_dip_479=0x7f0c01ec;
	
		public static final int px_to_dip_48=0x7f0c003d;
	
		public static final int px_to_dip_480=0x7f0c01ed;
	
		public static final int px_to_dip_481=0x7f0c01ee;
	
		public static final int px_to_dip_482=0x7f0c01ef;
	
		public static final int px_to_dip_483=0x7f0c01f0;
	
		public static final int px_to_dip_484=0x7f0c01f1;
	
		public static final int px_to_dip_485=0x7f0c01f2;
	
		public static final int px_to_dip_486=0x7f0c01f3;
	
		public static final int px_to_dip_487=0x7f0c01f4;
	
		public static final int px_to_dip_488=0x7f0c01f5;
	
		public static final int px_to_dip_489=0x7f0c01f6;
	
		public static final int px_to_dip_49=0x7f0c003e;
	
		public static final int px_to_dip_490=0x7f0c01f7;
	
		public static final int px_to_dip_491=0x7f0c01f8;
	
		public static final int px_to_dip_492=0x7f0c01f9;
	
		public static final int px_to_dip_493=0x7f0c01fa;
	
		public static final int px_to_dip_494=0x7f0c01fb;
	
		public static final int px_to_dip_495=0x7f0c01fc;
	
		public static final int px_to_dip_496=0x7f0c01fd;
	
		public static final int px_to_dip_497=0x7f0c01fe;
	
		public static final int px_to_dip_498=0x7f0c01ff;
	
		public static final int px_to_dip_499=0x7f0c0200;
	
		public static final int px_to_dip_5=0x7f0c0012;
	
		public static final int px_to_dip_50=0x7f0c003f;
	
		public static final int px_to_dip_500=0x7f0c0201;
	
		public static final int px_to_dip_501=0x7f0c0202;
	
		public static final int px_to_dip_502=0x7f0c0203;
	
		public static final int px_to_dip_503=0x7f0c0204;
	
		public static final int px_to_dip_504=0x7f0c0205;
	
		public static final int px_to_dip_505=0x7f0c0206;
	
		public static final int px_to_dip_506=0x7f0c0207;
	
		public static final int px_to_dip_507=0x7f0c0208;
	
		public static final int px_to_dip_508=0x7f0c0209;
	
		public static final int px_to_dip_509=0x7f0c020a;
	
		public static final int px_to_dip_51=0x7f0c0040;
	
		public static final int px_to_dip_510=0x7f0c020b;
	
		public static final int px_to_dip_511=0x7f0c020c;
	
		public static final int px_to_dip_512=0x7f0c020d;
	
		public static final int px_to_dip_513=0x7f0c020e;
	
		public static final int px_to_dip_514=0x7f0c020f;
	
		public static final int px_to_dip_515=0x7f0c0210;
	
		public static final int px_to_dip_516=0x7f0c0211;
	
		public static final int px_to_dip_517=0x7f0c0212;
	
		public static final int px_to_dip_518=0x7f0c0213;
	
		public static final int px_to_dip_519=0x7f0c0214;
	
		public static final int px_to_dip_52=0x7f0c0041;
	
		public static final int px_to_dip_520=0x7f0c0215;
	
		public static final int px_to_dip_521=0x7f0c0216;
	
		public static final int px_to_dip_522=0x7f0c0217;
	
		public static final int px_to_dip_523=0x7f0c0218;
	
		public static final int px_to_dip_524=0x7f0c0219;
	
		public static final int px_to_dip_525=0x7f0c021a;
	
		public static final int px_to_dip_526=0x7f0c021b;
	
		public static final int px_to_dip_527=0x7f0c021c;
	
		public static final int px_to_dip_528=0x7f0c021d;
	
		public static final int px_to_dip_529=0x7f0c021e;
	
		public static final int px_to_dip_53=0x7f0c0042;
	
		public static final int px_to_dip_530=0x7f0c021f;
	
		public static final int px_to_dip_531=0x7f0c0220;
	
		public static final int px_to_dip_532=0x7f0c0221;
	
		public static final int px_to_dip_533=0x7f0c0222;
	
		public static final int px_to_dip_534=0x7f0c0223;
	
		public static final int px_to_dip_535=0x7f0c0224;
	
		public static final int px_to_dip_536=0x7f0c0225;
	
		public static final int px_to_dip_537=0x7f0c0226;
	
		public static final int px_to_dip_538=0x7f0c0227;
	
		public static final int px_to_dip_539=0x7f0c0228;
	
		public static final int px_to_dip_54=0x7f0c0043;
	
		public static final int px_to_dip_540=0x7f0c0229;
	
		public static final int px_to_dip_541=0x7f0c022a;
	
		public static final int px_to_dip_542=0x7f0c022b;
	
		public static final int px_to_dip_543=0x7f0c022c;
	
		public static final int px_to_dip_544=0x7f0c022d;
	
		public static final int px_to_dip_545=0x7f0c022e;
	
		public static final int px_to_dip_546=0x7f0c022f;
	
		public static final int px_to_dip_547=0x7f0c0230;
	
		public static final int px_to_dip_548=0x7f0c0231;
	
		public static final int px_to_dip_549=0x7f0c0232;
	
		public static final int px_to_dip_55=0x7f0c0044;
	
		public static final int px_to_dip_550=0x7f0c0233;
	
		public static final int px_to_dip_551=0x7f0c0234;
	
		public static final int px_to_dip_552=0x7f0c0235;
	
		public static final int px_to_dip_553=0x7f0c0236;
	
		public static final int px_to_dip_554=0x7f0c0237;
	
		public static final int px_to_dip_555=0x7f0c0238;
	
		public static final int px_to_dip_556=0x7f0c0239;
	
		public static final int px_to_dip_557=0x7f0c023a;
	
		public static final int px_to_dip_558=0x7f0c023b;
	
		public static final int px_to_dip_559=0x7f0c023c;
	
		public static final int px_to_dip_56=0x7f0c0045;
	
		public static final int px_to_dip_560=0x7f0c023d;
	
		public static final int px_to_dip_561=0x7f0c023e;
	
		public static final int px_to_dip_562=0x7f0c023f;
	
		public static final int px_to_dip_563=0x7f0c0240;
	
		public static final int px_to_dip_564=0x7f0c0241;
	
		public static final int px_to_dip_565=0x7f0c0242;
	
		public static final int px_to_dip_566=0x7f0c0243;
	
		public static final int px_to_dip_567=0x7f0c0244;
	
		public static final int px_to_dip_568=0x7f0c0245;
	
		public static final int px_to_dip_569=0x7f0c0246;
	
		public static final int px_to_dip_57=0x7f0c0046;
	
		public static final int px_to_dip_570=0x7f0c0247;
	
		public static final int px_to_dip_571=0x7f0c0248;
	
		public static final int px_to_dip_572=0x7f0c0249;
	
		public static final int px_to_dip_573=0x7f0c024a;
	
		public static final int px_to_dip_574=0x7f0c024b;
	
		public static final int px_to_dip_575=0x7f0c024c;
	
		public static final int px_to_dip_576=0x7f0c024d;
	
		public static final int px_to_dip_577=0x7f0c024e;
	
		public static final int px_to_dip_578=0x7f0c024f;
	
		public static final int px_to_dip_579=0x7f0c0250;
	
		public static final int px_to_dip_58=0x7f0c0047;
	
		public static final int px_to_dip_580=0x7f0c0251;
	
		public static final int px_to_dip_581=0x7f0c0252;
	
		public static final int px_to_dip_582=0x7f0c0253;
	
		public static final int px_to_dip_583=0x7f0c0254;
	
		public static final int px_to_dip_584=0x7f0c0255;
	
		public static final int px_to_dip_585=0x7f0c0256;
	
		public static final int px_to_dip_586=0x7f0c0257;
	
		public static final int px_to_dip_587=0x7f0c0258;
	
		public static final int px_to_dip_588=0x7f0c0259;
	
		public static final int px_to_dip_589=0x7f0c025a;
	
		public static final int px_to_dip_59=0x7f0c0048;
	
		public static final int px_to_dip_590=0x7f0c025b;
	
		public static final int px_to_dip_591=0x7f0c025c;
	
		public static final int px_to_dip_592=0x7f0c025d;
	
		public static final int px_to_dip_593=0x7f0c025e;
	
		public static final int px_to_dip_594=0x7f0c025f;
	
		public static final int px_to_dip_595=0x7f0c0260;
	
		public static final int px_to_dip_596=0x7f0c0261;
	
		public static final int px_to_dip_597=0x7f0c0262;
	
		public static final int px_to_dip_598=0x7f0c0263;
	
		public static final int px_to_dip_599=0x7f0c0264;
	
		public static final int px_to_dip_6=0x7f0c0013;
	
		public static final int px_to_dip_60=0x7f0c0049;
	
		public static final int px_to_dip_600=0x7f0c0265;
	
		public static final int px_to_dip_601=0x7f0c0266;
	
		public static final int px_to_dip_602=0x7f0c0267;
	
		public static final int px_to_dip_603=0x7f0c0268;
	
		public static final int px_to_dip_604=0x7f0c0269;
	
		public static final int px_to_dip_605=0x7f0c026a;
	
		public static final int px_to_dip_606=0x7f0c026b;
	
        /** Resource id constant for spacing_large */
        public static final int spacing_large = 2131493745;
        /** Resource id constant for spacing_medium */
        public static final int spacing_medium = 2131493744;
        /** Resource id constant for spacing_small */
        public static final int spacing_small = 2131493743;
        /** Resource id constant for text_size_button_next */
        public static final int text_size_button_next = 2131493754;
        /** Resource id constant for view_tab_content_height */
        public static final int view_tab_content_height = 2131493751;
        /** Resource id constant for view_tab_indictor_select_rect_height */
        public static final int view_tab_indictor_select_rect_height = 2131493752;
        /** Resource id constant for view_tab_indictor_unselect_rect_height */
        public static final int view_tab_indictor_unselect_rect_height = 2131493753;
        /** Resource id constant for px_to_dip_607 */
        public static final int px_to_dip_607 = 2131493484;
        /** Resource id constant for px_to_dip_608 */
        public static final int px_to_dip_608 = 2131493485;
        /** Resource id constant for px_to_dip_609 */
        public static final int px_to_dip_609 = 2131493486;
        /** Resource id constant for px_to_dip_61 */
        public static final int px_to_dip_61 = 2131492938;
        /** Resource id constant for px_to_dip_610 */
        public static final int px_to_dip_610 = 2131493487;
        /** Resource id constant for px_to_dip_611 */
        public static final int px_to_dip_611 = 2131493488;
        /** Resource id constant for px_to_dip_612 */
        public static final int px_to_dip_612 = 2131493489;
        /** Resource id constant for px_to_dip_613 */
        public static final int px_to_dip_613 = 2131493490;
        /** Resource id constant for px_to_dip_614 */
        public static final int px_to_dip_614 = 2131493491;
        /** Resource id constant for px_to_dip_615 */
        public static final int px_to_dip_615 = 2131493492;
        /** Resource id constant for px_to_dip_616 */
        public static final int px_to_dip_616 = 2131493493;
        /** Resource id constant for px_to_dip_617 */
        public static final int px_to_dip_617 = 2131493494;
        /** Resource id constant for px_to_dip_618 */
        public static final int px_to_dip_618 = 2131493495;
        /** Resource id constant for px_to_dip_619 */
        public static final int px_to_dip_619 = 2131493496;
        /** Resource id constant for px_to_dip_62 */
        public static final int px_to_dip_62 = 2131492939;
        /** Resource id constant for px_to_dip_620 */
        public static final int px_to_dip_620 = 2131493497;
        /** Resource id constant for px_to_dip_621 */
        public static final int px_to_dip_621 = 2131493498;
        /** Resource id constant for px_to_dip_622 */
        public static final int px_to_dip_622 = 2131493499;
        /** Resource id constant for px_to_dip_623 */
        public static final int px_to_dip_623 = 2131493500;
        /** Resource id constant for px_to_dip_624 */
        public static final int px_to_dip_624 = 2131493501;
        /** Resource id constant for px_to_dip_625 */
        public static final int px_to_dip_625 = 2131493502;
        /** Resource id constant for px_to_dip_626 */
        public static final int px_to_dip_626 = 2131493503;
        /** Resource id constant for px_to_dip_627 */
        public static final int px_to_dip_627 = 2131493504;
        /** Resource id constant for px_to_dip_628 */
        public static final int px_to_dip_628 = 2131493505;
        /** Resource id constant for px_to_dip_629 */
        public static final int px_to_dip_629 = 2131493506;
        /** Resource id constant for px_to_dip_63 */
        public static final int px_to_dip_63 = 2131492940;
        /** Resource id constant for px_to_dip_630 */
        public static final int px_to_dip_630 = 2131493507;
        /** Resource id constant for px_to_dip_631 */
        public static final int px_to_dip_631 = 2131493508;
        /** Resource id constant for px_to_dip_632 */
        public static final int px_to_dip_632 = 2131493509;
        /** Resource id constant for px_to_dip_633 */
        public static final int px_to_dip_633 = 2131493510;
        /** Resource id constant for px_to_dip_634 */
        public static final int px_to_dip_634 = 2131493511;
        /** Resource id constant for px_to_dip_635 */
        public static final int px_to_dip_635 = 2131493512;
        /** Resource id constant for px_to_dip_636 */
        public static final int px_to_dip_636 = 2131493513;
        /** Resource id constant for px_to_dip_637 */
        public static final int px_to_dip_637 = 2131493514;
        /** Resource id constant for px_to_dip_638 */
        public static final int px_to_dip_638 = 2131493515;
        /** Resource id constant for px_to_dip_639 */
        public static final int px_to_dip_639 = 2131493516;
        /** Resource id constant for px_to_dip_64 */
        public static final int px_to_dip_64 = 2131492941;
        /** Resource id constant for px_to_dip_640 */
        public static final int px_to_dip_640 = 2131493517;
        /** Resource id constant for px_to_dip_641 */
        public static final int px_to_dip_641 = 2131493518;
        /** Resource id constant for px_to_dip_642 */
        public static final int px_to_dip_642 = 2131493519;
        /** Resource id constant for px_to_dip_643 */
        public static final int px_to_dip_643 = 2131493520;
        /** Resource id constant for px_to_dip_644 */
        public static final int px_to_dip_644 = 2131493521;
        /** Resource id constant for px_to_dip_645 */
        public static final int px_to_dip_645 = 2131493522;
        /** Resource id constant for px_to_dip_646 */
        public static final int px_to_dip_646 = 2131493523;
        /** Resource id constant for px_to_dip_647 */
        public static final int px_to_dip_647 = 2131493524;
        /** Resource id constant for px_to_dip_648 */
        public static final int px_to_dip_648 = 2131493525;
        /** Resource id constant for px_to_dip_649 */
        public static final int px_to_dip_649 = 2131493526;
        /** Resource id constant for px_to_dip_65 */
        public static final int px_to_dip_65 = 2131492942;
        /** Resource id constant for px_to_dip_650 */
        public static final int px_to_dip_650 = 2131493527;
        /** Resource id constant for px_to_dip_651 */
        public static final int px_to_dip_651 = 2131493528;
        /** Resource id constant for px_to_dip_652 */
        public static final int px_to_dip_652 = 2131493529;
        /** Resource id constant for px_to_dip_653 */
        public static final int px_to_dip_653 = 2131493530;
        /** Resource id constant for px_to_dip_654 */
        public static final int px_to_dip_654 = 2131493531;
        /** Resource id constant for px_to_dip_655 */
        public static final int px_to_dip_655 = 2131493532;
        /** Resource id constant for px_to_dip_656 */
        public static final int px_to_dip_656 = 2131493533;
        /** Resource id constant for px_to_dip_657 */
        public static final int px_to_dip_657 = 2131493534;
        /** Resource id constant for px_to_dip_658 */
        public static final int px_to_dip_658 = 2131493535;
        /** Resource id constant for px_to_dip_659 */
        public static final int px_to_dip_659 = 2131493536;
        /** Resource id constant for px_to_dip_66 */
        public static final int px_to_dip_66 = 2131492943;
        /** Resource id constant for px_to_dip_660 */
        public static final int px_to_dip_660 = 2131493537;
        /** Resource id constant for px_to_dip_661 */
        public static final int px_to_dip_661 = 2131493538;
        /** Resource id constant for px_to_dip_662 */
        public static final int px_to_dip_662 = 2131493539;
        /** Resource id constant for px_to_dip_663 */
        public static final int px_to_dip_663 = 2131493540;
        /** Resource id constant for px_to_dip_664 */
        public static final int px_to_dip_664 = 2131493541;
        /** Resource id constant for px_to_dip_665 */
        public static final int px_to_dip_665 = 2131493542;
        /** Resource id constant for px_to_dip_666 */
        public static final int px_to_dip_666 = 2131493543;
        /** Resource id constant for px_to_dip_667 */
        public static final int px_to_dip_667 = 2131493544;
        /** Resource id constant for px_to_dip_668 */
        public static final int px_to_dip_668 = 2131493545;
        /** Resource id constant for px_to_dip_669 */
        public static final int px_to_dip_669 = 2131493546;
        /** Resource id constant for px_to_dip_67 */
        public static final int px_to_dip_67 = 2131492944;
        /** Resource id constant for px_to_dip_670 */
        public static final int px_to_dip_670 = 2131493547;
        /** Resource id constant for px_to_dip_671 */
        public static final int px_to_dip_671 = 2131493548;
        /** Resource id constant for px_to_dip_672 */
        public static final int px_to_dip_672 = 2131493549;
        /** Resource id constant for px_to_dip_673 */
        public static final int px_to_dip_673 = 2131493550;
        /** Resource id constant for px_to_dip_674 */
        public static final int px_to_dip_674 = 2131493551;
        /** Resource id constant for px_to_dip_675 */
        public static final int px_to_dip_675 = 2131493552;
        /** Resource id constant for px_to_dip_676 */
        public static final int px_to_dip_676 = 2131493553;
        /** Resource id constant for px_to_dip_677 */
        public static final int px_to_dip_677 = 2131493554;
        /** Resource id constant for px_to_dip_678 */
        public static final int px_to_dip_678 = 2131493555;
        /** Resource id constant for px_to_dip_679 */
        public static final int px_to_dip_679 = 2131493556;
        /** Resource id constant for px_to_dip_68 */
        public static final int px_to_dip_68 = 2131492945;
        /** Resource id constant for px_to_dip_680 */
        public static final int px_to_dip_680 = 2131493557;
        /** Resource id constant for px_to_dip_681 */
        public static final int px_to_dip_681 = 2131493558;
        /** Resource id constant for px_to_dip_682 */
        public static final int px_to_dip_682 = 2131493559;
        /** Resource id constant for px_to_dip_683 */
        public static final int px_to_dip_683 = 2131493560;
        /** Resource id constant for px_to_dip_684 */
        public static final int px_to_dip_684 = 2131493561;
        /** Resource id constant for px_to_dip_685 */
        public static final int px_to_dip_685 = 2131493562;
        /** Resource id constant for px_to_dip_686 */
        public static final int px_to_dip_686 = 2131493563;
        /** Resource id constant for px_to_dip_687 */
        public static final int px_to_dip_687 = 2131493564;
        /** Resource id constant for px_to_dip_688 */
        public static final int px_to_dip_688 = 2131493565;
        /** Resource id constant for px_to_dip_689 */
        public static final int px_to_dip_689 = 2131493566;
        /** Resource id constant for px_to_dip_69 */
        public static final int px_to_dip_69 = 2131492946;
        /** Resource id constant for px_to_dip_690 */
        public static final int px_to_dip_690 = 2131493567;
        /** Resource id constant for px_to_dip_691 */
        public static final int px_to_dip_691 = 2131493568;
        /** Resource id constant for px_to_dip_692 */
        public static final int px_to_dip_692 = 2131493569;
        /** Resource id constant for px_to_dip_693 */
        public static final int px_to_dip_693 = 2131493570;
        /** Resource id constant for px_to_dip_694 */
        public static final int px_to_dip_694 = 2131493571;
        /** Resource id constant for px_to_dip_695 */
        public static final int px_to_dip_695 = 2131493572;
        /** Resource id constant for px_to_dip_696 */
        public static final int px_to_dip_696 = 2131493573;
        /** Resource id constant for px_to_dip_697 */
        public static final int px_to_dip_697 = 2131493574;
        /** Resource id constant for px_to_dip_698 */
        public static final int px_to_dip_698 = 2131493575;
        /** Resource id constant for px_to_dip_699 */
        public static final int px_to_dip_699 = 2131493576;
        /** Resource id constant for px_to_dip_7 */
        public static final int px_to_dip_7 = 2131492884;
        /** Resource id constant for px_to_dip_70 */
        public static final int px_to_dip_70 = 2131492947;
        /** Resource id constant for px_to_dip_700 */
        public static final int px_to_dip_700 = 2131493577;
        /** Resource id constant for px_to_dip_701 */
        public static final int px_to_dip_701 = 2131493578;
        /** Resource id constant for px_to_dip_702 */
        public static final int px_to_dip_702 = 2131493579;
        /** Resource id constant for px_to_dip_703 */
        public static final int px_to_dip_703 = 2131493580;
        /** Resource id constant for px_to_dip_704 */
        public static final int px_to_dip_704 = 2131493581;
        /** Resource id constant for px_to_dip_705 */
        public static final int px_to_dip_705 = 2131493582;
        /** Resource id constant for px_to_dip_706 */
        public static final int px_to_dip_706 = 2131493583;
        /** Resource id constant for px_to_dip_707 */
        public static final int px_to_dip_707 = 2131493584;
        /** Resource id constant for px_to_dip_708 */
        public static final int px_to_dip_708 = 2131493585;
        /** Resource id constant for px_to_dip_709 */
        public static final int px_to_dip_709 = 2131493586;
        /** Resource id constant for px_to_dip_71 */
        public static final int px_to_dip_71 = 2131492948;
        /** Resource id constant for px_to_dip_710 */
        public static final int px_to_dip_710 = 2131493587;
        /** Resource id constant for px_to_dip_711 */
        public static final int px_to_dip_711 = 2131493588;
        /** Resource id constant for px_to_dip_712 */
        public static final int px_to_dip_712 = 2131493589;
        /** Resource id constant for px_to_dip_713 */
        public static final int px_to_dip_713 = 2131493590;
        /** Resource id constant for px_to_dip_714 */
        public static final int px_to_dip_714 = 2131493591;
        /** Resource id constant for px_to_dip_715 */
        public static final int px_to_dip_715 = 2131493592;
        /** Resource id constant for px_to_dip_716 */
        public static final int px_to_dip_716 = 2131493593;
        /** Resource id constant for px_to_dip_717 */
        public static final int px_to_dip_717 = 2131493594;
        /** Resource id constant for px_to_dip_718 */
        public static final int px_to_dip_718 = 2131493595;
        /** Resource id constant for px_to_dip_719 */
        public static final int px_to_dip_719 = 2131493596;
        /** Resource id constant for px_to_dip_72 */
        public static final int px_to_dip_72 = 2131492949;
        /** Resource id constant for px_to_dip_720 */
        public static final int px_to_dip_720 = 2131493597;
        /** Resource id constant for px_to_dip_721 */
        public static final int px_to_dip_721 = 2131493598;
        /** Resource id constant for px_to_dip_722 */
        public static final int px_to_dip_722 = 2131493599;
        /** Resource id constant for px_to_dip_723 */
        public static final int px_to_dip_723 = 2131493600;
        /** Resource id constant for px_to_dip_724 */
        public static final int px_to_dip_724 = 2131493601;
        /** Resource id constant for px_to_dip_725 */
        public static final int px_to_dip_725 = 2131493602;
        /** Resource id constant for px_to_dip_726 */
        public static final int px_to_dip_726 = 2131493603;
        /** Resource id constant for px_to_dip_727 */
        public static final int px_to_dip_727 = 2131493604;
        /** Resource id constant for px_to_dip_728 */
        public static final int px_to_dip_728 = 2131493605;
        /** Resource id constant for px_to_dip_729 */
        public static final int px_to_dip_729 = 2131493606;
        /** Resource id constant for px_to_dip_73 */
        public static final int px_to_dip_73 = 2131492950;
        /** Resource id constant for px_to_dip_730 */
        public static final int px_to_dip_730 = 2131493607;
        /** Resource id constant for px_to_dip_731 */
        public static final int px_to_dip_731 = 2131493608;
        /** Resource id constant for px_to_dip_732 */
        public static final int px_to_dip_732 = 2131493609;
        /** Resource id constant for px_to_dip_733 */
        public static final int px_to_dip_733 = 2131493610;
        /** Resource id constant for px_to_dip_734 */
        public static final int px_to_dip_734 = 2131493611;
        /** Resource id constant for px_to_dip_735 */
        public static final int px_to_dip_735 = 2131493612;
        /** Resource id constant for px_to_dip_736 */
        public static final int px_to_dip_736 = 2131493613;
        /** Resource id constant for px_to_dip_737 */
        public static final int px_to_dip_737 = 2131493614;
        /** Resource id constant for px_to_dip_738 */
        public static final int px_to_dip_738 = 2131493615;
        /** Resource id constant for px_to_dip_739 */
        public static final int px_to_dip_739 = 2131493616;
        /** Resource id constant for px_to_dip_74 */
        public static final int px_to_dip_74 = 2131492951;
        /** Resource id constant for px_to_dip_740 */
        public static final int px_to_dip_740 = 2131493617;
        /** Resource id constant for px_to_dip_741 */
        public static final int px_to_dip_741 = 2131493618;
        /** Resource id constant for px_to_dip_742 */
        public static final int px_to_dip_742 = 2131493619;
        /** Resource id constant for px_to_dip_743 */
        public static final int px_to_dip_743 = 2131493620;
        /** Resource id constant for px_to_dip_744 */
        public static final int px_to_dip_744 = 2131493621;
        /** Resource id constant for px_to_dip_745 */
        public static final int px_to_dip_745 = 2131493622;
        /** Resource id constant for px_to_dip_746 */
        public static final int px_to_dip_746 = 2131493623;
        /** Resource id constant for px_to_dip_747 */
        public static final int px_to_dip_747 = 2131493624;
        /** Resource id constant for px_to_dip_748 */
        public static final int px_to_dip_748 = 2131493625;
        /** Resource id constant for px_to_dip_749 */
        public static final int px_to_dip_749 = 2131493626;
        /** Resource id constant for px_to_dip_75 */
        public static final int px_to_dip_75 = 2131492952;
        /** Resource id constant for px_to_dip_750 */
        public static final int px_to_dip_750 = 2131493627;
        /** Resource id constant for px_to_dip_751 */
        public static final int px_to_dip_751 = 2131493628;
        /** Resource id constant for px_to_dip_752 */
        public static final int px_to_dip_752 = 2131493629;
        /** Resource id constant for px_to_dip_753 */
        public static final int px_to_dip_753 = 2131493630;
        /** Resource id constant for px_to_dip_754 */
        public static final int px_to_dip_754 = 2131493631;
        /** Resource id constant for px_to_dip_755 */
        public static final int px_to_dip_755 = 2131493632;
        /** Resource id constant for px_to_dip_756 */
        public static final int px_to_dip_756 = 2131493633;
        /** Resource id constant for px_to_dip_757 */
        public static final int px_to_dip_757 = 2131493634;
        /** Resource id constant for px_to_dip_758 */
        public static final int px_to_dip_758 = 2131493635;
        /** Resource id constant for px_to_dip_759 */
        public static final int px_to_dip_759 = 2131493636;
        /** Resource id constant for px_to_dip_76 */
        public static final int px_to_dip_76 = 2131492953;
        /** Resource id constant for px_to_dip_760 */
        public static final int px_to_dip_760 = 2131493637;
        /** Resource id constant for px_to_dip_761 */
        public static final int px_to_dip_761 = 2131493638;
        /** Resource id constant for px_to_dip_762 */
        public static final int px_to_dip_762 = 2131493639;
        /** Resource id constant for px_to_dip_763 */
        public static final int px_to_dip_763 = 2131493640;
        /** Resource id constant for px_to_dip_764 */
        public static final int px_to_dip_764 = 2131493641;
        /** Resource id constant for px_to_dip_765 */
        public static final int px_to_dip_765 = 2131493642;
        /** Resource id constant for px_to_dip_766 */
        public static final int px_to_dip_766 = 2131493643;
        /** Resource id constant for px_to_dip_767 */
        public static final int px_to_dip_767 = 2131493644;
        /** Resource id constant for px_to_dip_768 */
        public static final int px_to_dip_768 = 2131493645;
        /** Resource id constant for px_to_dip_769 */
        public static final int px_to_dip_769 = 2131493646;
        /** Resource id constant for px_to_dip_77 */
        public static final int px_to_dip_77 = 2131492954;
        /** Resource id constant for px_to_dip_770 */
        public static final int px_to_dip_770 = 2131493647;
        /** Resource id constant for px_to_dip_771 */
        public static final int px_to_dip_771 = 2131493648;
        /** Resource id constant for px_to_dip_772 */
        public static final int px_to_dip_772 = 2131493649;
        /** Resource id constant for px_to_dip_773 */
        public static final int px_to_dip_773 = 2131493650;
        /** Resource id constant for px_to_dip_774 */
        public static final int px_to_dip_774 = 2131493651;
        /** Resource id constant for px_to_dip_775 */
        public static final int px_to_dip_775 = 2131493652;
        /** Resource id constant for px_to_dip_776 */
        public static final int px_to_dip_776 = 2131493653;
        /** Resource id constant for px_to_dip_777 */
        public static final int px_to_dip_777 = 2131493654;
        /** Resource id constant for px_to_dip_778 */
        public static final int px_to_dip_778 = 2131493655;
        /** Resource id constant for px_to_dip_779 */
        public static final int px_to_dip_779 = 2131493656;
        /** Resource id constant for px_to_dip_78 */
        public static final int px_to_dip_78 = 2131492955;
        /** Resource id constant for px_to_dip_780 */
        public static final int px_to_dip_780 = 2131493657;
        /** Resource id constant for px_to_dip_781 */
        public static final int px_to_dip_781 = 2131493658;
        /** Resource id constant for px_to_dip_782 */
        public static final int px_to_dip_782 = 2131493659;
        /** Resource id constant for px_to_dip_783 */
        public static final int px_to_dip_783 = 2131493660;
        /** Resource id constant for px_to_dip_784 */
        public static final int px_to_dip_784 = 2131493661;
        /** Resource id constant for px_to_dip_785 */
        public static final int px_to_dip_785 = 2131493662;
        /** Resource id constant for px_to_dip_786 */
        public static final int px_to_dip_786 = 2131493663;
        /** Resource id constant for px_to_dip_787 */
        public static final int px_to_dip_787 = 2131493664;
        /** Resource id constant for px_to_dip_788 */
        public static final int px_to_dip_788 = 2131493665;
        /** Resource id constant for px_to_dip_789 */
        public static final int px_to_dip_789 = 2131493666;
        /** Resource id constant for px_to_dip_79 */
        public static final int px_to_dip_79 = 2131492956;
        /** Resource id constant for px_to_dip_790 */
        public static final int px_to_dip_790 = 2131493667;
        /** Resource id constant for px_to_dip_791 */
        public static final int px_to_dip_791 = 2131493668;
        /** Resource id constant for px_to_dip_792 */
        public static final int px_to_dip_792 = 2131493669;
        /** Resource id constant for px_to_dip_793 */
        public static final int px_to_dip_793 = 2131493670;
        /** Resource id constant for px_to_dip_794 */
        public static final int px_to_dip_794 = 2131493671;
        /** Resource id constant for px_to_dip_795 */
        public static final int px_to_dip_795 = 2131493672;
        /** Resource id constant for px_to_dip_796 */
        public static final int px_to_dip_796 = 2131493673;
        /** Resource id constant for px_to_dip_797 */
        public static final int px_to_dip_797 = 2131493674;
        /** Resource id constant for px_to_dip_798 */
        public static final int px_to_dip_798 = 2131493675;
        /** Resource id constant for px_to_dip_799 */
        public static final int px_to_dip_799 = 2131493676;
        /** Resource id constant for px_to_dip_8 */
        public static final int px_to_dip_8 = 2131492885;
        /** Resource id constant for px_to_dip_80 */
        public static final int px_to_dip_80 = 2131492957;
        /** Resource id constant for px_to_dip_800 */
        public static final int px_to_dip_800 = 2131493677;
        /** Resource id constant for px_to_dip_801 */
        public static final int px_to_dip_801 = 2131493678;
        /** Resource id constant for px_to_dip_802 */
        public static final int px_to_dip_802 = 2131493679;
        /** Resource id constant for px_to_dip_803 */
        public static final int px_to_dip_803 = 2131493680;
        /** Resource id constant for px_to_dip_804 */
        public static final int px_to_dip_804 = 2131493681;
        /** Resource id constant for px_to_dip_805 */
        public static final int px_to_dip_805 = 2131493682;
        /** Resource id constant for px_to_dip_806 */
        public static final int px_to_dip_806 = 2131493683;
        /** Resource id constant for px_to_dip_807 */
        public static final int px_to_dip_807 = 2131493684;
        /** Resource id constant for px_to_dip_808 */
        public static final int px_to_dip_808 = 2131493685;
        /** Resource id constant for px_to_dip_809 */
        public static final int px_to_dip_809 = 2131493686;
        /** Resource id constant for px_to_dip_81 */
        public static final int px_to_dip_81 = 2131492958;
        /** Resource id constant for px_to_dip_810 */
        public static final int px_to_dip_810 = 2131493687;
        /** Resource id constant for px_to_dip_811 */
        public static final int px_to_dip_811 = 2131493688;
        /** Resource id constant for px_to_dip_812 */
        public static final int px_to_dip_812 = 2131493689;
        /** Resource id constant for px_to_dip_813 */
        public static final int px_to_dip_813 = 2131493690;
        /** Resource id constant for px_to_dip_814 */
        public static final int px_to_dip_814 = 2131493691;
        /** Resource id constant for px_to_dip_815 */
        public static final int px_to_dip_815 = 2131493692;
        /** Resource id constant for px_to_dip_816 */
        public static final int px_to_dip_816 = 2131493693;
        /** Resource id constant for px_to_dip_817 */
        public static final int px_to_dip_817 = 2131493694;
        /** Resource id constant for px_to_dip_818 */
        public static final int px_to_dip_818 = 2131493695;
        /** Resource id constant for px_to_dip_819 */
        public static final int px_to_dip_819 = 2131493696;
        /** Resource id constant for px_to_dip_82 */
        public static final int px_to_dip_82 = 2131492959;
        /** Resource id constant for px_to_dip_820 */
        public static final int px_to_dip_820 = 2131493697;
        /** Resource id constant for px_to_dip_821 */
        public static final int px_to_dip_821 = 2131493698;
        /** Resource id constant for px_to_dip_822 */
        public static final int px_to_dip_822 = 2131493699;
        /** Resource id constant for px_to_dip_823 */
        public static final int px_to_dip_823 = 2131493700;
        /** Resource id constant for px_to_dip_824 */
        public static final int px_to_dip_824 = 2131493701;
        /** Resource id constant for px_to_dip_825 */
        public static final int px_to_dip_825 = 2131493702;
        /** Resource id constant for px_to_dip_826 */
        public static final int px_to_dip_826 = 2131493703;
        /** Resource id constant for px_to_dip_827 */
        public static final int px_to_dip_827 = 2131493704;
        /** Resource id constant for px_to_dip_828 */
        public static final int px_to_dip_828 = 2131493705;
        /** Resource id constant for px_to_dip_829 */
        public static final int px_to_dip_829 = 2131493706;
        /** Resource id constant for px_to_dip_83 */
        public static final int px_to_dip_83 = 2131492960;
        /** Resource id constant for px_to_dip_830 */
        public static final int px_to_dip_830 = 2131493707;
        /** Resource id constant for px_to_dip_831 */
        public static final int px_to_dip_831 = 2131493708;
        /** Resource id constant for px_to_dip_832 */
        public static final int px_to_dip_832 = 2131493709;
        /** Resource id constant for px_to_dip_833 */
        public static final int px_to_dip_833 = 2131493710;
        /** Resource id constant for px_to_dip_834 */
        public static final int px_to_dip_834 = 2131493711;
        /** Resource id constant for px_to_dip_835 */
        public static final int px_to_dip_835 = 2131493712;
        /** Resource id constant for px_to_dip_836 */
        public static final int px_to_dip_836 = 2131493713;
        /** Resource id constant for px_to_dip_837 */
        public static final int px_to_dip_837 = 2131493714;
        /** Resource id constant for px_to_dip_838 */
        public static final int px_to_dip_838 = 2131493715;
        /** Resource id constant for px_to_dip_839 */
        public static final int px_to_dip_839 = 2131493716;
        /** Resource id constant for px_to_dip_84 */
        public static final int px_to_dip_84 = 2131492961;
        /** Resource id constant for px_to_dip_840 */
        public static final int px_to_dip_840 = 2131493717;
        /** Resource id constant for px_to_dip_841 */
        public static final int px_to_dip_841 = 2131493718;
        /** Resource id constant for px_to_dip_842 */
        public static final int px_to_dip_842 = 2131493719;
        /** Resource id constant for px_to_dip_843 */
        public static final int px_to_dip_843 = 2131493720;
        /** Resource id constant for px_to_dip_844 */
        public static final int px_to_dip_844 = 2131493721;
        /** Resource id constant for px_to_dip_845 */
        public static final int px_to_dip_845 = 2131493722;
        /** Resource id constant for px_to_dip_846 */
        public static final int px_to_dip_846 = 2131493723;
        /** Resource id constant for px_to_dip_847 */
        public static final int px_to_dip_847 = 2131493724;
        /** Resource id constant for px_to_dip_848 */
        public static final int px_to_dip_848 = 2131493725;
        /** Resource id constant for px_to_dip_849 */
        public static final int px_to_dip_849 = 2131493726;
        /** Resource id constant for px_to_dip_85 */
        public static final int px_to_dip_85 = 2131492962;
        /** Resource id constant for px_to_dip_86 */
        public static final int px_to_dip_86 = 2131492963;
        /** Resource id constant for px_to_dip_87 */
        public static final int px_to_dip_87 = 2131492964;
        /** Resource id constant for px_to_dip_88 */
        public static final int px_to_dip_88 = 2131492965;
        /** Resource id constant for px_to_dip_89 */
        public static final int px_to_dip_89 = 2131492966;
        /** Resource id constant for px_to_dip_9 */
        public static final int px_to_dip_9 = 2131492886;
        /** Resource id constant for px_to_dip_90 */
        public static final int px_to_dip_90 = 2131492967;
        /** Resource id constant for px_to_dip_91 */
        public static final int px_to_dip_91 = 2131492968;
        /** Resource id constant for px_to_dip_92 */
        public static final int px_to_dip_92 = 2131492969;
        /** Resource id constant for px_to_dip_93 */
        public static final int px_to_dip_93 = 2131492970;
        /** Resource id constant for px_to_dip_94 */
        public static final int px_to_dip_94 = 2131492971;
        /** Resource id constant for px_to_dip_95 */
        public static final int px_to_dip_95 = 2131492972;
        /** Resource id constant for px_to_dip_96 */
        public static final int px_to_dip_96 = 2131492973;
        /** Resource id constant for px_to_dip_97 */
        public static final int px_to_dip_97 = 2131492974;
        /** Resource id constant for px_to_dip_98 */
        public static final int px_to_dip_98 = 2131492975;
        /** Resource id constant for px_to_dip_99 */
        public static final int px_to_dip_99 = 2131492976;
        /** Resource id constant for px_to_sp_18 */
        public static final int px_to_sp_18 = 2131493727;
        /** Resource id constant for px_to_sp_21 */
        public static final int px_to_sp_21 = 2131493728;
        /** Resource id constant for px_to_sp_22 */
        public static final int px_to_sp_22 = 2131493729;
        /** Resource id constant for px_to_sp_23 */
        public static final int px_to_sp_23 = 2131493730;
        /** Resource id constant for px_to_sp_24 */
        public static final int px_to_sp_24 = 2131493731;
        /** Resource id constant for px_to_sp_26 */
        public static final int px_to_sp_26 = 2131493732;
        /** Resource id constant for rc_rich_text_icon_margin */
        public static final int rc_rich_text_icon_margin = 2131493733;
	}

	public static final class drawable {
        /** Resource id constant for aboutme */
        public static final int aboutme = 2130837504;
        /** Resource id constant for add_photo */
        public static final int add_photo = 2130837505;
        /** Resource id constant for all */
        public static final int all = 2130837506;
        /** Resource id constant for all_click */
        public static final int all_click = 2130837507;
        /** Resource id constant for all_normal */
        public static final int all_normal = 2130837508;
        /** Resource id constant for app_icon */
        public static final int app_icon = 2130837509;
        /** Resource id constant for appitem_del_btn */
        public static final int appitem_del_btn = 2130837510;
        /** Resource id constant for appitem_del_btn_normal */
        public static final int appitem_del_btn_normal = 2130837511;
        /** Resource id constant for appitem_del_btn_pressed */
        public static final int appitem_del_btn_pressed = 2130837512;
        /** Resource id constant for article_network_fail */
        public static final int article_network_fail = 2130837513;
        /** Resource id constant for avatar */
        public static final int avatar = 2130837514;
        /** Resource id constant for back_arrow */
        public static final int back_arrow = 2130837515;
        /** Resource id constant for back_icon */
        public static final int back_icon = 2130837516;
        /** Resource id constant for back_icon_2x */
        public static final int back_icon_2x = 2130837517;
        /** Resource id constant for bg_green */
        public static final int bg_green = 2130837518;
        /** Resource id constant for bg_guide1 */
        public static final int bg_guide1 = 2130837519;
        /** Resource id constant for bg_guide2 */
        public static final int bg_guide2 = 2130837520;
        /** Resource id constant for bg_guide3 */
        public static final int bg_guide3 = 2130837521;
        /** Resource id constant for bg_run_orange */
        public static final int bg_run_orange = 2130837522;
        /** Resource id constant for bg_search */
        public static final int bg_search = 2130837523;
        /** Resource id constant for bg_wave */
        public static final int bg_wave = 2130837524;
        /** Resource id constant for btn_chat_send_normal */
        public static final int btn_chat_send_normal = 2130837525;
        /** Resource id constant for btn_chat_send_pressed */
        public static final int btn_chat_send_pressed = 2130837526;
        /** Resource id constant for btn_crop_operator */
        public static final int btn_crop_operator = 2130837527;
        /** Resource id constant for btn_crop_pressed */
        public static final int btn_crop_pressed = 2130837528;
        /** Resource id constant for btn_guide3 */
        public static final int btn_guide3 = 2130837529;
        /** Resource id constant for btn_guide3_txt */
        public static final int btn_guide3_txt = 2130837530;
        /** Resource id constant for btn_keyboard_selector */
        public static final int btn_keyboard_selector = 2130837531;
        /** Resource id constant for btn_km_off */
        public static final int btn_km_off = 2130837532;
        /** Resource id constant for btn_km_on */
        public static final int btn_km_on = 2130837533;
        /** Resource id constant for btn_save_selector */
        public static final int btn_save_selector = 2130837534;
        /** Resource id constant for btn_switch_off */
        public static final int btn_switch_off = 2130837535;
        /** Resource id constant for btn_switch_on */
        public static final int btn_switch_on = 2130837536;
        /** Resource id constant for buy_click */
        public static final int buy_click = 2130837537;
        /** Resource id constant for buy_normal */
        public static final int buy_normal = 2130837538;
        /** Resource id constant for buy_pin */
        public static final int buy_pin = 2130837539;
        /** Resource id constant for buy_s_click */
        public static final int buy_s_click = 2130837540;
        /** Resource id constant for buy_s_normal */
        public static final int buy_s_normal = 2130837541;
        /** Resource id constant for camera_crop_height */
        public static final int camera_crop_height = 2130837542;
        /** Resource id constant for camera_crop_width */
        public static final int camera_crop_width = 2130837543;
        /** Resource id constant for cancel_click */
        public static final int cancel_click = 2130837544;
        /** Resource id constant for cancel_normal */
        public static final int cancel_normal = 2130837545;
        /** Resource id constant for certify */
        public static final int certify = 2130837546;
        /** Resource id constant for check_2 */
        public static final int check_2 = 2130837547;
        /** Resource id constant for check_2_2x */
        public static final int check_2_2x = 2130837548;
        /** Resource id constant for check_2x */
        public static final int check_2x = 2130837549;
        /** Resource id constant for check_box_selector */
        public static final int check_box_selector = 2130837550;
        /** Resource id constant for check_click */
        public static final int check_click = 2130837551;
        /** Resource id constant for check_normal */
        public static final int check_normal = 2130837552;
        /** Resource id constant for close_click */
        public static final int close_click = 2130837553;
        /** Resource id constant for close_normal */
        public static final int close_normal = 2130837554;
        /** Resource id constant for conversation_list_msg_sending */
        public static final int conversation_list_msg_sending = 2130837555;
        /** Resource id constant for default_ptr_flip */
        public static final int default_ptr_flip = 2130837556;
        /** Resource id constant for default_ptr_rotate */
        public static final int default_ptr_rotate = 2130837557;
        /** Resource id constant for done */
        public static final int done = 2130837558;
        /** Resource id constant for edit_click */
        public static final int edit_click = 2130837559;
        /** Resource id constant for edit_normal */
        public static final int edit_normal = 2130837560;
        /** Resource id constant for example_verify */
        public static final int example_verify = 2130837561;
        /** Resource id constant for guide_1 */
        public static final int guide_1 = 2130837562;
        /** Resource id constant for guide_2 */
        public static final int guide_2 = 2130837563;
        /** Resource id constant for guide_3 */
        public static final int guide_3 = 2130837564;
        /** Resource id constant for head */
        public static final int head = 2130837565;
        /** Resource id constant for header_ic_back */
        public static final int header_ic_back = 2130837566;
        /** Resource id constant for i_certification */
        public static final int i_certification = 2130837567;
        /** Resource id constant for ic_alipay */
        public static final int ic_alipay = 2130837568;
        /** Resource id constant for ic_back */
        public static final int ic_back = 2130837569;
        /** Resource id constant for ic_back1x */
        public static final int ic_back1x = 2130837570;
        /** Resource id constant for ic_buy_place */
        public static final int ic_buy_place = 2130837571;
        /** Resource id constant for ic_check_box_disselected */
        public static final int ic_check_box_disselected = 2130837572;
        /** Resource id constant for ic_check_box_selected */
        public static final int ic_check_box_selected = 2130837573;
        /** Resource id constant for ic_check_click */
        public static final int ic_check_click = 2130837574;
        /** Resource id constant for ic_check_click1x */
        public static final int ic_check_click1x = 2130837575;
        /** Resource id constant for ic_check_normal1x */
        public static final int ic_check_normal1x = 2130837576;
        /** Resource id constant for ic_clock_small */
        public static final int ic_clock_small = 2130837577;
        /** Resource id constant for ic_cup */
        public static final int ic_cup = 2130837578;
        /** Resource id constant for ic_default */
        public static final int ic_default = 2130837579;
        /** Resource id constant for ic_end_2x */
        public static final int ic_end_2x = 2130837580;
        /** Resource id constant for ic_go_btn */
        public static final int ic_go_btn = 2130837581;
        /** Resource id constant for ic_increase_2x */
        public static final int ic_increase_2x = 2130837582;
        /** Resource id constant for ic_ing_2x */
        public static final int ic_ing_2x = 2130837583;
        /** Resource id constant for ic_launcher */
        public static final int ic_launcher = 2130837584;
        /** Resource id constant for ic_light_star */
        public static final int ic_light_star = 2130837585;
        /** Resource id constant for ic_loading */
        public static final int ic_loading = 2130837586;
        /** Resource id constant for ic_location_small */
        public static final int ic_location_small = 2130837587;
        /** Resource id constant for ic_logo */
        public static final int ic_logo = 2130837588;
        /** Resource id constant for ic_map_bg */
        public static final int ic_map_bg = 2130837589;
        /** Resource id constant for ic_my_position */
        public static final int ic_my_position = 2130837590;
        /** Resource id constant for ic_other */
        public static final int ic_other = 2130837591;
        /** Resource id constant for ic_pay_place */
        public static final int ic_pay_place = 2130837592;
        /** Resource id constant for ic_post_credit */
        public static final int ic_post_credit = 2130837593;
        /** Resource id constant for ic_pr_noselect_2x */
        public static final int ic_pr_noselect_2x = 2130837594;
        /** Resource id constant for ic_prepare_2x */
        public static final int ic_prepare_2x = 2130837595;
        /** Resource id constant for ic_que */
        public static final int ic_que = 2130837596;
        /** Resource id constant for ic_reduce_2x */
        public static final int ic_reduce_2x = 2130837597;
        /** Resource id constant for ic_rotate_left */
        public static final int ic_rotate_left = 2130837598;
        /** Resource id constant for ic_rotate_right */
        public static final int ic_rotate_right = 2130837599;
        /** Resource id constant for ic_self_location */
        public static final int ic_self_location = 2130837600;
        /** Resource id constant for ic_send */
        public static final int ic_send = 2130837601;
        /** Resource id constant for ic_set */
        public static final int ic_set = 2130837602;
        /** Resource id constant for ic_star */
        public static final int ic_star = 2130837603;
        /** Resource id constant for ic_test_activity_2x */
        public static final int ic_test_activity_2x = 2130837604;
        /** Resource id constant for ic_triangle */
        public static final int ic_triangle = 2130837605;
        /** Resource id constant for ic_triangle_gray */
        public static final int ic_triangle_gray = 2130837606;
        /** Resource id constant for ic_triangle_orange */
        public static final int ic_triangle_orange = 2130837607;
        /** Resource id constant for ic_up */
        public static final int ic_up = 2130837608;
        /** Resource id constant for ic_update */
        public static final int ic_update = 2130837609;
        /** Resource id constant for ic_user_credit */
        public static final int ic_user_credit = 2130837610;
        /** Resource id constant for ic_user_head */
        public static final int ic_user_head = 2130837611;
        /** Resource id constant for icon_location */
        public static final int icon_location = 2130837612;
        /** Resource id constant for icon_location_10 */
        public static final int icon_location_10 = 2130837613;
        /** Resource id constant for icon_location_20 */
        public static final int icon_location_20 = 2130837614;
        /** Resource id constant for icon_location_5 */
        public static final int icon_location_5 = 2130837615;
        /** Resource id constant for icon_more */
        public static final int icon_more = 2130837616;
		public static final int icon_more_sl = 0x7f020071;
		public static final int image_default = 0x7f020072;
		public static final int img_guide1_center = 0x7f020073;
		public static final int img_guide2_center = 0x7f020074;
		public static final int img_guide3_center = 0x7f020075;
		public static final int img_line = 0x7f020076;
		public static final int img_more = 0x7f020077;
		public static final int img_recommend_daytime = 0x7f020078;
		public static final int img_sawteeth = 0x7f020079;
		public static final int img_scene = 0x7f02007a;
		public static final int indicator_arrow = 0x7f02007b;
		public static final int indicator_autocrop = 0x7f02007c;
		public static final int indicator_bg_bottom = 0x7f02007d;
		public static final int indicator_bg_top = 0x7f02007e;
		public static final int loading1 = 0x7f02007f;
		public static final int loading10 = 0x7f020080;
		public static final int loading11 = 0x7f020081;
		public static final int loading12 = 0x7f020082;
		public static final int loading13 = 0x7f020083;
		public static final int loading14 = 0x7f020084;
		public static final int loading15 = 0x7f020085;
		public static final int loading16 = 0x7f020086;
		public static final int loading17 = 0x7f020087;
		public static final int loading18 = 0x7f020088;
		public static final int loading19 = 0x7f020089;
		public static final int loading2 = 0x7f02008a;
		public static final int loading20 = 0x7f02008b;
		public static final int loading21 = 0x7f02008c;
		public static final int loading22 = 0x7f02008d;
		public static final int loading23 = 0x7f02008e;
		public static final int loading24 = 0x7f02008f;
		public static final int loading3 = 0x7f020090;
		public static final int loading4 = 0x7f020091;
		public static final int loading5 = 0x7f020092;
		public static final int loading6 = 0x7f020093;
		public static final int loading7 = 0x7f020094;
		public static final int loading8 = 0x7f020095;
		public static final int loading9 = 0x7f020096;
		public static final int loading_animation = 0x7f020097;
		public static final int location = 0x7f020098;
		public static final int location_marker = 0x7f020099;
		public static final int locations_icon_click = 0x7f02009a;
		public static final int locations_icon_normal = 0x7f02009b;
		public static final int lock = 0x7f02009c;
		public static final int login_bg_frame_input = 0x7f02009d;
		public static final int login_ic_account = 0x7f02009e;
		public static final int login_ic_password = 0x7f02009f;
		public static final int logo = 0x7f0200a0;
		public static final int male3 = 0x7f0200a1;
		public static final int me_icon_click = 0x7f0200a2;
		public static final int me_icon_normal = 0x7f0200a3;
		public static final int menu_click = 0x7f0200a4;
		public static final int menu_normal = 0x7f0200a5;
		public static final int message_click = 0x7f0200a6;
		public static final int message_normal = 0x7f0200a7;
		public static final int more_image_bg_banner = 0x7f0200a8;
		public static final int more_image_header = 0x7f0200a9;
		public static final int mybit_task_sort_agency = 0x7f0200aa;
		public static final int mybit_task_sort_all = 0x7f0200ab;
		public static final int mybit_task_sort_line = 0x7f0200ac;
		public static final int mybit_task_sort_other = 0x7f0200ad;
		public static final int mybit_task_sort_send = 0x7f0200ae;
		public static final int notice_click = 0x7f0200af;
		public static final int notice_normal = 0x7f0200b0;
		public static final int number_bg = 0x7f0200b1;
		public static final int other_click = 0x7f0200b2;
		public static final int other_normal = 0x7f0200b3;
		public static final int other_pin = 0x7f0200b4;
		public static final int other_s_click = 0x7f0200b5;
		public static final int other_s_normal = 0x7f0200b6;
		public static final int ouit_click = 0x7f0200b7;
		public static final int ouit_normal = 0x7f0200b8;
		public static final int oval33_3x = 0x7f0200b9;
		public static final int phone = 0x7f0200ba;
		public static final int phone_click = 0x7f0200bb;
		public static final int phone_normal = 0x7f0200bc;
		public static final int pic_thumb = 0x7f0200bd;
		public static final int post_button_click = 0x7f0200be;
		public static final int post_button_normal = 0x7f0200bf;
		public static final int post_click = 0x7f0200c0;
		public static final int post_normal = 0x7f0200c1;
		public static final int post_pin = 0x7f0200c2;
		public static final int post_s_click = 0x7f0200c3;
		public static final int post_s_normal = 0x7f0200c4;
		public static final int que_click = 0x7f0200c5;
		public static final int que_normal = 0x7f0200c6;
		public static final int que_pin = 0x7f0200c7;
		public static final int que_s_click = 0x7f0200c8;
		public static final int que_s_normal = 0x7f0200c9;
		public static final int rc_add_people = 0x7f0200ca;
		public static final int rc_bar_back = 0x7f0200cb;
		public static final int rc_bar_logo = 0x7f0200cc;
		public static final int rc_bar_more = 0x7f0200cd;
		public static final int rc_bg_atfriend = 0x7f0200ce;
		public static final int rc_bg_select_dialog = 0x7f0200cf;
		public static final int rc_bg_toast = 0x7f0200d0;
		public static final int rc_btn_answer_selector = 0x7f0200d1;
		public static final int rc_btn_finish_selector = 0x7f0200d2;
		public static final int rc_btn_hands_free_selector = 0x7f0200d3;
		public static final int rc_btn_over_selector = 0x7f0200d4;
		public static final int rc_btn_refuse_selector = 0x7f0200d5;
		public static final int rc_btn_show_image = 0x7f0200d6;
		public static final int rc_btn_sound_off_selector = 0x7f0200d7;
		public static final int rc_call_answer = 0x7f0200d8;
		public static final int rc_call_answer_down = 0x7f0200d9;
		public static final int rc_call_over = 0x7f0200da;
		public static final int rc_call_over_down = 0x7f0200db;
		public static final int rc_call_photo_bg = 0x7f0200dc;
		public static final int rc_call_refuse = 0x7f0200dd;
		public static final int rc_call_refuse_down = 0x7f0200de;
		public static final int rc_cancel_send_voice = 0x7f0200df;
		public static final int rc_checkbox_selector = 0x7f0200e0;
		public static final int rc_co_select_selector = 0x7f0200e1;
		public static final int rc_collect_voice_short = 0x7f0200e2;
		public static final int rc_conversation_bubble_blue = 0x7f0200e3;
		public static final int rc_conversation_bubble_white = 0x7f0200e4;
		public static final int rc_conversation_image_text_bubble_blue = 0x7f0200e5;
		public static final int rc_conversation_list_msg_send_failure = 0x7f0200e6;
		public static final int rc_conversation_list_msg_sending = 0x7f0200e7;
		public static final int rc_custom_service_default_portrait = 0x7f0200e8;
		public static final int rc_default_discussion_portrait = 0x7f0200e9;
		public static final int rc_default_img_text = 0x7f0200ea;
		public static final int rc_default_portrait = 0x7f0200eb;
		public static final int rc_dialog_edit_bg = 0x7f0200ec;
		public static final int rc_edit_bg = 0x7f0200ed;
		public static final int rc_emotion_bg = 0x7f0200ee;
		public static final int rc_from_play_voice_one = 0x7f0200ef;
		public static final int rc_from_play_voice_three = 0x7f0200f0;
		public static final int rc_from_play_voice_two = 0x7f0200f1;
		public static final int rc_group_default_portrait = 0x7f0200f2;
		public static final int rc_hands_free = 0x7f0200f3;
		public static final int rc_hands_free_disable = 0x7f0200f4;
		public static final int rc_hands_free_down = 0x7f0200f5;
		public static final int rc_ic_atfriend_search = 0x7f0200f6;
		public static final int rc_ic_camera = 0x7f0200f7;
		public static final int rc_ic_camera_hover = 0x7f0200f8;
		public static final int rc_ic_camera_normal = 0x7f0200f9;
		public static final int rc_ic_delete = 0x7f0200fa;
		public static final int rc_ic_empty_list = 0x7f0200fb;
		public static final int rc_ic_launcher = 0x7f0200fc;
		public static final int rc_ic_location = 0x7f0200fd;
		public static final int rc_ic_location_hover = 0x7f0200fe;
		public static final int rc_ic_location_item = 0x7f0200ff;
		public static final int rc_ic_location_normal = 0x7f020100;
		public static final int rc_ic_message_block = 0x7f020101;
		public static final int rc_ic_notice = 0x7f020102;
		public static final int rc_ic_phone = 0x7f020103;
		public static final int rc_ic_phone_hover = 0x7f020104;
		public static final int rc_ic_phone_normal = 0x7f020105;
		public static final int rc_ic_pic = 0x7f020106;
		public static final int rc_ic_pic_hover = 0x7f020107;
		public static final int rc_ic_pic_normal = 0x7f020108;
		public static final int rc_ic_portrait = 0x7f020109;
		public static final int rc_ic_setting_friends_add = 0x7f02010a;
		public static final int rc_ic_setting_friends_delete = 0x7f02010b;
		public static final int rc_ic_warning = 0x7f02010c;
		public static final int rc_image_download_failure = 0x7f02010d;
		public static final int rc_mebmer_delete = 0x7f02010e;
		public static final int rc_message_bar_add = 0x7f02010f;
		public static final int rc_message_bar_keyboard = 0x7f020110;
		public static final int rc_message_bar_vioce_icon = 0x7f020111;
		public static final int rc_multi_choice_disable = 0x7f020112;
		public static final int rc_multi_choice_hover = 0x7f020113;
		public static final int rc_multi_choice_normal = 0x7f020114;
		public static final int rc_new_message = 0x7f020115;
		public static final int rc_progress_rotate = 0x7f020116;
		public static final int rc_progress_round = 0x7f020117;
		public static final int rc_radio_button_off = 0x7f020118;
		public static final int rc_radio_button_on = 0x7f020119;
		public static final int rc_receive_voice_anim = 0x7f02011a;
		public static final int rc_select_friend_disable = 0x7f02011b;
		public static final int rc_select_friend_hover = 0x7f02011c;
		public static final int rc_select_friend_normal = 0x7f02011d;
		public static final int rc_select_friends_selector = 0x7f02011e;
		public static final int rc_send_hover = 0x7f02011f;
		public static final int rc_send_normal = 0x7f020120;
		public static final int rc_send_selector = 0x7f020121;
		public static final int rc_send_voice_anim = 0x7f020122;
		public static final int rc_setting_selector = 0x7f020123;
		public static final int rc_smiley_hover = 0x7f020124;
		public static final int rc_smiley_normal = 0x7f020125;
		public static final int rc_smiley_selector = 0x7f020126;
		public static final int rc_sound_off = 0x7f020127;
		public static final int rc_sound_off_disable = 0x7f020128;
		public static final int rc_sound_off_down = 0x7f020129;
		public static final int rc_switch_btn = 0x7f02012a;
		public static final int rc_to_play_voice_one = 0x7f02012b;
		public static final int rc_to_play_voice_three = 0x7f02012c;
		public static final int rc_to_play_voice_two = 0x7f02012d;
		public static final int rc_vioce_hover = 0x7f02012e;
		public static final int rc_vioce_normal = 0x7f02012f;
		public static final int rc_voice_icon_left = 0x7f020130;
		public static final int rc_voice_icon_right = 0x7f020131;
		public static final int rc_voice_message_unread = 0x7f020132;
		public static final int rc_voice_selector = 0x7f020133;
		public static final int rc_volume_four = 0x7f020134;
		public static final int rc_volume_one = 0x7f020135;
		public static final int rc_volume_three = 0x7f020136;
		public static final int rc_volume_two = 0x7f020137;
		public static final int rc_volume_zero = 0x7f020138;
		public static final int room_rating_bar = 0x7f020139;
		public static final int say_bg = 0x7f02013a;
		public static final int selector_crop_button = 0x7f02013b;
		public static final int setting_down_nor = 0x7f02013c;
		public static final int setting_down_pressed = 0x7f02013d;
		public static final int setting_down_selector = 0x7f02013e;
		public static final int setting_one_nor = 0x7f02013f;
		public static final int setting_one_pressed = 0x7f020140;
		public static final int setting_one_selector = 0x7f020141;
		public static final int setting_up_nor = 0x7f020142;
		public static final int setting_up_pressed = 0x7f020143;
		public static final int setting_up_selector = 0x7f020144;
		public static final int shape_all_edit_bg = 0x7f020145;
		public static final int shape_apply_runner_normal = 0x7f020146;
		public static final int shape_apply_runner_press = 0x7f020147;
		public static final int shape_btn_deliver_normal = 0x7f020148;
		public static final int shape_btn_deliver_press = 0x7f020149;
		public static final int shape_btn_evaluate_runner_normal = 0x7f02014a;
		public static final int shape_btn_evaluate_runner_press = 0x7f02014b;
		public static final int shape_btn_pickup_normal = 0x7f02014c;
		public static final int shape_btn_pickup_press = 0x7f02014d;
		public static final int shape_btn_rectangle_normal = 0x7f02014e;
		public static final int shape_btn_rectangle_press = 0x7f02014f;
		public static final int shape_btn_rectangle_revert_normal = 0x7f020150;
		public static final int shape_btn_rectangle_revert_press = 0x7f020151;
		public static final int shape_btn_send_normal = 0x7f020152;
		public static final int shape_btn_send_press = 0x7f020153;
		public static final int shape_fragment_popup = 0x7f020154;
		public static final int shape_income_refund_normal = 0x7f020155;
		public static final int shape_income_refund_press = 0x7f020156;
		public static final int shape_layout_bg_line_normal = 0x7f020157;
		public static final int shape_layout_bg_line_press = 0x7f020158;
		public static final int shape_new_message = 0x7f020159;
		public static final int shape_pay_first = 0x7f02015a;
		public static final int shape_pay_normal = 0x7f02015b;
		public static final int shape_pay_normal_left = 0x7f02015c;
		public static final int shape_pay_press = 0x7f02015d;
		public static final int shape_pay_second_normal = 0x7f02015e;
		public static final int shape_pay_second_press = 0x7f02015f;
		public static final int shape_pay_third_normal = 0x7f020160;
		public static final int shape_pay_third_press = 0x7f020161;
		public static final int shape_purchaes_place_item_normal_bg = 0x7f020162;
		public static final int shape_purchaes_place_item_normal_bg_second = 0x7f020163;
		public static final int shape_purchaes_place_item_normal_bg_third = 0x7f020164;
		public static final int shape_purchaes_place_item_press_bg = 0x7f020165;
		public static final int shape_purchaes_place_item_press_bg_second = 0x7f020166;
		public static final int shape_purchaes_place_item_press_bg_third = 0x7f020167;
		public static final int shape_purchase_place = 0x7f020168;
		public static final int shape_red_point = 0x7f020169;
		public static final int shape_reward = 0x7f02016a;
		public static final int shape_send_verification = 0x7f02016b;
		public static final int shape_task_count_click = 0x7f02016c;
		public static final int shape_task_count_normal = 0x7f02016d;
		public static final int shape_view_on_head = 0x7f02016e;
		public static final int shape_wait_order_cancel_normal = 0x7f02016f;
		public static final int shape_wait_order_cancel_press = 0x7f020170;
		public static final int shape_wait_order_wait_normal = 0x7f020171;
		public static final int shape_wait_order_wait_press = 0x7f020172;
		public static final int share = 0x7f020173;
		public static final int shopcar = 0x7f020174;
		public static final int sl_apply_runner_bg = 0x7f020175;
		public static final int sl_btn_color = 0x7f020176;
		public static final int sl_btn_deliver = 0x7f020177;
		public static final int sl_btn_evaluate_runner = 0x7f020178;
		public static final int sl_btn_km = 0x7f020179;
		public static final int sl_btn_pay = 0x7f02017a;
		public static final int sl_btn_pickup = 0x7f02017b;
		public static final int sl_btn_rectangle_bg = 0x7f02017c;
		public static final int sl_btn_rectangle_revert_bg = 0x7f02017d;
		public static final int sl_btn_send = 0x7f02017e;
		public static final int sl_btn_switch = 0x7f02017f;
		public static final int sl_chat_send_btn = 0x7f020180;
		public static final int sl_header_cancel = 0x7f020181;
		public static final int sl_header_check = 0x7f020182;
		public static final int sl_header_edit = 0x7f020183;
		public static final int sl_header_location = 0x7f020184;
		public static final int sl_header_menu = 0x7f020185;
		public static final int sl_header_notice = 0x7f020186;
		public static final int sl_header_ouit = 0x7f020187;
		public static final int sl_income_refund_bg = 0x7f020188;
		public static final int sl_item_bg = 0x7f020189;
		public static final int sl_layout_bg = 0x7f02018a;
		public static final int sl_layout_bg_line = 0x7f02018b;
		public static final int sl_news_item_txt = 0x7f02018c;
		public static final int sl_order_check = 0x7f02018d;
		public static final int sl_order_runner = 0x7f02018e;
		public static final int sl_pay_check = 0x7f02018f;
		public static final int sl_pull_to_top = 0x7f020190;
		public static final int sl_purchaes_place_item_bg = 0x7f020191;
		public static final int sl_purchaes_place_item_bg_second = 0x7f020192;
		public static final int sl_purchaes_place_item_bg_third = 0x7f020193;
		public static final int sl_purchaes_place_item_text = 0x7f020194;
		public static final int sl_receive_orders_message = 0x7f020195;
		public static final int sl_receive_orders_phone = 0x7f020196;
		public static final int sl_tab_item_mine = 0x7f020197;
		public static final int sl_tab_item_task = 0x7f020198;
		public static final int sl_tab_item_txt = 0x7f020199;
		public static final int sl_tab_post = 0x7f02019a;
		public static final int sl_task_count = 0x7f02019b;
		public static final int sl_task_style_agency_purchase = 0x7f02019c;
		public static final int sl_task_style_agency_purchase_small = 0x7f02019d;
		public static final int sl_task_style_all_small = 0x7f02019e;
		public static final int sl_task_style_finish = 0x7f02019f;
		public static final int sl_task_style_line = 0x7f0201a0;
		public static final int sl_task_style_line_small = 0x7f0201a1;
		public static final int sl_task_style_other = 0x7f0201a2;
		public static final int sl_task_style_other_small = 0x7f0201a3;
		public static final int sl_task_style_send = 0x7f0201a4;
		public static final int sl_task_style_send_small = 0x7f0201a5;
		public static final int sl_task_type_triangle = 0x7f0201a6;
		public static final int sl_task_type_triangle_details = 0x7f0201a7;
		public static final int sl_task_type_triangle_list = 0x7f0201a8;
		public static final int sl_wait_order_cancel_bg = 0x7f0201a9;
		public static final int sl_wait_order_wait_bg = 0x7f0201aa;
		public static final int sl_waite_other = 0x7f0201ab;
		public static final int splash = 0x7f0201ac;
		public static final int star_activity = 0x7f0201ad;
		public static final int star_normal = 0x7f0201ae;
		public static final int sub5_2x = 0x7f0201af;
		public static final int suggestion = 0x7f0201b0;
		public static final int takephoto = 0x7f0201b1;
		public static final int task_activity = 0x7f0201b2;
		public static final int task_normal = 0x7f0201b3;
		public static final int test_image_3x = 0x7f0201b4;
		public static final int top_click = 0x7f0201b5;
		public static final int top_normal = 0x7f0201b6;
		public static final int triangle_1 = 0x7f0201b7;
		public static final int txt_guide1_center = 0x7f0201b8;
		public static final int txt_guide1_top = 0x7f0201b9;
		public static final int txt_guide2_center = 0x7f0201ba;
		public static final int txt_guide2_top = 0x7f0201bb;
		public static final int txt_guide3_top = 0x7f0201bc;
		public static final int txt_have_no_time = 0x7f0201bd;
		public static final int txt_run_you_need = 0x7f0201be;
		public static final int u1f004 = 0x7f0201bf;
		public static final int u1f30f = 0x7f0201c0;
		public static final int u1f319 = 0x7f0201c1;
		public static final int u1f332 = 0x7f0201c2;
		public static final int u1f339 = 0x7f0201c3;
		public static final int u1f33b = 0x7f0201c4;
		public static final int u1f349 = 0x7f0201c5;
		public static final int u1f356 = 0x7f0201c6;
		public static final int u1f35a = 0x7f0201c7;
		public static final int u1f366 = 0x7f0201c8;
		public static final int u1f36b = 0x7f0201c9;
		public static final int u1f377 = 0x7f0201ca;
		public static final int u1f37b = 0x7f0201cb;
		public static final int u1f381 = 0x7f0201cc;
		public static final int u1f382 = 0x7f0201cd;
		public static final int u1f384 = 0x7f0201ce;
		public static final int u1f389 = 0x7f0201cf;
		public static final int u1f393 = 0x7f0201d0;
		public static final int u1f3a4 = 0x7f0201d1;
		public static final int u1f3b2 = 0x7f0201d2;
		public static final int u1f3b5 = 0x7f0201d3;
		public static final int u1f3c0 = 0x7f0201d4;
		public static final int u1f3c2 = 0x7f0201d5;
		public static final int u1f3e1 = 0x7f0201d6;
		public static final int u1f434 = 0x7f0201d7;
		public static final int u1f436 = 0x7f0201d8;
		public static final int u1f437 = 0x7f0201d9;
		public static final int u1f44a = 0x7f0201da;
		public static final int u1f44c = 0x7f0201db;
		public static final int u1f44d = 0x7f0201dc;
		public static final int u1f44e = 0x7f0201dd;
		public static final int u1f44f = 0x7f0201de;
		public static final int u1f451 = 0x7f0201df;
		public static final int u1f46a = 0x7f0201e0;
		public static final int u1f46b = 0x7f0201e1;
		public static final int u1f47b = 0x7f0201e2;
		public static final int u1f47c = 0x7f0201e3;
		public static final int u1f47d = 0x7f0201e4;
		public static final int u1f47f = 0x7f0201e5;
		public static final int u1f484 = 0x7f0201e6;
		public static final int u1f48a = 0x7f0201e7;
		public static final int u1f48b = 0x7f0201e8;
		public static final int u1f48d = 0x7f0201e9;
		public static final int u1f494 = 0x7f0201ea;
		public static final int u1f4a1 = 0x7f0201eb;
		public static final int u1f4a2 = 0x7f0201ec;
		public static final int u1f4a3 = 0x7f0201ed;
		public static final int u1f4a4 = 0x7f0201ee;
		public static final int u1f4a9 = 0x7f0201ef;
		public static final int u1f4aa = 0x7f0201f0;
		public static final int u1f4b0 = 0x7f0201f1;
		public static final int u1f4da = 0x7f0201f2;
		public static final int u1f4de = 0x7f0201f3;
		public static final int u1f4e2 = 0x7f0201f4;
		public static final int u1f525 = 0x7f0201f5;
		public static final int u1f52b = 0x7f0201f6;
		public static final int u1f556 = 0x7f0201f7;
		public static final int u1f600 = 0x7f0201f8;
		public static final int u1f601 = 0x7f0201f9;
		public static final int u1f602 = 0x7f0201fa;
		public static final int u1f603 = 0x7f0201fb;
		public static final int u1f605 = 0x7f0201fc;
		public static final int u1f606 = 0x7f0201fd;
		public static final int u1f607 = 0x7f0201fe;
		public static final int u1f608 = 0x7f0201ff;
		public static final int u1f609 = 0x7f020200;
		public static final int u1f60a = 0x7f020201;
		public static final int u1f60b = 0x7f020202;
		public static final int u1f60c = 0x7f020203;
		public static final int u1f60d = 0x7f020204;
		public static final int u1f60e = 0x7f020205;
		public static final int u1f60f = 0x7f020206;
		public static final int u1f611 = 0x7f020207;
		public static final int u1f612 = 0x7f020208;
		public static final int u1f613 = 0x7f020209;
		public static final int u1f614 = 0x7f02020a;
		public static final int u1f615 = 0x7f02020b;
		public static final int u1f616 = 0x7f02020c;
		public static final int u1f618 = 0x7f02020d;
		public static final int u1f61a = 0x7f02020e;
		public static final int u1f61c = 0x7f02020f;
		public static final int u1f61d = 0x7f020210;
		public static final int u1f61e = 0x7f020211;
		public static final int u1f61f = 0x7f020212;
		public static final int u1f621 = 0x7f020213;
		public static final int u1f622 = 0x7f020214;
		public static final int u1f623 = 0x7f020215;
		public static final int u1f624 = 0x7f020216;
		public static final int u1f628 = 0x7f020217;
		public static final int u1f629 = 0x7f020218;
	}

	public static final class layout {
		public static final int activity_about_me=0x7f030000;
		public static final int activity_agency_purchase=0x7f030001;
		public static final int activity_apply_refund=0x7f030002;
		public static final int activity_apply_runner=0x7f030003;
		public static final int activity_base=0x7f030004;
		public static final int activity_choose_dialog=0x7f030005;
		public static final int activity_choose_good=0x7f030006;
		public static final int activity_clipimage=0x7f030007;
		public static final int activity_complaint=0x7f030008;
		public static final int activity_complete_pay=0x7f030009;
		public static final int activity_forget_password=0x7f03000a;
		public static final int activity_holiday=0x7f03000b;
		public static final int activity_image_browse=0x7f03000c;
		public static final int activity_image_list=0x7f03000d;
		public static final int activity_image_viewer=0x7f03000e;
		public static final int activity_incom_expense=0x7f03000f;
		public static final int activity_intro=0x7f030010;
		public static final int activity_login=0x7f030011;
		public static final int activity_main=0x7f030012;
		public static final int activity_my_balance=0x7f030013;
		public static final int activity_my_message=0x7f030014;
		public static final int activity_my_task=0x7f030015;
		public static final int activity_order_detail=0x7f030016;
		public static final int activity_party_detail=0x7f030017;
		public static final int activity_party_order=0x7f030018;
		public static final int activity_party_pay_order=0x7f030019;
		public static final int activity_party_pay_success=0x7f03001a;
		public static final int activity_pay_order=0x7f03001b;
		public static final int activity_pickup_code=0x7f03001c;
		public static final int activity_receive_orders=0x7f03001d;
		public static final int activity_register=0x7f03001e;
		public static final int activity_runner_agreement=0x7f03001f;
		public static final int activity_runner_credit=0x7f030020;
		public static final int activity_runner_settings=0x7f030021;
		public static final int activity_runner_task_details=0x7f030022;
		public static final int activity_select_map=0x7f030023;
		public static final int activity_splash=0x7f030024;
		public static final int activity_task_details=0x7f030025;
		public static final int activity_task_evaluate=0x7f030026;
		public static final int activity_trade_password=0x7f030027;
		public static final int activity_ui_main=0x7f030028;
		public static final int activity_user_credit=0x7f030029;
		public static final int activity_wait_orders=0x7f03002a;
		public static final int activity_withdraw=0x7f03002b;
		public static final int cropimage=0x7f03002c;
		public static final int dialog_complaint=0x7f03002d;
		public static final int dialog_date_time_picker=0x7f03002e;
		public static final int dialog_timepicker_range=0x7f03002f;
		public static final int fragment_base=0x7f030030;
		public static final int fragment_expense=0x7f030031;
		public static final int fragment_income=0x7f030032;
		public static final int fragment_mapview=0x7f030033;
		public static final int fragment_mine=0x7f030034;
		public static final int fragment_my_publisher=0x7f030035;
		public static final int fragment_my_runner=0x7f030036;
		public static final int fragment_receive_orders=0x7f030037;
		public static final int fragment_task=0x7f030038;
		public static final int fragment_task_list=0x7f030039;
		public static final int fragment_wait_orders=0x7f03003a;
		public static final int image_group_item=0x7f03003b;
		public static final int image_list_item=0x7f03003c;
		public static final int loading_layout=0x7f03003d;
		public static final int main=0x7f03003e;
		public static final int pull_to_refresh_header_horizontal=0x7f03003f;
		public static final int pull_to_refresh_header_vertical=0x7f030040;
		public static final int rc_action_bar=0x7f030041;
		public static final int rc_action_bar_conversation_list_select=0x7f030042;
		public static final int rc_action_bar_conversation_settings=0x7f030043;
		public static final int rc_action_bar_save_image=0x7f030044;
		public static final int rc_activity=0x7f030045;
		public static final int rc_calledside_layout=0x7f030046;
		public static final int rc_callside_layout=0x7f030047;
		public static final int rc_conversation_message_bar=0x7f030048;
		public static final int rc_dialog=0x7f030049;
		public static final int rc_dialog_loading=0x7f03004a;
		public static final int rc_dialog_select_item=0x7f03004b;
		public static final int rc_edit_dialog=0x7f03004c;
		public static final int rc_emotion=0x7f03004d;
		public static final int rc_fragment_conversation=0x7f03004e;
		public static final int rc_fragment_conversation_list=0x7f03004f;
		public static final int rc_fragment_conversation_setting=0x7f030050;
		public static final int rc_fragment_friend_list=0x7f030051;
		public static final int rc_fragment_show_dowload_image=0x7f030052;
		public static final int rc_fragment_show_image=0x7f030053;
		public static final int rc_image_text_left=0x7f030054;
		public static final int rc_image_text_right=0x7f030055;
		public static final int rc_item_conversation=0x7f030056;
		public static final int rc_item_conversation_member=0x7f030057;
		public static final int rc_item_conversationlist=0x7f030058;
		public static final int rc_item_emotion=0x7f030059;
		public static final int rc_item_friend=0x7f03005a;
		public static final int rc_item_friend_index=0x7f03005b;
		public static final int rc_item_group_list=0x7f03005c;
		public static final int rc_item_image_conversation=0x7f03005d;
		public static final int rc_item_image_text_conversation=0x7f03005e;
		public static final int rc_item_location_conversation=0x7f03005f;
		public static final int rc_item_notification_message_conversation=0x7f030060;
		public static final int rc_item_text_conversation=0x7f030061;
		public static final int rc_item_unknown_message_conversation=0x7f030062;
		public static final int rc_item_voice_conversation=0x7f030063;
		public static final int rc_pinned_item=0x7f030064;
		public static final int rc_pull_head=0x7f030065;
		public static final int rc_toast=0x7f030066;
		public static final int rc_view_emotion=0x7f030067;
		public static final int rc_view_headerview_search=0x7f030068;
		public static final int rc_view_message_bar=0x7f030069;
		public static final int rc_view_rich_text=0x7f03006a;
		public static final int rc_voice_cover=0x7f03006b;
		public static final int rc_wi_btn_selector=0x7f03006c;
		public static final int umeng_common_download_notification=0x7f03006d;
		public static final int umeng_fb_activity_contact=0x7f03006e;
		public static final int umeng_fb_activity_conversation=0x7f03006f;
		public static final int umeng_fb_list_header=0x7f030070;
		public static final int umeng_fb_list_item=0x7f030071;
		public static final int umeng_fb_new_reply_alert_dialog=0x7f030072;
		public static final int umeng_update_dialog=0x7f030073;
		public static final int view_balance=0x7f030074;
		public static final int view_base_mapview=0x7f030075;
		public static final int view_detail_address_item=0x7f030076;
		public static final int view_dynamic_wave=0x7f030077;
		public static final int view_gallery_images=0x7f030078;
		public static final int view_goods=0x7f030079;
		public static final int view_header=0x7f03007a;
		public static final int view_introduce=0x7f03007b;
		public static final int view_keyboard=0x7f03007c;
		public static final int view_map_nearby=0x7f03007d;
		public static final int view_order_detail=0x7f03007e;
		public static final int view_party_comment=0x7f03007f;
		public static final int view_party_detail=0x7f030080;
		public static final int view_party_detail_first_page=0x7f030081;
		public static final int view_party_detail_second_page=0x7f030082;
		public static final int view_party_order=0x7f030083;
		public static final int view_task_nearby=0x7f030084;
		public static final int view_task_type=0x7f030085;
	}

	public static final class integer {
		public static final int discussion_member_max_count=0x7f0a0000;
		public static final int default_circle_indicator_orientation=0x7f0a0001;
		public static final int default_title_indicator_footer_indicator_style=0x7f0a0002;
		public static final int default_title_indicator_line_position=0x7f0a0003;
		public static final int default_underline_indicator_fade_delay=0x7f0a0004;
		public static final int default_underline_indicator_fade_length=0x7f0a0005;
	}

	public static final class id {
		public static final int rc_actionbar_save_image_btn=0x7f070194;
		public static final int rc_back=0x7f070013;
		public static final int rc_clear_messages=0x7f0701be;
		public static final int rc_content=0x7f070012;
		public static final int rc_conversation_list_select_image=0x7f070192;
		public static final int rc_conversation_settings_image=0x7f070193;
		public static final int rc_dialog=0x7f0701ab;
		public static final int rc_discussion_name_layout=0x7f0701ba;
		public static final int rc_image_text_content_image_left=0x7f0701c1;
		public static final int rc_image_text_content_image_right=0x7f0701c4;
		public static final int rc_image_text_content_left=0x7f0701c2;
		public static final int rc_image_text_content_right=0x7f0701c5;
		public static final int rc_image_text_title_left=0x7f0701c0;
		public static final int rc_image_text_title_right=0x7f0701c3;
		public static final int rc_item0=0x7f070019;
		public static final int rc_item1=0x7f07001a;
		public static final int rc_item2=0x7f07001b;
		public static final int rc_item3=0x7f07001c;
		public static final int rc_item4=0x7f07001d;
		public static final int rc_item5=0x7f07001e;
		public static final int rc_item6=0x7f07001f;
		public static final int rc_item7=0x7f070020;
		public static final int rc_item8=0x7f070021;
		public static final int rc_item9=0x7f070022;
		public static final int rc_layout=0x7f0701cf;
		public static final int rc_logo=0x7f070015;
		public static final int rc_new=0x7f070017;
		public static final int rc_new_message=0x7f0701d0;
		public static final int rc_open_member_invite=0x7f0701bd;
		public static final int rc_open_member_invite_layout=0x7f0701bc;
		public static final int rc_set_top=0x7f0701bb;
		public static final int rc_title=0x7f070016;
		public static final int rc_title_layout=0x7f070018;
		public static final int refuse_id=0x7f070196;
		public static final int relTask=0x7f070178;
		public static final int rgSex=0x7f07006b;
		public static final int right_message_bubble_layout=0x7f0701e4;
		public static final int rlAliPayNum=0x7f070070;
		public static final int rlAllLayout=0x7f070214;
		public static final int rlBankNumber=0x7f070072;
		public static final int rlDeliverPhone=0x7f07004e;
		public static final int rlDeliverStartTime=0x7f070044;
		public static final int rlIdentifyCard=0x7f07006e;
		public static final int rlImageArea=0x7f070035;
		public static final int rlPayTime=0x7f070047;
		public static final int rlPersonalImage=0x7f070065;
		public static final int rlPickupPhoto=0x7f07011f;
		public static final int rlRealName=0x7f070068;
		public static final int rlRongCloud=0x7f07022b;
		public static final int rlSearchAddressLayout=0x7f070118;
		public static final int rlToplayout=0x7f0700a6;
		public static final int rl_botom=0x7f070089;
		public static final int rong_cover_layout=0x7f0701b4;
		public static final int rong_voice_cover=0x7f0701b5;
		public static final int rotate=0x7f07002a;
		public static final int rotateLeft=0x7f070135;
		public static final int rotateRight=0x7f070136;
		public static final int save=0x7f070137;
		public static final int scrollview=0x7f07002e;
		public static final int search_icon=0x7f0701eb;
		public static final int showimage_btm_layout=0x7f0701bf;
		public static final int slAllLayout=0x7f07011e;
		public static final int slow=0x7f070005;
		public static final int sound_off_container_id=0x7f0701a2;
		public static final int sound_off_id=0x7f07019e;
		public static final int square=0x7f07000b;
		public static final int taskTypeView=0x7f07005f;
		public static final int text_layout_layout=0x7f0701ca;
		public static final int text_left_layout_layout=0x7f0701d2;
		public static final int text_right_layout_layout=0x7f0701d6;
		public static final int textview_loading=0x7f0701e7;
		public static final int timePicker=0x7f070139;
		public static final int title_bar=0x7f070086;
		public static final int toWeb=0x7f07009a;
		public static final int toggleSwitch=0x7f0700ef;
		public static final int top=0x7f070011;
		public static final int triangle=0x7f07000e;
		public static final int tvAbout=0x7f070032;
		public static final int tvAboutMeInfo=0x7f070033;
		public static final int tvAddress=0x7f070254;
		public static final int tvAgencyPurchase=0x7f0700b6;
		public static final int tvAgree=0x7f0700eb;
		public static final int tvAlbums=0x7f070081;
		public static final int tvAll=0x7f07025f;
		public static final int tvApplayWithdraw=0x7f0700c0;
		public static final int tvApplyRefund=0x7f070120;
		public static final int tvApplyRunner=0x7f07014c;
		public static final int tvAward=0x7f070163;
		public static final int tvAwardSymbol=0x7f07025e;
		public static final int tvBalance=0x7f070153;
		public static final int tvBuy=0x7f070260;
		public static final int tvCalculate=0x7f070085;
		public static final int tvCancel=0x7f070182;
		public static final int tvCatched=0x7f07025a;
		public static final int tvChooseHim=0x7f070170;
		public static final int tvCode1=0x7f0700e0;
		public static final int tvCode2=0x7f0700e1;
		public static final int tvCode3=0x7f0700e2;
		public static final int tvCode4=0x7f0700e3;
		public static final int tvCode5=0x7f0700e4;
		public static final int tvCode6=0x7f0700e5;
		public static final int tvComment=0x7f070117;
		public static final int tvCommit=0x7f070075;
		public static final int tvComplaint=0x7f070124;
		public static final int tvComplete=0x7f070094;
		public static final int tvCompletePay=0x7f0700d3;
		public static final int tvConfrimPay=0x7f0700d1;
		public static final int tvContent=0x7f070249;
		public static final int tvCount=0x7f07021e;
		public static final int tvCredit=0x7f07012c;
		public static final int tvDealTimeName=0x7f070103;
		public static final int tvDeliver=0x7f070262;
		public static final int tvDeliverCode=0x7f070115;
		public static final int tvDeliverCodeName=0x7f070114;
		public static final int tvDeliverNum=0x7f07010b;
		public static final int tvDeliverStartTime=0x7f070046;
		public static final int tvDetail=0x7f070215;
		public static final int tvDistance=0x7f070101;
		public static final int tvEndTime=0x7f070104;
		public static final int tvEndTimeKey=0x7f070259;
		public static final int tvEvaluate=0x7f07008c;
		public static final int tvEvaluateRunner=0x7f070123;
		public static final int tvEvaluteRunner=0x7f0700e6;
		public static final int tvExample=0x7f070067;
		public static final int tvExpense=0x7f07009d;
		public static final int tvFirstOrder=0x7f070232;
		public static final int tvForgetPassword=0x7f0700a4;
		public static final int tvFromStr=0x7f070055;
		public static final int tvGoLogin=0x7f07014d;
		public static final int tvHeader=0x7f0700ee;
		public static final int tvIncome=0x7f07009c;
		public static final int tvLine=0x7f070080;
		public static final int tvLogin=0x7f0700a2;
		public static final int tvLoginPassword=0x7f0700e9;
		public static final int tvMine=0x7f0700b0;
		public static final int tvMoney=0x7f07017e;
		public static final int tvMoneySymbol=0x7f070240;
		public static final int tvMostAward=0x7f070174;
		public static final int tvMyBalance=0x7f0700bc;
		public static final int tvMyPublished=0x7f07014f;
		public static final int tvMyPublisher=0x7f0700c5;
		public static final int tvMyRunner=0x7f0700c6;
		public static final int tvMyTask=0x7f070151;
		public static final int tvName=0x7f070030;
		public static final int tvNearby=0x7f070172;
		public static final int tvNeedTime=0x7f070161;
		public static final int tvNewMessage=0x7f070256;
		public static final int tvNewTask=0x7f070173;
		public static final int tvNumber=0x7f070252;
		public static final int tvOrderName=0x7f0700d5;
		public static final int tvOther=0x7f0700bb;
		public static final int tvOtherTask=0x7f07008d;
		public static final int tvParticipate=0x7f07024f;
		public static final int tvPayAdKey=0x7f070258;
		public static final int tvPayAddress=0x7f0700d9;
		public static final int tvPayAddressName=0x7f070102;
		public static final int tvPayAward=0x7f0700dd;
		public static final int tvPayByRunner=0x7f070053;
		public static final int tvPayFee=0x7f0700cc;
		public static final int tvPayMark=0x7f07025d;
		public static final int tvPayTime=0x7f07004a;
		public static final int tvPayTimeStr=0x7f070049;
		public static final int tvPhone=0x7f07008b;
		public static final int tvPhoneNumber=0x7f0700db;
		public static final int tvPhoneNumberStr=0x7f07004c;
		public static final int tvPhotograph=0x7f07007f;
		public static final int tvPickUpCode=0x7f070122;
		public static final int tvPickupCode=0x7f070110;
		public static final int tvPickupCodeName=0x7f07010f;
		public static final int tvPickupEndTime=0x7f070107;
		public static final int tvPickupNum=0x7f070109;
		public static final int tvPoliteness=0x7f070126;
		public static final int tvPolitenessSize=0x7f070168;
		public static final int tvPrepareIncome=0x7f0700bd;
		public static final int tvPrice=0x7f070084;
		public static final int tvProtocol=0x7f070074;
		public static final int tvPurchaseAdKey=0x7f070257;
		public static final int tvPurchaseAddress=0x7f0700d8;
		public static final int tvPurchaseAddressName=0x7f070100;
		public static final int tvQueue=0x7f070261;
		public static final int tvReceiveOrder=0x7f07010c;
		public static final int tvRefund=0x7f070063;
		public static final int tvRegister=0x7f0700a3;
		public static final int tvRemark=0x7f070247;
		public static final int tvRunnerCredit=0x7f0700f7;
		public static final int tvRunnerCreditCount=0x7f0700f8;
		public static final int tvSearch=0x7f070119;
		public static final int tvSend=0x7f0700b9;
		public static final int tvSendVerification=0x7f070091;
		public static final int tvShare=0x7f07008e;
		public static final int tvShareFriends=0x7f0700d4;
		public static final int tvSincerity=0x7f07016d;
		public static final int tvSinceritySize=0x7f07016e;
		public static final int tvSpeed=0x7f070128;
		public static final int tvSpeedSize=0x7f070169;
		public static final int tvSum=0x7f070165;
		public static final int tvSumName=0x7f070166;
		public static final int tvTask=0x7f0700af;
		public static final int tvTaskAward=0x7f0700fd;
		public static final int tvTaskContent=0x7f0700fc;
		public static final int tvTaskPhone=0x7f070062;
		public static final int tvTaskTitle=0x7f070060;
		public static final int tvTaskType=0x7f0700b4;
		public static final int tvTaskUser=0x7f070061;
		public static final int tvTheme=0x7f070253;
		public static final int tvTime=0x7f070162;
		public static final int tvTimeStr=0x7f07017d;
		public static final int tvTip=0x7f0700df;
		public static final int tvTitle=0x7f070034;
		public static final int tvToStr=0x7f07005a;
		public static final int tvTotal=0x7f07012a;
		public static final int tvTotalSize=0x7f07016b;
		public static final int tvType=0x7f070211;
		public static final int tvTypeTitle=0x7f07012e;
		public static final int tvUploadTip=0x7f070043;
		public static final int tvUsername=0x7f07014b;
		public static final int tvVersion=0x7f070031;
		public static final int tvVomit=0x7f070250;
		public static final int tvWait=0x7f070181;
		public static final int tvWaitOther=0x7f07016f;
		public static final int tvWaitRunner=0x7f070180;
		public static final int tvWaiting=0x7f070183;
		public static final int tv_title=0x7f070087;
		public static final int txtPurchase=0x7f070243;
		public static final int txtTime=0x7f070105;
		public static final int umeng_common_icon_view=0x7f0701f2;
		public static final int umeng_common_notification=0x7f0701f6;
		public static final int umeng_common_notification_controller=0x7f0701f3;
		public static final int umeng_common_progress_bar=0x7f0701f9;
		public static final int umeng_common_progress_text=0x7f0701f8;
		public static final int umeng_common_rich_notification_cancel=0x7f0701f5;
		public static final int umeng_common_rich_notification_continue=0x7f0701f4;
		public static final int umeng_common_title=0x7f0701f7;
		public static final int umeng_fb_back=0x7f0701fb;
		public static final int umeng_fb_contact_header=0x7f0701fa;
		public static final int umeng_fb_contact_info=0x7f0701fd;
		public static final int umeng_fb_contact_update_at=0x7f0701fe;
		public static final int umeng_fb_conversation_contact_entry=0x7f070200;
		public static final int umeng_fb_conversation_header=0x7f0701ff;
		public static final int umeng_fb_conversation_list_wrapper=0x7f070202;
		public static final int umeng_fb_conversation_umeng_logo=0x7f070207;
		public static final int umeng_fb_list_reply_header=0x7f070208;
		public static final int umeng_fb_reply_content=0x7f070206;
		public static final int umeng_fb_reply_content_wrapper=0x7f070204;
		public static final int umeng_fb_reply_date=0x7f070209;
		public static final int umeng_fb_reply_list=0x7f070203;
		public static final int umeng_fb_save=0x7f0701fc;
		public static final int umeng_fb_send=0x7f070205;
		public static final int umeng_update_content=0x7f07020c;
		public static final int umeng_update_id_cancel=0x7f07020f;
		public static final int umeng_update_id_check=0x7f07020d;
		public static final int umeng_update_id_close=0x7f07020b;
		public static final int umeng_update_id_ignore=0x7f070210;
		public static final int umeng_update_id_ok=0x7f07020e;
		public static final int umeng_update_wifi_indicator=0x7f07020a;
		public static final int underline=0x7f07000f;
		public static final int user_layout=0x7f0701b9;
		public static final int user_name=0x7f07019b;
		public static final int user_photo=0x7f07019a;
		public static final int user_photo_container=0x7f070199;
		public static final int vertical=0x7f070007;
		public static final int verticalViewPager=0x7f0700a0;
		public static final int view=0x7f070201;
		public static final int viewBlank=0x7f070263;
		public static final int viewDivider=0x7f0700ad;
		public static final int viewRedPoint=0x7f07022d;
		public static final int viewRedPointMain=0x7f0700ab;
		public static final int view_header_bgIV=0x7f070221;
		public static final int view_header_layoutMain=0x7f070220;
		public static final int view_header_mArea=0x7f070227;
		public static final int view_header_mBtnLeft=0x7f070223;
		public static final int view_header_mBtnRight=0x7f070229;
		public static final int view_header_mLyerLeft=0x7f070222;
		public static final int view_header_mTVLeftLabel=0x7f070224;
		public static final int view_header_mTxtRight=0x7f07022a;
		public static final int view_header_mTxtTitle=0x7f070226;
		public static final int viewpager=0x7f0701e8;
		public static final int vioce_control_container=0x7f07019d;
		public static final int voipRichIcon=0x7f0701a9;
		public static final int volume_animation=0x7f070264;
		public static final int wbvAgreement=0x7f0700ea;
		public static final int wbvDetail=0x7f07024c;
		public static final int wbvRunnerCredit=0x7f0700ec;
		public static final int wbvUserCredit=0x7f070130;
		public static final int webview=0x7f07002d;
		public static final int wvMyWaveView=0x7f07017f;
		public static final int wvView=0x7f070255;
		public static final int activity_base_loading_layout=0x7f070006;
		public static final int activity_base_loading_logo=0x7f070008;
		public static final int activity_base_loading_text=0x7f070009;
		public static final int activity_base_nodata_image=0x7f07000a;
		public static final int activity_base_nodata_layout=0x7f07000c;
		public static final int activity_base_nodata_text=0x7f07000d;
		public static final int ActivityBase_contentLayout=0x7f070010;
		public static final int datePicker=0x7f070014;
		public static final int detailView=0x7f070023;
		public static final int dialog_timepicker_1=0x7f070024;
		public static final int dialog_timepicker_2=0x7f070025;
		public static final int edtAliPayNum=0x7f070026;
		public static final int edtBankNumber=0x7f070027;
		public static final int edtContent=0x7f070028;
		public static final int edtEmail=0x7f070029;
		public static final int edtIdentifyCard=0x7f07002b;
		public static final int edtLoginPassword=0x7f07002c;
		public static final int edtName=0x7f07002f;
		public static final int ivFirst=0x7f070036;
		public static final int btnFirst=0x7f070037;
		public static final int edtNewPassword=0x7f070040;
		public static final int edtNewPasswordAgain=0x7f070041;
		public static final int edtPhone=0x7f070042;
		public static final int edtReceiveAddress=0x7f070045;
		public static final int edtReceiver=0x7f070048;
		public static final int edtRefundReason=0x7f07004b;
		public static final int edtRemark=0x7f07004d;
		public static final int edtUserNickName=0x7f07004f;
		public static final int edtVerification=0x7f070050;
		public static final int etBuyAddress=0x7f070051;
		public static final int etDeliverPhone=0x7f070052;
		public static final int etPayAddress=0x7f070054;
		public static final int etPhoneNumber=0x7f070056;
		public static final int etRemark=0x7f070057;
		public static final int etSearch=0x7f070058;
		public static final int etTaskAward=0x7f070059;
		public static final int fragment=0x7f07005b;
		public static final int fragment_base_loading_layout=0x7f07005c;
		public static final int fragment_base_loading_logo=0x7f07005d;
		public static final int fragment_base_loading_text=0x7f07005e;
		public static final int fragment_base_nodata_image=0x7f070064;
		public static final int fragment_base_nodata_layout=0x7f070066;
		public static final int fragment_base_nodata_text=0x7f070069;
		public static final int fragment_tasklist_mTabIndicator=0x7f07006a;
		public static final int fragment_tasklist_mViewPager=0x7f07006c;
		public static final int fragmentWaitOrders=0x7f07006d;
		public static final int frame_map_view=0x7f07006f;
		public static final int galleryImages=0x7f070071;
		public static final int ivAgencyPurchase=0x7f070073;
		public static final int ivAlipayCheck=0x7f070076;
		public static final int ivAward=0x7f070077;
		public static final int ivBack=0x7f070078;
		public static final int ivBg=0x7f070079;
		public static final int ivCamera=0x7f07007a;
		public static final int ivCenter=0x7f07007b;
		public static final int ivCertify=0x7f07007c;
		public static final int ivCover=0x7f07007d;
		public static final int ivDown=0x7f07007e;
		public static final int ivFinish=0x7f070082;
		public static final int ivGuide=0x7f070083;
		public static final int ivHeader=0x7f070088;
		public static final int ivKm10=0x7f07008a;
		public static final int ivKm20=0x7f07008f;
		public static final int ivKm5=0x7f070090;
		public static final int ivLeft=0x7f070092;
		public static final int ivLine=0x7f070093;
		public static final int ivLocation10=0x7f070095;
		public static final int ivLocation20=0x7f070096;
		public static final int ivLocation5=0x7f070097;
		public static final int ivMaket=0x7f070098;
		public static final int ivMessage=0x7f070099;
		public static final int ivOther=0x7f07009b;
		public static final int ivPersonalImage=0x7f07009e;
		public static final int ivPhone=0x7f07009f;
		public static final int ivPortrait=0x7f0700a1;
		public static final int ivPost=0x7f0700a5;
		public static final int ivRight=0x7f0700a7;
		public static final int ivSelector=0x7f0700a8;
		public static final int ivSend=0x7f0700a9;
		public static final int ivTaskType=0x7f0700aa;
		public static final int ivTitle=0x7f0700ac;
		public static final int ivToTop=0x7f0700ae;
		public static final int ivTxtCenter=0x7f0700b1;
		public static final int ivTxtTop=0x7f0700b2;
		public static final int ivTypeBg=0x7f0700b3;
		public static final int ivUp=0x7f0700b5;
		public static final int ivUserImage=0x7f0700b7;
		public static final int ivWechatCheck=0x7f0700b8;
		public static final int kbKWMKeyboard=0x7f0700ba;
		public static final int layoutAboutUs=0x7f0700be;
		public static final int layoutAbove=0x7f0700bf;
		public static final int layoutContent=0x7f0700c1;
		public static final int layoutIdeaResponse=0x7f0700c2;
		public static final int layoutImages=0x7f0700c3;
		public static final int layoutInOut=0x7f0700c4;
		public static final int layoutLayerContextView=0x7f0700c7;
		public static final int layoutMyBalance=0x7f0700c8;
		public static final int layoutMyPublished=0x7f0700c9;
		public static final int layoutMyTask=0x7f0700ca;
		public static final int layoutRunnerCredit=0x7f0700cb;
		public static final int layoutShareUs=0x7f0700cd;
		public static final int layoutUserCredit=0x7f0700ce;
		public static final int layoutWithdraw=0x7f0700cf;
		public static final int llActivityOrder=0x7f0700d0;
		public static final int llAliPay=0x7f0700d2;
		public static final int llayout_pay_address=0x7f0700d6;
		public static final int llayout_purchase=0x7f0700d7;
		public static final int llayout_remark=0x7f0700da;
		public static final int llayout_time=0x7f0700dc;
		public static final int llBuyAddress=0x7f0700de;
		public static final int llComment=0x7f0700e7;
		public static final int llCompletePay=0x7f0700e8;
		public static final int llDealCode=0x7f0700ed;
		public static final int llDeliverNum=0x7f0700f0;
		public static final int llDeliverStart=0x7f0700f1;
		public static final int llDeliverStartTime=0x7f0700f2;
		public static final int llEmailName=0x7f0700f3;
		public static final int llFromAddress=0x7f0700f4;
		public static final int llImageArea=0x7f0700f5;
		public static final int llMapViewLayout=0x7f0700f6;
		public static final int llParty=0x7f0700f9;
		public static final int llPayOrder=0x7f0700fa;
		public static final int llPhone=0x7f0700fb;
		public static final int llPickupCode=0x7f0700fe;
		public static final int llPickupNum=0x7f0700ff;
		public static final int llPickupPhoto=0x7f070106;
		public static final int llPickupTime=0x7f070108;
		public static final int llPurchaseAddress=0x7f07010a;
		public static final int llRunnerSettings=0x7f07010d;
		public static final int llTitleCenter=0x7f07010e;
		public static final int llUpdateVersion=0x7f070111;
		public static final int llUserPay=0x7f070112;
		public static final int llUserPayed=0x7f070113;
		public static final int llWechatPay=0x7f070116;
		public static final int lvComment=0x7f07011a;
		public static final int lvExpense=0x7f07011b;
		public static final int lvGoods=0x7f07011c;
		public static final int lvHoliday=0x7f07011d;
		public static final int lvIncome=0x7f070121;
		public static final int lvListView=0x7f070125;
		public static final int lvOrder=0x7f070127;
		public static final int lvOrders=0x7f070129;
		public static final int lvPublisher=0x7f07012b;
		public static final int lvRunner=0x7f07012d;
		public static final int lvTaskNearby=0x7f07012f;
		public static final int lvWithDrawals=0x7f070131;
		public static final int mActivityHeaderView=0x7f070132;
		public static final int mapView=0x7f070133;
		public static final int mapview_map=0x7f070134;
		public static final int mTabIndicator=0x7f070138;
		public static final int mViewPager=0x7f07013a;
		public static final int rBarAverage=0x7f07013b;
		public static final int rBarCredit=0x7f07013c;
		public static final int rBarPolite=0x7f07013d;
		public static final int rBarPoliteness=0x7f07013e;
		public static final int rBarSincerity=0x7f07013f;
		public static final int rBarSpeed=0x7f070140;
		public static final int rBarTotal=0x7f070141;
		public static final int rbBuyMapAddress=0x7f070142;
		public static final int rbBuySolidAddress=0x7f070143;
		public static final int rbBuyUnlimitedAddress=0x7f070144;
		public static final int rbMan=0x7f070145;
		public static final int rbPayMapAddress=0x7f070146;
		public static final int rbPaySolidAddress=0x7f070147;
		public static final int rbWoman=0x7f070148;
	}

	public static final class string {
		public static final int activity_detail=0x7f060000;
		public static final int activity_order=0x7f060001;
		public static final int agency_purchase=0x7f060002;
		public static final int apply_refund=0x7f060003;
		public static final int apply_runner=0x7f060004;
		public static final int choose_good=0x7f060005;
		public static final int app_name=0x7f060006;
		public static final int complaint=0x7f060007;
		public static final int complete_task=0x7f060008;
		public static final int deliver_end_time=0x7f060009;
		public static final int deliver_start_phone=0x7f06000a;
		public static final int detail_address=0x7f06000b;
		public static final int exit_toast=0x7f06000c;
		public static final int forget_password=0x7f06000d;
		public static final int holiday_activity=0x7f06000e;
		public static final int line=0x7f06000f;
		public static final int login=0x7f060010;
		public static final int mine_my_message=0x7f060011;
		public static final int my_balance=0x7f060012;
		public static final int order_detail=0x7f060013;
		public static final int other=0x7f060014;
		public static final int pay_order=0x7f060015;
		public static final int pay_success=0x7f060016;
		public static final int pay_time_no=0x7f060017;
		public static final int phone_number_no=0x7f060018;
		public static final int pickup_code=0x7f060019;
		public static final int register=0x7f06001a;
		public static final int send=0x7f06001b;
		public static final int taskDetail=0x7f06001c;
		public static final int task_evaluate=0x7f06001d;
		public static final int user_credit=0x7f06001e;
		public static final int withdraw_note=0x7f06001f;
	}
}
