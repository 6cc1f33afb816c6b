/*
 * Function object that binds a d_2 owner and a d_2.a_2 descriptor, then hands both plus the uncast
 * argument to d_2.i.
 */
package ge;

class a_2 implements Bd.k_2 {
    private final d_2 owner;
    private final d_2.a_2 descriptor;

    public a_2(d_2 owner, d_2.a_2 descriptor) {
        this.owner = owner;
        this.descriptor = descriptor;
    }

    @Override
    public Object invoke(Object obj) {
        return d_2.i(this.owner, this.descriptor, obj);
    }
}
