/*
 * Hosts a drill-down music browser. The activity starts with a top-level CategoryFragment, and
 * each tap replaces the fragment in R.id.fragment and pushes the old one on the back stack, so
 * Back moves up one level. A category with no type opens a nested CategoryFragment over its
 * children. A typed category opens PlayListFragment with its id, and a play list opens
 * SongListFragment with its id. PagerFragmet loads pages of 20 as the list nears its end, and
 * ResultAdapter and ViewHolder render whichever item type they are given.
 */
package com.xiaomi.mico.tool.embedded.activity;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.model.Kuwo;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.service.KuwoService;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.player.PlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 酷我界面
 */
@Deprecated
public class KuwoActivity extends BaseActivity {
    Logger logger = XLog.tag("MICO.kuwo").build();


    /**
     * Both fields are filled by ButterKnife.bind in onCreate, so they stay null until
     * setContentView has run.
     */
    @BindView(R.id.mico_titlebar)
    TitleBar titleBar;
    @BindView(R.id.list)
    RecyclerView list;

    @Override
    public void onBackPressed() {
        // popBackStackImmediate returns false when no fragment is left to pop, so only then does
        // Back close the activity. The title bar's back button goes through the same path.
        if(!getSupportFragmentManager().popBackStackImmediate())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuwo);
        ButterKnife.bind(this);

        ApiManager.getThirdPartyInstance().getService(KuwoService.class, "http://www.kuwo.cn/");

        titleBar.setOnBackPressedListener(this::onBackPressed);

