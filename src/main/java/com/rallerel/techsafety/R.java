package com.rallerel.techsafety;

public final class R {

  private R() {}

  public static final class color {
    public static int black = 2131034145;
    public static int gray = 2131034229;
    public static int lblack = 2131034233;
    public static int orange = 2131034703;
    public static int white = 2131034740;

    private color() {}
  }

  public static final class drawable {
    public static int about = 2131165270;
    public static int add = 2131165271;
    public static int alert_back = 2131165272;
    public static int back = 2131165275;
    public static int bell = 2131165278;
    public static int bg_message_bot = 2131165279;
    public static int bg_message_user = 2131165280;
    public static int black = 2131165281;
    public static int box = 2131165282;
    public static int brochure = 2131165283;
    public static int button = 2131165292;
    public static int camera = 2131165293;
    public static int contact = 2131165313;
    public static int crossbox = 2131165314;
    public static int fail = 2131165327;
    public static int gallery = 2131165328;
    public static int gift = 2131165329;
    public static int gray_box = 2131165332;
    public static int green_box = 2131165333;
    public static int hi_robot = 2131165334;
    public static int history = 2131165335;
    public static int home = 2131165336;
    public static int ic_launcher_background = 2131165343;
    public static int ic_launcher_foreground = 2131165344;
    public static int ic_send = 2131165352;
    public static int logout = 2131165354;
    public static int notification = 2131165384;
    public static int pointback = 2131165401;
    public static int points = 2131165402;
    public static int products = 2131165403;
    public static int profile = 2131165404;
    public static int qr = 2131165405;
    public static int red_box = 2131165406;
    public static int referfriend = 2131165407;
    public static int rma = 2131165408;
    public static int scan = 2131165409;
    public static int scheme = 2131165410;
    public static int solutions = 2131165411;
    public static int support = 2131165412;
    public static int tick = 2131165415;
    public static int top = 2131165418;
    public static int wallet = 2131165419;

    private drawable() {}
  }

  public static final class id {
    public static int about = 2131230734;
    public static int address = 2131230792;
    public static int banner1 = 2131230811;
    public static int banner2 = 2131230812;
    public static int bottomAppBar = 2131230820;
    public static int bottomNavigationView = 2131230822;
    public static int bp = 2131230835;
    public static int brand = 2131230836;
    public static int brochure = 2131230837;
    public static int btnOk = 2131230843;
    public static int button = 2131230844;
    public static int card = 2131230849;
    public static int category = 2131230851;
    public static int change = 2131230858;
    public static int container = 2131230877;
    public static int datee = 2131230891;
    public static int desc = 2131230898;
    public static int descc = 2131230899;
    public static int description = 2131230900;
    public static int detail = 2131230906;
    public static int edPass = 2131230930;
    public static int edPhone = 2131230931;
    public static int edaddress = 2131230932;
    public static int edcode = 2131230933;
    public static int edcourier = 2131230934;
    public static int eddesc = 2131230935;
    public static int eddevice = 2131230936;
    public static int edit_text = 2131230938;
    public static int edmodel = 2131230939;
    public static int edquan = 2131230940;
    public static int edsearch = 2131230941;
    public static int fab = 2131230950;
    public static int firm = 2131230956;
    public static int fragment = 2131230962;
    public static int gallery = 2131230965;
    public static int gifts = 2131230968;
    public static int gst = 2131230977;
    public static int headii = 2131230980;
    public static int home = 2131230982;
    public static int im = 2131230993;
    public static int im_chat = 2131230994;
    public static int im_noti = 2131230995;
    public static int ima = 2131230996;
    public static int imabout = 2131230997;
    public static int image_slider = 2131230999;
    public static int imagee = 2131231001;
    public static int imcam = 2131231002;
    public static int imgg = 2131231003;
    public static int imredeem = 2131231005;
    public static int imrma = 2131231006;
    public static int imvideo = 2131231007;
    public static int ll = 2131231030;
    public static int logout = 2131231034;
    public static int lv = 2131231035;
    public static int myimage = 2131231092;
    public static int name = 2131231093;
    public static int number = 2131231112;
    public static int otp_view = 2131231116;
    public static int phn = 2131231132;
    public static int pim = 2131231133;
    public static int placeholder = 2131231135;
    public static int pname = 2131231136;
    public static int points = 2131231137;
    public static int policy = 2131231138;
    public static int price = 2131231141;
    public static int products = 2131231142;
    public static int profile = 2131231143;
    public static int qr = 2131231146;
    public static int re_gallery = 2131231149;
    public static int re_history = 2131231150;
    public static int rec_cat = 2131231151;
    public static int recc = 2131231152;
    public static int recycler_view = 2131231155;
    public static int refer = 2131231156;
    public static int rel = 2131231157;
    public static int rl1 = 2131231163;
    public static int rltop = 2131231164;
    public static int rma = 2131231165;
    public static int saddress = 2131231168;
    public static int sbmt = 2131231172;
    public static int sbtn = 2131231173;
    public static int scan = 2131231175;
    public static int scanner_view = 2131231176;
    public static int scpass = 2131231177;
    public static int semail = 2131231197;
    public static int size = 2131231205;
    public static int sname = 2131231211;
    public static int solu = 2131231214;
    public static int spass = 2131231217;
    public static int spassconfirm = 2131231218;
    public static int spassnew = 2131231219;
    public static int spcourier = 2131231220;
    public static int sphn = 2131231222;
    public static int sphone = 2131231223;
    public static int sptype = 2131231229;
    public static int sspin = 2131231234;
    public static int stars = 2131231236;
    public static int status = 2131231243;
    public static int submit = 2131231247;
    public static int support = 2131231249;
    public static int tabout = 2131231252;
    public static int terms = 2131231266;
    public static int text_message_bot = 2131231281;
    public static int text_message_user = 2131231282;
    public static int title = 2131231291;
    public static int titlevideo = 2131231294;
    public static int tname = 2131231295;
    public static int top = 2131231297;
    public static int tvback = 2131231313;
    public static int tvca = 2131231314;
    public static int tvcntct = 2131231315;
    public static int tvlog = 2131231316;
    public static int tvlp = 2131231317;
    public static int tvname = 2131231318;
    public static int tvpoints = 2131231319;
    public static int tvredeem = 2131231320;
    public static int tvscan = 2131231321;
    public static int tvschemelog = 2131231322;
    public static int tvschemes = 2131231323;
    public static int tvsubmit = 2131231324;
    public static int update = 2131231329;
    public static int userInputDialog = 2131231331;
    public static int viewMore = 2131231334;

