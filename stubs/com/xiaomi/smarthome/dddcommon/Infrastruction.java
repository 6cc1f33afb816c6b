// Stand-in for the smart-home SDK's marker annotation (the SDK can't be had): it marks a class as
// infrastructure code and carries no values.
package com.xiaomi.smarthome.dddcommon;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Infrastruction {
}
