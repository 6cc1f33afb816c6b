/*
 * Empty event type with a package-private constructor, so only code in this package can create it.
 */
package com.xiaomi.mico.module.splash;

/**
 * Event:显示闪屏广告图
 */
public class ShowSplashAdEvent {
    ShowSplashAdEvent() {
    }
}
