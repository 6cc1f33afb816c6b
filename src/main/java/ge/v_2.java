/*
 * Function object that passes its fixed he.t_2 and the cast argument to d0_2.q.
 */
package ge;

class v_2 implements Bd.k_2 {
    private final he.t_2 type;

    public v_2(he.t_2 type) {
        this.type = type;
    }

    @Override
    public Object invoke(Object obj) {
        return d0_2.q(this.type, (l0_2.a_2.a_3) obj);
    }
}
