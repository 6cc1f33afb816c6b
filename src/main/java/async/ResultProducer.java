package async;

/**
 * 结果执行者
 */
public interface ResultProducer {

    /**
     * 结果执行者
     *
     * @param result 结果
     */
    void call(Result2 result);
}
