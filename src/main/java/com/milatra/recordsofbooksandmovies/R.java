package com.milatra.recordsofbooksandmovies;

public final class R {
  private R() {}
  public static final class array {
    private array() {}

    public static int category_types = 2130903041;
  }
  public static final class color {
    private color() {}

    public static int back = 2131100085;
    public static int black = 2131100090;
    public static int text_no = 2131101007;
    public static int then = 2131101008;
    public static int white = 2131101026;
  }
  public static final class drawable {
    private drawable() {}

    public static int arrow = 2131231158;
    public static int ic_back = 2131231269;
    public static int ic_delete = 2131231278;
    public static int ic_gift = 2131231279;
    public static int ic_launcher_background = 2131231282;
    public static int ic_launcher_foreground = 2131231283;
    public static int ic_no_data = 2131231292;
    public static int ic_pen = 2131231293;
    public static int ic_pen_no = 2131231294;
    public static int ic_settings = 2131231296;
    public static int ic_settings_no = 2131231297;
    public static int privacy = 2131231655;
    public static int service = 2131231658;
    public static int shape = 2131231659;
    public static int version = 2131231807;
  }
  public static final class id {
    private id() {}

    public static int Privacy = 2131361802;
    public static int Terms = 2131361811;
    public static int back = 2131362329;
    public static int buttonDone = 2131362375;
    public static int buttonSaveCategory = 2131362377;
    public static int buttonSaveRecord = 2131362378;
    public static int buttonSelectImage = 2131362379;
    public static int buttonWant = 2131362380;
    public static int delete = 2131362448;
    public static int editCategoryName = 2131362502;
    public static int editRecordNote = 2131362503;
    public static int editRecordTitle = 2131362504;
    public static int editSearch = 2131362505;
    public static int fab_add = 2131362525;
    public static int fab_add_record = 2131362526;
    public static int fab_edit = 2131362527;
    public static int gift = 2131362551;
    public static int ic_delete = 2131362610;
    public static int imageRecord = 2131362621;
    public static int imageViewRecord = 2131362623;
    public static int layoutDoneInfo = 2131362686;
    public static int main = 2131362708;
    public static int main_Frame = 2131362709;
    public static int no_data = 2131362987;
    public static int radioDone = 2131363062;
    public static int radioGroup = 2131363063;
    public static int radioWant = 2131363064;
    public static int ratingBar = 2131363066;
    public static int record = 2131363070;
    public static int record_img = 2131363071;
    public static int record_tv = 2131363072;
    public static int recyclerViewCategories = 2131363075;
    public static int recyclerViewRecords = 2131363076;
    public static int settings = 2131363117;
    public static int settings_img = 2131363118;
    public static int settings_tv = 2131363119;
    public static int spinnerCategory = 2131363163;
    public static int spinnerCategoryType = 2131363164;
    public static int textCategoryName = 2131363220;
    public static int textRecordCount = 2131363222;
    public static int textRecordDate = 2131363223;
    public static int textRecordNote = 2131363224;
    public static int textRecordTitle = 2131363225;
    public static int textSelectDate = 2131363226;
    public static int textTitle = 2131363230;
    public static int web = 2131363316;
  }
  public static final class layout {
    private layout() {}

    public static int activity_add_category = 2131558445;
    public static int activity_add_record = 2131558446;
    public static int activity_category_detail = 2131558447;
    public static int activity_main = 2131558449;
    public static int activity_privacy_service = 2131558450;
    public static int fragment_record = 2131558643;
    public static int fragment_settings = 2131558644;
    public static int item_category = 2131558659;
    public static int item_record = 2131558660;
  }
  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131755009;
    public static int ic_launcher_round = 2131755010;
    public static int icon = 2131755011;
  }
  public static final class string {
    private string() {}

    public static int Privacy_Policy = 2131951617;
    public static int Record = 2131951618;
    public static int Terms = 2131951619;
    public static int Version = 2131951620;
    public static int add_category = 2131951652;
    public static int app_name = 2131951844;
    public static int facebook_app_id = 2131951967;
    public static int facebook_client_token = 2131951968;
    public static int hello_blank_fragment = 2131951976;
    public static int idea = 2131951990;
    public static int no_data = 2131952183;
    public static int save = 2131952193;
    public static int settings = 2131952201;
  }
  public static final class style {
    private style() {}

    public static int Base_Theme_BookMovieRecordsApplication = 2132017244;
    public static int Theme_BookMovieRecordsApplication = 2132017755;
  }
  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132148225;
    public static int data_extraction_rules = 2132148226;
  }
}
