/*
 * Registers the app package's mapper, so layout lookups reach its bindings and the ones it adds.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's mapper, which brings in the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.melnedex.peru.DataBinderMapperImpl());
  }
}
