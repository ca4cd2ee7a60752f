/*
 * Abstract serializable base for these models, holding HTTP response metadata that Jackson skips
 * and requiring each subclass to define isValid.
 */
package com.solnevel.android.restfulapi.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import lombok.Data;

@Data
public abstract class DataModel implements Serializable
{
	private static final long serialVersionUID = -7772462234764268903L;

	private @JsonIgnore
	HttpResponseInfo httpResponseInfo;

	public DataModel()
	{

	}

	public static <T> List<T> unmodifiableList(List<? extends T> list)
	{
		// Null stays null; otherwise a read-only view wraps the list, so later changes to the
		// source list still show through it.
		return (list == null) ? null : Collections.unmodifiableList(list);
	}

	/**
	 * Keeps Jackson from writing this boolean getter out as a valid property.
	 */
	@JsonIgnore
	public abstract boolean isValid();
}
