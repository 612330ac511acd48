package com.calsalix.lib_restart;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int restart_button_bg_color = 2131034724;
        public static final int restart_button_stroke_color = 2131034725;
        public static final int restart_white_color = 2131034726;
        public static final int summary_grade0_color = 2131034742;
        public static final int summary_grade1_color = 2131034743;
        public static final int summary_grade2_color = 2131034744;
        public static final int summary_grade3_color = 2131034745;

        private color() {
        }
    }

    public static final class dimen {
        public static final int achievement_item_margin_end = 2131099729;
        public static final int achievement_item_margin_start = 2131099730;
        public static final int restart_content_margin = 2131100219;
        public static final int restart_main_text_size = 2131100220;
        public static final int restart_sub_text_size = 2131100221;
        public static final int talent_margin_start_end = 2131100229;
        public static final int title_margin_top = 2131100231;
        public static final int title_text_size = 2131100232;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int icon_achievement = 2131165641;
        public static final int icon_setting = 2131165703;
        public static final int selector_property_add = 2131166317;
        public static final int selector_property_minus = 2131166318;
        public static final int shape_achievement_grade0 = 2131166323;
        public static final int shape_achievement_grade1 = 2131166324;
        public static final int shape_achievement_grade2 = 2131166325;
        public static final int shape_achievement_grade3 = 2131166326;
        public static final int shape_achievement_mask = 2131166327;
        public static final int shape_button_bg = 2131166333;
        public static final int shape_button_bg_red = 2131166334;
        public static final int shape_finish_bottom = 2131166340;
        public static final int shape_finish_item_bg = 2131166341;
        public static final int shape_finish_top = 2131166342;
        public static final int shape_property_text_bg = 2131166384;
        public static final int shape_random_set = 2131166385;
        public static final int shape_start_new_life = 2131166399;
        public static final int shape_talent_item_grade1 = 2131166403;
        public static final int shape_talent_item_grade2 = 2131166404;
        public static final int shape_talent_item_grade3 = 2131166405;
        public static final int shape_talent_item_normal = 2131166406;
        public static final int shape_talent_item_selected = 2131166407;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cl1 = 2131230986;
        public static final int cl2 = 2131230987;
        public static final int cl3 = 2131230988;
        public static final int cl4 = 2131230989;
        public static final int cl_end_bottom = 2131230990;
        public static final int cl_end_top = 2131230991;
        public static final int cl_restart_now = 2131230993;
        public static final int cl_right = 2131230995;
        public static final int cl_talent1 = 2131230997;
        public static final int cl_talent2 = 2131230998;
        public static final int cl_talent3 = 2131230999;
        public static final int cl_total = 2131231000;
        public static final int fl_root = 2131231088;
        public static final int iv_achievement = 2131231158;
        public static final int iv_property_add = 2131231184;
        public static final int iv_property_minus = 2131231185;
        public static final int iv_retry = 2131231186;
        public static final int iv_setting = 2131231187;
        public static final int iv_talent1 = 2131231188;
        public static final int iv_talent2 = 2131231189;
        public static final int iv_talent3 = 2131231190;
        public static final int iv_talent_selected = 2131231191;
        public static final int layout_end1 = 2131231819;
        public static final int layout_end2 = 2131231820;
        public static final int layout_end3 = 2131231821;
        public static final int layout_end4 = 2131231822;
        public static final int layout_end5 = 2131231823;
        public static final int layout_property1 = 2131231826;
        public static final int layout_property2 = 2131231827;
        public static final int layout_property3 = 2131231828;
        public static final int layout_property4 = 2131231829;
        public static final int ll_property_set = 2131231870;
        public static final int ll_select = 2131231872;
        public static final int recycler_view = 2131232500;
        public static final int tv_achievement_title = 2131232754;
        public static final int tv_auto = 2131232766;
        public static final int tv_auto2x = 2131232767;
        public static final int tv_available_value = 2131232768;
        public static final int tv_bleed_ten = 2131232769;
        public static final int tv_choose_talent = 2131232773;
        public static final int tv_choose_talent_content = 2131232774;
        public static final int tv_content = 2131232779;
        public static final int tv_content1 = 2131232780;
        public static final int tv_content2 = 2131232781;
        public static final int tv_content3 = 2131232782;
        public static final int tv_content4 = 2131232783;
        public static final int tv_draw_card_title = 2131232793;
        public static final int tv_main_sub_title = 2131232815;
        public static final int tv_main_title = 2131232816;
        public static final int tv_property_desc = 2131232852;
        public static final int tv_property_value = 2131232853;
        public static final int tv_random = 2131232854;
        public static final int tv_rank_title = 2131232858;
        public static final int tv_retry = 2131232860;
        public static final int tv_start = 2131232877;
        public static final int tv_summary = 2131232881;
        public static final int tv_sudpary_title = 2131232880;
        public static final int tv_talent1 = 2131232884;
        public static final int tv_talent2 = 2131232885;
        public static final int tv_talent3 = 2131232886;
        public static final int tv_title = 2131232891;
        public static final int tv_title1 = 2131232892;
        public static final int tv_title2 = 2131232893;
        public static final int tv_title3 = 2131232894;
        public static final int tv_title4 = 2131232895;
        public static final int tv_total_title = 2131232899;
        public static final int tv_value = 2131232905;
        public static final int view_mask = 2131232944;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_achievement = 2131427446;
        public static final int fragment_draw_card = 2131427450;
        public static final int fragment_end = 2131427451;
        public static final int fragment_restart_main = 2131427454;
        public static final int fragment_set_property = 2131427455;
        public static final int fragment_summary = 2131427456;
        public static final int fragment_talent_draw = 2131427457;
        public static final int layout_achievement_item = 2131427627;
        public static final int layout_choose_talent_item = 2131427628;
        public static final int layout_end_middle_item = 2131427629;
        public static final int layout_end_top_item = 2131427630;
        public static final int layout_restart_public_activity = 2131427634;
        public static final int layout_set_property_item = 2131427635;
        public static final int layout_summary_item = 2131427636;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int icon_add_disable = 2131492865;
        public static final int icon_add_normal = 2131492866;
        public static final int icon_minus_disable = 2131492867;
        public static final int icon_minus_normal = 2131492868;
        public static final int icon_retry = 2131492869;
        public static final int icon_selected = 2131492870;
        public static final int restart_window_bg = 2131492892;

        private mipmap() {
        }
    }
}
