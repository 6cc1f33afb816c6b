/*
 * Numbers the combination flow's seven steps from 0 through 6.
 */
package com.xiaomi.mico.wireless.mvi

enum class CombinationFlowStep(val step: Int) {
    SELECT_TYPE(0),
    RECOMMEND_CONFIG(1),
    POSITION_CHECK(2),
    SELECT_DEVICES(3),
    SELECT_MASTER(4),
    MANAGE_EXTENSION(5),
    RESULT(6);

    companion object {
        fun fromStep(step: Int): CombinationFlowStep? {
            // Any number outside 0..6, such as 7, gives null.
            return values().find { it.step == step }
        }
    }
}
