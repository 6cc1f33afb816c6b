/*
 * Wraps Converters.convertType as a ValueCallback2; invoke casts its argument to UnwrappedType, so
 * any other type throws ClassCastException.
 */
package app.convert;

import app.function.ValueCallback2;

import Be.UnwrappedType;

class ConvertFirst implements ValueCallback2 {
    public static final ConvertFirst INSTANCE = new ConvertFirst();
    public ConvertFirst() {
    }

    @Override
    public Object invoke(Object it) {
        return Converters.convertType((UnwrappedType)it);
    }
}
