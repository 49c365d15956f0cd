package com.alrario.activity;

public final class R
{
	
	public static final class id
	{
		@SuppressWarnings("hiding")
		public static final int LL_topBar = 2131363387;

		@SuppressWarnings("hiding")
		public static final int LetterListView = 2131363392;

		@SuppressWarnings("hiding")
		public static final int MainActivityImage = 2131364526;

		@SuppressWarnings("hiding")
		public static final int MainActivityText = 2131364527;

		@SuppressWarnings("hiding")
		public static final int MyLetterListView01 = 2131364920;

		@SuppressWarnings("hiding")
		public static final int RGB_565 = 2131361809;

		@SuppressWarnings("hiding")
		public static final int RL_360 = 2131365776;

		@SuppressWarnings("hiding")
		public static final int RL_BG = 2131362471;

		@SuppressWarnings("hiding")
		public static final int RL_Cell = 2131364561;

		@SuppressWarnings("hiding")
		public static final int RL_Inviter = 2131365623;

		@SuppressWarnings("hiding")
		public static final int RL_Ranking_Title = 2131363754;

		@SuppressWarnings("hiding")
		public static final int RL_Salary_day_from = 2131365630;

		@SuppressWarnings("hiding")
		public static final int RL_Salary_setting = 2131365627;

		@SuppressWarnings("hiding")
		public static final int RL_Title = 2131362026;

		@SuppressWarnings("hiding")
		public static final int RL_Title1 = 2131364770;

		@SuppressWarnings("hiding")
		public static final int RL_UC = 2131365791;

		@SuppressWarnings("hiding")
		public static final int RL_User_feedback = 2131365669;

		@SuppressWarnings("hiding")
		public static final int RL_auto_backup = 2131364517;

		@SuppressWarnings("hiding")
		public static final int RL_auto_net_backup = 2131364521;

		@SuppressWarnings("hiding")
		public static final int RL_auto_wifi_backup = 2131364519;

		@SuppressWarnings("hiding")
		public static final int RL_back_remind = 2131365632;

		@SuppressWarnings("hiding")
		public static final int RL_backup_setting = 2131364500;

		@SuppressWarnings("hiding")
		public static final int RL_baidu = 2131365780;

		@SuppressWarnings("hiding")
		public static final int RL_change_bg = 2131365656;

		@SuppressWarnings("hiding")
		public static final int RL_change_from_when = 2131365826;

		@SuppressWarnings("hiding")
		public static final int RL_check_update = 2131365673;

		@SuppressWarnings("hiding")
		public static final int RL_company = 2131365801;

		@SuppressWarnings("hiding")
		public static final int RL_dgq = 2131365784;

		@SuppressWarnings("hiding")
		public static final int RL_help = 2131365664;

		@SuppressWarnings("hiding")
		public static final int RL_image = 2131362370;

		@SuppressWarnings("hiding")
		public static final int RL_image_music = 2131363668;

		@SuppressWarnings("hiding")
		public static final int RL_image_public = 2131363675;

		@SuppressWarnings("hiding")
		public static final int RL_image_topic = 2131363682;

		@SuppressWarnings("hiding")
		public static final int RL_item_user = 2131362366;

		@SuppressWarnings("hiding")
		public static final int RL_item_user_public = 2131363672;

		@SuppressWarnings("hiding")
		public static final int RL_item_user_topic = 2131363681;

		@SuppressWarnings("hiding")
		public static final int RL_kb = 2131365390;

		@SuppressWarnings("hiding")
		public static final int RL_months_hours = 2131365634;

		@SuppressWarnings("hiding")
		public static final int RL_myGold = 2131365795;

		@SuppressWarnings("hiding")
		public static final int RL_nickName = 2131365800;

		@SuppressWarnings("hiding")
		public static final int RL_password = 2131365660;

		@SuppressWarnings("hiding")
		public static final int RL_person_setting = 2131365799;

		@SuppressWarnings("hiding")
		public static final int RL_promote = 2131365239;

		@SuppressWarnings("hiding")
		public static final int RL_promote_content = 2131365319;

		@SuppressWarnings("hiding")
		public static final int RL_record_type = 2131364752;

		@SuppressWarnings("hiding")
		public static final int RL_remind_everyday = 2131364506;

		@SuppressWarnings("hiding")
		public static final int RL_remind_setting = 2131364501;

		@SuppressWarnings("hiding")
		public static final int RL_sore = 2131365652;

		@SuppressWarnings("hiding")
		public static final int RL_sync_everyweek = 2131364510;

		@SuppressWarnings("hiding")
		public static final int RL_time_picker = 2131364512;

		@SuppressWarnings("hiding")
		public static final int RL_times = 2131365384;

		@SuppressWarnings("hiding")
		public static final int RL_topTitle = 2131361863;

		@SuppressWarnings("hiding")
		public static final int STROKE = 2131361811;

		@SuppressWarnings("hiding")
		public static final int TV_from_when = 2131365828;

