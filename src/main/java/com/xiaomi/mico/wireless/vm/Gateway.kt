package com.xiaomi.mico.wireless.vm

/** The gateway side of a device event: which gateway device reported it. */
class Gateway {
    class Device
}
