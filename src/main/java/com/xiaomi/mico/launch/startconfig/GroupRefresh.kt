/*
 * Five singleton events, each naming through groupType the StartConfigType group it stands for;
 * being sealed, a when over them can cover every case without an else branch.
 */
package com.xiaomi.mico.launch.startconfig

sealed class GroupRefresh {
    abstract val groupType: StartConfigType

    object LaunchEvent : GroupRefresh() {
        override val groupType = StartConfigType.LAUNCH
    }

    object CountDownEvent : GroupRefresh() {
        override val groupType = StartConfigType.COUNT_DOWN
    }

    object BindEvent : GroupRefresh() {
        override val groupType = StartConfigType.BINDED
    }

    object UnBindEvent : GroupRefresh() {
        override val groupType = StartConfigType.UNBIND
    }

    object PaySuccessEvent : GroupRefresh() {
        override val groupType = StartConfigType.PAY_SUCCESS
    }
}
