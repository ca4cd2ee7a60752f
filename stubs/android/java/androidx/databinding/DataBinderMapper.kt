// Stand-in for the base types of AndroidX Data Binding's runtime (androidx.databinding:databinding-runtime),
// not rebuilt here: the registry serves only databinding-common, which lacks them. It holds what the
// app's one mapper, restfulapi.library.DataBinderMapperImpl, overrides; no layout is bound through it.
package androidx.databinding

import android.view.View

abstract class DataBinderMapper {
    abstract fun getDataBinder(component: DataBindingComponent?, view: View?, layoutId: Int): ViewDataBinding?

    abstract fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding?

    abstract fun getLayoutId(tag: String?): Int

    abstract fun convertBrIdToString(id: Int): String?
}

interface DataBindingComponent

abstract class ViewDataBinding
