package in.jallaro.aivoicegenerators;

public final class R {

    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int description = 2131034175;
        public static int grid_item_color = 2131034222;
        public static int logo_background = 2131034225;
        public static int mainColorDark = 2131034658;
        public static int mainColorLight = 2131034659;
        public static int stroke_color = 2131034895;
        public static int tabColor = 2131034902;
        public static int tab_background = 2131034903;
        public static int text = 2131034904;
        public static int title = 2131034905;
        public static int white = 2131034908;

        private color() {
        }
    }

    public static final class drawable {
        public static int info = 2131165359;
        public static int item_background = 2131165360;
        public static int magnifier = 2131165372;
        public static int star_off = 2131165434;
        public static int star_on = 2131165435;
        public static int tool_icon = 2131165437;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_favorites = 2131230781;
        public static int app_bar_search = 2131230803;
        public static int descriptionTextView = 2131230874;
        public static int favoriteImageView = 2131230914;
        public static int favoriteRecyclerView = 2131230915;
        public static int gridLayout = 2131230938;
        public static int imageView = 2131230956;
        public static int mainLayout = 2131230979;
        public static int recyclerView = 2131231097;
        public static int recyclerView2 = 2131231098;
        public static int tabLayout = 2131231168;
        public static int tabTextView = 2131231170;
        public static int titleTextView = 2131231203;
        public static int viewPager = 2131231223;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_favorites = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_webview = 2131427358;
        public static int fragment_1 = 2131427378;
        public static int fragment_2 = 2131427379;
        public static int fragment_grid_view = 2131427380;
        public static int grid_item = 2131427381;
        public static int tab_layout = 2131427445;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int logo = 2131623936;
        public static int logo_foreground = 2131623937;
        public static int logo_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int new_websites = 2131755008;
        public static int websites = 2131755009;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_AiVoiceGenerators = 2131886603;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
