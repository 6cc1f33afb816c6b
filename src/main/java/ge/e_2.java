/*
 * Singleton descriptor that is only ever checked for being present: toString gives
 * "[EnhancedType]" and e defers to Qd.c_2.a_2.a, while a, getSource and getType always throw
 * IllegalStateException through b.
 */
package ge;

import java.util.Map;

import kotlin.KotlinNothingValueException;

/**
 * Marker descriptor: only its presence matters, every accessor fails.
 */
final class e_2 implements Qd.c_2 {
    public static final e_2 a = new e_2();

    private e_2() {
    }

    private final Void b() {
        throw new IllegalStateException("No methods should be called on this descriptor. Only its presence matters");
    }

    @Override
    public Map a() {
        b();
        // Never reached, since b always throws; it only gives the method the return or throw the
        // compiler requires.
        throw new KotlinNothingValueException();
    }

    @Override
    public le.c_2 e() {
        return Qd.c_2.a_2.a(this);
    }

    @Override
    public Pd.U_2 getSource() {
        b();
        throw new KotlinNothingValueException();
    }

    @Override
    public Be.N_2 getType() {
        b();
        throw new KotlinNothingValueException();
    }

    @Override
    public String toString() {
        return "[EnhancedType]";
    }
}
