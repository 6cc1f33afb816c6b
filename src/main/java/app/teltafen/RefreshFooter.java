package app.teltafen;

/**
 * 刷新尾部组件接口
 */
public interface RefreshFooter extends RefreshComponent {
    /**
     * 设置无更多数据
     *
     * @param noMoreData 是否无更多数据
     * @return 是否成功设置状态
     */
    boolean setNoMoreData(boolean noMoreData);
}
