/*
 * Serializable holder for one scan result string, with Lombok accessors, a no-argument constructor
 * and a one-argument constructor.
 */
package com.solnevel.android.restfulapi.common.model;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ScanResult implements Serializable {

	/** Explicitly declare serialVersionUID here */
	private static final long serialVersionUID = -1894012813552798946L;

	private String scanResult;

	public ScanResult(String scanResult) {
		this.scanResult = scanResult;
	}
}
