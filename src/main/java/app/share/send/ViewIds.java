/*
 * Maps 414 names to fixed int values and holds nothing else. The fields are listed in ascending
 * character-code order of their names, and the values climb by exactly one per field from
 * 2131230720 (ALT) to 2131231133 (wrap_content). No two fields share a value, and a field's value
 * follows from its position in the list. Most fields get their value in the declaration and are
 * therefore compile-time constants; eight are declared blank and get theirs in the static
 * initializer at the end, which fills the gaps those eight leave in the sequence.
 */
package app.share.send;

/**
 * Being final, the class cannot be subclassed; it declares no constructor, so Java supplies a
 * default one, though every member is static and is read without an instance.
 */
public final class ViewIds {
	/**
	 * Lowest value in the table; each later field is one higher than the field above it, so the
	 * field at position n (counting ALT as 0) holds 2131230720 + n.
	 */
	public static final int ALT = 2131230720;
	public static final int BOTTOM_END = 2131230721;
	public static final int BOTTOM_START = 2131230722;
	/**
	 * CABActions sits between BOTTOM_START and CTRL because names are compared by character code,
	 * and in the second place 'A' (65) comes before 'T' (84).
	 */
	public static final int CABActions = 2131230723;
	public static final int CTRL = 2131230724;
	public static final int FUNCTION = 2131230725;
	public static final int META = 2131230726;
	public static final int SHIFT = 2131230727;
	public static final int SYM = 2131230728;
	public static final int TOP_END = 2131230729;
	public static final int TOP_START = 2131230730;
	/**
	 * Names starting in lowercase follow the whole capitalised block because lowercase letters
	 * have higher character codes than capitals; the numbering runs on unbroken, TOP_START
	 * 2131230730 then this field 2131230731.
	 */
	public static final int accessibility_action_clickable_span = 2131230731;
	public static final int accessibility_custom_action_0 = 2131230732;
	public static final int accessibility_custom_action_1 = 2131230733;
	/**
	 * The numbered names sort as text, not as numbers, so _10 through _19 follow _1 and precede
	 * _2: _1 is 2131230733, _10 is 2131230734, and _2 only gets 2131230744.
	 */
	public static final int accessibility_custom_action_10 = 2131230734;
	public static final int accessibility_custom_action_11 = 2131230735;
	public static final int accessibility_custom_action_12 = 2131230736;
	public static final int accessibility_custom_action_13 = 2131230737;
	public static final int accessibility_custom_action_14 = 2131230738;
	public static final int accessibility_custom_action_15 = 2131230739;
	public static final int accessibility_custom_action_16 = 2131230740;
	public static final int accessibility_custom_action_17 = 2131230741;
	public static final int accessibility_custom_action_18 = 2131230742;
	public static final int accessibility_custom_action_19 = 2131230743;
	/**
	 * _2 lands right after _19, one above its 2131230743.
	 */
	public static final int accessibility_custom_action_2 = 2131230744;
	public static final int accessibility_custom_action_20 = 2131230745;
	public static final int accessibility_custom_action_21 = 2131230746;
	public static final int accessibility_custom_action_22 = 2131230747;
	public static final int accessibility_custom_action_23 = 2131230748;
	public static final int accessibility_custom_action_24 = 2131230749;
	public static final int accessibility_custom_action_25 = 2131230750;
	public static final int accessibility_custom_action_26 = 2131230751;
	public static final int accessibility_custom_action_27 = 2131230752;
	public static final int accessibility_custom_action_28 = 2131230753;
	public static final int accessibility_custom_action_29 = 2131230754;
	/**
	 * _3 follows _29, and _30 and _31 also come before _4, for the same textual reason.
	 */
	public static final int accessibility_custom_action_3 = 2131230755;
	public static final int accessibility_custom_action_30 = 2131230756;
	public static final int accessibility_custom_action_31 = 2131230757;
	public static final int accessibility_custom_action_4 = 2131230758;
	public static final int accessibility_custom_action_5 = 2131230759;
	public static final int accessibility_custom_action_6 = 2131230760;
	public static final int accessibility_custom_action_7 = 2131230761;
	public static final int accessibility_custom_action_8 = 2131230762;
	public static final int accessibility_custom_action_9 = 2131230763;
	/**
	 * action0 precedes action_bar because the digit '0' (48) sorts below the underscore (95).
	 */
	public static final int action0 = 2131230764;
	public static final int action_bar = 2131230765;
	public static final int action_bar_activity_content = 2131230766;
	public static final int action_bar_container = 2131230767;
	public static final int action_bar_root = 2131230768;
	public static final int action_bar_spinner = 2131230769;
	public static final int action_bar_subtitle = 2131230770;
	public static final int action_bar_title = 2131230771;
	public static final int action_container = 2131230772;
	public static final int action_context_bar = 2131230773;
	public static final int action_divider = 2131230774;
	public static final int action_image = 2131230775;
	public static final int action_menu_divider = 2131230776;
	public static final int action_menu_presenter = 2131230777;
	public static final int action_mode_bar = 2131230778;
	public static final int action_mode_bar_stub = 2131230779;
	public static final int action_mode_close_button = 2131230780;
	public static final int action_send = 2131230781;
	public static final int action_text = 2131230782;
	/**
	 * actions comes after every action_ name, since '_' (95) sorts before 's' (115).
	 */
	public static final int actions = 2131230783;
	public static final int activity_chooser_view_content = 2131230784;
	/**
	 * adView precedes add: 'V' (86) is below 'd' (100), so a capital inside a name also sorts
	 * ahead of lowercase.
	 */
	public static final int adView = 2131230785;
	public static final int add = 2131230786;
	public static final int adjust_height = 2131230787;
	public static final int adjust_width = 2131230788;
	public static final int alertTitle = 2131230789;
	public static final int all = 2131230790;
	public static final int always = 2131230791;
	public static final int appBarLayout = 2131230792;
	public static final int async = 2131230793;
	public static final int auto = 2131230794;
	public static final int automatic = 2131230795;
	public static final int badge = 2131230796;
	public static final int barrier = 2131230797;
	public static final int beginning = 2131230798;
	public static final int blocking = 2131230799;
	public static final int both = 2131230800;
	public static final int bottom = 2131230801;
	public static final int box_count = 2131230802;
	public static final int browser_actions_header_text = 2131230803;
	public static final int browser_actions_menu_item_icon = 2131230804;
	public static final int browser_actions_menu_item_text = 2131230805;
	public static final int browser_actions_menu_items = 2131230806;
	public static final int browser_actions_menu_view = 2131230807;
	/**
	 * The btn names run from Close to Youtube in order, 2131230808 to 2131230822; btnLogin
	 * precedes btnLogout because 'i' precedes 'o'.
	 */
	public static final int btnClose = 2131230808;
	public static final int btnCredits = 2131230809;
	public static final int btnDeviceName = 2131230810;
	public static final int btnFacebook = 2131230811;
	public static final int btnGoogle = 2131230812;
	public static final int btnGooglePlus = 2131230813;
	public static final int btnLogin = 2131230814;
	public static final int btnLogout = 2131230815;
	public static final int btnNotifications = 2131230816;
	public static final int btnRate = 2131230817;
	public static final int btnRegister = 2131230818;
	public static final int btnTerms = 2131230819;
	public static final int btnTwitter = 2131230820;
	public static final int btnWebsite = 2131230821;
	public static final int btnYoutube = 2131230822;
	public static final int button = 2131230823;
	public static final int buttonPanel = 2131230824;
	public static final int cabHomeButton = 2131230825;
	public static final int cabNotificationsButton = 2131230826;
	public static final int cabSettingsButton = 2131230827;
	public static final int cancel_action = 2131230828;
	public static final int cancel_button = 2131230829;
	public static final int center = 2131230830;
	public static final int center_horizontal = 2131230831;
	public static final int center_vertical = 2131230832;
	public static final int chains = 2131230833;
	public static final int checkbox = 2131230834;
	public static final int checked = 2131230835;
	public static final int chip = 2131230836;
	public static final int chip_group = 2131230837;
	public static final int chkTerms = 2131230838;
	public static final int chronometer = 2131230839;
	public static final int clear_text = 2131230840;
	public static final int clip_horizontal = 2131230841;
	public static final int clip_vertical = 2131230842;
	public static final int collapseActionView = 2131230843;
	public static final int com_facebook_body_frame = 2131230844;
	public static final int com_facebook_button_xout = 2131230845;
	public static final int com_facebook_device_auth_instructions = 2131230846;
	public static final int com_facebook_fragment_container = 2131230847;
	public static final int com_facebook_login_fragment_progress_bar = 2131230848;
	public static final int com_facebook_smart_instructions_0 = 2131230849;
	public static final int com_facebook_smart_instructions_or = 2131230850;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131230851;
	public static final int com_facebook_tooltip_bubble_view_text_body = 2131230852;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131230853;
	/**
	 * confirm_button precedes confirmation_code because '_' (95) sorts below 'a' (97).
	 */
	public static final int confirm_button = 2131230854;
	public static final int confirmation_code = 2131230855;
	public static final int container = 2131230856;
	public static final int content = 2131230857;
	public static final int contentPanel = 2131230858;
	public static final int coordinator = 2131230859;
	public static final int custom = 2131230860;
	public static final int customActionBar = 2131230861;
	public static final int customPanel = 2131230862;
	public static final int custom_ab_home = 2131230863;
	public static final int cut = 2131230864;
	public static final int dark = 2131230865;
	public static final int date_picker_actions = 2131230866;
	public static final int decor_content_parent = 2131230867;
	public static final int default_activity_button = 2131230868;
	public static final int design_bottom_sheet = 2131230869;
	public static final int design_menu_item_action_area = 2131230870;
	public static final int design_menu_item_action_area_stub = 2131230871;
	public static final int design_menu_item_text = 2131230872;
	public static final int design_navigation_view = 2131230873;
	public static final int deviceView = 2131230874;
	public static final int dialog_button = 2131230875;
	public static final int dimensions = 2131230876;
	public static final int direct = 2131230877;
	public static final int disableHome = 2131230878;
	public static final int disabled = 2131230879;
	public static final int display_always = 2131230880;
	public static final int divider = 2131230881;
	public static final int dropdown_menu = 2131230882;
	public static final int edit_query = 2131230883;
	/**
	 * Declared without a value: as a blank static final it must be assigned exactly once in the
	 * static initializer, where it receives 2131230884, the one value missing between edit_query
	 * (2131230883) and end (2131230885).
	 */
	public static final int empty;
	public static final int end = 2131230885;
	public static final int end_padder = 2131230886;
	public static final int enterAlways = 2131230887;
	public static final int enterAlwaysCollapsed = 2131230888;
	public static final int exitUntilCollapsed = 2131230889;
	public static final int expand_activities_button = 2131230890;
	public static final int expanded_menu = 2131230891;
	public static final int fade = 2131230892;
	public static final int fill = 2131230893;
	public static final int fill_horizontal = 2131230894;
	public static final int fill_vertical = 2131230895;
	/**
	 * fill_horizontal and fill_vertical come before filled, since '_' sorts below 'e'.
	 */
	public static final int filled = 2131230896;
	public static final int filter_chip = 2131230897;
	public static final int fitToContents = 2131230898;
	public static final int fixed = 2131230899;
	public static final int forever = 2131230900;
	public static final int ghost_view = 2131230901;
	public static final int ghost_view_holder = 2131230902;
	public static final int gone = 2131230903;
	public static final int gridview = 2131230904;
	public static final int group_divider = 2131230905;
	public static final int groups = 2131230906;
	public static final int guideline_end = 2131230907;
	public static final int guideline_start = 2131230908;
	public static final int header = 2131230909;
	public static final int hideable = 2131230910;
	public static final int home = 2131230911;
	public static final int homeAsUp = 2131230912;
	public static final int icon = 2131230913;
	public static final int icon_group = 2131230914;
	public static final int icon_only = 2131230915;
	public static final int ifRoom = 2131230916;
	public static final int image = 2131230917;
	public static final int img = 2131230918;
	/**
	 * Blank like empty; assigned 2131230919 below, between img (2131230918) and imgPassword
	 * (2131230920).
	 */
	public static final int imgDeviceType;
	public static final int imgPassword = 2131230920;
	public static final int imgPerson = 2131230921;
	public static final int imgTitle = 2131230922;
	public static final int imgType = 2131230923;
	public static final int info = 2131230924;
	public static final int inline = 2131230925;
	public static final int inputText = 2131230926;
	public static final int invisible = 2131230927;
	public static final int italic = 2131230928;
	public static final int item_touch_helper_previous_elevation = 2131230929;
	public static final int labeled = 2131230930;
	public static final int large = 2131230931;
	public static final int largeLabel = 2131230932;
	public static final int lblCABTitle = 2131230933;
	public static final int lblSend = 2131230934;
	public static final int lblTo = 2131230935;
	public static final int lblVersion = 2131230936;
	public static final int left = 2131230937;
	public static final int light = 2131230938;
	public static final int line1 = 2131230939;
	public static final int line3 = 2131230940;
	public static final int list = 2131230941;
	public static final int listDevices = 2131230942;
	public static final int listMode = 2131230943;
	public static final int list_item = 2131230944;
	public static final int loginContainer = 2131230945;
	/**
	 * Assigned 2131230946 in the static initializer, between loginContainer and masked.
	 */
	public static final int loginFragment;
	public static final int masked = 2131230947;
	public static final int media_actions = 2131230948;
	public static final int menu_settings = 2131230949;
	public static final int message = 2131230950;
	public static final int middle = 2131230951;
	public static final int mini = 2131230952;
	public static final int month_grid = 2131230953;
	public static final int month_navigation_bar = 2131230954;
	public static final int month_navigation_fragment_toggle = 2131230955;
	public static final int month_navigation_next = 2131230956;
	public static final int month_navigation_previous = 2131230957;
	public static final int month_title = 2131230958;
	/**
	 * This precedes mtrl_calendar_days_of_week: the two names match up to day, then '_' sorts
	 * below 's'.
	 */
	public static final int mtrl_calendar_day_selector_frame = 2131230959;
	public static final int mtrl_calendar_days_of_week = 2131230960;
	public static final int mtrl_calendar_frame = 2131230961;
	public static final int mtrl_calendar_main_pane = 2131230962;
	public static final int mtrl_calendar_months = 2131230963;
	public static final int mtrl_calendar_selection_frame = 2131230964;
	public static final int mtrl_calendar_text_input_frame = 2131230965;
	public static final int mtrl_calendar_year_selector_frame = 2131230966;
	public static final int mtrl_card_checked_layer_id = 2131230967;
	public static final int mtrl_child_content_container = 2131230968;
	public static final int mtrl_internal_children_alpha_tag = 2131230969;
	public static final int mtrl_picker_fullscreen = 2131230970;
	public static final int mtrl_picker_header = 2131230971;
	public static final int mtrl_picker_header_selection_text = 2131230972;
	public static final int mtrl_picker_header_title_and_selection = 2131230973;
	public static final int mtrl_picker_header_toggle = 2131230974;
	public static final int mtrl_picker_text_input_date = 2131230975;
	public static final int mtrl_picker_text_input_range_end = 2131230976;
	public static final int mtrl_picker_text_input_range_start = 2131230977;
	public static final int mtrl_picker_title_text = 2131230978;
	public static final int multiply = 2131230979;
	public static final int navigation_header_container = 2131230980;
	public static final int never = 2131230981;
	public static final int never_display = 2131230982;
	public static final int noScroll = 2131230983;
	/**
	 * noScroll precedes none because 'S' (83) is below 'n' (110).
	 */
	public static final int none = 2131230984;
	public static final int normal = 2131230985;
	public static final int notification_background = 2131230986;
	public static final int notification_main_column = 2131230987;
	public static final int notification_main_column_container = 2131230988;
	public static final int off = 2131230989;
	public static final int on = 2131230990;
	public static final int open_graph = 2131230991;
	public static final int outline = 2131230992;
	public static final int packed = 2131230993;
	public static final int page = 2131230994;
	public static final int pager = 2131230995;
	public static final int parallax = 2131230996;
	public static final int parent = 2131230997;
	public static final int parentPanel = 2131230998;
	public static final int parent_matrix = 2131230999;
	public static final int password_toggle = 2131231000;
	public static final int peekHeight = 2131231001;
	public static final int percent = 2131231002;
	public static final int pin = 2131231003;
	public static final int progress = 2131231004;
	/**
	 * Assigned 2131231005 below. progressBar, progressDevices and progress_bar are three separate
	 * fields ordered 'B' < 'D' < '_', so progress_bar holds 2131231007, not this field's value.
	 */
	public static final int progressBar;
	public static final int progressDevices = 2131231006;
	public static final int progress_bar = 2131231007;
	public static final int progress_circular = 2131231008;
	public static final int progress_horizontal = 2131231009;
	public static final int pullDownFromTop = 2131231010;
	public static final int pullUpFromBottom = 2131231011;
	public static final int pull_to_refresh_image = 2131231012;
	public static final int pull_to_refresh_sub_text = 2131231013;
	public static final int pull_to_refresh_text = 2131231014;
	public static final int radio = 2131231015;
	public static final int right = 2131231016;
	public static final int right_icon = 2131231017;
	public static final int right_side = 2131231018;
	public static final int rounded = 2131231019;
	public static final int save_non_transition_alpha = 2131231020;
	public static final int save_overlay_view = 2131231021;
	public static final int scale = 2131231022;
	public static final int scheda = 2131231023;
	public static final int screen = 2131231024;
	public static final int scroll = 2131231025;
	public static final int scrollIndicatorDown = 2131231026;
	public static final int scrollIndicatorUp = 2131231027;
	/**
	 * scrollView, scrollable and scrollview differ only in letters or case, yet they are distinct
	 * fields with consecutive values 2131231028, 2131231029 and 2131231030; 'V' sorts before 'a',
	 * which puts scrollView first.
	 */
	public static final int scrollView = 2131231028;
	public static final int scrollable = 2131231029;
	public static final int scrollview = 2131231030;
	public static final int search_badge = 2131231031;
	public static final int search_bar = 2131231032;
	public static final int search_button = 2131231033;
	public static final int search_close_btn = 2131231034;
	public static final int search_edit_frame = 2131231035;
	public static final int search_go_btn = 2131231036;
	public static final int search_mag_icon = 2131231037;
	public static final int search_plate = 2131231038;
	public static final int search_src_text = 2131231039;
	public static final int search_voice_btn = 2131231040;
	/**
	 * select_dialog_listview precedes selected, since '_' sorts before 'e'.
	 */
	public static final int select_dialog_listview = 2131231041;
	public static final int selected = 2131231042;
	/**
	 * Assigned 2131231043 below, between selected (2131231042) and selector (2131231044).
	 */
	public static final int selectedDevice;
	public static final int selector = 2131231044;
	public static final int shortcut = 2131231045;
	public static final int showCustom = 2131231046;
	public static final int showHome = 2131231047;
	public static final int showTitle = 2131231048;
	public static final int skipCollapsed = 2131231049;
	public static final int slide = 2131231050;
	public static final int small = 2131231051;
	public static final int smallLabel = 2131231052;
	public static final int snackbar_action = 2131231053;
	public static final int snackbar_text = 2131231054;
	public static final int snap = 2131231055;
	public static final int snapMargins = 2131231056;
	public static final int spacer = 2131231057;
	public static final int split_action_bar = 2131231058;
	public static final int spread = 2131231059;
	public static final int spread_inside = 2131231060;
	public static final int src_atop = 2131231061;
	public static final int src_in = 2131231062;
	public static final int src_over = 2131231063;
	public static final int standard = 2131231064;
	public static final int start = 2131231065;
	public static final int status_bar_latest_event_content = 2131231066;
	public static final int stretch = 2131231067;
	public static final int submenuarrow = 2131231068;
	public static final int submit_area = 2131231069;
	public static final int switchNotifications = 2131231070;
	public static final int tabMode = 2131231071;
	public static final int tag_accessibility_actions = 2131231072;
	public static final int tag_accessibility_clickable_spans = 2131231073;
	public static final int tag_accessibility_heading = 2131231074;
	public static final int tag_accessibility_pane_title = 2131231075;
	public static final int tag_screen_reader_focusable = 2131231076;
	public static final int tag_transition_group = 2131231077;
	public static final int tag_unhandled_key_event_manager = 2131231078;
	public static final int tag_unhandled_key_listeners = 2131231079;
	public static final int test_checkbox_android_button_tint = 2131231080;
	public static final int test_checkbox_app_button_tint = 2131231081;
	/**
	 * text, text1, text2 and textEnd run in that order because a name that is a prefix of another
	 * sorts first, and digits sort before capitals.
	 */
	public static final int text = 2131231082;
	public static final int text1 = 2131231083;
	public static final int text2 = 2131231084;
	public static final int textEnd = 2131231085;
	public static final int textSpacerNoButtons = 2131231086;
	public static final int textSpacerNoTitle = 2131231087;
	public static final int textStart = 2131231088;
	public static final int text_input_end_icon = 2131231089;
	public static final int text_input_start_icon = 2131231090;
	public static final int textinput_counter = 2131231091;
	public static final int textinput_error = 2131231092;
	public static final int textinput_helper_text = 2131231093;
	public static final int tilPassword = 2131231094;
	public static final int time = 2131231095;
	public static final int title = 2131231096;
	public static final int titleDividerNoCustom = 2131231097;
	public static final int title_template = 2131231098;
	public static final int toast_layout_root = 2131231099;
	/**
	 * Assigned 2131231100 below, between toast_layout_root and top.
	 */
	public static final int toolbar;
	public static final int top = 2131231101;
	public static final int topPanel = 2131231102;
	public static final int touch_outside = 2131231103;
	public static final int transition_current_scene = 2131231104;
	public static final int transition_layout_save = 2131231105;
	public static final int transition_position = 2131231106;
	public static final int transition_scene_layoutid_cache = 2131231107;
	public static final int transition_transform = 2131231108;
	/**
	 * Assigned 2131231109 below, right after transition_transform (2131231108).
	 */
	public static final int txtDeviceName;
	public static final int txtEmail = 2131231110;
	public static final int txtFirstName = 2131231111;
	public static final int txtLastName = 2131231112;
	public static final int txtPassword = 2131231113;
	public static final int txtPasswordConfirm = 2131231114;
	/**
	 * Assigned 2131231115 below, between txtPasswordConfirm and txtSignIn.
	 */
	public static final int txtSendlet;
	public static final int txtSignIn = 2131231116;
	public static final int txtTerms = 2131231117;
	public static final int txtVersion = 2131231118;
	public static final int unchecked = 2131231119;
	public static final int uniform = 2131231120;
	public static final int unknown = 2131231121;
	public static final int unlabeled = 2131231122;
	public static final int up = 2131231123;
	public static final int useLogo = 2131231124;
	public static final int view_offset_helper = 2131231125;
	public static final int visible = 2131231126;
	/**
	 * webView, webViewProgress and webview likewise take consecutive values 2131231127 to
	 * 2131231129; the names that differ only in case are separate fields, not aliases.
	 */
	public static final int webView = 2131231127;
	public static final int webViewProgress = 2131231128;
	public static final int webview = 2131231129;
	public static final int wide = 2131231130;
	public static final int withText = 2131231131;
	public static final int wrap = 2131231132;
	/**
	 * Highest value: 2131231133 minus 2131230720 is 413, which gives the 414 fields declared once
	 * both ends are counted.
	 */
	public static final int wrap_content = 2131231133;

	static {
		// Runs once when the class is initialized, which happens on first access to a field that
		// is not a compile-time constant. Because these eight fields get their values here rather
		// than in their declarations, Java does not treat them as constant variables. Other
		// classes read them at run time instead of having them inlined at compile time, and unlike
		// the other fields they cannot serve as switch case labels or annotation values. Removing
		// any assignment here leaves a blank final unassigned, which is a compile error.
		empty = 2131230884;
		// Each assignment targets its own field and none reads another, so the order of these
		// lines has no effect on the resulting values.
		imgDeviceType = 2131230919;
		loginFragment = 2131230946;
		progressBar = 2131231005;
		selectedDevice = 2131231043;
		toolbar = 2131231100;
		txtDeviceName = 2131231109;
		txtSendlet = 2131231115;
	}
}
