package com.xiaomi.mico.api.service;

/**
 * An area the account's services live in: its code (e.g. CN) and the account sid of its cloud
 * service.
 */
public interface IAreaCodeService {
    String getCode();

    String getMicoSid();
}
