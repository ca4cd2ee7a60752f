/*
 * Pairs a numeric fee with a free-text arrival time as a Lombok data class that has no-argument
 * and all-fields constructors, and isValid accepts every instance.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Class DeliveryInfo
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeliveryInfo extends DataModel
{
	private static final long serialVersionUID = -7657402383721149411L;

	//运费
	private double fee;

	//配送时间描述
	private String arrivalTime;

	@Override
	public boolean isValid()
	{
		return true;
	}
}