    private id() {}
  }

  public static final class layout {
    public static int activity_ai_chat = 2131427356;
    public static int activity_all_products = 2131427357;
    public static int activity_broschure = 2131427358;
    public static int activity_gallery = 2131427359;
    public static int activity_home = 2131427360;
    public static int activity_insert_rma = 2131427361;
    public static int activity_login = 2131427362;
    public static int activity_main = 2131427363;
    public static int activity_notifications = 2131427364;
    public static int activity_points_mall = 2131427365;
    public static int activity_points_mall_detail = 2131427366;
    public static int activity_product_detail = 2131427367;
    public static int activity_redeem_history = 2131427368;
    public static int activity_scan = 2131427369;
    public static int activity_scan_history = 2131427370;
    public static int activity_scheme_log = 2131427371;
    public static int activity_schemes = 2131427372;
    public static int activity_show_rmaactivity = 2131427373;
    public static int activity_signup1 = 2131427374;
    public static int activity_signup2 = 2131427375;
    public static int activity_signup3 = 2131427376;
    public static int activity_solutions = 2131427377;
    public static int activity_wallet_log = 2131427378;
    public static int fragment_home = 2131427400;
    public static int fragment_products = 2131427401;
    public static int fragment_profile = 2131427402;
    public static int fragment_support = 2131427403;
    public static int frgt_pswd_dialog_box = 2131427404;
    public static int image_slider_layout_item = 2131427406;
    public static int item_message_bot = 2131427407;
    public static int item_message_user = 2131427408;
    public static int layout_about = 2131427409;
    public static int layout_animated_checkbox = 2131427410;
    public static int layout_brochure = 2131427411;
    public static int layout_category = 2131427412;
    public static int layout_enter_code = 2131427413;
    public static int layout_fail_checkbox = 2131427414;
    public static int layout_fetch_rma = 2131427415;
    public static int layout_noti = 2131427416;
    public static int layout_password = 2131427417;
    public static int layout_product = 2131427418;
    public static int layout_redeem_prdt = 2131427419;
    public static int layout_schemes = 2131427420;
    public static int layout_support = 2131427421;
    public static int layout_video = 2131427422;

    private layout() {}
  }

  public static final class menu {
    public static int bottom_nav_menu = 2131492864;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;
    public static int ic_launcher_round = 2131558401;
    public static int icon = 2131558402;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131755036;
    public static int default_notification_channel_id = 2131755064;
    public static int default_notification_channel_name = 2131755065;
    public static int gcm_defaultSenderId = 2131755074;
    public static int google_api_key = 2131755075;
    public static int google_app_id = 2131755076;
    public static int google_crash_reporting_api_key = 2131755077;
    public static int google_storage_bucket = 2131755078;
    public static int project_id = 2131755169;

    private string() {}
  }

  public static final class style {
    public static int Apptheme = 2131820552;
    public static int Apptheme_ = 2131820553;
    public static int Base_Theme_TechSafety = 2131820661;
    public static int Theme_Fab_Bottom_app_bar = 2131821050;
    public static int Theme_TechSafety = 2131821125;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131951616;
    public static int data_extraction_rules = 2131951617;

    private xml() {}
  }
}
