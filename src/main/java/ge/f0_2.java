/*
 * Stateless function object, shared through a, that casts its argument to CallableMemberDescriptor
 * and returns k0_2.n of it.
 */
package ge;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

class f0_2 implements Bd.k_2 {
    public static final f0_2 a = new f0_2();

    public f0_2() {
    }

    @Override
    public Object invoke(Object obj) {
        return k0_2.n((CallableMemberDescriptor) obj);
    }
}
