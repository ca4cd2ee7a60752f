// Stand-in for Huawei HMF tasks (com.huawei.hmf:tasks), not rebuilt here.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