        // This fragment gets no arguments, so it fetches the top-level categories from the
        // network.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new CategoryFragment()).commit();
    }

    public static class CategoryFragment extends BaseFragment {
        @BindView(R.id.list)
        ListView list;
        /**
         * Holds Kuwo.Category objects, from either the "data" argument or the fetched response.
         */
        private List items;

        Unbinder unbinder;
        /**
         * Kept only for the network fetch, so onDestroyView can drop its callback before the views
         * are unbound.
         */
        private rx.Subscription subscription;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Child levels get their categories through the "data" argument and need no request.
            // Only the root level fetches.
            if(getArguments() != null && getArguments().get("data") != null) {
                items = (List) getArguments().getSerializable("data");
                list.setAdapter(new ResultAdapter(items));
            } else {
                subscription = ApiManager.getThirdPartyInstance().getService(KuwoService.class, "http://www.kuwo.cn/").getCategory()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // Delivered on the main thread via observeOn, so the adapter can be
                            // set here directly.
                            items = response.body().data;
                            list.setAdapter(new ResultAdapter(items));
                        }, e -> XLog.e(e));
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_kuwo_list, null);
            unbinder = ButterKnife.bind(this, view);
            list.setOnItemClickListener((parent, view12, position, id) -> {
                Kuwo.Category item = (Kuwo.Category) parent.getItemAtPosition(position);
                // The cast requires getActivity() to return a KuwoActivity.
                KuwoActivity activity = (KuwoActivity) getActivity();
                // An empty type marks a category that only groups children, so the tap opens
                // another category level. Any non-empty type is treated as a leaf and opens its
                // play lists.
                if(TextUtils.isEmpty(item.type)) {
                    Fragment fragment = new CategoryFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("data",  new ArrayList(item.children));
                    fragment.setArguments(args);
                    activity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                            .replace(R.id.fragment, fragment)
                            .addToBackStack(null)
                            .commit();
                } else {
                    Fragment fragment = new PlayListFragment();
                    Bundle args = new Bundle();
                    args.putString("CATEGORY_ID", item.id);
                    fragment.setArguments(args);
                    activity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                            .replace(R.id.fragment, fragment)
                            .addToBackStack(null)
                            .commit();
                }
            });

            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Unsubscribing first stops a late response from touching list after unbind has nulled
            // it.
            if(subscription != null)
                subscription.unsubscribe();
            unbinder.unbind();
        }
    }

    public static class PagerFragmet extends BaseFragment {
        @BindView(R.id.list)
        ListView list;

        private Unbinder unbinder;
        /**
         * Index of the next page to request. It starts at 0 and rises only after a page succeeds.
         */
        protected int page;
        /**
         * Set while a request is in flight so scroll events do not start a second one.
         */
        protected boolean loading;
        /**
         * Total item count reported by the last response. While it is 0, only page 0 passes the
         * scroll check.
         */
        protected int total;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_kuwo_list, null);
            unbinder = ButterKnife.bind(this, view);

            list.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // 滚动到底部附近且还有更多数据时加载下一页
                    if(!loading && page * 20 <= total && firstVisibleItem + visibleItemCount + 1 >= totalItemCount) {
                        loadPage();
                    }
                }
            });

            return view;
        }

        /**
         * Does nothing here. Subclasses override it to request page number page and clear loading
         * when done.
         */
        protected void loadPage() {

        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Must run after super so the binding made in onCreateView is cleared exactly once.
            unbinder.unbind();
        }
    }

    public static class PlayListFragment extends PagerFragmet {
        ArrayList<Kuwo.PlayList> playLists = new ArrayList<>();
        private String categoryId;
        private ResultAdapter adapter;

        @Override
        protected void loadPage() {
            // onScroll can call this before onActivityCreated has read CATEGORY_ID. The empty
            // check turns such calls into no-ops.
            if(TextUtils.isEmpty(categoryId))
                return;
            KuwoService service = ApiManager.getThirdPartyInstance().getService(KuwoService.class, "");
            loading = true;
            service.getPlayList(categoryId, page, 20)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Pages are appended to playLists in arrival order, and the adapter is
                        // given that same list, so list positions match it.
                        total = response.body().data.total;
                        playLists.addAll(response.body().data.list);
                        adapter.setItems(playLists);
                        loading = false;
                        page ++;
                    }, t -> loading = false);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The first page is loaded here, because the id is known only once arguments are read.
            // Later pages come from scrolling.
            categoryId = (String) getArguments().get("CATEGORY_ID");
            loadPage();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The superclass inflates the layout and binds list, so list can only be used after
            // this call.
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // Starts with no items; getCount treats null as empty until the first page arrives.
            adapter = new ResultAdapter(null);
            list.setAdapter(adapter);
            list.setOnItemClickListener((parent, itemView, position, id) -> {
                // Items in this adapter are play lists, so the cast holds.
                Kuwo.PlayList playList = (Kuwo.PlayList) parent.getItemAtPosition(position);
                Fragment fragment = new SongListFragment();
                Bundle args = new Bundle();
                args.putString("PLAYLIST_ID", playList.playId);
                fragment.setArguments(args);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                        .replace(R.id.fragment, fragment)
                        .addToBackStack(null)
                        .commit();
            });

            return view;
        }
    }

    public static class SongListFragment extends PagerFragmet {
        ArrayList<Kuwo.Music> songs = new ArrayList<>();
        private String playListId;
        private ResultAdapter adapter;

        @Override
        protected void loadPage() {
            // Like PlayListFragment.loadPage, it ignores calls made before onActivityCreated sets
            // playListId.
            if(TextUtils.isEmpty(playListId))
                return;

            KuwoService service = ApiManager.getThirdPartyInstance().getService(KuwoService.class, "");
            loading = true;
            service.getPlayListDetail(playListId, page, 20)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        total = response.body().data.total;
                        // songs keeps every loaded page in order, so an adapter position is also
                        // an index into songs.
                        songs.addAll(response.body().data.list);
                        adapter.setItems(songs);
                        loading = false;
                        page ++;
                    }, t -> loading = false);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Reads the id PlayListFragment put under PLAYLIST_ID, then loads the first page.
            playListId = (String) getArguments().get("PLAYLIST_ID");
            loadPage();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            adapter = new ResultAdapter(null);
            list.setAdapter(adapter);
            list.setOnItemClickListener((parent, itemView, position, id) -> {
                // Builds one Song for each loaded song, in the adapter's order, so the clicked
                // position picks the same song as the start of the queue. This local list hides
                // the list field.
                List<Music.Song> list = new ArrayList<>();
                for(Kuwo.Music music : songs) {
                    Music.Song song = new Music.Song();
                    song.origin = "kuwo";
                    song.originSongID = music.id;
                    song.name = music.songName;
                    list.add(song);
                }
                // Only songs already loaded are queued; pages not yet fetched are left out.
                PlayerManager.getInstance().playSongs(-1L, list, position, null);
            });

            return view;
        }
    }


    /**
     * Shared by all three list fragments. Items may be categories, play lists or songs, and
     * ViewHolder.bind chooses the layout by type.
     */
    public static class ResultAdapter extends BaseAdapter {
        private List items;

        public ResultAdapter(List items) {
            this.items = items;
        }

        public void setItems(List items) {
            this.items = items;
            // The caller may pass the same list it keeps appending to; notifyDataSetChanged makes
            // the ListView re-read the count and rows.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so getItem is never called while items is null.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and given a holder only once. Recycled rows reuse the holder
            // stored in their tag.
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kuwo_list, null);
                convertView.setTag(new ViewHolder(convertView));
            }

            Object item = getItem(position);
            ((ViewHolder) convertView.getTag()).bind(item);

            return convertView;
        }
    }

    public static class ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.go)
        ImageView go;
        private final View rootView;


        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            rootView = convertView;
        }

        public void bind(Object item) {
            // Rows are recycled, so visibility is reset on every bind before the type branches
            // adjust it. Categories end with the icon hidden and the arrow shown.
            icon.setVisibility(View.GONE);
            go.setVisibility(View.VISIBLE);
            if(item instanceof Kuwo.Category) {
                Kuwo.Category category = (Kuwo.Category) item;
                title.setText(category.name);
            } else if(item instanceof Kuwo.PlayList) {
                Kuwo.PlayList playList = (Kuwo.PlayList) item;
                title.setText(playList.disName);
                icon.setVisibility(View.VISIBLE);
                // An empty picture URL clears the icon so a recycled row does not keep the
                // previous image.
                if(!TextUtils.isEmpty(playList.pic))
                    GlideUtils.loadWithMeasuredSize(rootView.getContext(), playList.pic, icon);
                else
                    icon.setImageDrawable(null);
            } else if(item instanceof Kuwo.Music) {
                Kuwo.Music music = (Kuwo.Music) item;
                title.setText(music.songName);
                icon.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(music.pic300))
                    GlideUtils.loadWithMeasuredSize(rootView.getContext(), music.pic300, icon);
                // Songs start playback on tap instead of opening another level, so the arrow is
                // hidden.
                go.setVisibility(View.GONE);
            }
        }
    }
}
