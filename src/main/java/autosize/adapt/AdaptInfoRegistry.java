package autosize.adapt;

import com.lanvalix.autosize.external.ExternalAdaptInfo;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 保存外部自适应配置信息及被排除适配的类名
 */
public class AdaptInfoRegistry {

    /* 从适配中排除的类名 */
    private List<String> excludedClassNames;

    /* 自适应配置信息映射, {targetClassName: AdaptInfo} */
    private Map<String, ExternalAdaptInfo> adaptInfoMap;

    /* 自适应配置加载完成标识 */
    private boolean initialized;

    /**
     * 根据目标类名获取该目标类的自适应配置信息
     *
     * @param targetClass 目标类
     * @return 该类配置的自适应信息, 如果没有, 返回 {@code null}
     */
    public synchronized ExternalAdaptInfo getAdaptInfo(Class targetClass) {
        // Lookup is by canonical name; anonymous and local classes have none, so they are looked
        // up under a null key.
        Objects.requireNonNull(targetClass, "targetClass == null");
        // Before the map is set, every class has no adapt info.
        return adaptInfoMap == null ? null : adaptInfoMap.get(targetClass.getCanonicalName());
    }

    /**
     * 检查指定的类是否已经被配置排除适配
     *
     * @param targetClass 待检查的目标类
     * @return 是否已被排除
     */
    public synchronized boolean isExcluded(Class targetClass) {
        Objects.requireNonNull(targetClass, "targetClass == null");
        // Before the list is set, no class counts as excluded; matching uses the same
        // canonical-name rule as getAdaptInfo.
        return excludedClassNames == null ? false : excludedClassNames.contains(targetClass.getCanonicalName());
    }

    /**
     * 是否已经完成初始化
     *
     * @return 是否已经完成初始化
     */
    public boolean isInitialized() {
        return initialized;
    }
}
