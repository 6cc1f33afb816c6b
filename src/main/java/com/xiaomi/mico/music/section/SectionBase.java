/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package com.xiaomi.mico.music.section;

public abstract class SectionBase{
}
