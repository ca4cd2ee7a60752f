/*
 * Request body with two lists of variant ids, variantIds and selectedVariantIds. Lombok supplies
 * the accessors, an all-fields constructor and, because no field is final, a no-argument
 * constructor.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.RequiredArgsConstructor;

/**
 * Class DeleteCartRequest
 */
@Data
@AllArgsConstructor
@RequiredArgsConstructor
public class DeleteCartRequest extends DataModel
{
	//
	// Fields
	//

	private static final long serialVersionUID = -7705660429725976453L;

	private List<Integer> variantIds;
	private List<Integer> selectedVariantIds;

	//
	// Public methods
	//

	@Override
	public boolean isValid()
	{
		return true;
	}
}
