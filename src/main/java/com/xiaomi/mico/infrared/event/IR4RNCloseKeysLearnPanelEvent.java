package com.xiaomi.mico.infrared.event;

/**
 * 关闭JS按键学习面板
 */
public class IR4RNCloseKeysLearnPanelEvent {
}
