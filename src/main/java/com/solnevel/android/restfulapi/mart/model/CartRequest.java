/*
 * Request body that carries one variantId with a quantity, plus a list of selected variant ids.
 * Lombok supplies the accessors, an all-fields constructor and, because no field is final, a
 * no-argument constructor.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.RequiredArgsConstructor;

/**
 * Class CartRequest
 */
@Data
@AllArgsConstructor
@RequiredArgsConstructor
public class CartRequest extends DataModel
{
	//
	// Fields
	//

	private static final long serialVersionUID = 3846175664787385113L;

	private Integer variantId;
	private Integer quantity;
	private List<Integer> selectedVariantIds;

	//
	// Constructors
	//

	public CartRequest(List<Integer> selectedVariantIds)
	{
		// This constructor leaves variantId and quantity null, so only the selection list is set.
		this.selectedVariantIds = selectedVariantIds;
	}

	//
	// Public methods
	//

	@Override
	public boolean isValid()
	{
		return true;
	}
}
