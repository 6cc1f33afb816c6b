/*
 * Adds today's month and day to the title holder's binding, shown on a mask view inflated from a
 * ViewStub on the first bind. The date is read again on every bind, so a rebind after midnight
 * shows the new day.
 */
package flow.holder2

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import app.res2.ArrayRes
import app.res2.ViewIds
import com.xiaomi.mico.flow.model.FlowItem
import java.util.Calendar

class DailyRecommendHolder(itemView: View) : TitleHolder(itemView) {

    private var stubInflated = false
    private var monthText: TextView? = null
    private var dayText: TextView? = null

    override fun onBindExtra(data: FlowItem, position: Int) {
        super.onBindExtra(data, position)
        // A ViewStub can inflate only once and then leaves the hierarchy, so later lookups of its
        // id fail; the flag and cached TextViews replace it.
        if (!stubInflated) {
            itemView.findViewById<ViewStub>(ViewIds.daily_recommend_mask)?.let {
                val mask = it.inflate()
                monthText = mask.findViewById(ViewIds.daily_recommend_month)
                dayText = mask.findViewById(ViewIds.daily_recommend_day)
                stubInflated = true
            }
        }
        val calendar = Calendar.getInstance()
        val monthList = itemView.context.resources.getStringArray(ArrayRes.month_all)
        // Calendar.MONTH is zero-based, so March (2) picks the third entry; month_all needs twelve
        // entries.
        monthText?.text = monthList[calendar.get(Calendar.MONTH)]
        dayText?.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
    }
}
