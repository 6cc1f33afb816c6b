/*
 * Stand-in for what the data binding compiler (not run by this build) generates per app: the
 * mapper that DataBindingUtil asks for a layout's binding, merging the app's mapper (and, through
 * it, the libraries' ones).
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.xiaomi.mico.DataBinderMapperImpl());
    }
}