		@SuppressWarnings("hiding")
		public static final int TV_from_when_bg = 2131365827;

		@SuppressWarnings("hiding")
		public static final int action_settings = 2131366059;

		@SuppressWarnings("hiding")
		public static final int activity_line = 2131365868;

		@SuppressWarnings("hiding")
		public static final int add_avatar = 2131364406;

		@SuppressWarnings("hiding")
		public static final int add_name = 2131364407;

		@SuppressWarnings("hiding")
		public static final int add_post_bg = 2131363568;

		@SuppressWarnings("hiding")
		public static final int add_post_bg_dt = 2131363557;

		@SuppressWarnings("hiding")
		public static final int afterDescendants = 2131361849;

		@SuppressWarnings("hiding")
		public static final int al_job_company_data = 2131364856;

		@SuppressWarnings("hiding")
		public static final int al_job_list = 2131364604;

		@SuppressWarnings("hiding")
		public static final int al_job_man_list = 2131364815;

		@SuppressWarnings("hiding")
		public static final int al_job_position_list = 2131364855;

		@SuppressWarnings("hiding")
		public static final int al_recommand_auto = 2131366039;

		@SuppressWarnings("hiding")
		public static final int al_recommand_post = 2131363665;

		@SuppressWarnings("hiding")
		public static final int alarm_time = 2131364509;

		@SuppressWarnings("hiding")
		public static final int alertDlgRoot = 2131361917;

		@SuppressWarnings("hiding")
		public static final int alert_message = 2131364373;

		@SuppressWarnings("hiding")
		public static final int all = 2131361846;

		@SuppressWarnings("hiding")
		public static final int alpha = 2131363394;

		@SuppressWarnings("hiding")
		public static final int alv_comments_lv = 2131362225;

		@SuppressWarnings("hiding")
		public static final int alv_dynamic = 2131363555;

		@SuppressWarnings("hiding")
		public static final int alv_exercise_list = 2131362449;

		@SuppressWarnings("hiding")
		public static final int alv_grouptopic_list = 2131362569;

		@SuppressWarnings("hiding")
		public static final int alv_ieditorial_new_list = 2131364019;

		@SuppressWarnings("hiding")
		public static final int alv_ieditorial_new_list_one = 2131364020;

		@SuppressWarnings("hiding")
		public static final int alv_ieditorial_new_list_two = 2131364021;

		@SuppressWarnings("hiding")
		public static final int alv_like_me_list = 2131364272;

		@SuppressWarnings("hiding")
		public static final int alv_like_me_list1 = 2131364273;

		@SuppressWarnings("hiding")
		public static final int alv_mine_my_circle_three = 2131363336;

		@SuppressWarnings("hiding")
		public static final int alv_mine_my_circle_two = 2131363338;

		@SuppressWarnings("hiding")
		public static final int alv_myAttention_list = 2131363386;

		@SuppressWarnings("hiding")
		public static final int alv_myfellow_list = 2131363399;

		@SuppressWarnings("hiding")
		public static final int alv_myfriends_list = 2131363401;

		@SuppressWarnings("hiding")
		public static final int alv_newfans_list = 2131363438;

		@SuppressWarnings("hiding")
		public static final int alv_other_list = 2131363473;

		@SuppressWarnings("hiding")
		public static final int alv_post_list = 2131363565;

		@SuppressWarnings("hiding")
		public static final int alv_post_list2 = 2131363567;

		@SuppressWarnings("hiding")
		public static final int alv_post_notice_list = 2131362108;

		@SuppressWarnings("hiding")
		public static final int alv_recommend_minetopic = 2131363791;

		@SuppressWarnings("hiding")
		public static final int alv_reg_before_list = 2131363938;

		@SuppressWarnings("hiding")
		public static final int alv_registration_new_list = 2131363905;

		@SuppressWarnings("hiding")
		public static final int alv_registration_new_list_one = 2131363026;

		@SuppressWarnings("hiding")
		public static final int alv_registration_result_list = 2131363941;

		@SuppressWarnings("hiding")
		public static final int alv_search_list = 2131363975;

		@SuppressWarnings("hiding")
		public static final int alv_topic_group = 2131364149;

		@SuppressWarnings("hiding")
		public static final int alv_topic_recommend = 2131364191;

		@SuppressWarnings("hiding")
		public static final int alv_treasure_box = 2131364207;

		@SuppressWarnings("hiding")
		public static final int always = 2131361826;

		@SuppressWarnings("hiding")
		public static final int alwaysScroll = 2131361796;

		@SuppressWarnings("hiding")
		public static final int animation = 2131361847;

		@SuppressWarnings("hiding")
		public static final int anyRtl = 2131361836;

		@SuppressWarnings("hiding")
		public static final int area_bbs = 2131365543;

		@SuppressWarnings("hiding")
		public static final int area_bbs_gone = 2131365531;

		@SuppressWarnings("hiding")
		public static final int area_detail = 2131365525;

