package miuix.transition;

import com.xiaomi.mico.R;

/**
 * Styleable attribute ids of a transition's XML. Each field gives R's id of the same name.
 */
abstract class DescriptorFactory {
    static final int[] Transition = R.styleable.Transition;
    static final int Transition_delay = R.styleable.Transition_delay;
    static final int Transition_fromSpeed = R.styleable.Transition_fromSpeed;
    static final int Transition_ease = R.styleable.Transition_ease;
    static final int Transition_params = R.styleable.Transition_params;
}
