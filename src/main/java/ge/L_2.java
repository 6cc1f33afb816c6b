/*
 * Function object that passes its fixed string and the cast argument to d0_2.F.
 */
package ge;

class L_2 implements Bd.k_2 {
    private final String name;

    public L_2(String str) {
        this.name = str;
    }

    @Override
    public Object invoke(Object obj) {
        return d0_2.F(this.name, (l0_2.a_2.a_3) obj);
    }
}