		@SuppressWarnings("hiding")
		public static final int area_job = 2131365535;

		@SuppressWarnings("hiding")
		public static final int area_setup = 2131365539;

		@SuppressWarnings("hiding")
		public static final int area_statistic = 2131365528;

		@SuppressWarnings("hiding")
		public static final int attention_count = 2131362100;

		@SuppressWarnings("hiding")
		public static final int auto = 2131361823;

		@SuppressWarnings("hiding")
		public static final int auto_net_backup_btn = 2131364522;

		@SuppressWarnings("hiding")
		public static final int auto_wifi_backup_btn = 2131364520;

		@SuppressWarnings("hiding")
		public static final int avatar = 2131364404;

		@SuppressWarnings("hiding")
		public static final int avatar_container = 2131364413;

		@SuppressWarnings("hiding")
		public static final int backImage = 2131361927;

		@SuppressWarnings("hiding")
		public static final int background_image = 2131361857;

		@SuppressWarnings("hiding")
		public static final int badge_delete = 2131364400;

		@SuppressWarnings("hiding")
		public static final int banding_company_enter = 2131365648;

		@SuppressWarnings("hiding")
		public static final int banding_phone_enter = 2131365643;

		@SuppressWarnings("hiding")
		public static final int bar_bottom = 2131364323;

		@SuppressWarnings("hiding")
		public static final int beforeDescendants = 2131361850;

		@SuppressWarnings("hiding")
		public static final int bigImage_progressBar = 2131362446;

		@SuppressWarnings("hiding")
		public static final int bigImage_tv_prog = 2131362445;

		@SuppressWarnings("hiding")
		public static final int blackIcon1 = 2131361923;

		@SuppressWarnings("hiding")
		public static final int blackIcon2 = 2131361924;

		@SuppressWarnings("hiding")
		public static final int blocksDescendants = 2131361851;

		@SuppressWarnings("hiding")
		public static final int bnCancel = 2131361916;

		@SuppressWarnings("hiding")
		public static final int bnCapture = 2131361903;

		@SuppressWarnings("hiding")
		public static final int bnConfirm = 2131361915;

		@SuppressWarnings("hiding")
		public static final int bnToggleCamera = 2131361901;

		@SuppressWarnings("hiding")
		public static final int bnt_include_item_bottom_postnum = 2131362676;

		@SuppressWarnings("hiding")
		public static final int bnt_include_item_bottom_postnum_new = 2131362663;

		@SuppressWarnings("hiding")
		public static final int bottom_item = 2131364543;

		@SuppressWarnings("hiding")
		public static final int bottom_item_2 = 2131364541;

		@SuppressWarnings("hiding")
		public static final int brandIcon = 2131361925;

		@SuppressWarnings("hiding")
		public static final int bt_invite_give_mark = 2131362783;

		@SuppressWarnings("hiding")
		public static final int bt_save_edit = 2131362434;

		@SuppressWarnings("hiding")
		public static final int btn_about_back = 2131362027;

		@SuppressWarnings("hiding")
		public static final int btn_ad_getMoney = 2131364267;

		@SuppressWarnings("hiding")
		public static final int btn_add_company_cancel = 2131362344;

		@SuppressWarnings("hiding")
		public static final int btn_add_company_confirm = 2131362345;

		@SuppressWarnings("hiding")
		public static final int btn_add_post_cancel = 2131363626;

		@SuppressWarnings("hiding")
		public static final int btn_agreement_head_back = 2131361981;

		@SuppressWarnings("hiding")
		public static final int btn_appl_recom_next = 2131362003;

		@SuppressWarnings("hiding")
		public static final int btn_auto_backup = 2131364518;

		@SuppressWarnings("hiding")
		public static final int btn_back = 2131361865;

		@SuppressWarnings("hiding")
		public static final int btn_backup_remind_setup_back = 2131364504;

		@SuppressWarnings("hiding")
		public static final int btn_batchOK = 2131364550;

		@SuppressWarnings("hiding")
		public static final int btn_bbs = 2131365546;

		@SuppressWarnings("hiding")
		public static final int btn_bbs_client = 2131364524;

		@SuppressWarnings("hiding")
		public static final int btn_bbs_exit = 2131364254;

		@SuppressWarnings("hiding")
		public static final int btn_bbs_gone = 2131365534;

		@SuppressWarnings("hiding")
		public static final int btn_big_image_cancel = 2131362036;

		@SuppressWarnings("hiding")
		public static final int btn_big_photo_cancel = 2131362050;

		@SuppressWarnings("hiding")
		public static final int btn_bind_company_cancel = 2131362349;

		@SuppressWarnings("hiding")
		public static final int btn_bind_company_confirm = 2131362350;

		@SuppressWarnings("hiding")
		public static final int btn_bottom = 2131363273;

		@SuppressWarnings("hiding")
		public static final int btn_bund_code = 2131362057;

		@SuppressWarnings("hiding")
		public static final int btn_bund_next = 2131362061;

