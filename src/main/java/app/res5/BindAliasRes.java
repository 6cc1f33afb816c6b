/*
 * Holds named int constants under bind_alias_..._default names, one for each key, for other code
 * to reference; the class has no methods or state.
 */
package app.res5;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that uses it,
 * and a changed value takes effect only after those classes are recompiled.
 */
public abstract class BindAliasRes {
    public static final int bind_alias_x08c_default = 2131951914;
    public static final int bind_alias_x6a_default = 2131951917;
    public static final int bind_alias_x8s_default = 2131951918;
    public static final int bind_alias_x08a_default = 2131951912;
    public static final int bind_alias_x08b_default = 2131951913;
    public static final int bind_alias_x08e_default = 2131951915;
    public static final int bind_alias_x10a_default = 2131951916;

    public static final int bind_alias_m01_default = 2131951907;
    public static final int bind_alias_m03a_default = 2131951908;

    /**
     * Values do not follow the listing order, so nothing may infer a field's value from its
     * position.
     */
    public static final int bind_alias_l17a_default  = 2131951899;
    public static final int bind_alias_l09a_default = 2131951894;
    public static final int bind_alias_l16s_default = 2131951898;
    public static final int bind_alias_l09b_default = 2131951895;
    public static final int bind_alias_l15a_default = 2131951896;
    public static final int bind_alias_l07a_default = 2131951893;
    public static final int bind_alias_s6_default = 2131951910;
    public static final int bind_alias_s12_default = 2131951909;
    public static final int bind_alias_l16a_default = 2131951897;

    public static final int bind_alias_lx04_default = 2131951901;
    public static final int bind_alias_lx01_default = 2131951900;

    public static final int bind_alias_lx05c_default = 2131951905;
    public static final int bind_alias_lx05a_default = 2131951903;
    public static final int bind_alias_lx05_default = 2131951902;
    public static final int bind_alias_lx05b_default = 2131951904;
    public static final int bind_alias_lx06_default = 2131951906;
    public static final int bind_alias_K03_default = 2131951892;
    public static final int bind_alias_t646_default = 2131951911;

}
