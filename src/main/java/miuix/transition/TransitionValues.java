/*
 * Groups four final, raw-typed lookup tables, two ArrayMaps, an int-keyed SparseArray and a
 * long-keyed LongSparseArray, each created empty with every instance.
 */
package miuix.transition;

import android.util.SparseArray;

import androidx.collection.ArrayMap;

import androidx.collection.LongSparseArray;

class TransitionValues {
    final ArrayMap viewValues = new androidx.collection.ArrayMap();
    final SparseArray idValues = new SparseArray();
    final LongSparseArray itemValues = new LongSparseArray();
    final ArrayMap nameValues = new androidx.collection.ArrayMap();

    TransitionValues() {
    }
}