		@SuppressWarnings("hiding")
		public static final int btn_cam = 2131362079;

		@SuppressWarnings("hiding")
		public static final int btn_cancel = 2131362080;

		@SuppressWarnings("hiding")
		public static final int btn_changeImage = 2131365796;

		@SuppressWarnings("hiding")
		public static final int btn_chat_back = 2131362636;

		@SuppressWarnings("hiding")
		public static final int btn_chat_send = 2131362161;

		@SuppressWarnings("hiding")
		public static final int btn_clear = 2131365223;

		@SuppressWarnings("hiding")
		public static final int btn_close = 2131362827;

		@SuppressWarnings("hiding")
		public static final int btn_close_password = 2131365663;

		@SuppressWarnings("hiding")
		public static final int btn_code_cancle = 2131362505;

		@SuppressWarnings("hiding")
		public static final int btn_code_ok = 2131362506;

		@SuppressWarnings("hiding")
		public static final int btn_colleague_top_factory_exchange = 2131362801;

		@SuppressWarnings("hiding")
		public static final int btn_comm_cancle = 2131362064;

		@SuppressWarnings("hiding")
		public static final int btn_comm_confrim = 2131362066;

		@SuppressWarnings("hiding")
		public static final int btn_comm_true = 2131363440;

		@SuppressWarnings("hiding")
		public static final int btn_comm_ture = 2131362280;

		@SuppressWarnings("hiding")
		public static final int btn_comments = 2131362836;

		@SuppressWarnings("hiding")
		public static final int btn_company = 2131362835;

		@SuppressWarnings("hiding")
		public static final int btn_confirm = 2131364786;

		@SuppressWarnings("hiding")
		public static final int btn_del = 2131364764;

		@SuppressWarnings("hiding")
		public static final int btn_delete = 2131364829;

		@SuppressWarnings("hiding")
		public static final int btn_detail = 2131365527;

		@SuppressWarnings("hiding")
		public static final int btn_dgq_posted_listview_bottom = 2131363695;

		@SuppressWarnings("hiding")
		public static final int btn_dialog_chance_sex_query = 2131362407;

		@SuppressWarnings("hiding")
		public static final int btn_dialog_logout_login = 2131362409;

		@SuppressWarnings("hiding")
		public static final int btn_dialog_logout_logout = 2131362408;

		@SuppressWarnings("hiding")
		public static final int btn_download = 2131365207;

		@SuppressWarnings("hiding")
		public static final int btn_et_jjb_user_reg_add_nikeName = 2131365938;

		@SuppressWarnings("hiding")
		public static final int btn_evaluation_dialog_cancel = 2131364595;

		@SuppressWarnings("hiding")
		public static final int btn_evaluation_dialog_query = 2131364596;

		@SuppressWarnings("hiding")
		public static final int btn_exchange_record_back = 2131364728;

		@SuppressWarnings("hiding")
		public static final int btn_exit = 2131364410;

		@SuppressWarnings("hiding")
		public static final int btn_exit_grp = 2131364368;

		@SuppressWarnings("hiding")
		public static final int btn_exitdel_grp = 2131364369;

		@SuppressWarnings("hiding")
		public static final int btn_feedback_back = 2131364516;

		@SuppressWarnings("hiding")
		public static final int btn_feedback_crop = 2131364240;

		@SuppressWarnings("hiding")
		public static final int btn_file = 2131364341;

		@SuppressWarnings("hiding")
		public static final int btn_find_pwd_one_next = 2131362452;

		@SuppressWarnings("hiding")
		public static final int btn_find_pwd_two_back = 2131362453;

		@SuppressWarnings("hiding")
		public static final int btn_find_pwd_two_code = 2131362456;

		@SuppressWarnings("hiding")
		public static final int btn_find_pwd_two_submit = 2131362458;

		@SuppressWarnings("hiding")
		public static final int btn_float = 2131362030;

		@SuppressWarnings("hiding")
		public static final int btn_found_he = 2131364599;

		@SuppressWarnings("hiding")
		public static final int btn_found_he_chat = 2131364826;

		@SuppressWarnings("hiding")
		public static final int btn_getnick_name = 2131361934;

		@SuppressWarnings("hiding")
		public static final int btn_history_close = 2131365864;

		@SuppressWarnings("hiding")
		public static final int btn_hongbao_back = 2131363148;

		@SuppressWarnings("hiding")
		public static final int btn_hongbao_exchange_back = 2131364722;

		@SuppressWarnings("hiding")
		public static final int btn_hongbao_exchange_confirm = 2131364727;

		@SuppressWarnings("hiding")
		public static final int btn_include_god_head_bottom_location = 2131362631;

		@SuppressWarnings("hiding")
		public static final int btn_include_god_head_bottom_sign = 2131362634;

		@SuppressWarnings("hiding")
		public static final int btn_include_item_bottom_comments = 2131364250;

		@SuppressWarnings("hiding")
		public static final int btn_include_item_bottom_good = 2131362646;

