/*
 * Declares named int constants in several families: menu icons, icon_mine_img images, img_found
 * images with _big and colour variants, and mine_img images. It has no methods or state.
 */
package app.res5;

/**
 * Every field is a compile-time constant that Java copies into the classes using it, so a changed
 * value needs those classes recompiled.
 */
public abstract class IconRes {
    public static final int icon_mine_img_05 = 2131231810;

    /**
     * This set of menu keys differs from the icon_mine_img set: l06a and t646 have menu constants
     * but no icon_mine_img constant.
     */
    public static final int icon_mine_img_k03 = 2131231811;
    public static final int icon_m01_menu = 2131231788;
    public static final int icon_x08a_menu = 2131232042;
    public static final int icon_x08c_menu = 2131232044;
    public static final int icon_lx05_menu = 2131231785;
    public static final int icon_lx05a_menu = 2131231786;
    public static final int icon_lx01_menu = 2131231783;
    public static final int icon_lx04_menu = 2131231784;
    public static final int icon_s6_menu = 2131231928;
    public static final int icon_l07a_menu = 2131231765;
    public static final int icon_lx06_menu = 2131231787;
    public static final int icon_s12_menu = 2131231927;
    public static final int icon_l09a_menu = 2131231766;
    public static final int icon_l06a_menu = 2131231764;
    public static final int icon_t646_tv_menu = 2131232006;

    /**
     * For the same key, the icon_mine_img_ and mine_img_ constants hold different values, for
     * example 2131231812 against 2131232279 for l07a, so the two families cannot stand in for each
     * other.
     */
    public static final int icon_mine_img_l07a = 2131231812;
    public static final int icon_mine_img_l16a = 2131231814;
    public static final int icon_mine_img_lx06 = 2131231818;
    public static final int icon_mine_img_m03a = 2131231819;
    public static final int icon_mine_img_x10a = 2131231824;
    public static final int icon_mine_img_x6a = 2131231825;
    public static final int icon_mine_img_s6 = 2131231821;
    public static final int icon_mine_img_s12 = 2131231820;
    public static final int icon_mine_img_lx01 = 2131231816;
    public static final int icon_mine_img_lx04 = 2131231817;
    public static final int icon_mine_img_x8s = 2131231826;
    public static final int icon_mine_img_x08a = 2131231822;
    public static final int icon_mine_img_x08c = 2131231823;
    public static final int icon_mine_img_l09a = 2131231813;
    public static final int icon_mine_img_l17a = 2131231815;

    /**
     * Most img_found pairs have the _big value one above the plain value. Here "big" sits in the
     * middle of the name, and the values 2131232114 and 2131232077 are far apart, so neither value
     * can be computed from the other.
     */
    public static final int img_found_m01 = 2131232114;
    public static final int img_found_big_m01 = 2131232077;

    public static final int img_found_x08a = 2131232121;
    public static final int img_found_x08a_big = 2131232122;
    public static final int img_found_x08c = 2131232123;
    public static final int img_found_x08c_big = 2131232124;

    public static final int img_found_l05b = 2131232080;
    public static final int img_found_l05b_big = 2131232081;
    public static final int img_found_l05c = 2131232082;
    public static final int img_found_l05c_big = 2131232083;
    public static final int img_found_l07a = 2131232086;
    public static final int img_found_l07a_big = 2131232087;
    /**
     * l07a also has blue and green variants, each with its own _big constant.
     */
    public static final int img_found_l07a_blue = 2131232088;
    public static final int img_found_l07a_blue_big = 2131232089;
    public static final int img_found_l07a_green = 2131232090;
    public static final int img_found_l07a_green_big = 2131232091;
    /**
     * mine_img_ constants are mixed in among the img_found groups, so the blank-line grouping does
     * not follow the families.
     */
    public static final int mine_img_l07a = 2131232279;
    public static final int img_found_l09b = 2131232094;
    public static final int img_found_l09b_big = 2131232095;
    public static final int mine_img_l09a = 2131232280;

    public static final int img_found_l15a = 2131232096;
    public static final int img_found_l15a_big = 2131232097;
    public static final int img_found_l09a = 2131232092;
    public static final int img_found_l09a_big = 2131232093;
    public static final int img_found_l17a = 2131232102;
    public static final int img_found_l17a_big = 2131232103;
    public static final int img_found_l06a = 2131232084;
    public static final int img_found_l06a_big = 2131232085;
    public static final int img_found_s12 = 2131232117;
    public static final int img_found_s12_big = 2131232118;
    public static final int img_found_s6 = 2131232119;
    /**
     * Belongs to neither s6 pair around it; its value is one above icon_s6_menu.
     */
    public static final int icon_s6_upgrade = 2131231929;

    public static final int img_found_s6_big = 2131232120;

    /**
     * The _big constant is listed first here, but its value is still one above the plain one, for
     * example 2131232106 and 2131232107 for lx04.
     */
    public static final int img_found_lx04_big = 2131232107;
    public static final int img_found_lx01_big = 2131232105;
    public static final int img_found_lx04 = 2131232106;
    public static final int img_found_lx01 = 2131232104;
    public static final int mine_img_lx04 = 2131232284;
    public static final int mine_img_lx01 = 2131232283;

    public static final int img_found_lx05a = 2131232110;
    public static final int img_found_lx05a_big = 2131232111;
    public static final int img_found_lx05 = 2131232108;
    public static final int img_found_lx05_big = 2131232109;
    public static final int mine_img_lx05 = 2131232285;
    public static final int img_found_l16a = 2131232098;
    public static final int img_found_l16a_big = 2131232099;
    /**
     * The silver pair is reversed, since img_found_l16a_big_silver is one below
     * img_found_l16a_silver, so a plus-one rule gives the wrong constant here.
     */
    public static final int img_found_l16a_silver = 2131232101;
    public static final int img_found_l16a_big_silver = 2131232100;
    public static final int mine_img_l16a = 2131232282;
    public static final int img_found_lx06 = 2131232112;
    public static final int img_found_lx06_big = 2131232113;
    public static final int mine_img_lx06 = 2131232286;
    public static final int img_found_m03a = 2131232115;
    public static final int img_found_m03a_big = 2131232116;
    public static final int mine_img_m01 = 2131232287;
    public static final int img_found_k03 = 2131232078;
    public static final int img_found_k03_big = 2131232079;
    public static final int mine_img_t646 = 2131232290;
    public static final int img_found_x10a = 2131232125;
    public static final int img_found_x10a_big = 2131232126;
    public static final int mine_img_x10a = 2131232293;
    public static final int img_found_x6a = 2131232127;
    public static final int img_found_x6a_big = 2131232128;
    public static final int img_found_x8s = 2131232129;
    public static final int img_found_x8s_big = 2131232130;
    /**
     * l05b, l05c and l15a have img_found and mine_img constants but no icon_mine_img constant.
     */
    public static final int mine_img_l05b = 2131232277;
    public static final int mine_img_l05c = 2131232278;
    public static final int mine_img_l15a = 2131232281;
    public static final int mine_img_s12 = 2131232288;
    public static final int mine_img_s6 = 2131232289;
    public static final int mine_img_x08a = 2131232291;
    public static final int mine_img_x08c = 2131232292;
}
