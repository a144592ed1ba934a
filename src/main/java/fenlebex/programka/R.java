package fenlebex.programka;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f050021;
        public static int purple_200 = 0x7f050307;
        public static int purple_500 = 0x7f050308;
        public static int purple_700 = 0x7f050309;
        public static int red_background = 0x7f05030a;
        public static int teal_200 = 0x7f050317;
        public static int teal_700 = 0x7f050318;
        public static int white = 0x7f05031b;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f060051;
        public static int activity_vertical_margin = 0x7f060052;
        public static int fab_margin = 0x7f060094;
        public static int nav_header_height = 0x7f060311;
        public static int nav_header_vertical_spacing = 0x7f060312;

        private dimen() {}
    }

    public static final class drawable {
        public static int default_avatar = 0x7f070095;
        public static int ic_cross_arrows = 0x7f0700a6;
        public static int ic_launcher_background = 0x7f0700a8;
        public static int ic_launcher_foreground = 0x7f0700a9;
        public static int ic_menu_gromada = 0x7f0700ad;
        public static int ic_menu_programka = 0x7f0700ae;
        public static int ic_menu_shablon = 0x7f0700af;
        public static int ic_menu_slideshow = 0x7f0700b0;
        public static int ic_menu_usersmod = 0x7f0700b1;
        public static int side_nav_bar = 0x7f070103;

        private drawable() {}
    }

    public static final class id {
        public static int action_punkt_end_add = 0x7f080044;
        public static int action_punkt_start_add = 0x7f080045;
        public static int action_shablon_apply = 0x7f080046;
        public static int action_shablon_delete = 0x7f080047;
        public static int action_shablon_punkt_end_add = 0x7f080048;
        public static int action_shablon_punkt_start_add = 0x7f080049;
        public static int app_bar_main = 0x7f08005a;
        public static int btn_programka_cancel = 0x7f080074;
        public static int btn_programka_save = 0x7f080075;
        public static int btn_shablon_cancel = 0x7f080076;
        public static int btn_shablon_save = 0x7f080077;
        public static int btn_usersmod_cancel = 0x7f080078;
        public static int btn_usersmod_save = 0x7f080079;
        public static int button_edit_gromada_name_zberegty = 0x7f08007b;
        public static int button_gromada_id_zberegty = 0x7f08007c;
        public static int button_gromada_new_name_zberegty = 0x7f08007d;
        public static int button_search_gromada_name_zberegty = 0x7f08007e;
        public static int button_shablon_name_edit = 0x7f08007f;
        public static int button_shablon_name_new = 0x7f080080;
        public static int constraintLayout = 0x7f08009a;
        public static int constraintlayout = 0x7f08009b;
        public static int drawer_layout = 0x7f0800c6;
        public static int editText_gromada_id = 0x7f0800cd;
        public static int editText_gromada_new_name = 0x7f0800ce;
        public static int editText_shablon_name_edit = 0x7f0800cf;
        public static int editText_shablon_name_new = 0x7f0800d0;
        public static int edit_programka_punkt_key = 0x7f0800d1;
        public static int edit_programka_punkt_value = 0x7f0800d2;
        public static int edit_shablon_punkt_key = 0x7f0800d4;
        public static int edit_usersmod_mods = 0x7f0800d6;
        public static int edittext_edit_gromada_name = 0x7f0800d7;
        public static int edittext_search_gromada_name = 0x7f0800d8;
        public static int linearLayout2 = 0x7f08011f;
        public static int linearlayout_usersmod_display_name = 0x7f080120;
        public static int mobile_navigation = 0x7f080142;
        public static int nav_gromada = 0x7f080163;
        public static int nav_host_fragment_content_main = 0x7f080165;
        public static int nav_programka = 0x7f080166;
        public static int nav_shablon = 0x7f080167;
        public static int nav_shablon_apply = 0x7f080168;
        public static int nav_usersmod = 0x7f080169;
        public static int nav_view = 0x7f08016a;
        public static int recyclerView_programka = 0x7f0801a5;
        public static int recyclerView_shablon = 0x7f0801a6;
        public static int recyclerView_shablon_apply = 0x7f0801a7;
        public static int rowLayout_programka = 0x7f0801af;
        public static int rowLayout_shablon = 0x7f0801b0;
        public static int rowLayout_usersmod = 0x7f0801b1;
        public static int save_button_container_programka = 0x7f0801b4;
        public static int save_button_container_shablon = 0x7f0801b5;
        public static int save_button_container_usersmod = 0x7f0801b6;
        public static int sign_out_button = 0x7f0801d4;
        public static int spinner_shablon = 0x7f0801e2;
        public static int swipe_refresh_layout_programka = 0x7f0801f8;
        public static int swipe_refresh_layout_shablon = 0x7f0801f9;
        public static int swipe_refresh_layout_shablon_apply = 0x7f0801fa;
        public static int swipe_refresh_layout_usersmod = 0x7f0801fb;
        public static int text_gromada = 0x7f080211;
        public static int text_gromada_new = 0x7f080212;
        public static int text_slideshow = 0x7f080216;
        public static int textview_edit_gromada = 0x7f08021d;
        public static int textview_programka_number = 0x7f08021e;
        public static int textview_programka_punkt_key = 0x7f08021f;
        public static int textview_programka_punkt_value = 0x7f080220;
        public static int textview_search_gromada = 0x7f080221;
        public static int textview_shablon_apply = 0x7f080222;
        public static int textview_shablon_punkt_key = 0x7f080223;
        public static int textview_usersmod_display_name = 0x7f080224;
        public static int textview_usersmod_email = 0x7f080225;
        public static int toolbar = 0x7f08022b;
        public static int user_email = 0x7f08023f;
        public static int user_foto = 0x7f080240;
        public static int user_name = 0x7f080241;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;
        public static int app_bar_main = 0x7f0b001d;
        public static int content_main = 0x7f0b0020;
        public static int fragment_gromada = 0x7f0b0031;
        public static int fragment_programka = 0x7f0b0032;
        public static int fragment_shablon = 0x7f0b0033;
        public static int fragment_shablon_apply = 0x7f0b0034;
        public static int fragment_slideshow = 0x7f0b0035;
        public static int fragment_usersmod = 0x7f0b0036;
        public static int list_item_programka = 0x7f0b0039;
        public static int list_item_shablon = 0x7f0b003a;
        public static int list_item_shablon_apply = 0x7f0b003b;
        public static int list_item_usersmod = 0x7f0b003c;
        public static int nav_header_main = 0x7f0b0070;

        private layout() {}
    }

    public static final class menu {
        public static int activity_main_drawer = 0x7f0d0000;
        public static int main_programka = 0x7f0d0001;
        public static int main_shablon = 0x7f0d0002;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_foreground = 0x7f0e0001;
        public static int ic_launcher_round = 0x7f0e0002;

        private mipmap() {}
    }

    public static final class navigation {
        public static int mobile_navigation = 0x7f0f0000;

        private navigation() {}
    }

    public static final class string {
        public static int Dodaty = 0x7f130000;
        public static int Obraty = 0x7f130001;
        public static int Stvoryty = 0x7f130002;
        public static int Stvoryty_novyy_shablon = 0x7f130003;
        public static int Uviyty = 0x7f130004;
        public static int Vyyty = 0x7f130005;
        public static int WebSocket_open = 0x7f130006;
        public static int Zberegty = 0x7f130007;
        public static int action_settings = 0x7f130023;
        public static int app_id = 0x7f130027;
        public static int app_name = 0x7f130028;
        public static int cancel = 0x7f130037;
        public static int close = 0x7f13003c;
        public static int creat_new_shablon = 0x7f130050;
        public static int create_new_gromada = 0x7f130051;
        public static int default_web_client_id = 0x7f130052;
        public static int edit_gromada = 0x7f130054;
        public static int error_add_permission = 0x7f130056;
        public static int error_create_zapytu = 0x7f130057;
        public static int error_format_json = 0x7f130058;
        public static int error_json = 0x7f13005a;
        public static int error_method = 0x7f13005b;
        public static int error_method_no = 0x7f13005c;
        public static int error_network = 0x7f13005d;
        public static int error_no_data = 0x7f13005e;
        public static int error_no_internet = 0x7f13005f;
        public static int error_no_result = 0x7f130060;
        public static int error_no_vhid_system = 0x7f130061;
        public static int error_result = 0x7f130062;
        public static int error_server = 0x7f130063;
        public static int error_vhod = 0x7f130064;
        public static int error_vhodu = 0x7f130065;
        public static int errora = 0x7f130066;
        public static int gcm_defaultSenderId = 0x7f13006d;
        public static int google_api_key = 0x7f13006e;
        public static int google_app_id = 0x7f13006f;
        public static int google_crash_reporting_api_key = 0x7f130070;
        public static int google_storage_bucket = 0x7f130071;
        public static int id_gromady = 0x7f130074;
        public static int list_porojniy = 0x7f130076;
        public static int menu_gromada = 0x7f13009d;
        public static int menu_programka = 0x7f13009e;
        public static int menu_shablon = 0x7f13009f;
        public static int menu_shablon_apply = 0x7f1300a0;
        public static int menu_slideshow = 0x7f1300a1;
        public static int menu_usersmod = 0x7f1300a2;
        public static int move_icon = 0x7f1300a3;
        public static int name_gromady = 0x7f1300e2;
        public static int nav_header_desc = 0x7f1300e5;
        public static int nav_header_subtitle = 0x7f1300e6;
        public static int nav_header_title = 0x7f1300e7;
        public static int navigation_drawer_close = 0x7f1300e8;
        public static int navigation_drawer_open = 0x7f1300e9;
        public static int no_gromada_id = 0x7f1300ea;
        public static int no_obrano = 0x7f1300eb;
        public static int no_povernutys_nazad = 0x7f1300ec;
        public static int onovlennya_danih = 0x7f1300ed;
        public static int open_setting = 0x7f1300ee;
        public static int pidkluchennya_uspishne = 0x7f1300f4;
        public static int pomilka = 0x7f1300f5;
        public static int pomilka_zednannya = 0x7f1300f6;
        public static int potochna_name_gromady = 0x7f1300f7;
        public static int project_id = 0x7f1300f8;
        public static int punkt_end_add = 0x7f1300f9;
        public static int punkt_start_add = 0x7f1300fa;
        public static int search_gromada = 0x7f1300fb;
        public static int search_name_gromady = 0x7f1300fd;
        public static int shablon_apply = 0x7f130101;
        public static int shablon_delete = 0x7f130102;
        public static int url_json = 0x7f130106;
        public static int uspishno = 0x7f130107;
        public static int websocket = 0x7f130108;
        public static int websocket_close = 0x7f130109;

        private string() {}
    }

    public static final class style {
        public static int Theme_Programka = 0x7f140276;
        public static int Theme_Programka_AppBarOverlay = 0x7f140277;
        public static int Theme_Programka_NoActionBar = 0x7f140278;
        public static int Theme_Programka_PopupOverlay = 0x7f140279;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f160000;
        public static int data_extraction_rules = 0x7f160001;

        private xml() {}
    }
}
