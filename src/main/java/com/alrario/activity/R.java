package com.alrario.activity;

public final class R {
    public static final class styleable {
        public static final int AbsListView_cacheColorHint = 6;
        public static final int AbsListView_choiceMode = 9;
        public static final int AbsListView_drawSelectorOnTop2 = 1;
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        public static final int AbsListView_fastScrollEnabled = 7;
        public static final int AbsListView_listSelector = 0;
        public static final int AbsListView_scrollingCache = 3;
        public static final int AbsListView_smoothScrollbar = 8;
        public static final int AbsListView_stackFromBottom = 2;
        public static final int AbsListView_textFilterEnabled = 4;
        public static final int AbsListView_transcriptMode = 5;
        public static final int AbsListView[] =
                {
                        0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
                        0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
                        0x7f01000a, 0x7f01000b, 0x7f01000c
                };
        public static final int CarouselImageViewPager[] =
                {
                        0x010100af, 0x0101011d, 0x7f01000d, 0x7f01000e,
                        0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
                        0x7f010013
                };
        public static final int CarouselImageViewPager_android_gravity = 0;
        public static final int CarouselImageViewPager_android_scaleType = 1;
        public static final int CarouselImageViewPager_changeInterval = 8;
        public static final int CarouselImageViewPager_dotsBackground = 6;
        public static final int CarouselImageViewPager_dotsBgAlpha = 7;
        public static final int CarouselImageViewPager_dotsBlurImage = 5;
        public static final int CarouselImageViewPager_dotsFocusImage = 4;
        public static final int CarouselImageViewPager_dotsSpacing = 3;
        public static final int CarouselImageViewPager_dotsViewHeight = 2;
        public static final int CircleFlowIndicator[] =
                {
                        0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
                        0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
                        0x7f01001c
                };
        public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_activeRadius = 8;
        public static final int CircleFlowIndicator_activeType = 6;
        public static final int CircleFlowIndicator_centered = 3;
        public static final int CircleFlowIndicator_circleSeparation = 7;
        public static final int CircleFlowIndicator_fadeOut = 4;
        public static final int CircleFlowIndicator_inactiveColor = 1;
        public static final int CircleFlowIndicator_inactiveType = 5;
        public static final int CircleFlowIndicator_radius = 2;
        public static final int CircleSeekBar[] =
                {
                        0x01010142, 0x7f01001d, 0x7f01001e, 0x7f01001f,
                        0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
                        0x7f010024
                };
        public static final int CircleSeekBar_android_thumb = 0;
        public static final int CircleSeekBar_progress_background = 2;
        public static final int CircleSeekBar_progress_front = 3;
        public static final int CircleSeekBar_progress_max = 4;
        public static final int CircleSeekBar_progress_text_color = 7;
        public static final int CircleSeekBar_progress_text_size = 8;
        public static final int CircleSeekBar_progress_text_stroke_width = 6;
        public static final int CircleSeekBar_progress_width = 1;
        public static final int CircleSeekBar_show_progress_text = 5;
        public static final int CustomTheme[] =
                {
                        0x7f010025
                };
        public static final int CustomTheme_showcaseViewStyle = 0;
        public static final int DrawerLayout[] =
                {
                        0x7f010026
                };
        public static final int DrawerLayout_inflatedChildLayoutId = 0;
        public static final int FlipViewController[] =
                {
                        0x7f010027, 0x7f010028
                };
        public static final int FlipViewController_animationBitmapFormat = 1;
        public static final int FlipViewController_orientation = 0;
        public static final int FolderGridView[] =
                {
                        0x7f010029, 0x7f01002a, 0x7f01002b
                };
        public static final int FolderGridView_column = 2;
        public static final int FolderGridView_itemHeight = 1;
        public static final int FolderGridView_itemWidth = 0;
        public static final int FragileTabWidget[] =
                {
                        0x7f01002c, 0x7f01002d
                };
        public static final int FragileTabWidget_tabDrawable = 0;
        public static final int FragileTabWidget_titleSize = 1;
        public static final int ListView[] =
                {
                        0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
                        0x7f010032
                };
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_footerDividersEnabled = 2;
        public static final int ListView_headerDividersEnabled = 1;
        public static final int ListView_overScrollFooter = 4;
        public static final int ListView_overScrollHeader = 3;
        public static final int MainCircleView[] =
                {
                        0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036,
                        0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a
                };
        public static final int MainCircleView_max = 5;
        public static final int MainCircleView_roundColor = 0;
        public static final int MainCircleView_roundProgressColor = 1;
        public static final int MainCircleView_roundWidth = 2;
        public static final int MainCircleView_style = 7;
        public static final int MainCircleView_textColor = 3;
        public static final int MainCircleView_textIsDisplayable = 6;
        public static final int MainCircleView_textSize = 4;
        public static final int PinterestLikeAdapterView[] =
                {
                        0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e
                };
        public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
        public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
        public static final int ProgressButton[] =
                {
                        0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042
                };
        public static final int ProgressButton_appliedDrawable = 3;
        public static final int ProgressButton_applyDrawable = 2;
        public static final int ProgressButton_downloadDrawable = 1;
        public static final int ProgressButton_progressDrawable = 0;
        public static final int RingButton[] =
                {
                        0x7f010043, 0x7f010044, 0x7f010045
                };
        public static final int RingButton_margin = 2;
        public static final int RingButton_text = 0;
        public static final int RingButton_textsize = 1;
        public static final int ShowcaseView[] =
                {
                        0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049,
                        0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
                        0x7f01004e
                };
        public static final int ShowcaseView_sv_backgroundColor = 0;
        public static final int ShowcaseView_sv_buttonBackgroundColor = 3;
        public static final int ShowcaseView_sv_buttonForegroundColor = 4;
        public static final int ShowcaseView_sv_buttonText = 5;
        public static final int ShowcaseView_sv_detailTextAppearance = 6;
        public static final int ShowcaseView_sv_detailTextColor = 1;
        public static final int ShowcaseView_sv_showcaseColor = 8;
        public static final int ShowcaseView_sv_titleTextAppearance = 7;
        public static final int ShowcaseView_sv_titleTextColor = 2;
        public static final int SlidingMenu[] =
                {
                        0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052,
                        0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
                        0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a,
                        0x7f01005b, 0x7f01005c
                };
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int TitleFlowIndicator[] =
                {
                        0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060,
                        0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064
                };
        public static final int TitleFlowIndicator_clipPadding = 1;
        public static final int TitleFlowIndicator_footerColor = 6;
        public static final int TitleFlowIndicator_footerLineHeight = 5;
        public static final int TitleFlowIndicator_footerTriangleHeight = 7;
        public static final int TitleFlowIndicator_selectedBold = 3;
        public static final int TitleFlowIndicator_selectedColor = 2;
        public static final int TitleFlowIndicator_selectedSize = 4;
        public static final int TitleFlowIndicator_titlePadding = 0;
        public static final int TopTitleBar[] =
                {
                        0x7f010065
                };
        public static final int TopTitleBar_titleSourceId = 0;
        public static final int View[] =
                {
                        0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069,
                        0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d,
                        0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071,
                        0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075,
                        0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079,
                        0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d,
                        0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081,
                        0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085,
                        0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089,
                        0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f01008d,
                        0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091,
                        0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095,
                        0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099,
                        0x7f01009a, 0x7f01009b, 0x7f01009c, 0x7f01009d,
                        0x7f01009e, 0x7f01009f, 0x7f0100a0, 0x7f0100a1,
                        0x7f0100a2, 0x7f0100a3, 0x7f0100a4, 0x7f0100a5,
                        0x7f0100a6, 0x7f0100a7, 0x7f0100a8
                };
        public static final int ViewFlow[] =
                {
                        0x7f0100a9
                };
        public static final int ViewFlow_sidebuffer = 0;
        public static final int ViewGroup[] =
                {
                        0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad,
                        0x7f0100ae, 0x7f0100af, 0x7f0100b0, 0x7f0100b1,
                        0x7f0100b2, 0x7f0100b3
                };
        public static final int ViewGroup_addStatesFromChildren = 7;
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        public static final int ViewGroup_animateLayoutChanges = 0;
        public static final int ViewGroup_animationCache = 4;
        public static final int ViewGroup_clipChildren = 1;
        public static final int ViewGroup_clipToPadding = 2;
        public static final int ViewGroup_descendantFocusability = 8;
        public static final int ViewGroup_layoutAnimation = 3;
        public static final int ViewGroup_persistentDrawingCache = 5;
        public static final int ViewGroup_splitMotionEvents = 9;
        public static final int ViewPagerIndicator[] =
                {
                        0x7f0100b4, 0x7f0100b5, 0x7f0100b6
                };
        public static final int ViewPagerIndicator_currentDrawable = 1;
        public static final int ViewPagerIndicator_gap = 2;
        public static final int ViewPagerIndicator_normalDrawable = 0;
        public static final int View_accessibilityFocusable = 66;
        public static final int View_alpha = 50;
        public static final int View_clickable = 36;
        public static final int View_contentDescription = 47;
        public static final int View_drawingCacheQuality = 40;
        public static final int View_duplicateParentState = 42;
        public static final int View_fadeScrollbars = 18;
        public static final int View_fadingEdge = 28;
        public static final int View_fadingEdgeLength = 30;
        public static final int View_filterTouchesWhenObscured = 39;
        public static final int View_fitsSystemWindows = 14;
        public static final int View_focusable = 11;
        public static final int View_focusableInTouchMode = 12;
        public static final int View_hapticFeedbackEnabled = 46;
        public static final int View_id = 0;
        public static final int View_importantForAccessibility = 65;
        public static final int View_isScrollContainer = 17;
        public static final int View_keepScreenOn = 41;
        public static final int View_layerType = 61;
        public static final int View_layoutDirection = 62;
        public static final int View_longClickable = 37;
        public static final int View_minHeight = 43;
        public static final int View_minWidth = 44;
        public static final int View_nextFocusDown = 34;
        public static final int View_nextFocusForward = 35;
        public static final int View_nextFocusLeft = 31;
        public static final int View_nextFocusRight = 32;
        public static final int View_nextFocusUp = 33;
        public static final int View_onClick = 48;
        public static final int View_overScrollMode = 49;
        public static final int View_padding = 4;
        public static final int View_paddingBottom = 8;
        public static final int View_paddingEnd = 10;
        public static final int View_paddingLeft = 5;
        public static final int View_paddingRight = 7;
        public static final int View_paddingStart = 9;
        public static final int View_paddingTop = 6;
        public static final int View_requiresFadingEdge = 29;
        public static final int View_rotation = 55;
        public static final int View_rotationX = 56;
        public static final int View_rotationY = 57;
        public static final int View_saveEnabled = 38;
        public static final int View_scaleX = 58;
        public static final int View_scaleY = 59;
        public static final int View_scrollX = 2;
        public static final int View_scrollY = 3;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
        public static final int View_scrollbarDefaultDelayBeforeFade = 20;
        public static final int View_scrollbarFadeDuration = 19;
        public static final int View_scrollbarSize = 21;
        public static final int View_scrollbarStyle = 16;
        public static final int View_scrollbarThumbHorizontal = 22;
        public static final int View_scrollbarThumbVertical = 23;
        public static final int View_scrollbarTrackHorizontal = 24;
        public static final int View_scrollbarTrackVertical = 25;
        public static final int View_scrollbars = 15;
        public static final int View_soundEffectsEnabled = 45;
        public static final int View_tag = 1;
        public static final int View_textAlignment = 64;
        public static final int View_textDirection = 63;
        public static final int View_transformPivotX = 53;
        public static final int View_transformPivotY = 54;
        public static final int View_translationX = 51;
        public static final int View_translationY = 52;
        public static final int View_verticalScrollbarPosition = 60;
        public static final int View_visibility = 13;
        public static final int swiperefresh[] =
                {
                        0x7f0100b7, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba,
                        0x7f0100bb, 0x7f0100bc, 0x7f0100bd, 0x7f0100be,
                        0x7f0100bf, 0x7f0100c0, 0x7f0100c1, 0x7f0100c2,
                        0x7f0100c3, 0x7f0100c4, 0x7f0100c5
                };
        public static final int swiperefresh_finishedImage = 5;
        public static final int swiperefresh_flipImage = 4;
        public static final int swiperefresh_loadingLabel = 12;
        public static final int swiperefresh_ptl = 7;
        public static final int swiperefresh_ptr = 6;
        public static final int swiperefresh_pullDownLabel = 8;
        public static final int swiperefresh_pullUpLabel = 11;
        public static final int swiperefresh_refreshingLabel = 9;
        public static final int swiperefresh_releaseDownLabel = 10;
        public static final int swiperefresh_releaseUpLabel = 13;
        public static final int swiperefresh_roateImage = 3;
        public static final int swiperefresh_srlAnimationStyle = 14;
        public static final int swiperefresh_srlTextColor = 2;
        public static final int swiperefresh_srlTextSize = 1;
        public static final int swiperefresh_srlbg = 0;
    }

