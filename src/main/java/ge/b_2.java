/*
 * Function object that fixes an o0_2 and an h_2 array, kept by reference, and calls d_2.e with
 * them and the argument's int value.
 */
package ge;

class b_2 implements Bd.k_2 {
    private final o0_2 typeConstructor;
    private final h_2[] parameters;

    public b_2(o0_2 typeConstructor, h_2[] parameters) {
        this.typeConstructor = typeConstructor;
        this.parameters = parameters;
    }

    @Override
    public Object invoke(Object obj) {
        // Any Number is accepted; intValue truncates, so 3.9 becomes 3.
        return d_2.e(typeConstructor, parameters, ((Number) obj).intValue());
    }
}
