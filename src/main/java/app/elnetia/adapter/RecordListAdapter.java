/*
 * Renders a mixed list with three kinds of rows: upload progress, section titles and recent upload
 * record groups. setDataList swaps in the list and refreshes everything. getItemViewType maps each
 * element's class to 0, 2 or 1, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts both holder and element by that same type, so the three must stay in
 * step. compactMode only changes the tip text on the progress row.
 */
package app.elnetia.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.Glide;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.LocalAlbum;
import com.xiaomi.mico.module.elnetia.view.MyGridImageView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until setDataList is called; elements are expected to be UploadProgress, TitleItem or
     * LocalAlbum.RecentUploadRecordGroup.
     */
    private List items;
    /**
     * Stays false when the single-argument constructor is used.
     */
    private boolean compactMode;

    public RecordListAdapter(Context context) {
        this.context = context;
    }

    public RecordListAdapter(Context context, boolean compactMode) {
        this.context = context;
        this.compactMode = compactMode;
    }

    @Override
    public int getItemCount() {
        if(items != null){
            return items.size();
        }
        return 0;
    }

    // 0: upload progress, 1: upload record group, 2: title
    @Override
    public int getItemViewType(int position) {
        // Anything that is neither UploadProgress nor TitleItem, including a null element, falls
        // through to type 1.
        Object item = items.get(position);
        if(item instanceof UploadProgress){
            return 0;
        }else if(item instanceof TitleItem){
            return 2;
        }else if(item instanceof LocalAlbum.RecentUploadRecordGroup){

        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder.getItemViewType() == 0){
            ProgressViewHolder vh = (ProgressViewHolder) holder;
            vh.getTipText().setText(compactMode ? R.string.bubble_hint : R.string.over_warn);
            UploadProgress item = (UploadProgress) items.get(position);
            // Number of uploads still outstanding.
            int count = item.totalCount - item.uploadedCount;
            // Progress is shown only when status is not 1 and some remain; with totalCount zero
            // and a non-negative uploadedCount, count is at most zero, so the division below is
            // not reached.
            if(item.uploadStatus != 1 && count > 0){
                vh.getStatusText().setText(context.getString(R.string.upload_progress2, item.uploadedCount, item.totalCount));
                // Float division keeps the fraction: uploaded 3 of 10 with a max of 100 gives 0.3
                // times 100, so 30, where integer division would give 0.
                vh.getProgressBar().setProgress((int) (item.uploadedCount / (float) item.totalCount * vh.getProgressBar().getMax()));
            }else{
                // Finished or nothing left: the bar is filled and the done text shown.
                vh.getProgressBar().setProgress(vh.getProgressBar().getMax());
                vh.getStatusText().setText(R.string.upload_done);
            }
            return;
        }else if(holder.getItemViewType() == 1){
            RecordViewHolder vh = (RecordViewHolder) holder;
            LocalAlbum.RecentUploadRecordGroup item = (LocalAlbum.RecentUploadRecordGroup) items.get(position);
            // A null group element leaves the recycled row's views showing whatever they last
            // held.
            if(item != null){
                // Avatar is drawn with 10-pixel rounded corners and the default head image while
                // loading.
                Glide.with(context).load(item.userPicture).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).apply(RequestOptions.placeholderOf(R.drawable.ic_default_head)).into(vh.getAvatar());
                vh.getNameText().setText(item.userName);
                // uploadTime is read as epoch milliseconds and formatted with the pattern held in
                // a string resource.
                String timeText = DateFormat.format(context.getString(R.string.upload_record_time_mm_dd_hh_mm), new Date(item.uploadTime)).toString();
                vh.getTimeText().setText(timeText);
                List<LocalAlbum.UploadObjectDef> urlList = null;
                // The grid is only updated and shown when recordList has entries, and is hidden
                // otherwise. Null entries are dropped before the list is handed over.
                if(item.recordList != null && item.recordList.size() > 0){
                    vh.getGridImages().setVisibility(View.VISIBLE);
                    urlList = new ArrayList<>();
                    for (LocalAlbum.UploadObjectDef imgItem : item.recordList) {
                        if(imgItem != null){
                            urlList.add(imgItem);
                        }
                    }
                    // The grid receives the same name and formatted time as the row header.
                    vh.getGridImages().setUserName(item.userName);
                    vh.getGridImages().setUploadTime(timeText);
                    vh.getGridImages().setUrlList(urlList);
                }else{
                    vh.getGridImages().setVisibility(View.GONE);
                }
                return;
            }
        }else if(holder.getItemViewType() == 2){
            // title is a string resource id, so setText(int) looks up the text.
            TitleViewHolder vh = (TitleViewHolder) holder;
            TitleItem item = (TitleItem) items.get(position);
            vh.getTitleText().setText(item.title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 and 2 gets the record layout, matching getItemViewType's default
        // of 1.
        if(viewType == 0){
            View view = LayoutInflater.from(context).inflate(R.layout.layout_progress_recent_item,parent,false);
            return new ProgressViewHolder(view);
        }else if(viewType == 2){
            View view = LayoutInflater.from(context).inflate(R.layout.layout_upload_title_recent_item,parent,false);
            return new TitleViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload_img_recent_record,parent,false);
        return new RecordViewHolder(view);
    }


    /**
     * The given list is kept by reference, so later changes to it show only after another notify
     * call; notifyDataSetChanged rebinds every row.
     */
    public void setDataList(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder{
        private ProgressBar progressBar;
        private TextView statusText;
        private TextView tipText;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.upload_progress);
            statusText = itemView.findViewById(R.id.upload_status);
            tipText = itemView.findViewById(R.id.upload_tip);
        }

        public TextView getStatusText() {
            return statusText;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getTipText() {
            return tipText;
        }
    }

    class RecordViewHolder extends RecyclerView.ViewHolder{
        private ImageView avatar;
        private TextView nameText;
        private TextView timeText;
        private MyGridImageView gridImages;

        public RecordViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.message_item_other_img);
            nameText = itemView.findViewById(R.id.message_item_other_name);
            timeText = itemView.findViewById(R.id.upload_time);
            gridImages = itemView.findViewById(R.id.pic_recycler_images);
        }

        public MyGridImageView getGridImages() {
            return gridImages;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public ImageView getAvatar(){
            return avatar;
        }

        public TextView getNameText() {
            return nameText;
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder{
        private TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.progress_title);
        }

        public TextView getTitleText() {
            return titleText;
        }
    }

    /**
     * An uploadStatus of 1 is treated as finished by onBindViewHolder regardless of the counts.
     */
    public static class UploadProgress {
        public int totalCount;
        public int uploadedCount;
        public int uploadStatus;

        /**
         * Argument order is uploaded, total, status, unlike the field order.
         */
        public UploadProgress(int uploadedCount, int total, int status) {
            this.uploadedCount = uploadedCount;
            this.totalCount = total;
            this.uploadStatus = status;
        }
    }

    public static class TitleItem{
        /**
         * Holds a string resource id, not text.
         */
        public int title;

        public TitleItem(int title) {
            this.title = title;
        }
    }
}
