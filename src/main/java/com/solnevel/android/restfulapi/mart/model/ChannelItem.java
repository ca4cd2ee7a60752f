/*
 * Holds one product variant entry, with its title, cover image, stock figures, status and prices.
 * Its three @JsonIgnore fields are neither read nor written by Jackson, so after deserialization
 * channelIndex is 0 and both check flags are false until the app sets them.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Class ChannelItem
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ChannelItem extends DataModel
{
	private static final long serialVersionUID = 8319810637690354654L;
	private String title;
	private Image cover;
	private int quantity;
	private int status;
	private double origPrice;
	private double salePrice;
	private int limitedQuantity;
	private int variantId;
	private int productId;
	/**
	 * The element type is left open, so callers must cast each spec to the type they expect.
	 */
	private List<Object> specs;

	//非接口返回的首页频道的index
	@JsonIgnore
	private int channelIndex;
	//娱乐商城是否被选中
	@JsonIgnore
	private boolean normalChecked;
	//购物车编辑状态是否被选中
	@JsonIgnore
	private boolean editChecked;

	@Override
	public boolean isValid()
	{
		return true;
	}
}
