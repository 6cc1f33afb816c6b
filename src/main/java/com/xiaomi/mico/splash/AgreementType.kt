/*
 * Names the two legal documents that a link in the hint can open.
 */
package com.xiaomi.mico.splash

enum class AgreementType {
    USER_AGREEMENT,
    PRIVACY_POLICY
}
