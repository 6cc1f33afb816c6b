/*
 * Looks up a contact by id. The search action first checks the id against the logged-in user's own
 * id and the locally held users and device contacts, opening the contact screen on a match. Only
 * when nothing matches does it ask the server. A server result replaces the list with one row per
 * returned contact, whose action icon opens the edit screen; a failure shows the empty text
 * instead. The input keeps the soft keyboard in step with its focus and shows a clear button while
 * it has text. The title bar's right icon opens a QR scanner flagged for adding contacts.
 */
package com.xiaomi.mico.tool.embedded.voip;

import app.voip.VoipManager;
import app.diagnostics.LogChannels;
import databinding.AddContactCheckBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Voip.Caller;
import com.xiaomi.mico.api.model.Voip.Contact;
import com.xiaomi.mico.api.model.Voip.User;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.bluetooth.QRScanAuthActivity;
import com.xiaomi.mico.common.util.KeyboardUtils;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;

import java.util.List;

public class AddContactCheckActivity extends BaseActivity {
    /**
     * Set in onCreate, and every view in this screen is reached through it afterwards.
     */
    private AddContactCheckBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddContactCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setLeftIconWithPadding();
        binding.titleBar.setOnLeftIconClickListener(this::onNavigateBack);

        // The text is set before the watcher is added, so this call does not change the clear
        // button's visibility.
        binding.searchInput.setText("");
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // The clear button is shown exactly while the input holds at least one character.
                if (!TextUtils.isEmpty(text.toString())) {
                    binding.clearButton.setVisibility(View.VISIBLE);
                } else {
                    binding.clearButton.setVisibility(View.GONE);
                }
            }

        });
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                String id = view.getText().toString();
                // Empty input consumes every editor action, so nothing is searched and no default
                // handling follows.
                if (TextUtils.isEmpty(id)) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Focus is cleared first so the focus listener hides the keyboard before a
                    // screen opens or the request starts.
                    clearSearchFocus();
                    // The server is asked only when the id matched neither the user's own id nor
                    // any cached user or contact.
                    if (!openExistingContact(getContext(), id)) {
                        requestContactCheck(id);
                    }
                    return true;
                }
                // Non-search actions on non-empty text return false and are left to the default
                // handling.
                return false;
            }
        });

        // show the soft keyboard while the input is focused, hide it otherwise
        binding.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    KeyboardUtils.showKeyboardDelayed((EditText) view);
                } else {
                    KeyboardUtils.hideKeyboardFromView((EditText) view);
                }
            }
        });

        // Focus is requested after the focus listener is set, so that listener can show the
        // keyboard when the screen opens.
        binding.searchInput.requestFocus();
        binding.clearButton.setOnClickListener(this::onClearClicked);
        binding.titleBar.setOnRightIconClickListener(this::openQrScan);
        // The scroll view starts visible; requestContactCheck hides it once a server lookup
        // begins.
        binding.scrollView.setVisibility(View.VISIBLE);
    }

    public void clearSearchFocus() {
        LogChannels.voipLogger.debug("clearEditorFocus");
        if (binding.searchInput.hasFocus()) {
            binding.searchInput.clearFocus();
        }
    }

    @Override
    public int getNavigationBarColor() {
        return ContextCompat.getColor(this, 2131102099);
    }

    private void onNavigateBack() {
        // The keyboard is hidden before finish so it does not stay up over the previous screen.
        KeyboardUtils.hideKeyboardFromView(binding.searchInput);
        finish();
    }

    private void onClearClicked(View view) {
        // Emptying the text makes the watcher hide the clear button, and refocusing keeps the
        // keyboard available for a new id.
        binding.searchInput.setText("");
        binding.searchInput.requestFocus();
    }

    private void openQrScan() {
        KeyboardUtils.hideKeyboardFromView(binding.searchInput);
        Intent intent = new Intent(this, QRScanAuthActivity.class);
        intent.putExtra("FOR_ADD_CONTACT", true);
        startActivity(intent);
    }

    /**
     * Returns true when the id needs no server lookup. That is the case when it equals the
     * logged-in user's own id, which shows a toast. It is also the case when it matches a cached
     * user's uid, opened with type 1, or a cached contact's contactId, opened with type 2. Users
     * are checked before device contacts, so an id present in both opens as a user. Being static,
     * it takes the Context used to start the contact screen.
     */
    public static boolean openExistingContact(Context context, String id) {
        LogChannels.voipLogger.info("search " + id);
        if (LoginManager.getInstance().getPassportInfo().getUserId().equals(id)) {
            ToastUtil.showToastResId(2131956014);
            return true;
        }
        List<User> localUsers = VoipManager.getInstance().contactsData.users;
        List<Contact> localDevices = VoipManager.getInstance().contactsData.contacts;
        // Either cached list may be null, in which case that list is skipped rather than searched.
        if (localUsers != null) {
            for (User user : localUsers) {
                if (user.uid.equals(id)) {
                    ContactInfoActivity.start(context, new Caller(user), 1);
                    return true;
                }
            }
        }
        if (localDevices != null) {
            for (Contact contact : localDevices) {
                if (contact.contactId.equals(id)) {
                    ContactInfoActivity.start(context, new Caller(contact), 2);
                    return true;
                }
            }
        }
        return false;
    }

    private void requestContactCheck(String contactId) {
        // The scroll view is hidden here, and neither callback makes it visible again.
        binding.scrollView.setVisibility(View.GONE);
        showProgressDialog();
        ApiHelper.voipCheckContact(contactId, new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                dismissProgressDialog();
                List<Contact> devicesList = GsonUtil.fromJsonType(s, new TypeToken<List<Contact>>() {
                }.getType());
                // Each successful lookup builds a new adapter over the parsed list and shows the
                // header in place of the empty text.
                binding.recyclerView.setAdapter(new ContactAdapter(devicesList));
                binding.recyclerView.setHasFixedSize(true);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.emptyText.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiError error) {
                // On failure the result header is hidden and the empty text shown, whatever the
                // list held before.
                dismissProgressDialog();
                binding.headerLayout.setVisibility(View.GONE);
                binding.emptyText.setVisibility(View.VISIBLE);
            }
        }).bindToLifecycle(this);
    }

    /**
     * All three avatar-area views are hidden first, so a recycled row keeps none from its last
     * contact; each branch then reveals only its own views. App contacts show the nickname's first
     * character plus a brand icon. For example, "Amy" shows "A", and an empty or null nickname
     * shows "". Device contacts show their avatar loaded by Glide and their device name.
     */
    private void bindContact(ImageView avatarIv, TextView initialTv, ImageView iconIv, TextView nameTv, Contact contact, Activity activity) {

        avatarIv.setVisibility(View.INVISIBLE);
        initialTv.setVisibility(View.INVISIBLE);
        iconIv.setVisibility(View.INVISIBLE);
        if (contact.isApp()) {
            //show user initial
            initialTv.setText(TextUtils.isEmpty(contact.nickName) ? "" : contact.nickName.substring(0, 1));
            initialTv.setVisibility(View.VISIBLE);
            //show app brand icon
            iconIv.setImageResource(contact.getIconRes());
            iconIv.setVisibility(View.VISIBLE);
            nameTv.setText(contact.getName());
        } else {
            //show device avatar
            Glide.with(activity)
                    .load(contact.defaultAvatar)
                    .into(avatarIv);
            avatarIv.setVisibility(View.VISIBLE);
            nameTv.setText(contact.deviceName);
        }
    }

    /**
     * Holds the contact list passed at construction, with one row per element, each expected to be
     * a Contact.
     */
    class ContactAdapter extends RecyclerView.Adapter {
        private List contacts;

        public ContactAdapter(List contacts) {
            this.contacts = contacts;
        }

        @Override
        public int getItemCount() {
            return ContainerUtil.getSize(contacts);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindContact((ContactViewHolder) holder, position);
        }

        public void bindContact(@NonNull ContactViewHolder holder, int position) {
            holder.bindContactItem((Contact) this.contacts.get(position));
        }

        @NonNull
        @Override
        public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the row's XML layout params
            // apply and RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558672, parent, false);

            ContactViewHolder holder = new ContactViewHolder(view);
            return holder;
        }
    }

    /**
     * The six views are looked up once here by id and reused on every bind of this row.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarIv;
        private final TextView initialTv;
        private final ImageView iconIv;
        private final TextView nameTv;
        private final TextView idTv;
        private final ImageView actionIv;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.avatarIv);
            initialTv = itemView.findViewById(R.id.initialTv);
            iconIv = itemView.findViewById(R.id.iconIv);
            nameTv = itemView.findViewById(R.id.nameTv);
            idTv = itemView.findViewById(R.id.idTv);
            actionIv = itemView.findViewById(R.id.actionIv);
        }

        private void onItemClick(Contact contact, View view) {
            AddContactEditActivity.startEditContact(getContext(), contact.contactId, contact.deviceType);
        }

        public void bindContactItem(Contact contact) {
            AddContactCheckActivity.this.bindContact(avatarIv, initialTv, iconIv, nameTv, contact, AddContactCheckActivity.this.getContext());
            // App contacts get a fixed id label, while device contacts get a formatted string that
            // includes their contactId.
            if (contact.isApp()) {
                idTv.setText(2131953499);
            } else {
                idTv.setText(getString(2131956031, contact.contactId));
            }
            // The click listener is replaced on every bind, so a recycled row opens the edit
            // screen for the contact now shown, passing its contactId and deviceType.
            actionIv.setOnClickListener(view -> ContactViewHolder.this.onItemClick(contact, view));
        }

    }
}
