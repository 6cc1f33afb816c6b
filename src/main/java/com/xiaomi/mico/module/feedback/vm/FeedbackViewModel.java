/*
 * Declares an empty final subclass of BaseViewModel that adds no state or behaviour.
 */
package com.xiaomi.mico.module.feedback.vm;

import com.xiaomi.mico.base.BaseViewModel;

public final class FeedbackViewModel extends BaseViewModel {
}
