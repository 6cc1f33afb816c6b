/*
 * Plain holder for a notification's type and details strings, with no behavior.
 */
package com.xiaomi.mico.api.model;

public class NotificationInfo {
    public String details;
    public String type;
}
