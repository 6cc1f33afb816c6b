/*
 * Lets the user pick phone contacts and add them to the account's contact list on the server. On
 * creation it asks for the contacts permission; a grant loads the device contacts into a
 * letter-grouped list with a side bar for jumping between letters. The account's existing server
 * contacts are fetched at the same time. The title bar's right button runs importSelectedContacts,
 * which checks the picks against the server list and a size limit, uploads the merged list as
 * JSON, and closes the screen on success.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.UserContactsInfo;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.base.BaseActivity;
import logging.AppLog;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatModel;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.PrivacyUtil;
import com.xiaomi.mico.common.widget.LetterSideBar;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.tool.embedded.micophone.contacts.ContactInfo;
import com.xiaomi.mico.tool.embedded.micophone.contacts.ContactItem;
import com.xiaomi.mico.tool.embedded.micophone.contacts.ContactsLoadCallbacks;
import com.xiaomi.mico.tool.embedded.micophone.contacts.ContactsProvider;
import com.xiaomi.mico.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class ContactsImportActivity extends BaseActivity {
    private static final String TAG = ContactsImportActivity.class.getSimpleName();
    @BindView(R.id.tool_title_bar)
    public TitleBar titleBar;
    @BindView(R.id.contacts_rv)
    RecyclerView recyclerView;
    @BindView(R.id.side_bar)
    LetterSideBar sideBar;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    //数据
    private ContactsRVAdapter contactsAdapter;
    /**
     * Device contacts shown on screen; after the first local load the adapter holds this same list
     * object, and the side bar scans it for letter positions.
     */
    private List<ContactItem> contacts = new ArrayList<>();
    /**
     * Starts empty and is replaced when the server reply arrives. Until then, importSelectedContacts
     * requests it again and uploads nothing.
     */
    private List<UserContactsInfo.Contact> remoteContacts = new ArrayList<>();
    private boolean remoteContactsLoaded;
    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + getClass().getName());
        setContentView(R.layout.activity_contacts_import);
        ButterKnife.bind(this);
        initViews();
        // Runs alongside the permission request started in initViews, so the server list may
        // arrive before or after the local contacts.
        loadRemoteContacts();
    }

    private void initViews() {
        titleBar.setOnLeftButtonClickListener(this::finish);
        titleBar.setOnRightButtonClickListener(new TitleBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick() {
                importSelectedContacts();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        contactsAdapter = new ContactsRVAdapter(this);
        recyclerView.setAdapter(contactsAdapter);
        // Finds the first row whose first letter matches the touched letter, ignoring case;
        // scrollToPositionWithOffset with offset 0 then pins that row to the top of the list.
        sideBar.setOnTouchLetterListener(selectStr -> {
            if (contacts != null) {
                for (int i = 0; i < contacts.size(); i++) {
                    if (selectStr.equalsIgnoreCase(contacts.get(i).getFirstLetter())) {
                        // 滚动到该字母分组的第一项
                        recyclerView.scrollToPosition(i);
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });

        //申请联系人权限
        permissionHelper = new PermissionHelper(this);
        // Each request outcome is reported to recordContactPermissionStat. A grant loads the
        // device contacts, a permanent refusal opens the app settings page, and a denial closes
        // the screen.
        permissionHelper.addPermission(Manifest.permission.READ_CONTACTS, R.string.permission_privacy_hint_contacts, R.string.permission_privacy_hint_contacts).setOnPermissionRequestListener(permission -> {
            recordContactPermissionStat(permission);
        }).request(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                loadLocalContacts();
            }

            @Override
            public void onNeverAskAgain() {
                PermissionHelper.openAppSettings(getContext());
            }

            @Override
            public void onDenied(String permissions) {
                //如果用户拒绝获取通讯录权限，不能进入该界面
                finish();
            }
        });
    }

    /**
     * Keeps each row's selection flag on its ContactItem rather than in the view, so selections
     * survive view recycling and getSelectedContacts can read them.
     */
    class ContactsRVAdapter extends RecyclerView.Adapter<ContactsRVAdapter.ContactRVAdapterHolder> {
        private Context context;
        private List<ContactItem> items = new ArrayList<>();

        public ContactsRVAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ContactRVAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_item_contact_list, parent, false);
            return new ContactRVAdapterHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ContactRVAdapterHolder holder, int position) {
            // Holders are reused, so the icon is set from the item's flag in both cases rather
            // than kept from a previous row.
            if (items.get(position).isSelected()) {
                holder.selectIv.setSelected(true);
            } else {
                holder.selectIv.setSelected(false);
            }
            holder.mName.setText(items.get(position).getName());
            holder.mPhoneTv.setText(items.get(position).getNumber());
            holder.itemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.selectIv.isSelected()) {
                        holder.selectIv.setSelected(false);
                        items.get(position).setSelected(false);
                    } else {
                        holder.selectIv.setSelected(true);
                        items.get(position).setSelected(true);
                    }
                }
            });
            // 获取该分类首字母第一次出现的位置
            int section = getPositionForSection(items.get(position).getFirstLetter());

            // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == section) {
                // Example: with first letters A, A, B, rows 0 and 2 show headers A and B, while
                // row 1 finds section 0 and hides its header.
                holder.mCatalogTv.setVisibility(View.VISIBLE);
                holder.mCatalogTv.setText(items.get(position).getFirstLetter().toUpperCase());
            } else {
                holder.mCatalogTv.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return ContainerUtil.getSize(items);
        }

        /**
         * Stores the given list itself, not a copy, so later changes the caller makes to that list
         * show up in the adapter.
         */
        public void updateItems(List<ContactItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Scans from the start and returns the first matching index, or -1 when no item has that
         * letter; this linear scan runs on every bind.
         */
        public int getPositionForSection(String sectionChar) {
            for (int index = 0; index < items.size(); index++) {
                if (sectionChar.equalsIgnoreCase(items.get(index).getFirstLetter()))
                    return index;
            }
            return -1;
        }

        class ContactRVAdapterHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.name_tv)
            TextView mName;
            @BindView(R.id.phone_tv)
            TextView mPhoneTv;
            @BindView(R.id.catalog_tv)
            TextView mCatalogTv;
            @BindView(R.id.select_iv)
            ImageView selectIv;
            @BindView(R.id.contact_item_ll)
            RelativeLayout itemLL;

            public ContactRVAdapterHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Builds new server Contact objects holding the name and number of each selected item, in
         * list order; an empty result means nothing is selected.
         */
        public List<UserContactsInfo.Contact> getSelectedContacts() {
            List<UserContactsInfo.Contact> selectedContacts = new ArrayList<>();
            for (ContactItem contactItem : items) {
                if (contactItem.isSelected()) {
                    UserContactsInfo.Contact contact = new UserContactsInfo.Contact();
                    contact.name = contactItem.getName();
                    contact.number = contactItem.getNumber();
                    selectedContacts.add(contact);
                }
            }
            return selectedContacts;
        }

    }

    /**
     * Called from onGranted. With no device contacts it hides the list, side bar and import button
     * and shows the empty-state text; otherwise it keeps entries that have a non-empty name and
     * pass isValidNameLength on their number.
     */
    public void loadLocalContacts() {
        ContactsProvider.getInstance().loadContacts(new ContactsLoadCallbacks.Listener<List<ContactInfo>>() {

            @Override
            public void onLoaded(@NonNull List<ContactInfo> contactInfos) {
                // Cleared first so a repeated load does not append to earlier results.
                contacts.clear();
                if (ContainerUtil.isEmpty(contactInfos)) {
                    // 处理没有通讯录的情况
                    emptyTv.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    sideBar.setVisibility(View.GONE);
                    titleBar.getRightButton().setVisibility(View.GONE);
                } else {
                    emptyTv.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.VISIBLE);
                    titleBar.getRightButton().setVisibility(View.VISIBLE);
                    for (ContactInfo contactInfo : contactInfos) {
                        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getName()) && isValidNameLength(contactInfo.getNumber())) {
                            ContactItem userItem = new ContactItem(contactInfo.getName(), contactInfo.getNumber());
                            contacts.add(userItem);
                        }
                    }
                    if (contactsAdapter != null) {
                        contactsAdapter.updateItems(contacts);
                    }
                    // The adapter holds this same list object, so sorting here also reorders its
                    // rows; the header logic and the side bar expect rows with the same first
                    // letter to sit together.
                    Collections.sort(contacts);
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * True for lengths 4 to 17 inclusive: "12345" (length 5) passes, while "123" (length 3) and an
     * 18-character string fail.
     */
    private boolean isValidNameLength(String name) {
        return name.length() >= 4 && name.length() <= 17;
    }

    private void loadRemoteContacts() {
        // Sends the logged-in user's id, parsed from its string form to a long, and keeps the
        // reply for importSelectedContacts.
        ApiHelper.getContacts(Long.parseLong(LoginManager.getInstance().getPassportInfo().getUserId()), new ApiRequest.Listener<List<UserContactsInfo.Contact>>() {
            @Override
            public void onSuccess(List<UserContactsInfo.Contact> contacts) {
                // Replaces the whole list. importSelectedContacts later copies it and appends the
                // new entries to the copy.
                remoteContacts = contacts;
                remoteContactsLoaded = true;
            }

            @Override
            public void onFailure(ApiError error) {
                AppLog.INSTANCE.error(TAG + " getContacts %s " + error.toString());
            }
        });
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    /**
     * Records a stat event only for a READ_CONTACTS request that is not yet granted, then
     * schedules the pending stat events to be posted 300 ms later.
     */
    private void recordContactPermissionStat(String permission) {
        if (Manifest.permission.READ_CONTACTS.equals(permission) && !PermissionHelper.hasPermission(permission)) {
            StatManger.INSTANCE.recordCountEventBySelf(StatKey.PERMISSION_CONTACT, MicoApplication.getGlobalApplication().getCurrentDeviceId(),
                    MicoApplication.getGlobalApplication().getCurrentDevice().getHardwareType(),
                    "privacy_agreement_version", PrivacyUtil.getAgreementVersion(this, "micoapp"));
            ThreadUtil.runDelayed(StatModel::postEvents, 300L);
        }
    }

    /**
     * Validation stops at the first problem and shows one toast. The problems are: nothing
     * selected; a selected name with any non-Chinese character; a selected name already on the
     * server in an entry that is not equal to it; or 1000 or more contacts in total. Selected
     * contacts equal to a server entry are dropped rather than rejected. Example: the server holds
     * 张三, and the user selects that same 张三 plus 李四; 张三 is removed, 李四 is appended, and a list of
     * two is uploaded.
     */
    private void importSelectedContacts() {
        if (!remoteContactsLoaded) {
            loadRemoteContacts();
            return;
        }
        List<UserContactsInfo.Contact> selectedContact = contactsAdapter.getSelectedContacts();
        if (!ContainerUtil.hasData(selectedContact)) {
            ToastUtil.showToastDefault(getString(R.string.no_select_contacts));
            return;
        }
        //去掉重复的联系人
        List<UserContactsInfo.Contact> repeatList = new ArrayList<>();
        for (UserContactsInfo.Contact selectContact : selectedContact) {
            if (!isChineseOnly(selectContact.name)) {
                ToastUtil.showToastDefault(getString(R.string.contact_name_filter_chinese));
                return;
            }
            for (UserContactsInfo.Contact remoteContact : remoteContacts) {
                // equals decides sameness, while the else-if compares names only, so a name match
                // that fails equals cancels the whole import.
                if (remoteContact.equals(selectContact)) {
                    repeatList.add(selectContact);
                } else if (remoteContact.name.equals(selectContact.name)) {
                    ToastUtil.showToastDefault(getString(R.string.contact_name_repeat));
                    return;
                }
            }
        }
        // removeAll drops every element equal to one in repeatList, even if several server entries
        // matched the same selected contact.
        selectedContact.removeAll(repeatList);
        // The count is taken after duplicates are removed: 990 server contacts plus 10 new gives
        // 1000 and is refused, while 9 new gives 999 and passes.
        if (remoteContacts.size() + selectedContact.size() >= 1000) {
            ToastUtil.showToastDefault(getString(R.string.contact_count_limit));
            return;
        }
        // Copying leaves remoteContacts unchanged if the upload fails; server entries keep their
        // order and the new ones follow them.
        List<UserContactsInfo.Contact> mergedContacts = new ArrayList<>(remoteContacts);
        mergedContacts.addAll(selectedContact);
        String updateData = GsonUtil.toJson2(mergedContacts);
        uploadContacts(updateData);
    }

    /**
     * 判断是否为纯中文
     *
     * @param name 待检测字符串
     * @return true, 全是中文;  false, 含有非中文字符
     */
    public static boolean isChineseOnly(String name) {
        // Pattern.matches requires the whole string to match, and + requires at least one
        // character from U+4E00 to U+9FA5, so "张三" passes while "张三A" and the empty string fail.
        String regex = "[\\u4e00-\\u9fa5]+";
        return Pattern.matches(regex, name);
    }

    private void uploadContacts(String updateData) {
        // The payload is the full merged list, not just the new picks. On success a toast is shown
        // and the screen closes one second later through the title bar's handler; a failure is
        // only logged and the screen stays open.
        ApiHelper.setContacts(Long.parseLong(LoginManager.getInstance().getPassportInfo().getUserId()), updateData, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                ToastUtil.showToastDefault(getString(R.string.add_success));
                titleBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(ApiError error) {
                AppLog.INSTANCE.error(TAG + " updateContacts %s " + error.toString());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionHelper != null) {
            // Lets the helper deliver the outcome to the callback registered in initViews; the
            // null check covers calls made before that registration.
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionHelper != null) {
            // The helper is told of every resume, including the return from the settings page that
            // onNeverAskAgain opens.
            permissionHelper.onResume();
        }
    }
}
