/*
 * Empty abstract class in the GL package with no members.
 */
package com.velvavio.generalplayer.gl;

public abstract class GlFilterAdapter {}
