package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates; the data binding compiler would generate it. It hands
 * on to the app's own mapper, which knows fragment_lines_list.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Without this mapper added, DataBindingUtil finds no binding for the app's layouts.
        addMapper(new ench.ment.modd.DataBinderMapperImpl());
    }
}
