package net.sybezo.shapesimage;

public final class R {
    public static final class attr {
        public static final int shape = 2130903450;
        public static final int shapeDrawable = 2130903451;
    }
    public static final class drawable {
        public static final int android = 2131165275;
        public static final int apple = 2131165276;
        public static final int apple_logo = 2131165277;
        public static final int battery = 2131165280;
        public static final int beaker = 2131165281;
        public static final int bell = 2131165282;
        public static final int bookmark = 2131165283;
        public static final int bowl = 2131165284;
        public static final int circle = 2131165285;
        public static final int cloud = 2131165286;
        public static final int coffee_mug = 2131165287;
        public static final int cross = 2131165288;
        public static final int delete = 2131165289;
        public static final int duck = 2131165298;
        public static final int ellipse = 2131165299;
        public static final int folder = 2131165302;
        public static final int ghost = 2131165303;
        public static final int guitar_pick = 2131165305;
        public static final int heart_broken = 2131165306;
        public static final int heart_vector = 2131165307;
        public static final int hexagon = 2131165308;
        public static final int label = 2131165317;
        public static final int leaf = 2131165318;
        public static final int light_bulb = 2131165319;
        public static final int lock = 2131165320;
        public static final int message = 2131165321;
        public static final int message_reply = 2131165323;
        public static final int messenger = 2131165324;
        public static final int octagon = 2131165341;
        public static final int puzzle = 2131165344;
        public static final int round_corner = 2131165350;
        public static final int sheild = 2131165352;
        public static final int shopping_bag = 2131165353;
        public static final int snow_man = 2131165355;
        public static final int tag = 2131165358;
        public static final int tennis_ball = 2131165359;
        public static final int thumb_down = 2131165360;
        public static final int thumb_up = 2131165361;
        public static final int tie = 2131165362;
        public static final int tooltip = 2131165364;
        public static final int tree = 2131165368;
        public static final int triangle = 2131165369;
        public static final int trophy = 2131165370;
        public static final int twitter_bird = 2131165371;
        public static final int video = 2131165372;
        public static final int water_drop = 2131165373;
        public static final int xbox = 2131165374;
    }
    public static final class id {
        public static final int android = 2131230757;
        public static final int apple = 2131230758;
        public static final int apple_logo = 2131230759;
        public static final int battery = 2131230763;
        public static final int beaker = 2131230764;
        public static final int bell = 2131230766;
        public static final int bookmark = 2131230769;
        public static final int bowl = 2131230771;
        public static final int circle = 2131230784;
        public static final int cloud = 2131230787;
        public static final int coffee_mug = 2131230788;
        public static final int cross = 2131230798;
        public static final int custom = 2131230799;
        public static final int delete = 2131230804;
        public static final int duck = 2131230817;
        public static final int ellipse = 2131230819;
        public static final int folder = 2131230835;
        public static final int ghost = 2131230837;
        public static final int guitar_pick = 2131230842;
        public static final int heart = 2131230843;
        public static final int heart_broken = 2131230844;
        public static final int hexagon = 2131230845;
        public static final int label = 2131230856;
        public static final int leaf = 2131230863;
        public static final int light_bulb = 2131230865;
        public static final int lock = 2131230872;
        public static final int message = 2131230877;
        public static final int message_reply = 2131230878;
        public static final int messenger = 2131230879;
        public static final int octagon = 2131230896;
        public static final int puzzle = 2131230913;
        public static final int rounded = 2131230924;
        public static final int sheild = 2131230951;
        public static final int shopping_bag = 2131230952;
        public static final int snowman = 2131230963;
        public static final int tag = 2131230986;
        public static final int tennis_ball = 2131230990;
        public static final int thumb_down = 2131231001;
        public static final int thumb_up = 2131231002;
        public static final int tie = 2131231003;
        public static final int tooltip = 2131231009;
        public static final int tree = 2131231018;
        public static final int triangle = 2131231019;
        public static final int trophy = 2131231020;
        public static final int twitter_bird = 2131231025;
        public static final int video = 2131231030;
        public static final int water_drop = 2131231033;
        public static final int xbox = 2131231038;
    }
    public static final class string {
        public static final int app_name = 2131689515;
    }
    public static final class styleable {
        public static final int ShapesImage_shape = 0;
        public static final int ShapesImage_shapeDrawable = 1;
        public static final int[] ShapesImage = {
            2130903450, 2130903451
        };
    };
}
