package app.net.call;

import api.Call2;

/**
 * CoreLinkClient 发送数据适配器,将Request参数对象转化为byte[]数组.
 * CoreLinkClient send data convert,convert Request instance to byte[].
 */
public interface RequestConverter {
    /**
     * Returns the bytes to send for the given call.
     */
    byte[] convert(Call2 requestData);
}
