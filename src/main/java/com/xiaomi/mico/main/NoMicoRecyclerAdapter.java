/*
 * Shows music grouped into sections: the outer adapter gives each Music.NoMicoMusic entry a row
 * with its title and a nested three-column grid, and that grid's MusicSubAdapter shows each
 * Music.NoMicoMusicData entry as a rounded image with a name. One optional Runnable given to the
 * outer adapter passes through each MusicTypeViewHolder and MusicSubAdapter into every tile holder
 * and runs when an image is tapped; without it a tap shows a toast. Item counts come from
 * ContainerUtil.getSize, and the inner classes use the enclosing adapter's context.
 */
package com.xiaomi.mico.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.HorizontalTagView;
import com.xiaomi.mico.music.MusicHelper;

import java.util.List;

import ui.decoration.GridSpacingDecoration;

public class NoMicoRecyclerAdapter extends RecyclerView.Adapter {
    private final Context            context;
    private final List<Music.NoMicoMusic> items;
    /**
     * May be null; the two-argument constructor passes null, so taps then show the toast instead.
     */
    private final Runnable itemClickAction;

    public NoMicoRecyclerAdapter(Context context, List<Music.NoMicoMusic> items) {
        this(context, items, null);
    }

    public NoMicoRecyclerAdapter(Context context, List<Music.NoMicoMusic> items, Runnable itemClickAction) {
        this.context = context;
        this.items = items;
        this.itemClickAction = itemClickAction;
    }

    @Override
    public int getItemCount() {
        return ContainerUtil.getSize(items);
    }

    /**
     * Every holder comes from onCreateViewHolder as a MusicTypeViewHolder, so the cast holds; the
     * view type is not used.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((NoMicoRecyclerAdapter.MusicTypeViewHolder) viewHolder).bindMusicType(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, since the RecyclerView attaches item views itself.
        return new NoMicoRecyclerAdapter.MusicTypeViewHolder(LayoutInflater.from(this.context).inflate(2131559562, viewGroup, false), this.itemClickAction);
    }

    /**
     * Non-static inner class so it can read the outer context for pixel conversion and inflation.
     */
    public class MusicSubAdapter extends RecyclerView.Adapter{
        List<Music.NoMicoMusicData> items;
        private final Runnable clickAction;
        private final int spacingPx;

        MusicSubAdapter(List<Music.NoMicoMusicData> items, Runnable clickAction){
            this.items = items;
            this.clickAction = clickAction;
            // Corner radius for tile images, converted from 8 dp to pixels once per adapter, for
            // example about 16 px on a screen of density 2.
            this.spacingPx = DensityUtils.dpToPx(context, 8F);
        }

        @Override
        public int getItemCount() {
            return ContainerUtil.getSize(items);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((NoMicoRecyclerAdapter.MusicTypeSubViewHolder)viewHolder).bindMusicData(items.get(position), this.spacingPx);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Every holder gets the same click action, so taps do not depend on which entry was
            // touched. Its own layout: the block poster layout (2131559640) holds the block
            // wall's views, not the image, text and tags that this holder binds.
            return new NoMicoRecyclerAdapter.MusicTypeSubViewHolder(LayoutInflater.from(context).inflate(R.layout.item_no_mico_music, viewGroup, false), this.clickAction);
        }
    }

    class MusicTypeViewHolder extends RecyclerView.ViewHolder {
        MusicSubAdapter     subAdapter;
        @BindView(R.id.title)
        TextView            title;
        @BindView(R.id.recycler_view)
        RecyclerView        recyclerView;
        private final Runnable clickAction;

        public MusicTypeViewHolder(View view, Runnable clickAction) {
            super(view);
            this.clickAction = clickAction;
            ButterKnife.bind(this, view);
        }

        public void bindMusicType(Music.NoMicoMusic item) {
            this.title.setText(item.musicTypeTitle);
            // A new GridLayoutManager is set on each bind, so a recycled row starts its grid over
            // with three columns.
            this.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            // Decoration is added only to a list that has none, so rebinding a recycled row does
            // not stack spacing.
            if (this.recyclerView.getItemDecorationCount() == 0) this.recyclerView.addItemDecoration(new GridSpacingDecoration(30, 40));
            // A new sub-adapter per bind replaces the previous section's data, and the row's click
            // action is handed on to it.
            this.subAdapter = new MusicSubAdapter(item.musicData, this.clickAction);
            this.recyclerView.setAdapter(this.subAdapter);
        }
    }

    class MusicTypeSubViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.tag_rich)
        ImageView tagRich;
        @BindView(R.id.tag_view)
        HorizontalTagView tagView;
        private final Runnable clickAction;

        public MusicTypeSubViewHolder(View view, Runnable clickAction) {
            super(view);
            this.clickAction = clickAction;
            ButterKnife.bind(this, view);
        }

        /**
         * roundCorner is the pixel radius from MusicSubAdapter; the two drawable ids are passed on
         * to the image loader.
         */
        public void bindMusicData(Music.NoMicoMusicData item, int roundCorner) {
            text.setText(item.name);
            MusicHelper.loadRoundedImage(item.picUrl, image, 2131232069, 2131232067, roundCorner);
            // A new listener is set on each bind, replacing the one left from the holder's
            // previous item.
            image.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (clickAction != null){
                        clickAction.run();
                    }else{
                        ToastUtil.showToastWithContextText(context, context.getResources().getString(2131954339));
                    }
                }
            });
        }
    }
}
