/*
 * Shows the photos of one upload record in a four-column grid, with the uploader's name as the
 * action bar title and the upload time as the subtitle. Callers open it through start, which packs
 * the three values into the Intent. onCreate reads them back before initViews builds the adapter
 * from the url list.
 */
package com.xiaomi.mico.module.elnetia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.module.elnetia.view.FullyGridLayoutManager;
import app.elnetia.adapter.PhotoGridAdapter;

import java.util.ArrayList;

import miuix.appcompat.app.ActionBar;

public class RecordDetailActivity extends MiuixBaseActivity {

    /**
     * Extra keys shared by start and onCreate; changing only one side leaves the fields null.
     */
    private static final String EXTRA_USER_NAME = "EXTRA_USER_NAME";
    private static final String EXTRA_UPLOAD_TIME = "EXTRA_UPLOAD_TIME";
    private static final String EXTRA_URL_LIST = "EXTRA_URL_LIST";

    private String userName;
    private String uploadTime;
    private ArrayList urlList;
    private PhotoGridAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.hint_tv)
    TextView hintTv;

    /**
     * The image list travels as a Parcelable array list, so every element must be Parcelable or
     * the Intent cannot be marshalled.
     */
    public static void start(Context context, String userName, String uploadTime, ArrayList imageLinks) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra(EXTRA_UPLOAD_TIME, uploadTime);
        intent.putParcelableArrayListExtra(EXTRA_URL_LIST, imageLinks);
        context.startActivity(intent);
    }

    @Override
    public void initActionBar(ActionBar bar) {
        super.initActionBar(bar);
        bar.setTitle(userName);
        bar.setSubtitle(uploadTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_record_detail);
        ButterKnife.bind(this);
        // Extras must be read before initViews, because the adapter is constructed with urlList.
        if (getIntent() != null) {
            userName = getIntent().getStringExtra(EXTRA_USER_NAME);
            uploadTime = getIntent().getStringExtra(EXTRA_UPLOAD_TIME);
            urlList = getIntent().getParcelableArrayListExtra(EXTRA_URL_LIST);
        }

        initViews();
    }

    private void initViews() {
        int column = 4;
        int padding = 4;
        // 每行 column 张图片，之间有 column - 1 个间距
        int imageSize = (DensityUtils.getScreenWidth(this) - padding * (column - 1)) / column;
        adapter = new PhotoGridAdapter(this, urlList, imageSize);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, column));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Positions 0, 4, 8 and so on start a row and get no left gap, so gaps appear only
                // between columns; every item gets a bottom gap to separate rows.
                if (parent.getChildLayoutPosition(view) % column != 0) {
                    outRect.left = padding;
                }
                outRect.bottom = padding;
            }
        });
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

}
