// Stand-in for the class the data binding compiler generates for the app (the runtime is not
// served): the app's mapper, through which its modules' mappers are found.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Found by name, as the runtime finds feature mappers, so the runtime builds while the
        // app's mapper waits on its modules' mappers; without it no binding is found.
        try {
            // A missing class is silently skipped here, leaving this mapper empty; the generated
            // class adds its mappers directly.
            addMapper((DataBinderMapper) Class.forName("com.nj.baijiayun.BjyDataBinderMapper").newInstance());
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
