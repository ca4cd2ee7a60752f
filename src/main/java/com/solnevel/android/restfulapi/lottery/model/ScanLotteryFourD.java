/*
 * Holds the body sent to the 4D prize calculation call, made of a type, a list of numbers and a
 * path; Lombok supplies getters, constructors, equality and text form, and validation always
 * passes.
 */
package com.solnevel.android.restfulapi.lottery.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class ScanLotteryFourD extends DataModel {

    private static final long serialVersionUID = 5229048263335365899L;

    private Integer type;

    private List<Object> numbers;

    private String path;

    @Override
    public boolean isValid() {
        return true;
    }
}
