package com.solvirio.game.hungrybirds;

/**
 * Auto-generated resource class for this app.
 */
public final class R {

    public static final class array {
        public static final int settings_bird_type_strings=0x7f050002;
        public static final int settings_bird_type_values=0x7f050003;
        public static final int settings_input_type_strings=0x7f050000;
        public static final int settings_input_type_values=0x7f050001;
    }

    public static final class attr {
    }

    /**
     * Drawable-related resources.
     */
    public static final class drawable {
        public static final int bird_bg=0x7f020000;
        public static final int bird_food=0x7f020001;
        public static final int bird_specialfood=0x7f020002;
        public static final int crosshair1=0x7f020003;
        public static final int gameover=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int solvirio_bg=0x7f020006;
        public static final int solvirio_food=0x7f020007;
        public static final int solvirio_specialfood=0x7f020008;
        public static final int noserball_small=0x7f020009;
        public static final int pointarea=0x7f02000a;
        public static final int restart=0x7f02000b;
        public static final int spritesheetcolored=0x7f02000c;
        public static final int spritesheetufo=0x7f02000d;
        public static final int ufo_bg=0x7f02000e;
        public static final int ufo_food=0x7f02000f;
        public static final int ufo_specialfood=0x7f020010;
    }

    /**
     * Resource ids for UI components.
     */
    public static final class id {
        public static final int about=0x7f08000a;
        public static final int credits=0x7f08000b;
        public static final int hiscore=0x7f080008;
        public static final int newgame=0x7f080006;
        public static final int options=0x7f080009;
        public static final int resume=0x7f080007;
        public static final int settings_bird_type=0x7f080002;
        public static final int settings_collision=0x7f080003;
        public static final int settings_input_type=0x7f080001;
        public static final int settings_show_last_point=0x7f080004;
        public static final int settings_sound=0x7f080005;
        public static final int snake=0x7f080000;
    }

    public static final class layout {
        public static final int main=0x7f030000;
        public static final int preferences=0x7f030001;
    }

    public static final class menu {
        public static final int menu=0x7f070000;
    }

    public static final class raw {
        public static final int birdtrill=0x7f040000;
        public static final int burp=0x7f040001;
        public static final int loop_music=0x7f040002;
        public static final int slurp=0x7f040003;
    }

    public static final class string {
        public static final int about_string=0x7f060005;
        public static final int about_text=0x7f06000f;
        public static final int app_name=0x7f060000;
        public static final int bird_type_string=0x7f06000a;
        public static final int close_string=0x7f06000e;
        public static final int collision_string=0x7f06000b;
        public static final int continue_game_string=0x7f060002;
        public static final int credits_string=0x7f060006;
        public static final int credits_text=0x7f060010;
        public static final int hiscore_string=0x7f060003;
        public static final int input_type_string=0x7f060009;
        public static final int last_point_string=0x7f06000d;
        public static final int new_game_string=0x7f060001;
        public static final int options_string=0x7f060004;
        public static final int preferences_category_string=0x7f06000c;
        public static final int sound_string=0x7f060007;
        public static final int switch_picture_string=0x7f060008;
    }
}
