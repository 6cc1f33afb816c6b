package com.xiaomi.mico.base.home;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract interface HomePageView
{
  public abstract int getCurrentIndex();
  
  public abstract int getPageCount();
  
  public abstract boolean isFavPageShown();
  
  public abstract void refreshPage();
  
  public abstract void scrollToTop();
  
  public abstract void setEditMode(boolean paramBoolean);
  
  public abstract void setLoading(boolean paramBoolean);
  
  public abstract void setRefreshing(boolean paramBoolean);
  
  public abstract void showFavPageGuide(View paramView);
  
  /**
   * Returns whether a guide was shown; the callback is a no-argument Kotlin function returning
   * Unit.
   */
  public abstract boolean showGuideIfNeeded(View paramView, Function0<Unit> paramFunction0);
}
