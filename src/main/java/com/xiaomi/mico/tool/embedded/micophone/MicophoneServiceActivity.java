/*
 * Fetches the "ai_telephone/description" configuration for the logged-in user and shows it as two
 * lists. Entries whose contentType is "list" go to a support list, where each row nests its own
 * RecyclerView of strings. Every other entry goes to the description list. onCreate binds the
 * views, then initView attaches both adapters before loadDescriptions starts the request, so the
 * success callback has adapters to fill. Nested rows turn each string into an icon and a name by
 * exact match.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diagnostics.LogChannels;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.VoipModel;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MicophoneServiceActivity extends BaseActivity {
    private static final String TAG = "MicophoneServiceActivity";

    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.desRecyclerView)
    RecyclerView desRecyclerView;
    @BindView(R.id.supportRecyclerView)
    RecyclerView supportRecyclerView;

    /**
     * Both adapters are created in initView. The request callbacks check them for null before
     * handing over data.
     */
    private SupportTypeAdapter supportTypeAdapter;
    private DescriptionAdapter descriptionAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558531);
        // bind must come after setContentView, because it looks up the @BindView ids in the layout
        // just set.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Attaches vertical layouts and still-empty adapters to both lists first, then starts loading.
     * The lists stay empty until the request succeeds.
     */
    private void initView() {
        titleBar.setOnLeftIconClickListener(this::onBackClicked);
        descriptionAdapter = new DescriptionAdapter(getContext());
        desRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        desRecyclerView.setAdapter(descriptionAdapter);

        supportTypeAdapter = new SupportTypeAdapter();
        supportRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        supportRecyclerView.setAdapter(supportTypeAdapter);
        loadDescriptions();
    }

    private void onBackClicked() {
        finish();
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    public void loadDescriptions() {
        showProgressDialog();
        // Long.valueOf parses the passport user id as a decimal number and throws
        // NumberFormatException if it is not one.
        ApiHelper.getMicoPhoneConfig(Long.valueOf(LoginManager.getInstance().getPassportInfo().getUserId()), "ai_telephone/description", new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                dismissProgressDialog();
                List<VoipModel.Description> response = GsonUtil.getGson().fromJson(s, new TypeToken<List<VoipModel.Description>>() {
                }.getType());

                List<VoipModel.Description> commonTextList = new ArrayList<>();
                List<VoipModel.Description> supportTypeList = new ArrayList<>();
                // Exactly "list" sends an entry to supportTypeList, and anything else goes to
                // commonTextList, keeping server order in each. For example, types text, list,
                // text give two description rows and one support row.
                for (VoipModel.Description description : response) {
                    if (description.contentType.equals("list")) {
                        supportTypeList.add(description);
                    } else {
                        commonTextList.add(description);
                    }
                }
                // 设置常规描述文本的视图
                if (descriptionAdapter != null) {
                    descriptionAdapter.setItems(commonTextList);
                }
                // 设置支持类型的视图
                if (supportTypeAdapter != null) {
                    supportTypeAdapter.setItems(supportTypeList);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                // Failure only closes the dialog and logs, so both lists keep whatever they showed
                // before.
                LogChannels.voipLogger.info(TAG + " getMicoPhoneConfig %s" + error.toString());
            }
        });
    }

    /**
     * Adapter for one support row's nested list of strings. Its setItems does not notify, so it
     * must be called before the adapter is attached, as bindSupportType does.
     */
    class SupportTypeSubAdapter extends RecyclerView.Adapter {
        List items;

        @Override
        public int getItemCount() {
            return ContainerUtil.getSize(items);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindSubItem((SupportTypeSubViewHolder) holder, position);
        }

        public void bindSubItem(@NonNull SupportTypeSubViewHolder holder, int position) {
            // Every item must be a String; any other element type throws ClassCastException here.
            String s = (String) items.get(position);
            // Only the exact strings "X08A" and "X08C" set the icon and name. Any other value
            // leaves the views showing whatever the holder displayed before.
            if (s.equals("X08A")) {
                holder.iconIv.setImageResource(2131232121);
                holder.nameTv.setText(2131951912);
            }
            if (s.equals("X08C")) {
                holder.iconIv.setImageResource(2131232123);
                holder.nameTv.setText(2131951914);
            }
        }

        @NonNull
        @Override
        public SupportTypeSubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the row root's XML layout params are not resolved
            // against the list.
            View view = LayoutInflater.from(getContext()).inflate(2131559561, null);
            return new SupportTypeSubViewHolder(view);
        }

        public void setItems(List items) {
            this.items = items;
        }
    }

    /**
     * Outer adapter: one row per "list" entry, showing the entry's key as a heading above a nested
     * list of its contents.
     */
    class SupportTypeAdapter extends RecyclerView.Adapter {
        List items;

        @Override
        public int getItemCount() {
            return ContainerUtil.getSize(items);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindSupportType((SupportTypeViewHolder) holder, position);
        }

        public void bindSupportType(SupportTypeViewHolder holder, int position) {
            holder.supportTypeTv.setText(((VoipModel.Description) items.get(position)).key);
            // A new layout manager is attached on every bind, so a recycled row starts fresh for
            // the entry now at this position.
            holder.supportRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Each row gets its own sub-adapter holding that row's contents.
            SupportTypeSubAdapter subAdapter = new SupportTypeSubAdapter();
            // setItems runs before setAdapter because the sub-adapter never calls
            // notifyDataSetChanged on its own.
            subAdapter.setItems(((VoipModel.Description) items.get(position)).contents);
            holder.supportRecyclerView.setAdapter(subAdapter);

        }

        @NonNull
        @Override
        public SupportTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(2131559560, null);
            return new SupportTypeViewHolder(view);
        }

        public void setItems(List items) {
            this.items = items;
            // Unlike the sub-adapter, this one notifies, because it is already attached in
            // initView when the data arrives.
            notifyDataSetChanged();
        }
    }

    class SupportTypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.supportTypeTv)
        TextView supportTypeTv;
        @BindView(R.id.supportRecyclerView)
        RecyclerView supportRecyclerView;

        public SupportTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the two @BindView fields from this row's view, so they are usable as soon as
            // the constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }

    class SupportTypeSubViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131363740)
        ImageView iconIv;
        @BindView(2131363757)
        TextView nameTv;

        public SupportTypeSubViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds iconIv and nameTv from the inflated row before any bindSubItem call uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
