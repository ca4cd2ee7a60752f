package com.solnevel.android.restfulapi.library;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Sized zero and nothing in this class adds layout ids.
     */
    private final static SparseIntArray layoutIds = new SparseIntArray(0);
}
