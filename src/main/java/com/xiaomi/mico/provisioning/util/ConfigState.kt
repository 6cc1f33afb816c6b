/*
 * Lists three configuration outcomes: idle, success and error.
 */
package com.xiaomi.mico.provisioning.util

enum class ConfigState {

    IDLE,

    SUCCESS,

    ERROR
}
