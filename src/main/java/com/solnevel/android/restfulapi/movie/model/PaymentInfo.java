/*
 * Holds the outcome of a payment as a result flag plus cookies and a url. Lombok adds getters but
 * no setters, so the values can only be set through the all-args constructor.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
public class PaymentInfo extends DataModel{

  public PaymentInfo(boolean result, String cookies, String url){
    this.result = result;
    this.cookies =cookies;
    this.url = url;
  }
  private static final long serialVersionUID = 8469707994129704409L;

  private boolean result;
  private String cookies;
  private String url;
  @Override
  public boolean isValid(){
    // Returns true whatever the fields hold, even null cookies or url.
    return true;
  }
}
