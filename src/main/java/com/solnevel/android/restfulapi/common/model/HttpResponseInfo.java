/*
 * Records an HTTP call's outcome: success flag, status code, and error and alert details;
 * DataModel holds one without serializing it.
 */
package com.solnevel.android.restfulapi.common.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class HttpResponseInfo implements Serializable
{
	private static final long serialVersionUID = -4707061507209477678L;

	private boolean httpSuccessful;
	private int httpCode;
	private int errorCode;

	private int alertType;
	private String alertContent;
}