		@SuppressWarnings("hiding")
		public static final int btn_include_item_bottom_good_comment = 2131362669;

		@SuppressWarnings("hiding")
		public static final int btn_include_item_bottom_good_new = 2131362666;

		@SuppressWarnings("hiding")
		public static final int btn_include_item_bottom_location = 2131362714;

		@SuppressWarnings("hiding")
		public static final int btn_include_item_bottom_sign_to = 2131362622;

		@SuppressWarnings("hiding")
		public static final int btn_include_item_user_mark = 2131362440;

		@SuppressWarnings("hiding")
		public static final int btn_include_mine_top_gold = 2131362776;

		@SuppressWarnings("hiding")
		public static final int btn_integarl_popup_award = 2131362843;

		@SuppressWarnings("hiding")
		public static final int btn_inviter_cancle = 2131364715;

		@SuppressWarnings("hiding")
		public static final int btn_inviter_confrim = 2131364717;

		@SuppressWarnings("hiding")
		public static final int btn_item_ad = 2131363649;

		@SuppressWarnings("hiding")
		public static final int btn_jjb_user_reg_add_submit = 2131365948;

		@SuppressWarnings("hiding")
		public static final int btn_jjb_user_reg_add_top_back = 2131365935;

		@SuppressWarnings("hiding")
		public static final int btn_job = 2131365538;

		@SuppressWarnings("hiding")
		public static final int btn_job_push_four_success = 2131362941;

		@SuppressWarnings("hiding")
		public static final int btn_job_push_next = 2131362950;

		@SuppressWarnings("hiding")
		public static final int btn_job_push_three_next = 2131362966;

		@SuppressWarnings("hiding")
		public static final int btn_job_push_two_next = 2131362973;

		@SuppressWarnings("hiding")
		public static final int btn_location = 2131364339;

		@SuppressWarnings("hiding")
		public static final int btn_login = 2131363024;

		@SuppressWarnings("hiding")
		public static final int btn_login_login = 2131363018;

		@SuppressWarnings("hiding")
		public static final int btn_main_regiestration_steady = 2131363145;

		@SuppressWarnings("hiding")
		public static final int btn_main_regiestration_venturesome = 2131363147;

		@SuppressWarnings("hiding")
		public static final int btn_main_topic_create = 2131363155;

		@SuppressWarnings("hiding")
		public static final int btn_main_topic_search = 2131363159;

		@SuppressWarnings("hiding")
		public static final int btn_medal_toleft = 2131363248;

		@SuppressWarnings("hiding")
		public static final int btn_medal_toright = 2131363249;

		@SuppressWarnings("hiding")
		public static final int btn_mine_info_query = 2131363326;

		@SuppressWarnings("hiding")
		public static final int btn_modify = 2131364830;

		@SuppressWarnings("hiding")
		public static final int btn_more = 2131364331;

		@SuppressWarnings("hiding")
		public static final int btn_msgComment = 2131362271;

		@SuppressWarnings("hiding")
		public static final int btn_music = 2131362382;

		@SuppressWarnings("hiding")
		public static final int btn_music_new = 2131363189;

		@SuppressWarnings("hiding")
		public static final int btn_my_ot_sum_two_basic_overtime_back_image = 2131365066;

		@SuppressWarnings("hiding")
		public static final int btn_my_ot_sum_two_income_back_image = 2131365100;

		@SuppressWarnings("hiding")
		public static final int btn_my_ot_sum_two_item_social_hunding_back_image = 2131365110;

		@SuppressWarnings("hiding")
		public static final int btn_my_ot_sum_two_overtime_back_image = 2131365132;

		@SuppressWarnings("hiding")
		public static final int btn_my_ot_sum_two_set_values_back_image = 2131365157;

		@SuppressWarnings("hiding")
		public static final int btn_my_ot_sum_two_shift_arrange_ok = 2131365183;

		@SuppressWarnings("hiding")
		public static final int btn_my_ot_sum_two_shift_back_image = 2131365164;

		@SuppressWarnings("hiding")
		public static final int btn_myfellow_no = 2131364186;

		@SuppressWarnings("hiding")
		public static final int btn_myfellow_ok = 2131364187;

		@SuppressWarnings("hiding")
		public static final int btn_next = 2131361899;

		@SuppressWarnings("hiding")
		public static final int btn_next_page = 2131365875;

		@SuppressWarnings("hiding")
		public static final int btn_ok = 2131361869;

		@SuppressWarnings("hiding")
		public static final int btn_ot_sum_back = 2131364926;

		@SuppressWarnings("hiding")
		public static final int btn_ot_sum_back_two = 2131364927;

		@SuppressWarnings("hiding")
		public static final int btn_password_back = 2131365678;

		@SuppressWarnings("hiding")
		public static final int btn_pause = 2131364828;

		@SuppressWarnings("hiding")
		public static final int btn_person_back = 2131365235;

		@SuppressWarnings("hiding")
		public static final int btn_photo = 2131362078;

