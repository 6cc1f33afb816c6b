/*
 * Pairs a scene code with an integer value; neither field has a default.
 */
package com.xiaomi.mico.model

import androidx.annotation.Keep

@Keep
data class ExperimentConfig(
    val sceneCode: String,
    val sceneValue: Int
)
