package app.teltafen;

/**
 * 刷新头部组件接口
 */
public interface RefreshHeader extends RefreshComponent {
}
