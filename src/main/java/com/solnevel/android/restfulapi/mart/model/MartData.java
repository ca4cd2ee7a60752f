/*
 * Holds two ShopProduct lists, products and ticketProducts, as a Lombok data class. The
 * no-argument constructor leaves both lists null, and isValid returns true without checking them.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Class MartData
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MartData extends DataModel
{
	//
	// Fields
	//

	private static final long serialVersionUID = 2647243808253933534L;

	private List<ShopProduct> products;		// 实物商城
	private List<ShopProduct> ticketProducts;	// 票务商城

	//
	// Public methods
	//

	@Override
	public boolean isValid()
	{
		return true;
	}
}
