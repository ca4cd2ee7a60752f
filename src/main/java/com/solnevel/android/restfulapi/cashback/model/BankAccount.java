/*
 * Holds one bank account and its postal address as plain data that Retrofit sends and receives
 * through the cashback calls. Lombok generates the accessors, constructors, equals and hashCode,
 * and equality skips any DataModel fields.
 */
package com.solnevel.android.restfulapi.cashback.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * For bank account info.
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class BankAccount extends DataModel {

  private static final long serialVersionUID = -3622243016470676422L;

  private int id;
  private String holderName;
  private int phoneCountry;
  private String phoneNumber;
  private String mail;
  private String accountNo;
  private String bankName;
  private int bankId;
  /**
   * The address is a nested object, so it serializes as a sub-object, not as flat fields.
   */
  private Address address;
  private long createTime;

  /**
   * Address for bank account.
   *
   */
  @Data
  @EqualsAndHashCode(callSuper = false)
  @AllArgsConstructor
  @NoArgsConstructor
  public static class Address extends DataModel {

    private static final long serialVersionUID = 3221403562815315614L;

    private String postcode;
    private String address;
    private String unitFloor;

    @Override
    public boolean isValid() {
      return true;
    }
  }

  @Override
  public boolean isValid() {
    // It returns true unconditionally, so an account with null or zero fields still passes
    // isValid.
    return true;
  }
}
