/*
 * Function object that passes its fixed string and the cast argument to d0_2.j.
 */
package ge;

class o_2 implements Bd.k_2 {
    private final String name;

    public o_2(String str) {
        this.name = str;
    }

    @Override
    public Object invoke(Object obj) {
        return d0_2.j(this.name, (l0_2.a_2.a_3) obj);
    }
}
