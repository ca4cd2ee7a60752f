/*
 * Serializable event carrying an optional AppConfig plus a flag for whether the region changed.
 * Lombok adds getters, equals, hashCode, toString and an empty constructor. That constructor
 * leaves the config null and the flag false.
 */
package com.solnevel.android.core.event;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.AppConfig;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class AppConfigEvent implements Serializable {
    private static final long serialVersionUID = 3014702988790803996L;

    @Nullable
    private AppConfig appConfig;
    private boolean regionChanged;

    public AppConfigEvent(@Nullable AppConfig appConfig, boolean regionChanged) {
        this.appConfig = appConfig;
        this.regionChanged = regionChanged;
    }
}
