/*
 * Function object that holds a Pd.g0_2 owner, casts its argument to CallableMemberDescriptor and
 * returns k0_2.o of the owner and that argument.
 */
package ge;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

class g0_2 implements Bd.k_2 {
    private final Pd.g0_2 owner;

    public g0_2(Pd.g0_2 owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj) {
        return k0_2.o(this.owner, (CallableMemberDescriptor) obj);
    }
}
