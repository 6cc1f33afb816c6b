/*
 * Wraps Converters.mapType as a ValueCallback2; invoke casts its argument to UnwrappedType, so any
 * other type throws ClassCastException.
 */
package app.convert;

import app.function.ValueCallback2;

import Be.UnwrappedType;

class ConvertSecond implements ValueCallback2 {
    public static final ConvertSecond INSTANCE = new ConvertSecond();
    public ConvertSecond() {
    }

    @Override
    public Object invoke(Object it) {
        return Converters.mapType((UnwrappedType)it);
    }
}