		@SuppressWarnings("hiding")
		public static final int btn_picture = 2131364336;

		@SuppressWarnings("hiding")
		public static final int btn_picture_back = 2131363497;

		@SuppressWarnings("hiding")
		public static final int btn_post_comm_confrim = 2131363610;

		@SuppressWarnings("hiding")
		public static final int btn_post_crop = 2131364120;

		@SuppressWarnings("hiding")
		public static final int btn_post_list_enter = 2131363571;

		@SuppressWarnings("hiding")
		public static final int btn_post_list_enter_dt = 2131363559;

		@SuppressWarnings("hiding")
		public static final int btn_post_push_icon = 2131363142;

		@SuppressWarnings("hiding")
		public static final int btn_press_to_speak = 2131364326;

		@SuppressWarnings("hiding")
		public static final int btn_promote_back = 2131365318;

		@SuppressWarnings("hiding")
		public static final int btn_promote_charts_back = 2131365245;

		@SuppressWarnings("hiding")
		public static final int btn_promote_charts_menu = 2131365246;

		@SuppressWarnings("hiding")
		public static final int btn_promote_record_back = 2131365297;

		@SuppressWarnings("hiding")
		public static final int btn_promote_rules_back = 2131365265;

		@SuppressWarnings("hiding")
		public static final int btn_promote_share_2d = 2131365325;

		@SuppressWarnings("hiding")
		public static final int btn_promote_share_back = 2131365320;

		@SuppressWarnings("hiding")
		public static final int btn_query = 2131364092;

		@SuppressWarnings("hiding")
		public static final int btn_quest_reward_item_award = 2131363722;

		@SuppressWarnings("hiding")
		public static final int btn_quest_reward_item_bottom = 2131363725;

		@SuppressWarnings("hiding")
		public static final int btn_quest_reward_item_bottom_man = 2131363728;

		@SuppressWarnings("hiding")
		public static final int btn_quest_reward_item_bottom_women = 2131363727;

		@SuppressWarnings("hiding")
		public static final int btn_question_back = 2131365380;

		@SuppressWarnings("hiding")
		public static final int btn_ranking_back = 2131363756;

		@SuppressWarnings("hiding")
		public static final int btn_ranking_man = 2131363752;

		@SuppressWarnings("hiding")
		public static final int btn_ranking_women = 2131363751;

		@SuppressWarnings("hiding")
		public static final int btn_record_cancel = 2131365382;

		@SuppressWarnings("hiding")
		public static final int btn_reg = 2131365887;

		@SuppressWarnings("hiding")
		public static final int btn_reg_back = 2131365872;

		@SuppressWarnings("hiding")
		public static final int btn_reg_top = 2131365881;

		@SuppressWarnings("hiding")
		public static final int btn_regesition_agin = 2131363150;

		@SuppressWarnings("hiding")
		public static final int btn_regesition_start = 2131363151;

		@SuppressWarnings("hiding")
		public static final int btn_regiestration_steady = 2131363809;

		@SuppressWarnings("hiding")
		public static final int btn_regiestration_venturesome = 2131363816;

		@SuppressWarnings("hiding")
		public static final int btn_register = 2131363025;

		@SuppressWarnings("hiding")
		public static final int btn_register_code = 2131363830;

		@SuppressWarnings("hiding")
		public static final int btn_register_next = 2131363837;

		@SuppressWarnings("hiding")
		public static final int btn_register_two_register = 2131363862;

		@SuppressWarnings("hiding")
		public static final int btn_remark = 2131364750;

		@SuppressWarnings("hiding")
		public static final int btn_remind_everday = 2131364507;

		@SuppressWarnings("hiding")
		public static final int btn_resend_SMS = 2131364854;

		@SuppressWarnings("hiding")
		public static final int btn_reset = 2131364502;

		@SuppressWarnings("hiding")
		public static final int btn_retry = 2131364263;

		@SuppressWarnings("hiding")
		public static final int btn_salaray_bill_pk_xuanyao = 2131365472;

		@SuppressWarnings("hiding")
		public static final int btn_salary_bill_back = 2131365395;

		@SuppressWarnings("hiding")
		public static final int btn_salary_bill_info_creat_back = 2131365406;

		@SuppressWarnings("hiding")
		public static final int btn_salary_bill_info_create_popup_save = 2131365436;

		@SuppressWarnings("hiding")
		public static final int btn_salary_bill_info_create_save = 2131365425;

		@SuppressWarnings("hiding")
		public static final int btn_salary_bill_pk_share_back = 2131365474;

		@SuppressWarnings("hiding")
		public static final int btn_salary_bill_year_last = 2131365396;

		@SuppressWarnings("hiding")
		public static final int btn_salary_bill_year_next = 2131365397;

		@SuppressWarnings("hiding")
		public static final int btn_salary_setting = 2131365233;

		@SuppressWarnings("hiding")
		public static final int btn_save = 2131364579;

