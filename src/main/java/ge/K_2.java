/*
 * Function object that passes both fixed strings, in constructor order, plus the argument cast to
 * l0_2.a_2.a_3, to d0_2.E.
 */
package ge;

class K_2 implements Bd.k_2 {
    private final String first;
    private final String second;

    public K_2(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    @Override
    public Object invoke(Object obj) {
        return d0_2.E(this.first, this.second, (l0_2.a_2.a_3) obj);
    }
}
