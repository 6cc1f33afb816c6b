package app.net.call;

/**
 * drariroAdapter 请求数据实体类.
 * the request data for sending operation.
 */
public interface RequestKey {

    /**
     * 遍历整个发送队列时,相同设置策略过滤时使用.
     * 如果相同请求,相同参数,可以构造相同的requestKey,实现过滤.
     */
    String requestKeyOrPath();

    /**
     * 获取请求唯一标识.
     */
    String getSeqId();
}
