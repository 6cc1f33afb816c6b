/*
 * Abstract class with no members, so it adds no state or behaviour.
 */
package com.xiaomi.mico.tool.embedded.voip;

public abstract class VoipCallBase {

}
