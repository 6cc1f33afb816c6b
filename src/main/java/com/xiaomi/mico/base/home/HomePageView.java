/*
 * Declares the controls of a paged view: its current index and page count, refresh and
 * scroll-to-top, switches for edit, loading and refreshing states, and guide display anchored to a
 * view.
 */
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
  
  public abstract void setEditMode(boolean editMode);
  
  public abstract void setLoading(boolean loading);
  
  public abstract void setRefreshing(boolean refreshing);
  
  public abstract void showFavPageGuide(View anchorView);
  
  public abstract boolean showGuideIfNeeded(View anchorView, Function0<Unit> callback);
}
