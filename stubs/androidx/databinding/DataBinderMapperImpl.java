// Stand-in for the class the data binding compiler generates for the app (the runtime is not
// served): the app's mapper, through which its modules' mappers are found.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.nj.baijiayun.BjyDataBinderMapper());
    }
}
