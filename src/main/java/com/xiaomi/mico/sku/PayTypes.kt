package com.xiaomi.mico.sku

/** A cashier's answer: whether the payment went through, its return code and its message. */
typealias PaySignal = Triple<Boolean, Int, String?>

/** The parameters of an order, as the order box holds them. */
typealias ParamMap = Map<String, Any?>
