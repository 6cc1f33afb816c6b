/*
 * Header contract plus a no-more-data switch for load-more footers.
 */
package ui.refresh.smart;

/**
 * 底部接口
 */
public interface RefreshFooter extends RefreshHeader {

    boolean setNoMoreData(boolean noMoreData);

}
