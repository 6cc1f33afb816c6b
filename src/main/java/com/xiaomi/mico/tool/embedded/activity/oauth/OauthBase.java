/*
 * Empty abstract base type; it declares no members or behaviour.
 */
package com.xiaomi.mico.tool.embedded.activity.oauth;

public abstract class OauthBase
{
}
