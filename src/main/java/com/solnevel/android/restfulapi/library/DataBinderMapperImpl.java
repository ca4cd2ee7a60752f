/*
 * Supplies a data-binding mapper that resolves nothing: each lookup answers with null or zero, so
 * no generated binding class is reached through it.
 */
package com.solnevel.android.restfulapi.library;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    private final static SparseIntArray layoutIds = new SparseIntArray(0);

    /** No layout id is listed, so no view gets a binding here. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * No binding-resource ids are known, so every id yields null instead of a name.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