		@SuppressWarnings("hiding")
		public static final int btn_save_next = 2131365392;

		@SuppressWarnings("hiding")
		public static final int btn_search_citys_back = 2131363389;

		@SuppressWarnings("hiding")
		public static final int btn_search_data = 2131363959;

		@SuppressWarnings("hiding")
		public static final int btn_search_dialog_choice = 2131365593;

		@SuppressWarnings("hiding")
		public static final int btn_search_music = 2131363973;

		@SuppressWarnings("hiding")
		public static final int btn_search_position_name_back = 2131365611;

		@SuppressWarnings("hiding")
		public static final int btn_select_dn = 2131364800;

		@SuppressWarnings("hiding")
		public static final int btn_select_times1 = 2131364901;

		@SuppressWarnings("hiding")
		public static final int btn_select_times2 = 2131364904;

		@SuppressWarnings("hiding")
		public static final int btn_select_times3 = 2131364907;

		@SuppressWarnings("hiding")
		public static final int btn_select_up = 2131364784;

		@SuppressWarnings("hiding")
		public static final int btn_send = 2131362204;

		@SuppressWarnings("hiding")
		public static final int btn_send_sms_back = 2131365930;

		@SuppressWarnings("hiding")
		public static final int btn_set_mode_keyboard = 2131364325;

		@SuppressWarnings("hiding")
		public static final int btn_set_mode_voice = 2131364324;

		@SuppressWarnings("hiding")
		public static final int btn_setietiorial_hei = 2131362077;

		@SuppressWarnings("hiding")
		public static final int btn_setup = 2131365542;

		@SuppressWarnings("hiding")
		public static final int btn_setup_all_months_hours_back = 2131365690;

		@SuppressWarnings("hiding")
		public static final int btn_setup_all_months_hours_confirm = 2131365701;

		@SuppressWarnings("hiding")
		public static final int btn_setup_months_hours_back = 2131365703;

		@SuppressWarnings("hiding")
		public static final int btn_setup_months_hours_start_use = 2131365756;

		@SuppressWarnings("hiding")
		public static final int btn_setup_share_back = 2131365760;

		@SuppressWarnings("hiding")
		public static final int btn_share_friend_circle = 2131364071;

		@SuppressWarnings("hiding")
		public static final int btn_share_new_cancel = 2131364075;

		@SuppressWarnings("hiding")
		public static final int btn_statistic = 2131365530;

		@SuppressWarnings("hiding")
		public static final int btn_status = 2131362381;

		@SuppressWarnings("hiding")
		public static final int btn_status_2 = 2131362383;

		@SuppressWarnings("hiding")
		public static final int btn_status_2_new = 2131363190;

		@SuppressWarnings("hiding")
		public static final int btn_status_new = 2131363188;

		@SuppressWarnings("hiding")
		public static final int btn_submit = 2131365858;

		@SuppressWarnings("hiding")
		public static final int btn_sweep_back = 2131365764;

		@SuppressWarnings("hiding")
		public static final int btn_sync_everyweek = 2131364511;

		@SuppressWarnings("hiding")
		public static final int btn_take_job = 2131364338;

		@SuppressWarnings("hiding")
		public static final int btn_take_picture = 2131364335;

		@SuppressWarnings("hiding")
		public static final int btn_times = 2131364782;

		@SuppressWarnings("hiding")
		public static final int btn_title = 2131363172;

		@SuppressWarnings("hiding")
		public static final int btn_title_new = 2131363186;

		@SuppressWarnings("hiding")
		public static final int btn_top_back = 2131364850;

		@SuppressWarnings("hiding")
		public static final int btn_topic_create_start = 2131362402;

		@SuppressWarnings("hiding")
		public static final int btn_topic_desc_share = 2131364148;

		@SuppressWarnings("hiding")
		public static final int btn_topic_icon_cancel = 2131364161;

		@SuppressWarnings("hiding")
		public static final int btn_topic_icon_confrim = 2131364162;

		@SuppressWarnings("hiding")
		public static final int btn_treasure_box_back = 2131365775;

		@SuppressWarnings("hiding")
		public static final int btn_u_reg = 2131365894;

		@SuppressWarnings("hiding")
		public static final int btn_upload_photo = 2131362535;

		@SuppressWarnings("hiding")
		public static final int btn_user_day_from_to_back = 2131365846;

		@SuppressWarnings("hiding")
		public static final int btn_user_login_head_back = 2131365880;

		@SuppressWarnings("hiding")
		public static final int btn_video = 2131364340;

		@SuppressWarnings("hiding")
		public static final int btn_video_call = 2131364345;

		@SuppressWarnings("hiding")
		public static final int btn_viewImage = 2131365797;

		@SuppressWarnings("hiding")
		public static final int btn_view_image_back = 2131365953;

		@SuppressWarnings("hiding")
		public static final int btn_voice_call = 2131364343;

		@SuppressWarnings("hiding")
		public static final int btn_want_recom_appl = 2131364242;

