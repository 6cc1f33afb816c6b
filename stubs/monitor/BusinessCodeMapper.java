/*
 * Stand-in for the API monitor SDK's business code mapper (the maker's SDK, not served): the code a
 * response names in its business_code_key header, as a number.
 */
package monitor;

public class BusinessCodeMapper {
    private static final BusinessCodeMapper INSTANCE = new BusinessCodeMapper();

    public static BusinessCodeMapper getInstance() {
        return INSTANCE;
    }

    /** The numeric code, or null when the header holds none. */
    public Integer getCode(String businessCode) {
        try {
            return businessCode == null ? null : Integer.valueOf(businessCode.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
