/*
 * Function object that binds a d_2 owner and an Fe.n_2, then casts its argument to d_2.a_2 and
 * calls d_2.I.
 */
package ge;

class c_2 implements Bd.k_2 {
    private final d_2 owner;
    private final Fe.n_2 scope;

    public c_2(d_2 owner, Fe.n_2 scope) {
        this.owner = owner;
        this.scope = scope;
    }

    @Override
    public Object invoke(Object obj) {
        return d_2.I(this.owner, this.scope, (d_2.a_2) obj);
    }
}
