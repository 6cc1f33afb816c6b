/*
 * Holds one shared PlaylistDisplayRepository, built through a Kotlin lazy on the first
 * getRepository call and returned as the same instance afterward.
 */
package com.xiaomi.mico.flow.ui.support;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class PlaylistDisplayRepositories {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still create only one
     * repository.
     */
    private static final Lazy repositoryLazy = LazyKt.lazy(PlaylistDisplayRepositories::createRepository);

    // Uses the constructor's default arguments for both parameters
    private static final PlaylistDisplayRepository createRepository() {
        return new PlaylistDisplayRepository();
    }

    public static final PlaylistDisplayRepository getRepository() {
        return (PlaylistDisplayRepository) repositoryLazy.getValue();
    }
}
