/*
 * Stateless function object that casts its argument to F0_2 and returns k0_2.s.
 */
package ge;

import Be.F0_2;

class i0_2 implements Bd.k_2 {
    public static final i0_2 a = new i0_2();

    public i0_2() {
    }

    @Override
    public Object invoke(Object obj) {
        return k0_2.s((F0_2) obj);
    }
}
