/*
 * Stateless function object that casts its argument to F0_2 and returns k0_2.g.
 */
package ge;

import Be.F0_2;

class j0_2 implements Bd.k_2 {
    public static final j0_2 a = new j0_2();

    public j0_2() {
    }

    @Override
    public Object invoke(Object obj) {
        return k0_2.g((F0_2) obj);
    }
}
