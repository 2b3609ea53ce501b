package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

public final class R {
    public static final class xml {
        public static final int account_preferences=0x7f050000;
        public static final int authenticator=0x7f050001;
        public static final int contacts=0x7f050002;
        public static final int feedsyncadapter=0x7f050003;
        public static final int preferences=0x7f050004;
    }
    public static final class string {
        public static final int ArticleCSS=0x7f080037;
        public static final int ArticleExtraHeader=0x7f08004f;
        public static final int about_app_title=0x7f080027;
        public static final int about_feed=0x7f080000;
        public static final int about_text=0x7f080014;
        public static final int admin_email=0x7f08003c;
        public static final int app_date_format=0x7f080034;
        public static final int app_name=0x7f080012;
        public static final int apphost=0x7f080036;
        public static final int display_credits=0x7f080001;
        public static final int download=0x7f08001e;
        public static final int exit=0x7f080020;
        public static final int feedDescription=0x7f080011;
        public static final int feed_content_provider_label=0x7f080010;
        public static final int feed_proxy_url=0x7f080004;
        public static final int feed_publisher=0x7f080002;
        public static final int feed_tracker=0x7f080006;
        public static final int first_time_settings=0x7f080032;
        public static final int is_test=0x7f08000f;
        public static final int mark_all_as_read=0x7f08001b;
        public static final int menu_about=0x7f080026;
        public static final int new_items=0x7f080013;
        public static final int no_items_at_all=0x7f080029;
        public static final int no_unread_items=0x7f080022;
        public static final int packagename=0x7f080038;
        public static final int prefkey_FillWidthDummyContent=0x7f08000d;
        public static final int prefkey_IsFirstRun=0x7f08000c;
        public static final int prefkey_autoupdate=0x7f08000e;
        public static final int prefkey_credsRatio=0x7f080008;
        public static final int prefkey_debugmode=0x7f08000b;
        public static final int prefkey_hideread=0x7f08000a;
        public static final int prefkey_lastpostphone=0x7f080009;
        public static final int prefkey_updateinterval=0x7f080007;
        public static final int pregress_dialog_message=0x7f080033;
        public static final int read_more=0x7f08001c;
        public static final int refresh_listview=0x7f080019;
        public static final int reset_database=0x7f08001a;
        public static final int setting_summary_autoupdate=0x7f08002a;
        public static final int setting_summary_debugmode=0x7f080030;
        public static final int setting_summary_hideread=0x7f08002e;
        public static final int setting_summary_updateinterval=0x7f08002c;
        public static final int setting_title_autoupdate=0x7f08002b;
        public static final int setting_title_debugmode=0x7f080031;
        public static final int setting_title_hideread=0x7f08002f;
        public static final int setting_title_updateinterval=0x7f08002d;
        public static final int settings=0x7f080017;
        public static final int settings_title=0x7f080016;
        public static final int settingsurl=0x7f080003;
        public static final int share=0x7f080023;
        public static final int share_message=0x7f080025;
        public static final int share_title=0x7f080024;
        public static final int skip=0x7f08001f;
        public static final int splash_loading=0x7f080021;
        public static final int start_reading=0x7f080015;
        public static final int sync_now=0x7f080018;
        public static final int text_direction=0x7f08003a;
        public static final int update_apps=0x7f080035;
        public static final int updatedialog=0x7f08001d;
        public static final int use_rss_proxy=0x7f080005;
        public static final int version_number=0x7f080028;
        public static final int view_after_loading=0x7f080039;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
    public static final class menu {
        public static final int article_menu=0x7f090000;
        public static final int feedlist_menu=0x7f090001;
        public static final int start_menu=0x7f090002;
    }
    public static final class layout {
        public static final int customshape=0x7f030000;
        public static final int main=0x7f030001;
        public static final int maindialog=0x7f030002;
        public static final int mybutton_background=0x7f030003;
        public static final int premble_entry=0x7f030004;
        public static final int showdescription=0x7f030005;
        public static final int splash=0x7f030006;
        public static final int start_screen=0x7f030007;
    }
    public static final class id {
        public static final int HeaderButton=0x7f0a0008;
        public static final int ImageView01=0x7f0a0000;
        public static final int LinearLayout01=0x7f0a000d;
        public static final int Screenshot=0x7f0a0012;
        public static final int ScrollView01=0x7f0a000f;
        public static final int TextView01=0x7f0a000e;
        public static final int about=0x7f0a0017;
        public static final int adContainer=0x7f0a0001;
        public static final int btnStartReading=0x7f0a0010;
        public static final int contactname=0x7f0a0006;
        public static final int date=0x7f0a0007;
        public static final int flipper=0x7f0a0009;
        public static final int icon=0x7f0a0005;
        public static final int mark_all_as_read=0x7f0a0016;
        public static final int no_items_at_all=0x7f0a0002;
        public static final int no_unread_items=0x7f0a0003;
        public static final int reset=0x7f0a0015;
        public static final int settings=0x7f0a0013;
        public static final int share=0x7f0a0011;
        public static final int sync_now=0x7f0a0014;
        public static final int webview1=0x7f0a000a;
        public static final int webview2=0x7f0a000b;
        public static final int webview3=0x7f0a000c;
        public static final int webviewadkuk=0x7f0a0004;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int is_read_icon=0x7f020001;
        public static final int item_icon=0x7f020002;
        public static final int mybtn_focus=0x7f020003;
        public static final int mybtn_normal=0x7f020004;
        public static final int mybtn_pressed=0x7f020005;
        public static final int top_image_description=0x7f020006;
        public static final int top_image_listview=0x7f020007;
        public static final int top_image_start=0x7f020008;
    }
    public static final class color {
        public static final int admobBackgroundColor=0x7f070005;
        public static final int admobPrimaryTextColor=0x7f070006;
        public static final int admobSecondaryTextColor=0x7f070007;
        public static final int background=0x7f070001;
        public static final int border=0x7f070000;
        public static final int buttonBackground=0x7f070004;
        public static final int listbackground=0x7f070002;
        public static final int text=0x7f070003;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class array {
        public static final int bool_settings=0x7f060003;
        public static final int int_settings=0x7f060002;
        public static final int rssfeeds=0x7f060000;
        public static final int string_settings=0x7f060001;
    }
    public static final class anim {
        public static final int slide_left_in=0x7f040000;
        public static final int slide_left_out=0x7f040001;
        public static final int slide_right_in=0x7f040002;
        public static final int slide_right_out=0x7f040003;
    }
}
