/*
 * Wraps Converters.transformType as a ValueCallback2; invoke casts its argument to UnwrappedType,
 * so any other type throws ClassCastException.
 */
package app.convert;

import app.function.ValueCallback2;

import Be.UnwrappedType;

class ConvertThird implements ValueCallback2 {
    public static final ConvertThird INSTANCE = new ConvertThird();
    public ConvertThird() {
    }

    @Override
    public Object invoke(Object it) {
        return Converters.transformType((UnwrappedType)it);
    }
}
