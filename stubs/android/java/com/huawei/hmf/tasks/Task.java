// Stand-in for Huawei HMF tasks (com.huawei.hmf:tasks), not rebuilt here.
package com.huawei.hmf.tasks;

/** An already finished, successful task. */
public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        listener.onSuccess(result);
        return this;
    }
}
