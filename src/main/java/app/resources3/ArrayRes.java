/*
 * Another table of named int constants in an abstract class, read only through its static fields.
 * The values ascend with the alphabetical field names, except multi_floating_package_allow_list,
 * which is declared last as a blank final.
 */
package app.resources3;

public abstract class ArrayRes {
    public static final int alphabet_table = 2130903042;
    public static final int alphabet_table_with_starred = 2130903043;
    public static final int am_pms = 2130903044;
    public static final int chinese_days = 2130903051;
    public static final int chinese_digits = 2130903052;
    public static final int chinese_leap_months = 2130903053;
    public static final int chinese_months = 2130903054;
    public static final int chinese_symbol_animals = 2130903055;
    public static final int detailed_am_pms = 2130903060;
    public static final int earthly_branches = 2130903061;
    public static final int eras = 2130903062;
    public static final int heavenly_stems = 2130903064;
    public static final int months = 2130903069;
    public static final int months_short = 2130903070;
    public static final int months_shortest = 2130903071;
    public static final int solar_terms = 2130903086;
    public static final int week_days = 2130903090;
    public static final int week_days_short = 2130903091;
    public static final int week_days_shortest = 2130903092;
    /**
     * This field is a blank final assigned in the static block, so unlike the others it is not
     * inlined into readers at compile time. Its value, 2130903072, falls between months_shortest
     * and solar_terms.
     */
    public static final int multi_floating_package_allow_list;

    static {
        multi_floating_package_allow_list = 2130903072;
    }
}
