package androidx.databinding;

/**
 * Written by hand as the data-binding generator would: DataBindingUtil creates this class and asks
 * it for the binding of each inflated layout, which it passes on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Takes no arguments because DataBindingUtil creates this class itself.
     */
    DataBinderMapperImpl() {
        // Every layout lookup goes to the app's mapper added here.
        addMapper(new com.pelviria.app.DataBinderMapperImpl());
    }
}
