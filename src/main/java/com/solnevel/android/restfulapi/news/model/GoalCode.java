/*
 * Single-string model holding a goal code. Only getters are generated, so the value is fixed once
 * the all-args constructor sets it. The no-arg constructor leaves code null, and isValid still
 * returns true for it.
 */
package com.solnevel.android.restfulapi.news.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class GoalCode extends DataModel {
    private static final long serialVersionUID = 2528585582616592652L;

    private String code;

    @Override
    public boolean isValid() {
        return true;
    }
}