    public static final class style {
        public static final int AnimBottom = 0x7f0b0000;
        public static final int AnimFade2 = 0x7f0b0001;
        public static final int AnimHead = 0x7f0b0002;
        public static final int AnimTop = 0x7f0b0003;
        public static final int AnimationFade = 0x7f0b0004;
        public static final int AppBaseTheme = 0x7f0b0005;
        public static final int AppTheme = 0x7f0b0006;
        public static final int Dialogstyle = 0x7f0b0007;
        public static final int Gift_Theme = 0x7f0b0008;
        public static final int HorizScrollViewItem = 0x7f0b0009;
        public static final int ImageScale = 0x7f0b000a;
        public static final int ImageloadingDialogStyle = 0x7f0b000b;
        public static final int MMTabButton = 0x7f0b000c;
        public static final int MyDialogStyle = 0x7f0b000d;
        public static final int MyDialogStyleBottom = 0x7f0b000e;
        public static final int MyDialogStyleTop = 0x7f0b000f;
        public static final int PasswordSafe = 0x7f0b0010;
        public static final int ProgressBar_Mini = 0x7f0b0011;
        public static final int SpinnerText = 0x7f0b0012;
        public static final int StyleProgressBarMini = 0x7f0b0013;
        public static final int StyleProgressBarPic = 0x7f0b0014;
        public static final int Theme_CustomDialog = 0x7f0b0015;
        public static final int Transparent = 0x7f0b0016;
        public static final int activity_title_background = 0x7f0b0017;
        public static final int activity_title_text = 0x7f0b0018;
        public static final int adapter_guide_view_style = 0x7f0b0019;
        public static final int chat_content_date_style = 0x7f0b001a;
        public static final int chat_text_date_style = 0x7f0b001b;
        public static final int chat_text_name_style = 0x7f0b001c;
        public static final int checkbox_style = 0x7f0b001d;
        public static final int demo_camera_configbar_text_button = 0x7f0b001e;
        public static final int dgq_AnimationFade = 0x7f0b001f;
        public static final int dgq_dialog = 0x7f0b0020;
        public static final int dgq_login_checkbox_style = 0x7f0b0021;
        public static final int dgq_post_animationfade = 0x7f0b0022;
        public static final int dialog = 0x7f0b0023;
        public static final int hongbao = 0x7f0b0024;
        public static final int horizontal_slide = 0x7f0b0025;
        public static final int login_checkbox_style = 0x7f0b0026;
        public static final int myTransparent = 0x7f0b0027;
        public static final int my_txt = 0x7f0b0028;
        public static final int mypopwindow_anim_style = 0x7f0b0029;
        public static final int ptr_arrow = 0x7f0b002a;
        public static final int ptr_header = 0x7f0b002b;
        public static final int ptr_headerContainer = 0x7f0b002c;
        public static final int ptr_last_updated = 0x7f0b002d;
        public static final int ptr_spinner = 0x7f0b002e;
        public static final int ptr_text = 0x7f0b002f;
        public static final int ptr_textwrapper = 0x7f0b0030;
        public static final int refreshProgressBar = 0x7f0b0031;
        public static final int tab_button_bottom = 0x7f0b0032;
        public static final int translucent = 0x7f0b0033;
        public static final int tv_style_ex = 0x7f0b0034;
        public static final int tv_style_mo = 0x7f0b0035;
        public static final int weekName = 0x7f0b0036;
    }

