/*
 * Serializable value object holding one enabled flag, with Lombok generating both constructors,
 * accessors, equals, hashCode and toString.
 */
package com.solnevel.android.restfulapi.usercenter.event;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class SyncToWatchEvent implements Serializable {

	private static final long serialVersionUID = -1045294720541268585L;

	private boolean enabled;
}
