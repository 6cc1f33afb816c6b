/*
 * Stateless function object, shared through a, that casts its argument to CallableMemberDescriptor
 * and returns k0_2.m of it.
 */
package ge;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

class h0_2 implements Bd.k_2 {
    public static final h0_2 a = new h0_2();

    public h0_2() {
    }

    @Override
    public Object invoke(Object obj) {
        return k0_2.m((CallableMemberDescriptor) obj);
    }
}
