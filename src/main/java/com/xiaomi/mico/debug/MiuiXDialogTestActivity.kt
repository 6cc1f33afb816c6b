/*
 * A debug screen that lists numbered dialog demos in a RecyclerView and opens the matching dialog
 * when a row is tapped. Each TestItem pairs a title with a lambda, and ItemAdapter binds the title
 * and routes the row click back to that lambda. Each private method wraps one of the imported
 * widget extensions; where the two share a name, the no-argument call resolves to the member and
 * the call with named arguments to the extension.
 * Button callbacks only show toasts, and the two progress demos close their dialogs from
 * lifecycleScope coroutines.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.widget.ActionBarUtils
import com.xiaomi.mico.widget.showDatePickerDialog
import com.xiaomi.mico.widget.showDateTimePicker
import com.xiaomi.mico.widget.showHorizontalProgressDialog
import com.xiaomi.mico.widget.showMiuiDialog
import com.xiaomi.mico.widget.showMultiChoiceDialogWithTheme
import com.xiaomi.mico.widget.showQuickDialog
import com.xiaomi.mico.widget.showSingleChoiceDialogWithTheme
import com.xiaomi.mico.widget.showSpinnerDialogWithTheme
import com.xiaomi.mico.widget.showTimePickerDialog
import com.xiaomi.mico.widget.showSimpleDialogWithTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

class MiuiXDialogTestActivity : NightModeTestActivity() {

    override val showActionBar: Boolean = true

    /**
     * A row of the demo list: the title is the text shown, and action runs when the row is tapped.
     */
    data class TestItem(val title: String, val action: () -> Unit)

    /**
     * List order is display order, and the numbers are part of each title string, so inserting an
     * entry means renumbering the titles by hand. The lambdas only capture the activity at
     * construction, so nothing runs before onCreate has set up the views.
     */
    private val items = listOf(
        TestItem("1. 基础对话框 - DSL 方式") { showDslDialog() },
        TestItem("2. 基础对话框 - 快速创建方式") { showQuickCreateDialog() },
        TestItem("3. 带标题和消息的对话框") { showDeleteConfirmDialog() },
        TestItem("4. 带图标的对话框") { showIconDialog() },
        TestItem("5. 带复选框的对话框") { showCheckboxDialog() },
        TestItem("6. 带备注的对话框") { showUpdateDialog() },
        TestItem("7. 单选对话框") { showSingleChoiceDialog() },
        TestItem("8. 多选对话框") { showMultiChoiceDialog() },
        TestItem("9. 列表对话框") { showListDialog() },
        TestItem("10. 只有确认按钮的对话框") { showSimpleAlertDialog() },
        TestItem("11. 不可取消的对话框") { showNonCancelableDialog() },
        TestItem("12. 自定义视图对话框") { showCustomViewDialog() },
        TestItem("13. 完整功能对话框") { showFullFeatureDialog() },
        TestItem("14. 时间选择对话框") { showTimePicker() },
        TestItem("15. 日期选择对话框") { showDatePicker() },
        TestItem("16. 日期选择对话框（显示农历）") { showLunarDatePicker() },
        TestItem("17. 日期时间选择对话框") { showDateTimePicker() },
        TestItem("18. 日期时间选择对话框（显示农历）") { showDateTimeLunarPicker() },
        TestItem("19. 旋转进度条对话框") { showSpinnerProgressDialog() },
        TestItem("20. 水平进度条对话框") { showHorizontalProgressDialog() },
        TestItem("21. 警示对话框（删除确认）") { showDeleteDeviceDialog() },
    )

    private lateinit var recyclerView: RecyclerView

    /**
     * setContentView must run before findViewById; otherwise the lateinit recyclerView would be
     * assigned null-returning lookups and fail at first access.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debug_activity_test_list)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter only reports which item was tapped, and this lambda runs that item's action,
        // so the adapter needs no knowledge of dialogs.
        recyclerView.adapter = ItemAdapter(items) { item ->
            item.action()
        }
        // appCompatActionBar comes from the base activity; showActionBar is overridden to true
        // above so that an action bar is there to title.
        ActionBarUtils.setTitle(appCompatActionBar, "MiuixDialog")
    }

    private fun showDslDialog() {
        showMiuiDialog {
            setTitle("DSL 方式对话框")
            setMessage("这是使用 DSL 方式创建的对话框")
            // Both button listeners ignore their dialog and index arguments and only show a toast.
            setNegativeButton("取消") { _, _ ->
                Toast.makeText(this@MiuiXDialogTestActivity, "点击了取消", Toast.LENGTH_SHORT).show()
            }
            setPositiveButton("确认") { _, _ ->
                Toast.makeText(this@MiuiXDialogTestActivity, "点击了确认", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showQuickCreateDialog() {
        showQuickDialog(
            title = "快速创建对话框",
            message = "这是使用快速创建方式的对话框",
            negativeText = "取消",
            onNegativeClick = {
                Toast.makeText(this@MiuiXDialogTestActivity, "点击了取消", Toast.LENGTH_SHORT).show()
            },
            positiveText = "确认",
            onPositiveClick = {
                Toast.makeText(this@MiuiXDialogTestActivity, "点击了确认", Toast.LENGTH_SHORT).show()
            }
        )
    }

    private fun showDeleteConfirmDialog() {
        showQuickDialog(
            title = "删除确认",
            message = "确定要删除这个项目吗？\n删除后将无法恢复。",
            negativeText = "取消",
            positiveText = "删除",
            onPositiveClick = {
                Toast.makeText(this@MiuiXDialogTestActivity, "项目已删除", Toast.LENGTH_SHORT).show()
            }
        )
    }

    private fun showIconDialog() {
        showQuickDialog(
            title = "警告",
            message = "这是一个带图标的对话框示例",
            negativeText = "取消",
            positiveText = "确认",
            onPositiveClick = {
                Toast.makeText(this@MiuiXDialogTestActivity, "已确认", Toast.LENGTH_SHORT).show()
            },
            iconResId = android.R.drawable.ic_dialog_alert
        )
    }

    /**
     * cancelable = false keeps the dialog from closing except through a button, so the checkbox
     * state is read only from the positive callback, via d.isChecked.
     */
    private fun showCheckboxDialog() {
        showQuickDialog(
            title = "提示",
            message = "这是一个重要的提示信息",
            negativeText = "取消",
            positiveText = "确认",
            onPositiveClick = { d ->
                Toast.makeText(this@MiuiXDialogTestActivity, "确认完成，不再提示: ${d.isChecked}", Toast.LENGTH_SHORT).show()
            },
            cancelable = false,
            checkBoxText = "不再提示"
        )
    }

    private fun showUpdateDialog() {
        showQuickDialog(
            title = "更新提示",
            message = "发现新版本，是否立即更新？",
            negativeText = "稍后",
            positiveText = "立即更新",
            onPositiveClick = {
                Toast.makeText(this@MiuiXDialogTestActivity, "开始更新", Toast.LENGTH_SHORT).show()
            },
            notes = "更新后将获得更好的体验和新功能"
        )
    }

    /**
     * selectedIndex starts at 0 and is passed as the initial checked item. Because Int is copied
     * into the call, later picks reach the positive callback only through onItemSelected writing
     * back to this captured var. For example, tapping the third option sets it to 2 and the toast
     * names 选项三.
     */
    private fun showSingleChoiceDialog() {
        val singleChoiceItems = arrayOf("选项一", "选项二", "选项三", "选项四", "选项五")
        var selectedIndex = 0

        showSingleChoiceDialogWithTheme(
            title = "请选择一个选项",
            items = singleChoiceItems,
            checkedItem = selectedIndex,
            positiveText = "确认",
            positiveBlock = {
                Toast.makeText(this@MiuiXDialogTestActivity, "选择了：${singleChoiceItems[selectedIndex]}", Toast.LENGTH_SHORT).show()
            },
            negativeText = "取消",
            negativeBlock = {
                Toast.makeText(this@MiuiXDialogTestActivity, "取消选择", Toast.LENGTH_SHORT).show()
            },
            listener = { _, which ->
                selectedIndex = which
            }
        )
    }

    private fun showMultiChoiceDialog() {
        val multiChoiceItems = arrayOf("苹果", "香蕉", "橘子", "西瓜", "葡萄")
        // The two true entries start 香蕉 and 西瓜 as checked. onItemSelected keeps this array in step
        // with each toggle, and the positive callback filters the names by it. For example,
        // unchecking 香蕉 and checking 葡萄 yields "西瓜, 葡萄".
        val checkedItems = booleanArrayOf(false, true, false, true, false)

        showMultiChoiceDialogWithTheme(
            title = "请选择水果",
            items = multiChoiceItems,
            checkedItems = checkedItems,
            positiveText = "确认",
            positiveBlock = {
                val selected = multiChoiceItems.filterIndexed { index, _ -> checkedItems[index] }
                Toast.makeText(this@MiuiXDialogTestActivity, "选择了：${selected.joinToString(", ")}", Toast.LENGTH_LONG).show()
            },
            negativeText = "取消",
            negativeBlock = {
                Toast.makeText(this@MiuiXDialogTestActivity, "取消选择", Toast.LENGTH_SHORT).show()
            },
            listener = { _, which, isChecked ->
                checkedItems[which] = isChecked
            }
        )
    }

    private fun showListDialog() {
        val listItems = arrayOf("项目 1", "项目 2", "项目 3", "项目 4", "项目 5")
        showMiuiDialog {
            setTitle("选择项目")
            // which is the tapped row's index into listItems, so the toast reads the same array
            // that fed the dialog.
            setItems(listItems) { _, which ->
                Toast.makeText(this@MiuiXDialogTestActivity, "选择了：${listItems[which]}", Toast.LENGTH_SHORT).show()
            }
            // A null listener gives the cancel button no action of its own.
            setNegativeButton("取消", null)
        }
    }

    private fun showSimpleAlertDialog() {
        showQuickDialog(
            title = "通知",
            message = "这是一个只有确认按钮的通知对话框",
            positiveText = "知道了",
            onPositiveClick = {
                Toast.makeText(this@MiuiXDialogTestActivity, "已知晓", Toast.LENGTH_SHORT).show()
            }
        )
    }

    private fun showCustomViewDialog() {
        // The view is built with the activity as context. setPadding takes pixels, so 32 is raw
        // pixels on every side, while textSize 18f is in scaled pixels.
        val textView = TextView(this)
        textView.text = "这是一个自定义视图"
        textView.textSize = 18f
        textView.setPadding(32, 32, 32, 32)
        showMiuiDialog {
            setTitle("自定义视图对话框")
            setView(textView)
            setPositiveButton("确认") { _, _ ->
                Toast.makeText(this@MiuiXDialogTestActivity, "确认", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Opens the widget's time picker with a title.
     */
    private fun showTimePicker() {
        showTimePickerDialog(
            title = "选择时间",
            block = { hour, minute ->
                Toast.makeText(this, "${hour}时${minute}分", Toast.LENGTH_SHORT).show()
            }
        )
    }

    /**
     * The month is shown plus one, following Calendar's zero-based months, so a callback value of
     * 0 prints as 1月.
     */
    private fun showDatePicker() {
        showDatePickerDialog(
            title = "选择日期"
        ) { year, month, day ->
            Toast.makeText(this, "${year}年${month + 1}月${day}日", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The picker has no lunar mode, so this differs from showDatePicker only in its title; the
     * callback formats year, month + 1 and day the same way.
     */
    private fun showLunarDatePicker() {
        showDatePickerDialog(
            title = "选择日期（农历）"
        ) { year, month, day ->
            Toast.makeText(this, "${year}年${month + 1}月${day}日", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The callback receives epoch milliseconds, and Calendar.getInstance() reads them in the
     * default time zone and locale. %02d pads single digits, so 5 minutes prints as 05.
     */
    private fun showDateTimePicker() {
        showDateTimePicker(
            minuteInterval = 5,
            onDateTimeSelected = { timestamp ->
                val calendar = Calendar.getInstance().apply {
                    // Setting timeInMillis recomputes every field read below from the timestamp.
                    timeInMillis = timestamp
                }
                val dateTime = String.format(
                    Locale.getDefault(),
                    "%04d年%02d月%02d日 %02d:%02d",
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)
                )
                Toast.makeText(this, dateTime, Toast.LENGTH_LONG).show()
            }
        )
    }

    /**
     * Differs from showDateTimePicker in minuteInterval 10 and the toast prefix (the picker has no
     * lunar mode); the timestamp formatting is copied unchanged.
     */
    private fun showDateTimeLunarPicker() {
        showDateTimePicker(
            onDateTimeSelected = { timestamp ->
                val calendar = Calendar.getInstance().apply {
                    timeInMillis = timestamp
                }
                val dateTime = String.format(
                    Locale.getDefault(),
                    "%04d年%02d月%02d日 %02d:%02d",
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)
                )
                Toast.makeText(this, "农历模式：$dateTime", Toast.LENGTH_LONG).show()
            },
            minuteInterval = 10
        )
    }

    /**
     * Combines every showQuickDialog option used separately above: icon, checkbox, notes and
     * cancelable = false. As in showCheckboxDialog, the checkbox state is read only from the
     * positive callback.
     */
    private fun showFullFeatureDialog() {
        showQuickDialog(
            title = "完整功能展示",
            message = "这个对话框展示了所有可用的参数：\n标题、消息、备注、图标、复选框、按钮等。",
            negativeText = "取消",
            positiveText = "确认",
            onPositiveClick = { d ->
                Toast.makeText(this@MiuiXDialogTestActivity, "确认操作，记住选择: ${d.isChecked}", Toast.LENGTH_SHORT).show()
            },
            onNegativeClick = {
                Toast.makeText(this@MiuiXDialogTestActivity, "取消操作", Toast.LENGTH_SHORT).show()
            },
            cancelable = false,
            iconResId = android.R.drawable.ic_dialog_info,
            checkBoxText = "记住我的选择",
            notes = "这是备注信息，用于补充说明"
        )
    }

    /**
     * setCancelable(false) leaves the button as the only way to close this dialog.
     */
    private fun showNonCancelableDialog() {
        showMiuiDialog {
            setTitle("重要提示")
            setMessage("这是一个不可取消的对话框，必须点击按钮才能关闭")
            setCancelable(false)
            setPositiveButton("确认") { _, _ ->
                Toast.makeText(this@MiuiXDialogTestActivity, "已确认", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The returned handle is kept so that the coroutine below can close the dialog.
     */
    private fun showSpinnerProgressDialog() {
        val progressDialog = showSpinnerDialogWithTheme(
            title = "正在加载，请稍候..."
        )

        // lifecycleScope cancels this coroutine when the activity is destroyed, so if that happens
        // within the 3000 ms, neither dismiss nor the toast runs.
        lifecycleScope.launch {
            delay(3000)
            progressDialog.dismiss()
            Toast.makeText(this@MiuiXDialogTestActivity, "加载完成", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The dialog starts at 0, and the coroutine below drives it to 100.
     */
    private fun showHorizontalProgressDialog() {
        val progressDialog = showHorizontalProgressDialog(
            title = "正在下载，请稍候...",
            progress = 0
        )

        // lifecycleScope runs on the main thread, so setProgress and dismiss touch the dialog from
        // the UI thread. Eleven steps at 500 ms each take about 5.5 s.
        lifecycleScope.launch {
            // Emits 0, 10, ..., 100 with a 500 ms pause before each step
            flow {
                for (progress in 0..100 step 10) {
                    delay(500)
                    emit(progress)
                }
            }.collect { progress ->
                progressDialog.setProgress(progress)
                // 100 is the last value of 0..100 step 10, so the dialog closes and the toast
                // appears exactly once, after the final step.
                if (progress == 100) {
                    progressDialog.dismiss()
                    Toast.makeText(this@MiuiXDialogTestActivity, "下载完成", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun showDeleteDeviceDialog() {
        // Uses the warning variant for the destructive case; the count of 3 in the message is
        // fixed text.
        showSimpleDialogWithTheme(
            title = "删除设备",
            message = "确定删除所选的 3 项内容吗？",
            positiveText = "删除",
            positiveBlock = {
                Toast.makeText(this@MiuiXDialogTestActivity, "已删除", Toast.LENGTH_SHORT).show()
            },
            negativeText = "取消"
        )
    }

    /**
     * Binds each TestItem's title to a row and forwards clicks to onItemClick; the list is fixed,
     * so positions never shift after binding.
     */
    class ItemAdapter(
        private val items: List<TestItem>,
        private val onItemClick: (TestItem) -> Unit,
    ) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

        class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The lookup runs once per holder, so recycled rows reuse this view instead of
             * searching again on every bind.
             */
            val titleView: TextView = view.findViewById(R.id.tvTestItem)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            // attachToRoot is false because RecyclerView adds the row itself; parent is passed
            // only so the row's layout params come from it.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.debug_item_test, parent, false)
            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            holder.titleView.text = item.title
            // The listener is replaced on each bind, so a recycled row always fires the item it
            // now shows, not the one it was first created for.
            holder.itemView.setOnClickListener {
                onItemClick(item)
            }
        }

        override fun getItemCount() = items.size
    }
}
