/*
 * Function object that passes both fixed strings, in constructor order, plus the argument cast to
 * l0_2.a_2.a_3, to d0_2.w.
 */
package ge;

class B_2 implements Bd.k_2 {
    private final String first;
    private final String second;

    public B_2(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object obj) {
        return d0_2.w(first, second, (l0_2.a_2.a_3) obj);
    }
}
