package com.solnevel.android.ads.launchingad;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Posted on the EventBus by LaunchingAdManager about the L1 (launch) ad: 1 loaded and shown,
 * 2 closed, 3 opened, 4 failed, timed out or not configured.
 */
@Getter
@ToString
@AllArgsConstructor
public class L1AdEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int type;
}