		@SuppressWarnings("hiding")
		public static final int btn_want_recom_check = 2131364249;

		@SuppressWarnings("hiding")
		public static final int btn_want_recom_interview = 2131364245;

		@SuppressWarnings("hiding")
		public static final int btn_want_recom_push_job = 2131364246;

		@SuppressWarnings("hiding")
		public static final int btn_want_recom_setup = 2131364247;

		@SuppressWarnings("hiding")
		public static final int btn_yes = 2131364584;

		@SuppressWarnings("hiding")
		public static final int btn_zhiding = 2131365241;

		@SuppressWarnings("hiding")
		public static final int button1 = 2131365768;

		@SuppressWarnings("hiding")
		public static final int button2 = 2131365767;

		@SuppressWarnings("hiding")
		public static final int button3 = 2131365769;

		@SuppressWarnings("hiding")
		public static final int button_avatar = 2131364397;

		@SuppressWarnings("hiding")
		public static final int button_confirm = 2131364515;

		@SuppressWarnings("hiding")
		public static final int button_cycle_confirm = 2131365854;

		@SuppressWarnings("hiding")
		public static final int button_next = 2131365830;

		@SuppressWarnings("hiding")
		public static final int calendarView = 2131361886;

		@SuppressWarnings("hiding")
		public static final int cameraPreview = 2131361900;

		@SuppressWarnings("hiding")
		public static final int capture = 2131361912;

		@SuppressWarnings("hiding")
		public static final int category_layout_jjb = 2131363692;

		@SuppressWarnings("hiding")
		public static final int category_scrollview_jjb = 2131363691;

		@SuppressWarnings("hiding")
		public static final int cb_my_ot_sum_two_sub_add_item = 2131365099;

		@SuppressWarnings("hiding")
		public static final int cb_user_phone_number = 2131365932;

		@SuppressWarnings("hiding")
		public static final int cc_feedback_capture = 2131364239;

		@SuppressWarnings("hiding")
		public static final int cc_post_capture = 2131364117;

		@SuppressWarnings("hiding")
		public static final int center = 2131361838;

		@SuppressWarnings("hiding")
		public static final int chat_header = 2131362142;

		@SuppressWarnings("hiding")
		public static final int chat_layout_editor = 2131362147;

		@SuppressWarnings("hiding")
		public static final int chat_layout_rounds = 2131362152;

		@SuppressWarnings("hiding")
		public static final int chat_layout_select = 2131362186;

		@SuppressWarnings("hiding")
		public static final int chat_message_attention = 2131362174;

		@SuppressWarnings("hiding")
		public static final int chat_message_author = 2131362168;

		@SuppressWarnings("hiding")
		public static final int chat_message_blacklist = 2131362176;

		@SuppressWarnings("hiding")
		public static final int chat_message_delete = 2131362173;

		@SuppressWarnings("hiding")
		public static final int chat_message_feeling = 2131362172;

		@SuppressWarnings("hiding")
		public static final int chat_message_head = 2131362167;

		@SuppressWarnings("hiding")
		public static final int chat_message_jubao = 2131362177;

		@SuppressWarnings("hiding")
		public static final int chat_message_remove_member = 2131362175;

		@SuppressWarnings("hiding")
		public static final int chat_message_sex = 2131362169;

		@SuppressWarnings("hiding")
		public static final int chat_root = 2131362144;

		@SuppressWarnings("hiding")
		public static final int chatting_click_area = 2131364451;

		@SuppressWarnings("hiding")
		public static final int chatting_content_iv = 2131364452;

		@SuppressWarnings("hiding")
		public static final int chatting_length_iv = 2131364455;

		@SuppressWarnings("hiding")
		public static final int chatting_size_iv = 2131364454;

		@SuppressWarnings("hiding")
		public static final int chatting_status_btn = 2131364457;

		@SuppressWarnings("hiding")
		public static final int chatting_video_data_area = 2131364453;

		@SuppressWarnings("hiding")
		public static final int check_hd_load = 2131362327;

		@SuppressWarnings("hiding")
		public static final int check_hd_push = 2131362296;

		@SuppressWarnings("hiding")
		public static final int check_limit_private = 2131362165;

		@SuppressWarnings("hiding")
		public static final int check_message_agree = 2131362313;

		@SuppressWarnings("hiding")
		public static final int check_message_chat = 2131362307;

		@SuppressWarnings("hiding")
		public static final int check_message_comment = 2131362310;

		@SuppressWarnings("hiding")
		public static final int check_message_help = 2131362319;

		@SuppressWarnings("hiding")
		public static final int check_message_sign = 2131362322;

		@SuppressWarnings("hiding")
		public static final int check_message_sys = 2131362316;

		@SuppressWarnings("hiding")
		public static final int check_no_disturb = 2131362335;

		@SuppressWarnings("hiding")
		public static final int check_pub_load = 2131362331;

		@SuppressWarnings("hiding")
		public static final int check_pub_push = 2131362300;
	}
}
