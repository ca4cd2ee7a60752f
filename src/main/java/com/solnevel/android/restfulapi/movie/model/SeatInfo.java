/*
 * Bundles a seat map with its selection limits, selection rules, expiry and booking notice. Lombok
 * generates getters for every field except minAmount, whose getter is written by hand below.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
public class SeatInfo extends DataModel{


  public SeatInfo( String id,
                    int maxAmount,
                    int minAmount,
                    long expires,
                    SeatMap seatsMap,
                   List<SeatSelectionRule> rules ,
                    String bookingNotice ){
    this.id = id;
    this.maxAmount =  maxAmount;
    this.minAmount = minAmount;
    this.expires = expires;
    this.seatsMap = seatsMap;
    this.rules = rules;
    this.bookingNotice = bookingNotice;
  }
  private static final long serialVersionUID = -204631599292171669L;

  private String id;
  private int maxAmount;
  private int minAmount;
  private long expires;
  private SeatMap seatsMap;
  private List<SeatSelectionRule> rules;
  private String bookingNotice;

  // An unset minimum means at least one seat
  public int getMinAmount(){
    // Lombok's equals, hashCode and toString call this getter, so a stored 0 and a stored 1
    // compare equal and both print as 1. A negative value passes through unchanged, so -2 returns
    // -2.
    return minAmount == 0 ? 1 : minAmount;
  }

  @Override
  public boolean isValid(){
    return true;
  }
}
