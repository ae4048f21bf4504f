/*
 * Holds named int constants in three groups: spacer on its own, a long run that mostly follows
 * name order, and a block after the BottomBar comment. The class is abstract and declares only
 * static fields, so it acts as a namespace and is never instantiated. Each field is a constant
 * variable in Java terms, so a class that reads one keeps the value it was compiled with, and
 * editing a number here reaches only the classes compiled again against it.
 */
package app.widget;

/**
 * Resource view ID constants.
 */
public abstract class ViewIds {

    /**
     * Listed apart from the run below, although its value lies between those of snap and
     * split_action_bar, so the order of declarations here does not follow the numbers.
     */
    public static final int spacer = 2131297146;

    /**
     * From here to wrap_content the values rise as the list goes down, apart from action0. No two
     * constants in the class share a value, so they can all serve together as distinct switch case
     * labels.
     */
    public static final int action_bar = 2131296317;
    public static final int action_bar_activity_content = 2131296318;
    public static final int action_bar_container = 2131296319;
    public static final int action_bar_root = 2131296320;
    public static final int action_bar_spinner = 2131296321;
    public static final int action_bar_subtitle = 2131296322;
    public static final int action_bar_title = 2131296323;
    public static final int action_container = 2131296324;
    public static final int action_context_bar = 2131296325;
    public static final int action_divider = 2131296326;
    public static final int action_image = 2131296327;
    public static final int action_menu_divider = 2131296328;
    public static final int action_menu_presenter = 2131296329;
    public static final int action_mode_bar = 2131296330;
    public static final int action_mode_bar_stub = 2131296331;
    public static final int action_mode_close_button = 2131296332;
    /**
     * The values are not contiguous: action_text is 2 above action_mode_close_button, so no id can
     * be found from a neighbour by adding 1.
     */
    public static final int action_text = 2131296334;
    public static final int actions = 2131296335;
    /**
     * Listed after actions even though its value is lower than that of action_bar.
     */
    public static final int action0 = 2131296313;
    public static final int activity_chooser_view_content = 2131296336;
    public static final int add = 2131296343;
    public static final int alertTitle = 2131296346;
    public static final int all = 2131296348;
    public static final int always = 2131296350;
    /**
     * auto and beginning are 28 apart, and the BottomBar block's values fall inside that gap, so
     * the two groups never overlap.
     */
    public static final int auto = 2131296381;
    public static final int beginning = 2131296409;
    public static final int bottom = 2131296416;
    public static final int buttonPanel = 2131296437;
    public static final int cancel_action = 2131296440;
    public static final int center = 2131296453;
    public static final int center_horizontal = 2131296456;
    public static final int center_vertical = 2131296457;
    public static final int checkbox = 2131296461;
    public static final int chronometer = 2131296463;
    public static final int clip_horizontal = 2131296467;
    public static final int clip_vertical = 2131296468;
    public static final int collapseActionView = 2131296475;
    public static final int contentPanel = 2131296497;
    public static final int custom = 2131296507;
    public static final int customPanel = 2131296508;
    public static final int decor_content_parent = 2131296519;
    public static final int default_activity_button = 2131296520;
    public static final int design_bottom_sheet = 2131296523;
    public static final int design_menu_item_action_area = 2131296524;
    public static final int design_menu_item_action_area_stub = 2131296525;
    public static final int design_menu_item_text = 2131296526;
    public static final int design_navigation_view = 2131296527;
    public static final int disableHome = 2131296538;
    public static final int edit_query = 2131296558;
    public static final int end = 2131296566;
    public static final int end_padder = 2131296568;
    public static final int enterAlways = 2131296569;
    public static final int enterAlwaysCollapsed = 2131296570;
    public static final int exitUntilCollapsed = 2131296572;
    public static final int expand_activities_button = 2131296573;
    public static final int expanded_menu = 2131296574;
    public static final int fill = 2131296578;
    public static final int fill_horizontal = 2131296580;
    public static final int fill_vertical = 2131296581;
    public static final int fixed = 2131296597;
    public static final int home = 2131296627;
    public static final int homeAsUp = 2131296628;
    public static final int icon = 2131296640;
    public static final int icon_group = 2131296641;
    public static final int iconsOnly = 2131296643;
    public static final int ifRoom = 2131296644;
    public static final int image = 2131296647;
    public static final int info = 2131296658;
    public static final int item_touch_helper_previous_elevation = 2131296668;
    public static final int left = 2131296674;
    public static final int line1 = 2131296683;
    public static final int line3 = 2131296684;
    public static final int listMode = 2131296687;
    public static final int list_item = 2131296689;
    public static final int masked = 2131296704;
    /**
     * Sits 212 above masked, the widest step between neighbours in this run.
     */
    public static final int media_actions = 2131296916;
    public static final int middle = 2131296919;
    public static final int mini = 2131296924;
    public static final int multiply = 2131296958;
    public static final int navigation_header_container = 2131296971;
    public static final int never = 2131296972;
    public static final int none = 2131296979;
    public static final int normal = 2131296980;
    public static final int notification_background = 2131296982;
    public static final int notification_main_column = 2131296983;
    public static final int notification_main_column_container = 2131296984;
    public static final int parallax = 2131297018;
    public static final int parentPanel = 2131297020;
    public static final int pin = 2131297032;
    public static final int progress_circular = 2131297046;
    public static final int progress_horizontal = 2131297048;
    public static final int radio = 2131297055;
    public static final int right = 2131297081;
    public static final int right_icon = 2131297083;
    public static final int right_side = 2131297085;
    public static final int screen = 2131297097;
    public static final int scroll = 2131297098;
    public static final int scrollIndicatorDown = 2131297099;
    public static final int scrollIndicatorUp = 2131297100;
    public static final int scrollView = 2131297101;
    public static final int scrollable = 2131297103;
    public static final int search_badge = 2131297104;
    public static final int search_bar = 2131297105;
    public static final int search_button = 2131297106;
    public static final int search_close_btn = 2131297107;
    public static final int search_edit_frame = 2131297108;
    public static final int search_go_btn = 2131297109;
    public static final int search_mag_icon = 2131297110;
    public static final int search_plate = 2131297111;
    public static final int search_src_text = 2131297112;
    public static final int search_voice_btn = 2131297113;
    public static final int select_dialog_listview = 2131297115;
    public static final int shifting = 2131297125;
    public static final int shortcut = 2131297127;
    public static final int showCustom = 2131297128;
    public static final int showHome = 2131297129;
    public static final int showTitle = 2131297130;
    public static final int shy = 2131297133;
    public static final int snackbar_action = 2131297140;
    public static final int snackbar_text = 2131297141;
    public static final int snap = 2131297142;
    public static final int split_action_bar = 2131297151;
    public static final int src_atop = 2131297156;
    public static final int src_in = 2131297157;
    public static final int src_over = 2131297158;
    public static final int start = 2131297161;
    public static final int status_bar_latest_event_content = 2131297169;
    public static final int submenuarrow = 2131297177;
    public static final int submit_area = 2131297178;
    public static final int tabMode = 2131297181;
    public static final int text = 2131297201;
    public static final int text2 = 2131297202;
    public static final int textSpacerNoButtons = 2131297204;
    public static final int textSpacerNoTitle = 2131297205;
    public static final int textinput_counter = 2131297213;
    public static final int textinput_error = 2131297214;
    public static final int time = 2131297220;
    public static final int title = 2131297222;
    public static final int titleDividerNoCustom = 2131297223;
    public static final int title_template = 2131297226;
    public static final int top = 2131297234;
    public static final int topPanel = 2131297235;
    public static final int touch_outside = 2131297242;
    public static final int transition_current_scene = 2131297246;
    public static final int transition_scene_layoutid_cache = 2131297251;
    public static final int underNavbar = 2131297257;
    public static final int up = 2131297265;
    public static final int useLogo = 2131297270;
    public static final int view_offset_helper = 2131297276;
    public static final int visible = 2131297282;
    public static final int withText = 2131297288;
    /**
     * Holds the largest value in the class, 2131297292, which is below Integer.MAX_VALUE
     * (2147483647), so every constant here is a positive int.
     */
    public static final int wrap_content = 2131297292;

    // #BottomBar
    public static final int bb_bottom_bar_appearance_id = 2131296400;
    /**
     * Together with bb_bottom_bar_appearance_id above, this block covers 2131296400 to 2131296407
     * with no gaps, each name one above the previous in the order listed.
     */
    public static final int bb_bottom_bar_background_overlay = 2131296401;
    public static final int bb_bottom_bar_color_id = 2131296402;
    public static final int bb_bottom_bar_icon = 2131296403;
    public static final int bb_bottom_bar_item_container = 2131296404;
    public static final int bb_bottom_bar_outer_container = 2131296405;
    public static final int bb_bottom_bar_shadow = 2131296406;
    public static final int bb_bottom_bar_title = 2131296407;
}
