/*
 * Carries a single int type; the builder constructor sets it, and isValid returns true for every
 * value, including 0.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Builder;
import lombok.Data;

@Data
public class ProbabilityAdditionRequest extends DataModel {

  private static final long serialVersionUID = 5227124686920426352L;
  private int type;

  @Builder
  public ProbabilityAdditionRequest(int type) {
    this.type = type;
  }

  public ProbabilityAdditionRequest() {
  }

  @Override
  public boolean isValid() {
    return true;
  }
}
