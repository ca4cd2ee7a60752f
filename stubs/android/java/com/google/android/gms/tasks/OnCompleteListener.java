// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), not rebuilt here.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
