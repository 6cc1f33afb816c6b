package com.xiaomi.mico.api.service;

/**
 * marker interface
 */
public interface MicoService {

}
