package com.xiaomi.mico.launch;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SceneCodeMapperTest {

    /** A scene the server added later maps to no scene, so it can't take the binding-success scene's value. */
    @Test
    public void anUnknownSceneCodeMapsToNoScene() {
        assertNull(SceneCodeMapper.parse("vipRenewal"));
    }
}