    public static final class string {
        public static final int Add_a_button_was_clicked = 0x7f070002;
        public static final int Add_a_friend = 0x7f070003;
        public static final int Add_group_members_fail = 0x7f070004;
        public static final int Agree_with_failure = 0x7f070005;
        public static final int Agreed_to_your_group_chat_application = 0x7f070006;
        public static final int Application_and_notify = 0x7f070007;
        public static final int Apply_to_the_group_of = 0x7f070008;
        public static final int Are_agree_with = 0x7f070009;
        public static final int Are_connected_to_each_other = 0x7f07000a;
        public static final int Are_logged_out = 0x7f07000b;
        public static final int Are_moving_to_blacklist = 0x7f07000c;
        public static final int Are_removed = 0x7f07000d;
        public static final int Cant_chat_with_yourself = 0x7f07000e;
        public static final int Change_the_group_name = 0x7f07000f;
        public static final int Confirm_password_cannot_be_empty = 0x7f070010;
        public static final int Connection_failure = 0x7f070011;
        public static final int Current_version = 0x7f070012;
        public static final int Delete_failed = 0x7f070013;
        public static final int Delete_the_contact = 0x7f070014;
        public static final int Did_not_download = 0x7f070015;
        public static final int Dissolve_group_chat_tofail = 0x7f070016;
        public static final int Download_the_pictures = 0x7f070017;
        public static final int Download_the_pictures_new = 0x7f070018;
        public static final int Empty_the_chat_record = 0x7f070019;
        public static final int Exit_the_group_chat = 0x7f07001a;
        public static final int Exit_the_group_chat_failure = 0x7f07001b;
        public static final int Failed_to_create_groups = 0x7f07001c;
        public static final int Failed_to_download_file = 0x7f07001d;
        public static final int Failed_to_get_group_chat_information = 0x7f07001e;
        public static final int Failed_to_join_the_group_chat = 0x7f07001f;
        public static final int File_does_not_exist = 0x7f070020;
        public static final int Fri = 0x7f070021;
        public static final int Group_chat = 0x7f070022;
        public static final int Group_chat_information = 0x7f070023;
        public static final int Group_chat_profile = 0x7f070024;
        public static final int Group_name_cannot_be_empty = 0x7f070025;
        public static final int Group_of_Lord = 0x7f070026;
        public static final int Hands_free = 0x7f070027;
        public static final int Has_agreed_to = 0x7f070028;
        public static final int Has_agreed_to_your_friend_request = 0x7f070029;
        public static final int Has_been_cancelled = 0x7f07002a;
        public static final int Has_refused_to = 0x7f07002b;
        public static final int Have_downloaded = 0x7f07002c;
        public static final int In_the_call = 0x7f07002d;
        public static final int Into_the_blacklist = 0x7f07002e;
        public static final int Introduction = 0x7f07002f;
        public static final int Invite_you_to_join_a_group_chat = 0x7f070030;
        public static final int Is_download_voice_click_later = 0x7f070031;
        public static final int Is_landing = 0x7f070032;
        public static final int Is_moved_into_blacklist = 0x7f070033;
        public static final int Is_not_yet_connected_to_the_server = 0x7f070034;
        public static final int Is_sending_a_request = 0x7f070035;
        public static final int Is_the_registered = 0x7f070036;
        public static final int Is_to_create_a_group_chat = 0x7f070037;
        public static final int Is_unblock = 0x7f070038;
        public static final int Join_the_group_chat = 0x7f070039;
        public static final int Log_Upload_failed = 0x7f07003a;
        public static final int Log_uploaded_successfully = 0x7f07003b;
        public static final int Login_failed = 0x7f07003c;
        public static final int Logoff_notification = 0x7f07003d;
        public static final int Making_sure_your_location = 0x7f07003e;
        public static final int Modify_the_group_name_successful = 0x7f07003f;
        public static final int Mon = 0x7f070040;
        public static final int Move_into_blacklist_failure = 0x7f070041;
        public static final int Move_into_blacklist_success = 0x7f070042;
        public static final int Move_into_the_blacklist_new = 0x7f070043;
        public static final int Network_error = 0x7f070044;
        public static final int Not_Set = 0x7f070045;
        public static final int Open_group_chat = 0x7f070046;
        public static final int Open_group_members_invited = 0x7f070047;
        public static final int Open_the_equipment_failure = 0x7f070048;
        public static final int Password_cannot_be_empty = 0x7f070049;
        public static final int Please_enter_a_username = 0x7f07004a;
        public static final int Recording_without_permission = 0x7f07004b;
        public static final int Refused = 0x7f07004c;
        public static final int Registered_successfully = 0x7f07004d;
        public static final int Registration_failed = 0x7f07004e;
        public static final int Remove_the_notification = 0x7f07004f;
        public static final int Removed_from_the_failure = 0x7f070050;
        public static final int Request_add_buddy_failure = 0x7f070051;
    }
}
