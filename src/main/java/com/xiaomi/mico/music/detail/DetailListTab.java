/*
 * A tab bar for music detail pages that shows either a play-all bar or a content/intro tab pair
 * with an optional sort button, plus a VIP bar. Clicks reach onClick through the generated binding
 * and are forwarded to whichever listener was set. When a listener is missing, the click only
 * changes local state. The VIP bar is refreshed with the provider code from setCpSource, so that
 * setter should run before refreshVip.
 */
package com.xiaomi.mico.music.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.music.OpenQQMusicVIPView;

public class DetailListTab extends RelativeLayout {

  // 播放全部
  @BindView(R.id.play_all_contain)
  View playAllContain;
  @BindView(R.id.tab_layout_contain)
  View tabLayoutContain;

  // 排序
  @BindView(R.id.sort)
  ImageView sort;

  // 内容以及简介
  @BindView(R.id.intro)
  TextView mIntro;
  @BindView(R.id.content)
  TextView mContent;


  @BindView(R.id.open_qq_music_vip_view)
  OpenQQMusicVIPView openQQMusicVIPView;

  private PlayAllListener playAllListener;
  private ListTabListener listTabListener;
  private SortListener sortListener;
  /**
   * Starts empty until setCpSource is called; refreshVip passes whatever value is current.
   */
  private String cpSource  = "";

  private void initView(Context context) {
    View.inflate(context, R.layout.detail_list_tab, this);
    // Binding must follow inflation, because every field and click route depends on the inflated
    // children.
    ButterKnife.bind(this);
  }

  public DetailListTab(Context context) {
    super(context);
    initView(context);
  }

  public DetailListTab(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * Selected state and bold typeface move together, so exactly one of the two tabs looks active.
   */
  public void selectContentTab() {
    mContent.setSelected(true);
    mIntro.setSelected(false);
    mContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    mIntro.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
  }

  public void selectIntroTab() {
    mContent.setSelected(false);
    mIntro.setSelected(true);
    mIntro.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    mContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
  }

  /**
   * The play-all bar and the tab layout are shown alternately, never together.
   */
  public void showPlayAllBar() {
    playAllContain.setVisibility(VISIBLE);
    tabLayoutContain.setVisibility(GONE);
  }

  public void showTabLayout() {
    tabLayoutContain.setVisibility(VISIBLE);
    playAllContain.setVisibility(GONE);
  }

  @OnClick
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.content: {
        // The listener is told before the tab changes its own look; a tap on the already selected
        // tab still notifies it.
        if (listTabListener != null) {
          listTabListener.onContentTabSelected();
        }
        selectContentTab();
        break;
      }
      case R.id.intro: {
        if (listTabListener != null) {
          listTabListener.onIntroTabSelected();
        }
        selectIntroTab();
        break;
      }
      case R.id.sort: {
        if (sortListener != null) {
          sortListener.onSortClick();
        }
        break;
      }
      case R.id.play_all:
      // A second view id, also bound by the generated binding, triggers the same play-all action.
      case 2131364214: {
        if (playAllListener != null) {
          playAllListener.onPlayAllClick();
        }
        break;
      }
    }
  }

  public void setCpSource(String cpSource) {
    this.cpSource = cpSource;

  }

  public void refreshVip() {
    openQQMusicVIPView.updateVipBar(cpSource, null);

  }

  public void refreshVipWithText(String text) {
    openQQMusicVIPView.updateVipBar(cpSource, text);

  }

  public interface PlayAllListener {
    void onPlayAllClick();
  }

  public interface ListTabListener {
    void onContentTabSelected();

    void onIntroTabSelected();
  }

  public interface SortListener {
    void onSortClick();
  }

  public void setListTabListener(ListTabListener listener) {
    this.listTabListener = listener;
  }

  public void setPlayAllListener(PlayAllListener playAllListener) {
    this.playAllListener = playAllListener;
  }

  public void setSortListener(SortListener sortListener) {
    // Setting a sort listener also reveals the sort button; setSortStatus can hide it again.
    this.sortListener = sortListener;
    if (sort != null) {
      sort.setVisibility(VISIBLE);
    }
  }

  public void setSortStatus(boolean showSort) {
    // Unlike setSortListener, this has no null check, so it must run after binding.
    sort.setVisibility(showSort ? VISIBLE : GONE);
  }
}
