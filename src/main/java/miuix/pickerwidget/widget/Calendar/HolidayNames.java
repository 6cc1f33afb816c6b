package miuix.pickerwidget.widget.Calendar;

import miuix.pickerwidget.date.Calendar;

abstract class HolidayNames {

    static String getHolidayName(int row, int column, int firstColumn, Calendar calendar) {
        int month = calendar.get(Calendar.MONTH);
        int lunarMonth = calendar.get(Calendar.CHINESE_MONTH);
        // Mother's Day
        if (month == 4 && row == 1 && column == 6) {
            return "\u6bcd\u4eb2\u8282";
        }
        // Father's Day
        if (month == 5 && row == 2 && column == 6) {
            return "\u7236\u4eb2\u8282";
        }
        // Thanksgiving: its row depends on the column of the month's first day
        if (month == 10 && column == 3) {
            // The target row moves down by one when the month's first day falls in column 4 or
            // later. firstColumn 2 gives row 3, and firstColumn 5 gives row 4.
            int thanksgivingRow = firstColumn < 4 ? 3 : 4;
            if (thanksgivingRow == row) {
                return "\u611f\u6069\u8282";
            }
        }
        // Lunar New Year's Eve: last day of the twelfth lunar month
        if (lunarMonth == 11) {
            int lunarDay = calendar.getActualMaximum(Calendar.CHINESE_DAY);
            if (calendar.get(Calendar.CHINESE_DAY) == lunarDay) {
                return "\u9664\u5915";
            }
        }
        // null means no rule matched this cell, and callers must accept it.
        return null;
    }
}
