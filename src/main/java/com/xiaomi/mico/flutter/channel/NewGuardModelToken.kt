package com.xiaomi.mico.flutter.channel

import com.google.gson.reflect.TypeToken

/**
 * 主要是通过反射时保留泛型信息，在一个类继承关系中，相应的泛型信息是被保存在类的 Class 里面的，所以这里需要通过继承的方式来得到
 */
class NewGuardModelToken : TypeToken<Map<String, String>>()
